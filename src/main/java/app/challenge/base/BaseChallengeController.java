/*
 * Shared helper for the challenge screens: it styles a pair of tabs, swaps fragments in one frame
 * layout, colours whole strings, requests entry info for a level and counts down to the next local
 * midnight. Entry info goes to the listener set through setListener, checked when the response
 * arrives, so stopCountdown, which clears it, also silences later submitLevel results. The
 * countdown ticks on a Timer thread and hands each string to uiHandler, which runs on the main
 * looper and writes it into countdownText.
 */
package app.challenge.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.entity.StandardInfo;

import app.challenge.api.ChallengeRepository;
import app.ui.callback.StandardInfoListener;
import app.network.ApiConfig;
import app.network.SimpleCallback;
import app.util.TimeUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BaseChallengeController {

    public Activity activity;

    public StandardInfoListener listener;
    /*handler, shows the countdown text on the main thread*/
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String content = (String) msg.obj;
            // countdownText is assigned only by startCountdown; until then a message is dropped
            // rather than crashing.
            if (countdownText == null) return;
            countdownText.setText(content);
        }
    };

    public BaseChallengeController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置监听，接收达标赛信息
     *
     * @param listener
     */
    public void setListener(StandardInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling stops future ticks, but a message already posted to uiHandler may still update
     * the text once.
     */
    public void stopCountdown() {
        listener = null;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }


    /**
     * 颜色切换
     *
     * @param changedText
     * @param oldText
     */
    public void selectTab(TextView changedText, TextView oldText) {
        changedText.setBackgroundResource(R.drawable.text_three_bg);
        changedText.setTextColor(Color.parseColor("#30E4CB"));

        oldText.setBackgroundResource(R.drawable.text_eight_bg);
        oldText.setTextColor(Color.parseColor("#999999"));
        oldText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        changedText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /********************* 页面切换逻辑 **********************/
    public void switchFragment(FragmentManager fragmentManager, Fragment to, Fragment from) {
        // Passing the same fragment twice does nothing. Otherwise the current one is hidden, and
        // the target is added to standard_Frame_layout on first use and only shown afterwards, so
        // fragments stay added instead of being recreated.
        if (to != from) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(from);
            if (!to.isAdded()) {
                //先判断是否被add过
                transaction.add(R.id.standard_Frame_layout, to).show(to).commit(); //隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(to).commit(); //隐藏当前的fragment，显示下一个
            }
        }
    }

    /********************** 字符串修饰 **********************/
    public SpannableString colorize(String content, String colorString) {
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorString));
        // The span covers the whole text; an empty string gets a zero-length span. An unparseable
        // colour string makes Color.parseColor throw IllegalArgumentException.
        spannableString.setSpan(foregroundColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /************************** 提交*****************************/

    public void submitLevel(int level) {
        Map<String, String> param = new HashMap<>();
        // The step count comes from the global ApiConfig.currentStep, and the level is sent as
        // plain digits, e.g. 3000 becomes "3000".
        param.put("step", "" + ApiConfig.currentStep);
        param.put("level", String.format("%s", level));

        ChallengeRepository.fetchEntry(param, new SimpleCallback<StandardInfo>() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(StandardInfo entity) {
                if (listener == null) return;
                listener.showInfo(entity);
            }

        });

    }

    /******************
     * countdown
     ***************/
    public TextView countdownText;

    /*计时器的相关实现*/
    public Timer countdownTimer;

    /**
     * 倒计时到下一天的零点
     *
     * @param textView 显示的控件
     */
    public void startCountdown(final TextView textView) {
        countdownText = textView;
        // 下一天的零点
        Calendar calendar = Calendar.getInstance();
        // Adding a day and zeroing the time fields gives the next local midnight; DAY_OF_YEAR
        // rolls over month and year ends. E.g. at 22:30:15 the remaining time is 5385 seconds.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        final long[] remainingSeconds = {(calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000};//剩余时间

        // Cancelling the previous timer keeps repeated calls from running two countdowns into the
        // same view.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Views may only be touched on the main thread, so the Timer thread posts a pooled
                // Message to uiHandler instead of setting the text.
                Message msg = Message.obtain();
                msg.obj = String.format("%s", TimeUtils.formatDuration(remainingSeconds[0]));
                uiHandler.sendMessage(msg);

                // Each tick shows the value before decrementing, and the first tick runs at delay
                // 0. Starting from 2 seconds the text reads 2, 1, 0, and the tick that shows 0
                // cancels the timer.
                if (remainingSeconds[0] > 0) {
                    remainingSeconds[0]--;
                } else {
                    countdownTimer.cancel();
                }
            }
        }, 0, 1000);
    }


}
