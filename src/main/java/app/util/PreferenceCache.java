/*
 * Wraps one SharedPreferences file, "obvadex_cache", in a lazily created instance with one shared
 * editor. init must run before any get or put, because prefs and editor are null until then. The
 * generic getters and putters catch the resulting exception and return or keep defaults.
 * putAllStep, the per-account putters and the uid and token setters let it propagate. Every write
 * commits synchronously, and per-account values use a fixed prefix followed by the account string.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存本地数据类
 */
public class PreferenceCache {

    public static PreferenceCache instance = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static PreferenceCache getInstance() {
        if (instance == null) {
            instance = new PreferenceCache();
        }

        return instance;
    }

    public void init(Context context) {
        // MODE_PRIVATE keeps the file private to this app; the application context means no
        // activity is held.
        prefs = context.getApplicationContext().getSharedPreferences("obvadex_cache",
                Context.MODE_PRIVATE);
        // One editor is kept and reused, and each put below commits at once, so the value is
        // written by the time the method returns.
        editor = prefs.edit();
    }

    public void putString(String key, String value) {
        try {
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        try {
            // A missing key reads as an empty string, and so does any read before init.
            return prefs.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void putInt(String key, int value) {
        try {
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getInt(String key) {
        try {
            // A missing int key reads as 0.
            return prefs.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void putAllStep(int value) {
        // Unlike putInt, there is no try block, so calling this before init throws.
        editor.putInt("allstep", value);
        editor.commit();
    }

    public int getAllStep() {
        try {
            return prefs.getInt("allstep", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void putStepStatus(String account, boolean status) {
        // The key is the prefix plus the account: account "42" gives "StepStatus42", and a null
        // account gives "StepStatusnull".
        editor.putBoolean("StepStatus" + account, status);
        editor.commit();
    }

    public boolean getStepStatus(String account) {
        try {
            return prefs.getBoolean("StepStatus" + account, false);
        } catch (Exception e) {
            return false;
        }
    }

    public void putCurrentStep(String account, int step) {
        // Uses the same key scheme with the prefix CurrentStep.
        editor.putInt("CurrentStep" + account, step);
        editor.commit();
    }


    public int getCurrentStep(String account) {
        try {
            return prefs.getInt("CurrentStep" + account, 0);
        } catch (Exception e) {
            return 0;
        }
    }


    public void putInitStep(String account, int step) {
        editor.putInt("initStep" + account, step);
        editor.commit();
    }

    public int getInitStep(String account) {
        try {
            return prefs.getInt("initStep" + account, 0);
        } catch (Exception e) {
            return 0;
        }
    }


    public void putInitStepNet(String account, int step) {
        editor.putInt("initStepNet" + account, step);
        editor.commit();
    }

    public int getInitStepNet(String account) {
        try {
            return prefs.getInt("initStepNet" + account, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void putBoolean(String key, boolean value) {
        try {
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key) {
        try {
            return prefs.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public void setUserUid(String userUid) {
        // Written by UserSession.setUserInfo and set to "" by UserSession.clearUser and
        // LoginHelper.forceLogout, so an empty uid is how a signed-out state is stored.
        editor.putString("userUid", userUid);
        editor.commit();
    }

    public String getUserUid() {
        try {
            return prefs.getString("userUid", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setUserToken(String userToken) {
        editor.putString("userToken", userToken);
        editor.commit();
    }

    public String getUserToken() {
        try {
            // Returns "" both for a missing token and for a read before init.
            return prefs.getString("userToken", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
