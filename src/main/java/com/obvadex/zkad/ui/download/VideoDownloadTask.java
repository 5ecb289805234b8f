/*
 * Downloads a video from a URL into a file named after the given name plus ".mp4", inside a Splash
 * folder under the global video cache path, resuming from whatever length that file already has.
 * doInBackground first fetches the full length with a separate GET and skips the transfer when the
 * file already matches it. Otherwise it requests the remaining byte range and writes the body
 * after the existing data, or rewrites the whole file when the server answers 200. The returned
 * state code reaches onPostExecute on the main thread, which reports success or failure to the
 * DownloadListener2 by file name.
 */
package com.obvadex.zkad.ui.download;

import android.os.AsyncTask;
import android.os.Environment;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.http.LogUtils2;
import com.obvadex.zkad.ui.util.MessageBuilder;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadTask extends AsyncTask<String, Integer, Integer> {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_CANCELED = 4;

    /**
     * Shares the value 1 with STATE_FAILED, so an exception caught in doInBackground reaches
     * onPostExecute as a failure and calls onFailure.
     */
    public static final int STATE_ERROR = 1;
    public File downloadDir;
    public String videoUrl;
    public String fileName;
    public DownloadListener2 listener;

    public int progress = 0;


    public VideoDownloadTask(String url,String name,DownloadListener2 listener) {
        this.videoUrl = url;
        // The extension is added here and stripped again by getFileNameWithoutExtension, so
        // "intro" is stored as "intro.mp4".
        this.fileName = name+".mp4";
        this.listener = listener;

        LogUtils2.log(true,MessageBuilder.create("DownloadPreLoad: fileName:").append(fileName).toString());
    }

    /**
     * Reuses the cached directory while it still exists; otherwise rebuilds the
     * DnVideoCache/download path under external storage and creates any missing folders.
     */
    private File getDownloadDir() {
        if (downloadDir != null && downloadDir.exists())
            return downloadDir;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DnVideoCache";
        downloadDir = new File(path, "download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir;
    }



    @Override
    public Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile saveFile = null;
        HttpURLConnection conn = null;
        try {

            long downloadedLength = 0;
            File parentFile=new File(ZkGlobal.getInstance().videCachePath+ File.separator + "Splash");
            if(!parentFile.exists())
                parentFile.mkdirs();

            File file = new File(ZkGlobal.getInstance().videCachePath+ File.separator + "Splash",fileName);
            if (!file.exists()) {
                LogUtils2.log(true,"download file no exist!:");
                file.createNewFile();
            } else {
                // The bytes already on disk become the resume offset; a newly created empty file
                // starts at 0.
                downloadedLength = file.length();

                LogUtils2.log(true,"startLength:"+downloadedLength);
            }
            LogUtils2.log(true,"mUrl:"+videoUrl);
            long contentLength = getContentLength(videoUrl);
            LogUtils2.log(true,"contentLength:"+contentLength);
            // Equal lengths mean the file is already complete, so the download request is never
            // made. An unknown length (0) never counts as complete.
            if (contentLength > 0 && contentLength == downloadedLength) {
                return STATE_SUCCESS;
            }
            conn = (HttpURLConnection) new URL(videoUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            // resume from the bytes already on disk
            conn.setRequestProperty("Range", "bytes=" + downloadedLength + "-" + (contentLength > 0 ? contentLength : ""));
            // With 1000 bytes on disk and a length of 5000 the header reads bytes=1000-5000; with
            // an unknown length it reads bytes=1000-, asking for everything from byte 1000.
            conn.connect();
            LogUtils2.log(true,"downloadtask length:"+conn.getContentLength());
            // Mode "rwd" writes each chunk's content through to storage synchronously, and the
            // seek places new bytes right after the existing ones.
            saveFile = new RandomAccessFile(file, "rwd");
            saveFile.seek(downloadedLength);

            int code = conn.getResponseCode();
            LogUtils2.log(true,"download task responeCode:"+code);
            if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                // A 200 answer ignored the range and sends the whole body, so it replaces the file.
                if (code == HttpURLConnection.HTTP_OK) {
                    // Truncating also moves the file pointer back to 0 when it sat past the new
                    // length, so the full body is written from the start.
                    saveFile.setLength(0);
                }
                is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int len;
                // Copies the body in chunks of up to 4096 bytes until the stream ends; any read or
                // write error falls into the catch below.
                while ((len = is.read(buffer)) != -1) {
                    saveFile.write(buffer, 0, len);
                }
                return STATE_SUCCESS;
            } else {
                LogUtils2.log(true,"download task fail:"+code);
                return STATE_FAILED;
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            LogUtils2.logError("DownLoad Exception:" + e.getMessage());
            return STATE_ERROR;
        } finally {
            // Runs on every return path, including the early success for a complete file,
            // releasing whichever of the connection, stream and file were opened.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (saveFile != null) {
                    saveFile.close();
                }
                LogUtils2.log(true,"download task finally step");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPostExecute(Integer status) {
        // Only STATE_SUCCESS and the shared failure value reach the listener; cancel, pause and
        // any other code end silently.
        switch (status) {
            case STATE_CANCELED:
                break;
            case STATE_FAILED:
                LogUtils2.log(true,"onPostExecute DOWNLOAD_FAILED");
                listener.onFailure(fileName);
                break;
            case STATE_PAUSED:
                break;
            case STATE_SUCCESS:
                LogUtils2.log(true,"onPostExecute DOWNLOAD_SUCCESS");
                listener.onSuccess(fileName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }


    public String getFileNameWithoutExtension() {
        // Cuts at the last dot, so "a.b.mp4" gives "a.b".
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * Makes a full GET just to read the Content-Length header, and only a 200 answer supplies it;
     * a 206, a 404 or a missing header all leave -1 and end up as 0.
     */
    private long getContentLength(String downloadUrl) {
        long contentLength = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                contentLength = conn.getContentLength();
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            // An exception returns -1 directly, skipping the clamp below; doInBackground treats it
            // like 0 because only positive lengths count.
            return -1;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable tt) {
                    tt.printStackTrace();
                }
            }
        }
        // no usable length: 0, which doInBackground treats as unknown
        if (contentLength <= 0) {
            return 0;
        }
        return contentLength;
    }

    public interface DownloadListener2 {

        void onSuccess(String filename);

        void onFailure(String filename);

    }


}
