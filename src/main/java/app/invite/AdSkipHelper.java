package app.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;
import com.platform.dai.R;
import com.galnelor.run.advert.AdVideoManager;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;

public class AdSkipHelper {

    // 是否是穿山甲视频
    public static boolean isTtVideoActivity(Activity activity) {
        // Class.forName guards the instanceof check. If the SDK class is absent at runtime, the
        // lookup throws and the method returns false.
        try {
            Class.forName("com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity");
            return activity instanceof TTBaseVideoActivity;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // 是否是优量汇视频
    public static boolean isQqVideoActivity(Activity activity) {
        // Each activity class gets its own guard, so a missing class does not stop the later
        // checks.
        boolean isLegalQq = false;
        try {
            Class.forName("com.qq.e.ads.PortraitADActivity");
            isLegalQq = activity instanceof PortraitADActivity;
            if (isLegalQq) return isLegalQq;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.qq.e.ads.RewardvideoPortraitADActivity");
            isLegalQq = activity instanceof RewardvideoPortraitADActivity;
            if (isLegalQq) return isLegalQq;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.qq.e.ads.RewardvideoLandscapeADActivity");
            isLegalQq = activity instanceof RewardvideoLandscapeADActivity;
            if (isLegalQq) return isLegalQq;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isLegalQq;
    }

    // 视频播放四秒后显示跳过按钮
    public static void showSkipAfterDelay(Activity activity){
        if (activity == null) return;
        // The skip view is shown only for recognised ad activities and only when the count is
        // exactly 1. It is added 4000 ms later on the main looper.
        if (shouldShowSkip(activity)){
            ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentView.addView(createSkipView(activity,contentView));
                }
            }, 4000);
        }

    }

    // 停止当前正在播放的视频
    public static void pauseVideo(Activity activity){
        if (activity == null) return;
        if (isTtVideoActivity(activity) || isQqVideoActivity(activity)){
            // The "com.video.pause" broadcast is sent only for recognised ad activities.
            Intent intent = new Intent("com.video.pause");
            activity.sendBroadcast(intent);
        }
    }

    // 是否显示跳过按钮
    public static boolean shouldShowSkip(Activity activity){
        return (isTtVideoActivity(activity) || isQqVideoActivity(activity)) && InviteManager.getInstance().getStatus() == 1;
    }

    // 构造跳过按钮窗口
    public static View createSkipView(Activity activity,ViewGroup parent){
        return buildSkipView(activity, parent);
    }

    // 每秒刷新一次跳过按钮的倒计时文字
    public static Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int delay = msg.arg1;
            TextView label = (TextView) msg.obj;
            label.setText(String.format("%s 秒之后跳过", delay / 1000));
            label.setClickable(false);
            // The check uses the incoming value, so an arg1 of 0 switches straight to the
            // clickable " 跳过 " text in the same call.
            if (delay > 0) {
                Message message = Message.obtain();
                message.arg1 = delay - 1000;
                message.obj = label;
                sendMessageDelayed(message, 1000L);
            } else {
                label.setText(" 跳过 ");
                label.setClickable(true);
            }
        }
    };

    public static View buildSkipView(Activity activity,ViewGroup container) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_ads_skip_view,container,false);
        rootView.setId(R.id.ad_skip_root);
        TextView label = rootView.findViewById(R.id.boss69);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The view fills the whole content area.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);
        rootView.setVisibility(View.VISIBLE);
        Message message = Message.obtain();
        // 6000 is first shown after 1000 ms, reading 6, then 5 down to 1. The label becomes
        // clickable seven seconds after this call, which is eleven seconds after
        // showSkipAfterDelay.
        message.arg1 = 6000;
        message.obj = label;
        countdownHandler.sendMessageDelayed(message, 1000L);
        label.setClickable(false);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared playing flag, then closes the ad activity.
                AdVideoManager.isVideoPlaying = false;
                activity.finish();
            }
        });
        return rootView;
    }

}
