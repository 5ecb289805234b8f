/*
 * Static helpers that read or write fields of the DnGlobal singleton; the nested holder creates
 * the one DNSDK instance when getInstance first touches it.
 */
package com.obvadex.core.main;

import com.obvadex.b.global.DnGlobal;

public class DNSDK {

    public static class SingletonHolder {
        public static final DNSDK sInstance = new DNSDK();
    }

    private DNSDK() {
    }

    public static DNSDK getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * SDK版本号
     */
    public static String getSDKVersion() {
        return DnGlobal.sdkVersion + "";
    }

    /**
     * 设置全局oaid ，如果在其他地方获取了oaid，可以在广告请求前设置进来
     */
    public static void setGlobalOAID(String oaid) {
        DnGlobal.getInstance().oaid = oaid;
    }
}
