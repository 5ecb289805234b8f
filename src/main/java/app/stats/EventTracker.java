package app.stats;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;

public class EventTracker {


    /**
     * Either id may be empty to skip that backend. If both are empty, nothing is recorded.
     */
    public static void recordEvent(Context context,@NonNull String umengEventId,@NonNull String obvadexEventId){
        if(!TextUtils.isEmpty(umengEventId)){
            MobclickAgent.onEvent(context,umengEventId);
        }
        if(!TextUtils.isEmpty(obvadexEventId)){
            ObvadexHelper.trackEvent(context,obvadexEventId);
        }
    }


    /**
     * Passes an empty first id, so only the second backend records the event.
     */
    public static void recordEvent(Context context,@NonNull String obvadexEventId){
        recordEvent(context,"",obvadexEventId);
    }

}
