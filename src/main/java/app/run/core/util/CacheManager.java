/*
 * Reports and clears the app's cache by walking the internal cache dir and, while external storage
 * is mounted, the external one. Size sums file lengths recursively, and clearing deletes children
 * depth-first.
 */
package app.run.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache dirs, for the settings screen.
 */
public class CacheManager {

    /**
     * Total size of both cache dirs, formatted for display, e.g. "1.25 MB".
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null, which sizeOf counts as 0.
            size += sizeOf(context.getExternalCacheDir());
        }
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Deletes the contents of both cache dirs; the dirs themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * A null or missing path counts 0. listFiles returns null for a plain file, so that file's
     * length is used, while a directory contributes only its children's sizes.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null dir or a plain file yields no children, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete removes only an empty directory; delete
            // failures are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
