/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, in static helpers that write,
 * read, remove, clear and list values. Each method reopens the file from the Context it is given,
 * so this class holds no per-call state. Writes choose the editor call from the runtime type of
 * the value and finish through SharedPreferencesCompat.apply. That helper uses apply when
 * reflection finds it and falls back to commit otherwise. Reads choose the typed getter from the
 * type of the default value, so the default has to match the type that was stored. The other
 * String constants are key names for this file.
 */
package com.obvadex.donewssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences工具类
 *
 */

public class SPUtils {
    /**
     * Name of the preferences file that every method here opens; values written under one name are
     * not visible under another.
     */
    public static final String FILE_NAME = "share_data";
    public static final String APP_VERSION = "app_version";
    public static final String OS_VERSION = "os_version";
    public static final String PHONE_MODEL = "phone_model";
    public static final String PHONE_WIDTH = "phone_width";
    public static final String PHONE_HEIGHT = "phone_height";
    public static final String NET_NAME = "net_name";
    public static final String CUR_IP = "cur_ip";
    public static final String STARTUP_TIME = "startup_time";
    public static final String SHUTDOWN_TIME = "shutdown_time";

    //注册时间
    public static final String REGIST_TIME = "regist_time";
    //暂时存储关闭时间
    public static final String SHUTDOWN_TIME_TEMP = "shutdown_time_temp";


    //唯一标识码
    public static final String UUID = "uuid";

    /**
     * 这里是事件的开始 "安装，启动，注册，升级,关闭"
     */
    public static final String TAB_APPRUN = "tab_apprun";
    public static final String TIME_APPRUN = "time_apprun";

    public static final String TAB_APPUPGRADE = "tab_appupgrade";
    public static final String TIME_APPUPGRADE = "time_appupgrade";

    public static final String TAB_OSUPGRADE = "tab_osupgrade";
    public static final String TIME_OSUPGRADE = "time_osupgrade";

    public static final String TAB_SHUNDOWN = "tab_shutdown";
    public static final String TIME_SHUNDOWN = "time_shutdown";

    public static final String TAB_ERROR = "tab_error";
    public static final String TIME_ERROR = "time_error";

    public static final String TAB_EVENTS = "tab_events";
    public static final String TIME_EVENTS = "time_events";


    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {

        // MODE_PRIVATE limits the file to this app's own uid.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Types are tested in the order String, Integer, Boolean, Float, Long; for example
        // put(ctx, "k", 5L) stores a long, while a Double such as 1.5 falls through to the else
        // branch and is stored as the String "1.5".
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString() text; a null object also lands here,
            // because instanceof is false for null, and throws NullPointerException before
            // anything is written.
            editor.putString(key, object.toString());
        }

        // Edits stay staged in the editor until this call, so nothing reaches the file without it.
        SharedPreferencesCompat.apply(editor);

    }

    /**
     * 获取保存数据的方法,我们根据默认值得到类型，然后调用变的获取值的方法
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's type must match the stored type: reading a key saved as an int with a Long
        // default makes getLong throw ClassCastException, while get(ctx, UUID, "") returns the
        // saved string or "".
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A null default, or a default of any other type such as Double, returns null even when
        // the key exists, so a value stored by put's toString branch has to be read back with a
        // String default.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, including keys that are not named in this class.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Values keep their stored types (String, Integer, Boolean, Float, Long), which lets a
        // caller read a key without knowing its type in advance.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the class initialises; null means every apply call falls back to
         * commit.
         */
        public static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        public static Method findApplyMethod() {
            try {
                // getMethod finds only public methods; NoSuchMethodException is swallowed, and the
                // method returns null.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates memory at once, writes to disk in the background and reports
                    // no result.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when no apply method was found or the reflective call threw; commit writes
            // synchronously on the calling thread, and its boolean result is ignored.
            editor.commit();
        }
    }

}
