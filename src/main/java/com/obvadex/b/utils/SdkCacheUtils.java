/*
 * Reads and writes string, int, float and boolean values in one private SharedPreferences file
 * through a process-wide instance. init opens the file and one editor, and every setter and remove
 * goes through that editor and commits at once. Getters fall back to a default when the key is
 * absent or the read throws: the caller's default for typed values, "" for most strings. All keys
 * share one namespace, so setValue, setsdkValue and setUUid with the same key overwrite each
 * other.
 */
package com.obvadex.b.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置信息的缓存读取工具类
 */
public class SdkCacheUtils {
    /**
     * Lazily created singleton backed by the "obvadex_cache" preferences file. init must run before
     * any other call.
     */
    public static SdkCacheUtils instance;
    public SharedPreferences sp;
    public SharedPreferences.Editor editor;

    public static SdkCacheUtils getInstance() {
        if (instance == null) {
            instance = new SdkCacheUtils();
        }
        return instance;
    }


    /**
     * 初始化数据缓存SP文件
     *
     * @param mContext 上下文参数
     */
    public void init(Context mContext) {
        // The application context keeps the long-lived singleton from holding a passed-in
        // Activity. Calling init again replaces both sp and editor.
        Context context = mContext.getApplicationContext();
        sp = context.getSharedPreferences("obvadex_cache", Context.MODE_PRIVATE);
        // One editor is shared by every setter and remove. Each of them commits, which writes
        // synchronously before it returns.
        editor = sp.edit();
    }

    /**
     * 设置缓存数据
     */
    public void setValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取缓存数据 String
     */
    public String getValue(String key) {
        try {
            // SharedPreferences throws ClassCastException when the key holds a non-String value;
            // that case and any other exception also return "".
            return sp.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取缓存数据 boolean
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        try {
            // A stored value of another type throws here and falls back to defaultValue.
            return sp.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * 设置缓存SDK数据
     */
    public void setsdkValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存uuid
     */
    public void setUUid(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 删除缓存的key
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }


    /**
     * 获取UUid
     */
    public String getUUid(String key) {
        try {
            // Same lookup as getValue without the stack trace; a missing key and a failed read
            // both yield "".
            return sp.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 获取sdk数据
     */
    public String getsdkValue(String key) {
        try {
            return sp.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保存sdk版本号
     */
    public void setsdkVer(String value) {
        // The version lives under a fixed key, so getsdkVer needs no key argument.
        editor.putString("sdkVer_ztop", value);
        editor.commit();
    }

    /**
     * 获取sdk版本号
     */
    public String getsdkVer() {
        try {
            return sp.getString("sdkVer_ztop", "");
        } catch (Exception e) {
            // Unlike the other string getters this returns null on failure, while a missing key
            // still gives "", so callers must handle both.
            return null;
        }
    }


    /**
     * 设置缓存Int数据
     */
    public void setIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取缓存数据 int
     */
    public int getIntValue(String key, int defaultValue) {
        try {
            return sp.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * 设置缓存Float数据
     */
    public void setFloatValue(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 获取缓存数据 float
     */
    public float getFloatValue(String key, float defaultValue) {
        try {
            return sp.getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 设置缓存boolean数据
     */
    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
