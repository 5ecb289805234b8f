/*
 * Keeps the ad SDK's on-disk cache in check and persists a device UUID. clearExpiredCache runs on
 * a background executor and does two things: it trims the video cache directory oldest-first once
 * it holds too many entries, and it empties the download directory when more seconds than a
 * configured limit have passed since the last such clear. The deletion helpers walk directories
 * depth-first because a directory can only be removed once it is empty. getUuid looks up a stored
 * UUID, first from a hidden UUID.txt on external storage and then from preferences, and copies the
 * preference value back to the file.
 */
package com.obvadex.zkad.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.obvadex.zkad.global.ZkGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileCacheUtil {

    /**
     * Enqueues the work on TaskExecutor and returns at once, so the cache may still be unchanged
     * when this call returns; the context argument is not used by the task.
     */
    public static void clearExpiredCache(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //遍历缓存id文件夹，如果文件个数大于指定个数删除指定数量的文件
                List<File> files = listFilesSorted(new File(ZkGlobal.getInstance().videCachePath));
                int fileCount = files.size();
                // Deletion starts at index 0 because listFilesSorted puts the oldest entries
                // first; e.g. with videoCacheMaxNum 5, seven entries and videoCacheDeleteNum 2,
                // the two oldest are removed and five remain.
                if (fileCount > ZkGlobal.getInstance().videoCacheMaxNum) {
                    for (int i = 0; i < ZkGlobal.getInstance().videoCacheDeleteNum; i++) {
                        LogUtils2.log(true, "当前文件名称：" + files.get(i).getName());
                        deleteRecursive(files.get(i));
                    }
                }
                try {
                    String fileTime = PreferenceStore.getInstance().getString("fileTime");
                    // The first run only records a starting timestamp in milliseconds, so the
                    // download directory is never cleared on that run.
                    if ("".equals(fileTime)) {
                        PreferenceStore.getInstance().putString("fileTime", System.currentTimeMillis() + "");
                    } else {
                        // Milliseconds are divided by 1000 to compare against deleteCacheTime in
                        // seconds; e.g. a stored 1,000,000 and a current 1,015,000 give 15, which
                        // exceeds the default of 10.
                        long diffTime = (System.currentTimeMillis() - Long.parseLong(PreferenceStore.getInstance().getString("fileTime"))) / 1000;
                        ZkGlobal.getInstance().deleteCacheTime = PreferenceStore.getInstance().getInt("deleteCacheTime", 10);
                        LogUtils2.log(true, "deleteCacheTime:" + ZkGlobal.getInstance().deleteCacheTime);
                        LogUtils2.log(true, "difftime:" + diffTime);
                        // 距上次清理的秒数超过 deleteCacheTime 时清空下载目录
                        if (diffTime > ZkGlobal.getInstance().deleteCacheTime) {
                            LogUtils2.log("more than one day");
                            // The timestamp is reset before deleting, so the interval restarts
                            // even if deleteFile fails or the directory does not exist.
                            PreferenceStore.getInstance().putString("fileTime", System.currentTimeMillis() + "");
                            FileCacheUtil.deleteFile(ZkGlobal.getInstance().downLoadPath);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 递归删除文件夹及文件夹下的所有文件
    public static void deleteRecursive(File fileOrDirectory) {
        // Children are removed before the directory itself because File.delete fails on a
        // non-empty directory; failed deletes are not reported.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
            fileOrDirectory.delete();
        } else if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    // 按最后修改时间升序排序
    public static void sortByModified(List<File> files) {
        // Collections.sort is stable, so entries with equal modification times keep the order
        // listFiles returned them in.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1.lastModified() < f2.lastModified()) {
                    return -1;
                } else if (f1.lastModified() == f2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Dispatches by type: a regular file goes to deleteSingleFile, anything else that exists goes
     * to deleteDirectory, and a missing path returns false without touching the disk.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils2.log(true, "删除文件失败:" + filePath + "不存在！");
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(filePath);
            }
            return deleteDirectory(filePath);
        }
    }

    /**
     * Returns an empty string when UUID.txt is missing, unreadable or fails to read, so callers
     * treat empty as no stored UUID.
     */
    public static String readUuidFile(String uuidPath) {
        FileInputStream fis = null;
        try {
            File uuidFile = new File(uuidPath + "/UUID.txt");
            if (!uuidFile.exists() || !uuidFile.canRead()) {
                LogUtils2.log(true, "content file not exist");
                return "";
            }

            fis = new FileInputStream(uuidFile);
            byte[] bytes = new byte[1024];
            int len = -1;
            String content = "";
            while ((len = fis.read(bytes)) != -1) {
                // The bytes are decoded with the platform default charset, matching how
                // writeUuidFile encodes them.
                content = new String(bytes, 0, len);
                LogUtils2.log(true, "文件中内容content:" + content);
            }
            return content;
        } catch (Exception e) {
            LogUtils2.logError("an warn occured while read file...");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Never overwrites a UUID.txt that already has content; it writes only when the directory is
     * new or the existing file reads back empty.
     */
    public static void writeUuidFile(String uuidPath, String uuidStr) {
        FileOutputStream fos = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(uuidStr);
            File file = new File(uuidPath);
            if (!file.exists()) {
                // A missing directory means no UUID file can exist yet, so the value is written
                // without reading first.
                file.mkdirs();
                fos = new FileOutputStream(uuidPath + "/UUID.txt");
                fos.write(sb.toString().getBytes());
            } else {
                // Reading first keeps the value already on external storage, so it wins over the
                // uuidStr passed in.
                if (!TextUtils.isEmpty(readUuidFile(uuidPath))) {
                    return;
                }
                fos = new FileOutputStream(uuidPath + "/UUID.txt");
                fos.write(sb.toString().getBytes());
            }
        } catch (Throwable e) {
            LogUtils2.logError("an warn occured while writing file...");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除单个文件
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                LogUtils2.log(true, "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                LogUtils2.log(true, "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            LogUtils2.log(true, "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * Returns an empty string when no stored UUID is found; it never creates one, and only a
     * non-empty preference value is written to the file.
     */
    public static String getUuid(Context context) {
        try {
            // Above API level O, the file on external storage is used only when
            // WRITE_EXTERNAL_STORAGE is granted and the storage is mounted and not removable;
            // otherwise only the preference is consulted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                if (canWriteExternalStorage(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                        !Environment.isExternalStorageRemovable()) {
                    String uuidPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                    LogUtils2.log(true, "6.0以上SD卡中path路径：" + uuidPath);
                    String uuid = readUuidFile(uuidPath);
                    if (!TextUtils.isEmpty(uuid)) {
                        LogUtils2.log(true, "6.0以上SD卡中有UUID的值：" + uuid);
                        return uuid;
                    } else {
                        uuid = PreferenceStore.getInstance().getString("MyUUID");
                        if (!TextUtils.isEmpty(uuid)) {
                            LogUtils2.log(true, "6.0以上缓存中有UUID的值：" + uuid);
                            // Copying the preference value to the file lets the UUID be found on
                            // external storage on later calls.
                            writeUuidFile(uuidPath, uuid);
                            return uuid;
                        }
                    }
                } else {
                    String uuid = PreferenceStore.getInstance().getString("MyUUID");
                    if (!TextUtils.isEmpty(uuid)) {
                        LogUtils2.log(true, "6.0以上没有SD卡缓存中有UUID的值：" + uuid);
                        return uuid;
                    }
                }
            } else {
                // Below that level no permission check is made, only the mount and non-removable
                // checks, before reading the same .DNUUID path.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
                    LogUtils2.log(true, "App 6.0一下 有SD卡！");
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";
                    LogUtils2.log(true, "SD卡path值：" + sdPath);
                    String sdUUID = readUuidFile(sdPath);
                    if (!TextUtils.isEmpty(sdUUID)) {
                        LogUtils2.log(true, "SD卡中有UUID的值：" + sdUUID);
                        return sdUUID;
                    } else {
                        LogUtils2.log(true, "SD卡中没有UUID的值");
                        String uuid = PreferenceStore.getInstance().getString("MyUUID");
                        if (!TextUtils.isEmpty(uuid)) {
                            LogUtils2.log(true, "缓存中有UUID的值：" + uuid);
                            writeUuidFile(sdPath, uuid);
                            return uuid;
                        }
                    }
                } else {
                    LogUtils2.log(true, "App 6.0以下没有SD卡！");
                    String pathUUID = PreferenceStore.getInstance().getString("MyUUID");
                    if (!TextUtils.isEmpty(pathUUID)) {
                        LogUtils2.log(true, "App 6.0以下读取缓存path内容:" + pathUUID);
                        return pathUUID;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean canWriteExternalStorage(Context context) {
        return hasWriteStoragePermission(context);
    }

    /**
     * Returns true only if every entry and the directory itself were deleted; on the first failure
     * it stops, leaving the entries already deleted gone and the rest in place.
     */
    public static boolean deleteDirectory(String dir) {
        //如果dir不以文件分割符结尾，自动添加文件分割符
        if (!dir.endsWith(File.separator)) {
            // The trailing separator is appended before the File is built; File normalizes the
            // path, so it mainly affects the logged text.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            LogUtils2.log(true, "删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } //删除子目录
            else if (files[i].isDirectory()) {
                // Subdirectories recurse through this method, so a failure deep in the tree sets
                // flag to false and stops each enclosing loop in turn.
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            LogUtils2.log(true, "删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            LogUtils2.log(true, "Copy_Delete.deleteDirectory: 删除目录" + dir + "成功！");
            return true;
        } else {
            LogUtils2.log(true, "删除目录：" + dir + "失败！");
            return false;
        }
    }

    /**
     * Checks the permission for this process's own pid and uid; a null context counts as not
     * granted.
     */
    public static boolean hasWriteStoragePermission(Context context) {
        if (context == null) {
            return false;
        }

        String perm = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (TextUtils.isEmpty(perm)) {
            return false;
        } else {
            int res = context.checkPermission(perm, Process.myPid(), Process.myUid());
            return res == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * A null result from listFiles, for a path that is not a readable directory, yields an empty
     * list, so callers see zero files instead of an error.
     */
    public static List<File> listFilesSorted(File dir) {
        List<File> files = new ArrayList<File>();
        File[] fs = dir.listFiles();
        if (fs != null) {
            for (File f : fs) {
                files.add(f);
            }
        } else {
            return files;
        }
        // Sorting oldest first is what lets clearExpiredCache delete from the front of the list.
        sortByModified(files);
        return files;
    }
}
