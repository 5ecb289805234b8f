/*
 * Asks the device identifier SDK for the OAID and reports the outcome to an OaidCallback. It
 * reports either straight from requestOaid, when SDK start-up returns a known error code, or later
 * through OnSupport, when the SDK answers asynchronously. Failures carry code 1, and success
 * carries code 0 with the OAID.
 */
package app.oaid;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 获取oaid
 */

public class OaidHelper implements IIdentifierListener {

    /**
     * May be null; every report checks it first and is dropped when it is absent.
     */
    public OaidCallback listener;

    public OaidHelper(OaidCallback callback) {
        listener = callback;
    }

    //获取oaid结果
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier or an unsupported device both report code 1 without reading the OAID.
        if (supplier == null || !isSupport) {
            if (listener != null) {
                listener.onResult(new OaidResult(1, "no support device"));
            }
            return;
        }
        String oaid = supplier.getOAID();
        if (listener != null) {
            listener.onResult(new OaidResult(0, "successful", oaid));
        }
    }

    /**
     * 初始化sdk，返回错误码
     * //1008611-不支持的厂商。<br>
     * //1008612-不支持的设备。<br>
     * //1008613-加载配置文件出错。<br>
     * //1008614-获取接口是异步的，结果会在回调中返回。<br>
     */
    public final int initSdk(Context context) {
        // Passed as true to InitSdk, with this object as the listener that receives the OnSupport
        // results.
        boolean idSupportedDevices = true;
        return MdidSdkHelper.InitSdk(
                context, idSupportedDevices, this);
    }

    /**
     * 初始化sdk
     */
    public void requestOaid(Context context) {
        // Codes other than the five handled below send nothing from here, so any result must then
        // come through OnSupport.
        int errorCode = initSdk(context);
        if (errorCode == 1008612) {
            if (listener != null) {
                listener.onResult(new OaidResult(1, "no support device"));
            }
        } else if (errorCode == 1008613) {
            if (listener != null) {
                listener.onResult(new OaidResult(1, "config error"));
            }
        } else if (errorCode == 1008611) {
            if (listener != null) {
                listener.onResult(new OaidResult(1, "no support platform"));
            }
        } else if (errorCode == 1008614) {
            // 结果会在 OnSupport 回调中返回
        } else if (errorCode == 1008615) {
            if (listener != null) {
                listener.onResult(new OaidResult(1, "unknow_error"));
            }
        }
    }


    public interface OaidCallback {
        void onResult(@NonNull OaidResult result);
    }
}
