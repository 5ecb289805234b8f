/*
 * Shows a single app-wide loading dialog holding a spinning image, kept in a static field so that
 * each new show first dismisses the previous one and any caller can dismiss it. All show overloads
 * end in the three-argument show, the Context ones by casting to Activity. The layout, image id
 * and style are looked up by name through DnResUtils at runtime, and any failure while building or
 * showing is caught and printed.
 */
package com.obvadex.zkad.ui.loading;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvadex.zkad.nomixutils.DnResUtils;

public class LoadingDialog {


    public static Dialog dialog;

    public static void show(Context context) {

        // A Context that is not an Activity makes this cast throw ClassCastException, outside the
        // catch in the three-argument show.
        show((Activity) context, "", true);
    }

    public static void show2(Activity activity) {
        show(activity, "", true);
    }

    public static void show(Context context, boolean isCancelable) {

        show((Activity) context, "", isCancelable);
    }

    public static void show(Activity context, String msg) {
        show(context, msg, true);
    }

    public static void show(Activity context, boolean isCancelable) {
        show(context, "", isCancelable);
    }


    public static void show(Activity context, String msg, boolean isCancelable) {
        if(context==null)
            return ;
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout mView = (RelativeLayout) inflater.inflate(
                    DnResUtils.getLayout("dn_ad_rewardvideo_loading_dialog",context), null);
            ImageView iv = mView.findViewById(DnResUtils.getId("dn_dialog_iv",context));
            startRotation(iv, 1000);

            dialog = new Dialog(context, DnResUtils.getStyle("dnAdRewardAnimDialogStyle",context));
            // This only governs touches outside the window; cancelling with the back key keeps the
            // Dialog default.
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.getWindow().setContentView(mView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Zero dim leaves the screen behind the wrap-content, centered window undimmed.
            lp.dimAmount=0.0f;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * dismiss
     */
    public static void dismiss(Activity activity) {
        try {
            if (dialog == null)
                return;

            // isDestroyed exists only from API 17, so older versions check just isFinishing; in
            // these cases the dialog is left showing.
            if(activity==null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())){
                return;
            }

            dialog.dismiss();
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Spins the view one full turn every time milliseconds at constant speed, repeating until the
     * view leaves its window, as when its dialog is dismissed. A time of 1000 gives one turn per
     * second.
     */
    public static void startRotation(View v, long time) {

        v.setVisibility(View.VISIBLE);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(v,
                "rotation", 0, 360);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setDuration(time);
        anim.start();
        // The listener is attached after the animation starts, so the view keeps spinning if it is
        // never attached; cancel only follows a detach.
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                anim.cancel();
            }
        });
    }


}
