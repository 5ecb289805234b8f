/*
 * Returns one device identifier, cached in the singleton's suuid field after the first obtainSuuid
 * call. Preferences are read before the shared file, so preferences win when the two hold
 * different text, and a fresh random UUID is used only when both are empty. The chosen value is
 * rewritten to preferences on every uncached call, but written to the file only when the file gave
 * nothing. The lock on obtainSuuid stops two threads from each making and saving a different UUID.
 */
package com.obvadex.dnsuuid_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvadex.donewssdk.utils.FileUtils;

import java.io.File;
import java.util.UUID;

/**
 * The device's suuid: a random UUID made once and then kept, in this app's preferences and in
 * the shared folder FileUtils.uuidPath() (when storage may be written), so that it stays the same
 * across reinstalls and for every app of this SDK.
 */
public class DnObtainSuuidUtils {
    /**
     * Created lazily under the class lock in getInstance and never replaced afterwards.
     */
    public static DnObtainSuuidUtils instance;
    public String suuid;

    public static synchronized DnObtainSuuidUtils getInstance() {
        if (instance == null) {
            instance = new DnObtainSuuidUtils();
        }
        return instance;
    }

    /**
     * Fills the cache early, so later obtainSuuid calls skip all disk access.
     */
    public void init(Context context) {
        obtainSuuid(context);
    }

    /**
     * Looks in memory, then the preferences, then the shared file; makes a new one only when all
     * are empty, and writes it back to whichever lacked it.
     */
    public synchronized String obtainSuuid(Context context) {
        if (!TextUtils.isEmpty(suuid)) {
            return suuid;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("dn_suuid", Context.MODE_PRIVATE);
        String fileName = FileUtils.uuidPath() + File.separator + "suuid.txt";
        String value = sp.getString("suuid", "");
        StringBuilder saved = null;
        // A read failure, such as storage that may not be read, is printed and leaves saved null,
        // so the lookup still falls back to preferences or a new UUID.
        try {
            saved = FileUtils.readFile(context, fileName, "UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(value) && saved != null) {
            // trim drops surrounding whitespace or a trailing newline in the file, so "abc\n" and
            // "abc" give the same id.
            value = saved.toString().trim();
        }
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
        }
        sp.edit().putString("suuid", value).apply();
        // A file that already held text is never overwritten, even when it differs from the
        // preferences value.
        if (saved == null || saved.length() == 0) {
            try {
                FileUtils.writeFile(context, fileName, value, false);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        suuid = value;
        return suuid;
    }
}
