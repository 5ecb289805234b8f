/*
 * Handles login gating and logout for activities. requireLogin sends a user with no session, or
 * with status 4, to LoginActivity. showExitDialog connects an ExitDialog to ExitClickListener; its
 * confirm button posts signOut, and when that request completes LogoutObserver clears UserSession,
 * broadcasts "userinfo" and finishes the activity. forceLogout uses neither the server nor the
 * dialog: it blanks the stored uid and token, then opens LoginActivity in a new task.
 */
package app.user;

import android.app.Activity;
import android.content.Intent;

import com.galnelor.run.base.MyApplication;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.ExitDialog;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.user.ui.LoginActivity;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.util.PreferenceCache;

/**
 * 登陆
 */
public class LoginHelper {

    public static boolean requireLogin(Activity activity) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Returns true once it has started the login screen, so the caller can stop its own
        // action; the result comes back under request code 1003.
        if (userInfo == null || userInfo.getStatus() == 4) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 1003);
            return true;
        }
        return false;
    }

    /**
     * Holds the activity so that LogoutObserver can broadcast from it and finish it after
     * sign-out.
     */
    public static final class ExitClickListener implements ExitDialog.OnClickBottomListener {
        final ExitDialog dialog;
        final Activity activity;

        public ExitClickListener(Activity activity, ExitDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onLeftClick() {
            dialog.dismiss();
        }

        @Override
        public void onRightClick() {
            // LogoutObserver gets this listener so it can reach the activity. The dialog is
            // dismissed right after the request is posted, without waiting for the response.
            RetrofitClient.getInstance().getApiService().signOut().compose(RxSchedulers.<Object>ioMainTransformer()).subscribe(new LogoutObserver(this));
            dialog.dismiss();
        }

        private static class LogoutObserver extends BaseObserver<Object> {
            final ExitClickListener listener;

            private LogoutObserver(ExitClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFailure(HttpThrowable e) {

            }

            @Override
            public void onComplete() {
                // Clearing the session, the broadcast and finish all happen here, because
                // onSuccess and onFailure are both empty.
                super.onComplete();
                UserSession.getInstance().clearUser();
                Intent intent = new Intent("userinfo");
                listener.activity.sendBroadcast(intent);
                listener.activity.finish();
            }
        }

    }

    public static void showExitDialog(Activity activity) {
        ExitDialog exitDialog = new ExitDialog(activity);
        exitDialog.setOnClickBottomListener(new ExitClickListener(activity, exitDialog));
        exitDialog.show();
    }

    public static void forceLogout() {
        // UserSession's in-memory userInfo is not touched; only the persisted uid and token are
        // blanked.
        PreferenceCache.getInstance().setUserUid("");
        PreferenceCache.getInstance().setUserToken("");

        // Started from the application context, so it needs a task of its own.
        MyApplication.getInstance().startActivity(new Intent(MyApplication.getInstance(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
