/*
 * Popup base that builds its view from a subclass layout and shows and hides it with XML animation
 * resources. inflate runs on the first BasePopup.show: it finds the bg and content views, then
 * lets the subclass set up its views through initViews. animateIn and animateOut play a scale
 * animation on content and an alpha animation on bg. The bg animation's listener keeps the showing
 * flag true while that animation runs.
 */
package app.invite.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.base.MyApplication;

import app.util.LogUtils2;

public abstract class AnimatedPopup extends BasePopup {

    public View bgView;
    public View contentView;

    public AnimatedPopup(BaseActivity activity) {
        super(activity);
    }


    // ------------------------------------------------------------
    // Implement from BasePopup
    // ------------------------------------------------------------
    @Override
    public final void inflate(Context context) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // A click that reaches the root without being consumed by a child dismisses the popup, but
        // only when isDismissOnTouch returns true.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isDismissOnTouch()) {
                    dismiss();
                }
            }
        });
        bgView = rootView.findViewById(R.id.bg);
        contentView = rootView.findViewById(R.id.content);
        // Missing ids are only logged, and inflation still goes on to initViews.
        if (bgView == null || contentView == null) {
            LogUtils2.logErrorWithTag("BasePopupWindow", "layout must has id bg and content");
        }
        initViews();
    }

    public abstract int getLayoutId();



    /**
     * 点击是否dismiss
     */
    public abstract boolean isDismissOnTouch();

    public abstract void initViews();

    @Override
    public void animateOut() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.dialog_logo_alpha_out);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                setShowing(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The root is hidden only when the fade ends, so it stays visible for the whole
                // exit. showing then goes false, which lets show() and dismiss() act again.
                rootView.setVisibility(View.GONE);
                setShowing(false);
            }
        });


        Animation logoAnimation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.dialog_logo_scale_out);

        contentView.startAnimation(logoAnimation);
        bgView.startAnimation(alphaAnimation);
    }

    @Override
    public void animateIn() {
        // The root is made visible first, because it may still be GONE from the last animateOut
        // and the animations would otherwise not be seen.
        rootView.setVisibility(View.VISIBLE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.dialog_logo_alpha_in);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                setShowing(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setShowing(false);
            }
        });
        Animation logoAnimation = AnimationUtils.loadAnimation(MyApplication.getInstance(), R.anim.dialog_logo_scale_in);


        contentView.startAnimation(logoAnimation);
        bgView.startAnimation(alphaAnimation);
    }
}
