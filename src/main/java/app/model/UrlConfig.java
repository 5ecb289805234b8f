/*
 * Supplies fixed page addresses and builds javascript: URLs that a web view runs to log the
 * current user into a page, log them out, or refresh the page. The login script carries the user's
 * uid, token and device id, and the logout script carries only the device id.
 */
package app.model;

import android.content.Context;

import com.platform.dai.entity.UserInfo;

import app.user.UserSession;
import app.util.AppUtils;

/**
 * The web pages that the backend serves, and the script calls that hand the signed-in user to a
 * page once it has loaded. X5WebView sends pages to this machine's server with the setting api.base.url.
 */
public class UrlConfig {

    /** The gold page, loaded again after a reward. */
    public static String getReloadUrl() {
        return "https://points.example/ng/integral";
    }

    /** Hands the gold page that has finished loading the signed-in user, as getUserScript does. */
    public static String getPageUrl(Context context) {
        // Returns a script, not an address.
        return getUserScript(context);
    }

    /** The page that a share goes back to. */
    public static String getBaseUrl() {
        return "https://h5.example/ng/homeIntegral";
    }

    /** The invitation page. */
    public static String getDefaultUrl() {
        return "https://portal.example/ng/Invitation";
    }

    public static String buildLoginUrl(Context context) {
        // Needs a signed-in user, since user is dereferenced without a check; getUserScript checks
        // first.
        UserInfo user = UserSession.getInstance().getUserInfo();
        // The values go into single-quoted script arguments exactly as they are.
        return String.format("javascript:login('%s','%s','%s')", user.getUid(), user.getToken(), AppUtils.getDeviceId(context));
    }

    public static String buildLogoutUrl(Context context) {
        return String.format("javascript:logout('%s')", AppUtils.getDeviceId(context));
    }

    public static String buildRefreshUrl() {
        return "javascript:refresh()";
    }

    /** Tells the page that it runs inside the app. */
    public static String getPageScript() {
        return "javascript:setPlatform('android')";
    }

    public static String getUserScript(Context context) {
        UserInfo user = UserSession.getInstance().getUserInfo();
        // No user gives the logout script; a user gives the login script.
        return user == null ? buildLogoutUrl(context) : buildLoginUrl(context);
    }
}
