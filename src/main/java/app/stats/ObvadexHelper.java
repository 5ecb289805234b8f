package app.stats;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.obvadex.donewssdk.agent.ObvadexAgent;
import com.obvadex.donewssdk.utils.Enums;
import com.obvadex.donewssdk.utils.PermissionUtils;

import app.invite.ChannelUtil;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DeviceUtils;
import app.util.PreferenceCache;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ObvadexHelper {

    /**
     * 初始化 Obvadex SDK
     */
    public static void init(Application context){
        ObvadexAgent.init(DeviceInfo.getInstance().getChannel(), ChannelUtil.getChannel());
        ObvadexAgent.setLog(false);
        setupObvadex(context);
    }

    /**
     * Set to true only when registration ran, which requires the storage write permission during
     * setupObvadex. It stays false otherwise.
     */
    public static boolean initialized=false;

    /**
     * The OAID and version are set on every call. Calling this again after the permission is
     * granted completes the registration.
     */
    public static void setupObvadex(Application context) {
        ObvadexAgent.setOaId(DeviceUtils.getOaid());
        ObvadexAgent.setExtDev(String.format("versionCode=%s",DeviceUtils.getVersionCode(context)));
        if(PermissionUtils.hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            ObvadexAgent.registObvadexSDK(context,"",PreferenceCache.getInstance().getUserUid(), Enums.MAN,"0");
            initialized=true;
        }
    }

    public static void updateUserField() {
        ObvadexAgent.setField("",PreferenceCache.getInstance().getUserUid(), Enums.MAN,"0");
    }

    public static void trackEvent(Context context,@NonNull String eventId){
        Map<String, String> map=new HashMap<>();
        // The OAID is pushed again before every event, not only at setup.
        ObvadexAgent.setOaId(DeviceUtils.getOaid());
        map.put("dms11",DeviceUtils.getSuuid(context));
        map.put("dms12",PreferenceCache.getInstance().getString("user_oaid"));
        map.put("dms13",""+ AppUtils.getAndroidId(context));
        // Exceptions from the agent are logged and dropped, so tracking never throws into the
        // caller.
        try{
            ObvadexAgent.onEvent(context,eventId,map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
