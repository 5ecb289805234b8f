/*
 * Resolves the directory where downloaded APKs are written and looked up. That is the
 * application's cache directory, created if missing, or an external-storage ".cache" directory
 * when the cache directory is null or cannot be created.
 */
package app.download2;

import android.os.Environment;

import com.galnelor.run.base.MyApplication;

import app.util.FileUtils2;

import java.io.File;

public class CacheDirs {
    /**
     * sdcard cache dir
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/.cache";

    static {
        String configDir = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/pdconfig";
    }


    /**
     * 应用缓存目录，不可用时退回到 SD 卡缓存目录
     */
    public static String getCacheDir() {
        File cacheDir = MyApplication.getInstance().getCacheDir();
        if (cacheDir == null) {
            return ensureCacheDir();
        }

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return ensureCacheDir();
            }
        }
        return cacheDir.getPath();
    }

    /**
     * SD 卡缓存目录
     */
    public static String ensureCacheDir() {
        FileUtils2.ensureDir(CACHE_DIR);
        return CACHE_DIR;
    }


}
