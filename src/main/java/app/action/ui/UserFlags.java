/*
 * Sets the three user flags is_index_user, is_action_user and is_mine_user to true in
 * PreferenceCache.
 */
package app.action.ui;

import app.util.PreferenceCache;

public class UserFlags {

    public static void enableUserFlags() {
        PreferenceCache.getInstance().putBoolean("is_index_user", true);
        PreferenceCache.getInstance().putBoolean("is_action_user", true);
        PreferenceCache.getInstance().putBoolean("is_mine_user", true);
    }
}
