/*
 * Base for popups drawn inside a BaseActivity's content root. show inflates the popup once,
 * attaches it, registers it with the activity and then calls animateIn; dismiss calls animateOut.
 * The showing field is set by subclass animation listeners and is true while an animation runs, so
 * show and dismiss calls made during an animation are ignored.
 */
package app.invite.popup;

import android.content.Context;
import android.view.View;

import com.galnelor.run.base.BaseActivity;

public abstract class BasePopup {
    public BaseActivity activity;
    public View rootView;

    public boolean showing;

    public BasePopup(BaseActivity activity) {
        this.activity = activity;
    }

    public abstract void inflate(Context context);

    public final BaseActivity getActivity() {
        return activity;
    }

    public void dismiss() {
        if (showing) return;
        if (rootView != null) {
            animateOut();
        }
    }

    /**
     * Reads the view's actual on-screen state, not the showing field.
     */
    public boolean isShowing() {
        if (rootView != null && rootView.isShown()) {
            return true;
        }
        return false;
    }

    public void show() {
        if (showing) {
            return;
        }
        if (rootView == null) {
            // Only the first show inflates and attaches the view; later shows reuse it.
            inflate(getActivity());
            getActivity().getContentRoot().addView(rootView);
            getActivity().addCallback(this);
        }
        // Raises the reused view above any siblings added to the content root since the last show.
        rootView.bringToFront();
        animateIn();
    }

    public abstract void animateOut();

    public abstract void animateIn();

    public final void setShowing(boolean showing) {
        this.showing = showing;
    }

    public abstract void onDestroy();

    public boolean canDismiss() {
        return true;
    }
}
