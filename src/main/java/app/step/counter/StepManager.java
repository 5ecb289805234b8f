/*
 * Turns the cumulative step-counter total kept in PreferenceCache into today's step count, keyed
 * by the formatted date. updateStep reads the total plus today's initial, current and
 * network-initial values, picks a case, writes the results back, copies them into ApiConfig and
 * broadcasts the count. A single shared instance holds the last computed values; setContext must
 * be called before updateStep, which broadcasts through that context.
 */
package app.step.counter;

import android.content.Context;
import android.content.Intent;

import app.network.ApiConfig;
import app.util.PreferenceCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StepManager {

    public Context context;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Taken again at each updateStep; every date key below uses this instant.
     */
    public Date today = new Date(System.currentTimeMillis());

    /**
     * Set only when a counter drop is detected; nothing in this class clears it.
     */
    public boolean rebootFlag;

    public int initStep;

    public int currentStep;

    /**
     * The instance is created when the holder class is first touched, on the first getInstance
     * call.
     */
    public static final class InstanceHolder {
        public static StepManager INSTANCE = new StepManager();

        public static StepManager getInstance() {
            return INSTANCE;
        }
    }

    public static StepManager getInstance() {
        return StepManager.InstanceHolder.getInstance();
    }

    public int getInitStep() {
        return initStep;
    }

    public void updateStep() {
        today = new Date(System.currentTimeMillis());
        int totalStep = PreferenceCache.getInstance().getAllStep();//当前总步数

        initStep = PreferenceCache.getInstance().getInitStep(dateFormat.format(today));//当前日期初始步数

        currentStep = PreferenceCache.getInstance().getCurrentStep(dateFormat.format(today));//当前日期计步

        int initNetStep = PreferenceCache.getInstance().getInitStepNet(dateFormat.format(today));

        // A total of at least 10 that has not fallen below today's start counts as a continuing
        // counter; anything else is handled as a counter reset.
        if (totalStep >= initStep && totalStep >= 10) {
            if (initStep == 0 && currentStep == 0) {//当前日期无初始步数和计步记录
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                Date date = new Date(calendar.getTimeInMillis());
                int oldInitStep = PreferenceCache.getInstance().getInitStep(dateFormat.format(date));//前一天初始步数
                int oldCurrentStep = PreferenceCache.getInstance().getCurrentStep(dateFormat.format(date));//前一天计步
                // E.g. yesterday's init 5000 and current 2000 give 7000; a total of 7800 starts
                // today at 7000 with 800 steps, while a total of 12000 would give 5000, capped to
                // 3000.
                int oldTotalStep = oldInitStep + oldCurrentStep;//前一天最大步数
                if (oldTotalStep != 0 && oldTotalStep < totalStep) {//前一天数据不为0且小于当前总步数
                    initStep = oldTotalStep;//重置初始步数为前一天步数
                    currentStep = Math.min((totalStep - oldTotalStep), 3000);
                } else {
                    initStep = totalStep;//当前初始步数赋值为最新总步数，当前步数重置为零
                    currentStep = 0;
                }
            } else {
                if (PreferenceCache.getInstance().getStepStatus(dateFormat.format(today))) {//当天已记录过步数状态，加上网络初始步数
                    // Once a reset has been recorded today, the steps counted before it sit in
                    // initNetStep and are added back.
                    currentStep = Math.max((totalStep - initStep), 0) + initNetStep;
                } else {//当前步数为总步数减初始步数
                    currentStep = totalStep - initStep;
                }
            }
        } else {//记录当前用户关机
            initStep = 0;//初始步数重置为零
            if (PreferenceCache.getInstance().getStepStatus(dateFormat.format(today))) {//当天已记录过步数状态
                int newInitNetStep;
                // Keeps the larger of the pre-reset count minus the new reading and the stored
                // base: 4000 stored and a reading of 5 give 3995, so a later reading of 50 yields
                // 50 + 3995 = 4045.
                if (currentStep == initNetStep) {
                    newInitNetStep = initNetStep;
                } else {
                    newInitNetStep = Math.max((currentStep - totalStep), initNetStep);
                }

                PreferenceCache.getInstance().putInitStepNet(dateFormat.format(today), newInitNetStep);//记录当前网络步数
                PreferenceCache.getInstance().putInitStep(dateFormat.format(today), initStep);//记录当前初始步数
                rebootFlag = true;
                // Returns before saving the count, so this call makes no ApiConfig update and
                // sends no broadcast.
                return;
            } else {
                if (!PreferenceCache.getInstance().getStepStatus(dateFormat.format(today))) {
                    PreferenceCache.getInstance().putStepStatus(dateFormat.format(today), true);//记录当天步数状态
                }
                currentStep = totalStep - initStep + initNetStep;//重置当前步数
            }
        }

        currentStep = currentStep == 0 ? initNetStep : currentStep;//当前步数为零时取网络初始步数
        currentStep = Math.max(currentStep, 0);
        PreferenceCache.getInstance().putCurrentStep(dateFormat.format(today), currentStep);//记录计步
        PreferenceCache.getInstance().putInitStep(dateFormat.format(today), initStep);//记录当前初始步数
        ApiConfig.currentStep = currentStep;
        ApiConfig.initStep = initStep;
        // Receivers filter on the action "currentStep" and read the count from the extra of the
        // same name.
        Intent intent = new Intent("currentStep");//步数广播
        intent.putExtra("currentStep", currentStep);
        //发送广播
        context.sendBroadcast(intent);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
