/*
 * Popup base for dialogs built from a subclass layout with an optional title, message and two
 * buttons, animated in code rather than from resources. inflate runs on the first BasePopup.show:
 * it collects the views, makes the negative button and the bg view dismiss the dialog, then calls
 * initViews. The setters write into those views and return this, so calls can be chained.
 * animateIn and animateOut each run 300 ms animations on bg and content, and the content
 * animation's listener holds showing true until that animation ends.
 */
package app.invite.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

/**
 * The layout must contain bg and content views. The button, title and message views are looked up
 * but may be absent. The setters work only after inflate has run on the first show(), since every
 * view field is null until then.
 */
public abstract class MessageDialog extends BasePopup {


    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView titleView;
    public TextView subtitleView;

    public View bgView;
    public View contentView;




    public MessageDialog(BaseActivity activity) {
        super(activity);
    }

    /**
     * Each setter calls its view with no null check, so it needs that view to exist in the layout.
     */
    public MessageDialog setTitle(CharSequence title) {
        titleView.setText(title);

        return this;
    }

    /**
     * Replaces the default dismiss listener set in inflate, so the new listener must call dismiss
     * itself if the dialog should close.
     */
    public MessageDialog setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }

    public MessageDialog setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setNegativeText(CharSequence text) {
        negativeButton.setText(text);
        return this;
    }

    public MessageDialog setPositiveText(CharSequence text) {
        positiveButton.setText(text);
        return this;
    }

    // ------------------------------------------------------------
    // Implement from BasePopup
    // ------------------------------------------------------------
    @Override
    public final void inflate(Context context) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        positiveButton = rootView.findViewById(R.id.button_positive);
        negativeButton = rootView.findViewById(R.id.button_negative);
        titleView = rootView.findViewById(R.id.title);
        subtitleView = rootView.findViewById(R.id.subtitleView);
        messageView = rootView.findViewById(R.id.message_view);
        bgView = rootView.findViewById(R.id.bg);
        contentView = rootView.findViewById(R.id.content);


        // The negative button is optional, so its default dismiss is wired only when the layout
        // has one.
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // bgView is used with no null check, so every layout must define R.id.bg.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void animateOut() {
        // Content fades from fully opaque to transparent. Its listener, not the bg animation,
        // decides when the dialog counts as hidden.
        AlphaAnimation logoAnimation = new AlphaAnimation(1.0f, 0.0f);
        logoAnimation.setInterpolator(new AccelerateInterpolator());
        logoAnimation.setDuration(300);
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setShowing(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setShowing(false);
                // Setting GONE at the end takes the faded dialog out of layout and touch handling,
                // while the view stays attached for the next show.
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });



        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(300);
        bgView.startAnimation(alphaAnimation);

        contentView.startAnimation(logoAnimation);
    }

    @Override
    public void animateIn() {
        rootView.setVisibility(View.VISIBLE);
        // Scales content from half size to full size around its own center (pivot 0.5, 0.5
        // relative to itself). OvershootInterpolator makes it pass full size briefly before it
        // settles.
        ScaleAnimation logoAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        logoAnimation.setInterpolator(new OvershootInterpolator());
        logoAnimation.setDuration(300);
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                setShowing(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setShowing(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // bg starts at 0.6 alpha rather than 0, so the backdrop is already mostly visible when the
        // dialog appears.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setInterpolator(new OvershootInterpolator());
        alphaAnimation.setDuration(300);

        bgView.startAnimation(alphaAnimation);
        contentView.startAnimation(logoAnimation);
    }
}
