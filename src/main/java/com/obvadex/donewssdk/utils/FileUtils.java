/*
 * Static helpers for text files and directories on external storage. The three path builders
 * return a directory under the storage root and create it as a side effect. readFile and writeFile
 * first check a storage permission through PermissionUtils and report a missing one as null or
 * false; I/O failures while reading or writing are rethrown as RuntimeException. getCurTime
 * supplies a UTC timestamp string.
 */
package com.obvadex.donewssdk.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FileUtils {
    /**
     * Returns true only when the file did not exist and was created; an existing file or any
     * exception yields false.
     */
    public static boolean creatFile(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes only regular files; directories and missing paths are ignored, and the result of
     * delete is not reported.
     */
    public static void delFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Formats the current time in GMT with milliseconds, then replaces the space between date and
     * time with T and appends Z, giving yyyy-MM-ddTHH:mm:ss.SSSZ. A new formatter is built on each
     * call.
     */
    public static String getCurTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String times = formatter.format(date);
        String[] parts = times.split(" ");
        return parts[0] + "T" + parts[1] + "Z";
    }

    /**
     * 获取文件所在文件夹路径
     */
    public static String getFolderName(String path) {

        if (TextUtils.isEmpty(path)) {
            return path;
        }

        // Example: "/a/b/c.txt" gives "/a/b", while "c.txt" has no separator and gives "". Null or
        // empty input is returned unchanged.
        int filePosi = path.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : path.substring(0, filePosi);
    }

    /**
     * 创建目录
     */
    public static boolean makeDirs(String path) {
        // Treats the argument as a file path and creates its parent folder, not the path itself.
        // For example, "/x/y/z.txt" creates "/x/y", and a bare name with no separator returns
        // false.
        String folderName = getFolderName(path);

        if (TextUtils.isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        // Create this dir if it does not exist.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The second mkdirs runs only if the first attempt left no directory, and its return value
        // becomes the result.
        return (folder.exists() && folder.isDirectory()) ? true : folder
                .mkdirs();
    }

    /**
     * Returns null when the path is not a regular file or read permission is missing. Otherwise it
     * returns the file's lines joined with \r\n, so the file's original line endings are not
     * preserved. An unsupported encoding name raises an IOException subclass and is rethrown as
     * RuntimeException.
     */
    public static StringBuilder readFile(Context context, String sdFileName, String encoding) {
        File file = new File(sdFileName);
        StringBuilder stringBuilder = new StringBuilder("");
        if (file.isFile()) {
            if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return null;
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
                String lineText = null;
                while ((lineText = reader.readLine()) != null) {
                    // The separator goes before every line except the first, so the text never
                    // ends with a trailing \r\n.
                    if (!stringBuilder.toString().equals("")) {
                        stringBuilder.append("\r\n");
                    }
                    stringBuilder.append(lineText);
                }
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        } else {
            return null;
        }
        return stringBuilder;
    }

    /**
     * donews文件路径
     */
    public static String sdObvadexPath() {

        // When storage is not mounted, path stays empty and the result is "/Obvadex" at the
        // filesystem root.
        String path = "";
        boolean sdCardExist = TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        path = path + File.separator + "Obvadex";
        File file = new File(path);
        // The mkdirs result is ignored; the path is returned even if the directory could not be
        // created.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取文件path
     */
    public static String sdPath(Context context) {

        // Builds <storage root>/Android/data/<package name>, or the same path under the filesystem
        // root when storage is not mounted, and creates it if absent.
        String path = "";
        boolean sdCardExist = TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        path = path + File.separator + "Android/data/" + context.getPackageName();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取uuid文件地址
     */
    public static String uuidPath() {
        // Unlike sdPath, this directory does not depend on the calling package, so every caller
        // resolves to the same location.
        String uuidPath = "";
        boolean sdCardExist = TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            uuidPath = Environment.getExternalStorageDirectory().toString();
        }
        uuidPath = uuidPath + File.separator + "Android/data/com.android.common";
        File file = new File(uuidPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return uuidPath;

    }

    /**
     * Null or empty text returns false without touching the file, and so does missing write
     * permission. Parent folders are created through makeDirs before the writer opens. isAppend
     * true appends, otherwise the file is overwritten. true is returned after the write, with the
     * writer closed in finally.
     */
    public static boolean writeFile(Context context, String sdFileName, String writeStr, boolean isAppend) {

        if (TextUtils.isEmpty(writeStr)) {
            return false;
        }
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        FileWriter writer = null;
        try {
            makeDirs(sdFileName);
            writer = new FileWriter(sdFileName, isAppend);
            writer.write(writeStr);
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }

    }
}
