/*
 * Shows a sign-in dialog with four day cells, a progress bar, a hint bubble, a swinging icon and a
 * withdrawal shortcut. initViews finds the views and starts the animations. bindSignInModel then
 * fills them from a SignInModel together with the shared ProgressCounter, whose progress is the
 * number of videos still needed today and whose max is the daily total. HomeTabFragment shows the
 * dialog first and binds afterwards, because binding does nothing while the views are unfound.
 */
package app.home.dialog;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.main.model.SignInModel;
import com.platform.dai.main.widget.SignInView;
import com.platform.dai.user.ui.WithdrawalHistoryActivity;

import app.home.presenter.ProgressCounter;
import app.invite.popup.MessageDialog;
import app.util.DeviceUtils;

public class SignInPresenter extends MessageDialog {

    public SignInPresenter(BaseActivity activity) {
        super(activity);
    }

    public View confirmWrapper;
    public ProgressBar progressBar;
    public LinearLayout signDayRow;
    public ImageView closeButton;
    public LinearLayout contentLayout;
    public TextView hintText, bannerText;
    public ImageView animatedIcon;

    @Override
    public void initViews() {
        //拦截dialog事件
        confirmWrapper = rootView.findViewById(R.id.confirm_wrapper);
        contentLayout = rootView.findViewById(R.id.content);
        progressBar = rootView.findViewById(R.id.progress_bar);
        signDayRow = rootView.findViewById(R.id.sign_day_row);
        closeButton = rootView.findViewById(R.id.close_button);
        hintText = rootView.findViewById(R.id.hint_text);

        confirmWrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //拦截dialog事件
                return true;
            }
        });

        closeButton.setOnClickListener(view -> dismiss());

        rootView.findViewById(R.id.withdraw_btn)
                .setOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), WithdrawalHistoryActivity.class);
                    intent.putExtra("drawal_type", 3);
                    getActivity().startActivity(intent);
                });

        animatedIcon = rootView.findViewById(R.id.animated_icon);

        bannerText = rootView.findViewById(R.id.banner_view);
        // setAnimation attaches the animation so it starts on the banner's next draw, unlike
        // startAnimation used for the icon below.
        bannerText.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.sign_in_banner_anim));
        //icon-加载
        Animation rotateAnimation = SwingAnimation.getInstance();
        // The animation is a shared singleton, so these settings also apply to any other view
        // using it: one swing per second, repeated until stopped, at constant speed.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        animatedIcon.startAnimation(rotateAnimation);
    }

    public void bindSignInModel(SignInModel signInModel) {
        // signDayRow is set in initViews, so binding before the views exist is silently skipped.
        if (signDayRow == null) {
            return;
        }
        // The cast requires the row's first four children to be SignInView cells.
        for (int i = 0; i < 4; i++) {
            SignInView childView = (SignInView) signDayRow.getChildAt(i);
            //当前的签到天数
            int index = i + 1;
            // Days before the current sign day are done; the current day counts as done only once
            // the counter reaches 0. For example, sign day 2 with 0 left marks days 1 and 2, and
            // with 3 left only day 1. Sign day 5 marks all four.
            boolean completed = index < signInModel.getSignDay();
            if (index == signInModel.getSignDay()) {
                completed = ProgressCounter.getInstance().getProgress() == 0;
            }
            childView.setSignState(completed, index);
        }
        String hint;
        // A nonzero count shows how many videos remain; zero shows the daily total as watched.
        if (ProgressCounter.getInstance().getProgress() != 0) {
            hint = String.format("再看%s个视频，\n可完成今日打卡", ProgressCounter.getInstance().getProgress());

        } else {
            hint =  String.format("已看%s个视频，\n今日已完成打卡", ProgressCounter.getInstance().getMax());
        }

        hintText.setText(hint);
        // Picks the cell under the hint; sign day 5 clamps to index 3, the last cell.
        int index = Math.min(signInModel.getSignDay() - 1, 3);
        View currentView = signDayRow.getChildAt(index);
        // Posted so the cell is laid out before its bounds are read; before layout its rectangle
        // can be empty.
        currentView.post(new Runnable() {
            @Override
            public void run() {
                Rect viewBound = new Rect();
                currentView.getGlobalVisibleRect(viewBound);
                // The hint's left edge sits 10 dp left of the cell on day 5 and 7 dp otherwise,
                // matching the background chosen below.
                float x = signInModel.getSignDay() == 5 ? viewBound.left - DeviceUtils.dpToPx(10): viewBound.left - DeviceUtils.dpToPx(7);
                Rect actionBound = new Rect();
                contentLayout.getGlobalVisibleRect(actionBound);
                // y is relative to the content layout: cell bottom minus content top, raised by 7
                // dp, so the bubble overlaps the cell's lower edge.
                float y = viewBound.bottom - actionBound.top - DeviceUtils.dpToPx(7);
                hintText.setX(x);
                hintText.setY(y);
            }
        });

        hintText.setBackgroundResource(signInModel.getSignDay() == 5 ? R.drawable.bg_hint_angle_90 : R.drawable.bg_hint_angle_motion);

        // Maps sign days 1 to 5 onto 0 to 100 in quarters: day 3 gives (2 / 4) * 100 = 50.
        progressBar.setProgress((int) ((signInModel.getSignDay() - 1) / 4.0d * 100));
        // The title shows the daily total.
        setTitle(String.format("%s个", signInModel.getTotal()));
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign_in;
    }
}
