/*
 * Creates directories and formats storage and memory figures as "available/total" strings with
 * Android's Formatter.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Directory and storage helpers for the cache dirs and the device report.
 */
public class FileUtils2 {

    /**
     * Creates the directory and its missing parents.
     */
    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, and a path that already exists as a file is left as
            // it is.
            dir.mkdirs();
        }
    }

    /**
     * "available/total" of the internal data storage for type 0, of the external storage
     * otherwise, e.g. "12.30 GB/64.00 GB".
     */
    public static String getStorageInfo(Context context, int type) {
        // Any type other than 0, e.g. 1, reads the external storage root.
        File root = type == 0 ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
        // StatFs reads the file system holding that path, and getAvailableBytes counts only the
        // space available to apps.
        StatFs stat = new StatFs(root.getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes()) + "/"
                + Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    /**
     * "available/total" of the device memory.
     */
    public static String getRamInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in; availMem and totalMem are in bytes.
        am.getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.availMem) + "/"
                + Formatter.formatFileSize(context, info.totalMem);
    }
}
