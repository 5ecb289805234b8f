/*
 * Runs a 3-2-1-GO countdown before starting OutdoorsRunActivity: each number shrinks away over one
 * second, the animation's end posts message 1001, and the handler shows the next label and
 * restarts the animation. When the message arrives while "GO" is already shown, the run screen
 * opens and this one finishes, about four seconds after launch.
 */
package com.platform.dai.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.platform.dai.R;

/**
 * Description:    开始跑步
 */

public class ReciprocalActivity extends AppCompatActivity {

    //倒数计时
    public TextView countdownText;
    /**
     * Starts at 3 and is decremented by the handler; reaching 0 switches the label to "GO".
     */
    public int countdown = 3;

    /**
     * Bound to the main looper so the label and activity changes run on the UI thread.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Reaching "GO" is checked on the label text, so the run screen opens one
                    // animation after "GO" appears.
                    if (countdownText.getText().toString().equals("GO")) {
                        Intent intent = new Intent(ReciprocalActivity.this, OutdoorsRunActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The pre-decrement means the labels shown in turn are 3, 2, 1, then "GO".
                        if (--countdown == 0) {
                            countdownText.setText("GO");
                        } else {
                            countdownText.setText(countdown + "");
                        }
                        // Each label change restarts the one-second shrink, which posts the next
                        // message when it ends.
                        startScaleAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciprocal);
        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.blue_180));
        countdownText = findViewById(R.id.countdown_text);
        countdownText.setText(countdown+"");
        startScaleAnimation();
    }

    //缩放动画
    public final void startScaleAnimation() {
        // Scales from full size to nothing on both axes around the view's center.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        // The label stays shrunk after the animation until the next one restarts it.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation's end drives the countdown; nothing else posts message 1001.
                countdownHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countdownText.startAnimation(scaleAnimation);
    }
}
