package app.invite;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.galnelor.run.base.MyApplication;

import java.lang.reflect.Field;

/**
 * Wraps one Toast and replaces the handler inside its internal TN object with a SafeHandler before
 * each show.
 */
public class ToastHelper {
    public static Field toastTnField = null;
    public static Field handlerField = null;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public final Toast toast;
    public static ToastHelper instance;

    public ToastHelper(Context context) {
        this.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static void hookToast(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // Wraps the current handler once; showing the same toast again keeps that wrapper.
            if (!(preHandler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(preHandler));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call builds a fresh Toast on the application context and replaces the static instance.
     */
    public static ToastHelper create() {
        ToastHelper toastHelper = new ToastHelper(MyApplication.getInstance());
        instance = toastHelper;
        return toastHelper;
    }

    public ToastHelper setShortText(CharSequence text) {
        this.toast.setText(text);
        return this.setShortDuration();
    }

    public void show() {
        hookToast(this.toast);
        this.toast.show();
    }

    public ToastHelper setShortDuration() {
        this.toast.setDuration(Toast.LENGTH_SHORT);
        // Both duration setters also center the toast.
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        return this;
    }

    public ToastHelper setLongText(CharSequence text) {
        this.toast.setText(text);
        return this.setLongDuration();
    }

    public ToastHelper setLongDuration() {
        this.toast.setDuration(Toast.LENGTH_LONG);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        return this;
    }
}
