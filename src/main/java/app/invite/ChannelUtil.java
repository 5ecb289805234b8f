/*
 * Each getter reads the application's meta-data bundle afresh through the package manager, and
 * nothing is cached. All of them go through getMetaData, so they share its fallbacks.
 */
package app.invite;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galnelor.run.base.MyApplication;

/**
 * The app's registration values for outside services, read from the manifest's
 * &lt;meta-data&gt;: CHANNEL (the event agent's key), APP_ID (WeChat and the fraud guard),
 * SM_ORGANIZATION, SM_PUBLIC_KEY and SM_AINFO_KEY (the fraud guard). A missing entry reads as "".
 */
public class ChannelUtil {

    public static String getChannel() {
        return getMetaData("CHANNEL");
    }

    public static String getAppId() {
        return getMetaData("APP_ID");
    }

    public static String getOrganization() {
        return getMetaData("SM_ORGANIZATION");
    }

    public static String getPublicKey() {
        return getMetaData("SM_PUBLIC_KEY");
    }

    public static String getAinfoKey() {
        return getMetaData("SM_AINFO_KEY");
    }

    private static String getMetaData(String name) {
        MyApplication app = MyApplication.getInstance();
        try {
            // Asking with GET_META_DATA is what fills metaData. Without that flag the bundle is
            // left null.
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The default "" is returned both when the key is absent and when metaData is missing.
            // A value stored as a number rather than a string also reads as "".
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            // Treated like missing meta-data, so callers always get a non-null string.
            return "";
        }
    }
}
