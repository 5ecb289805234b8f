/*
 * Keeps the logged-in UserInfo in memory in one lazily created instance and copies its uid and
 * token into PreferenceCache.
 */
package app.user;

import com.platform.dai.entity.UserInfo;

import app.util.PreferenceCache;

/**
 * 保存用户登录信息
 */
public class UserSession {

    public static UserSession instance = null;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }

        return instance;
    }

    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void clearUser() {
        // When no user is held in memory, the stored uid and token are left as they are.
        if (userInfo != null) {
            userInfo = null;
            PreferenceCache.getInstance().setUserUid("");
            PreferenceCache.getInstance().setUserToken("");
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Passing null clears only the in-memory user and keeps the stored values. A uid of 123 is
        // stored as "123".
        if (userInfo == null) return;
        PreferenceCache.getInstance().setUserUid(String.format("%s", userInfo.getUid()));
        PreferenceCache.getInstance().setUserToken(userInfo.getToken());
    }
}
