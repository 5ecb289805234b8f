/*
 * Downloads one APK into the cache dir on an AsyncTask, resuming from the bytes already on disk.
 * doInBackground first asks the server for the full length with a separate request. It then
 * requests the missing byte range, appends it to the file and publishes percent progress. The
 * pause and cancel flags are volatile because other threads set them, and they are checked between
 * reads. onPostExecute turns the returned integer into one DownloadListener callback on the main
 * thread, while onProgressUpdate thins out intermediate progress before it reaches onUpdate.
 */
package com.platform.dai.download;

import android.content.Context;
import android.os.AsyncTask;

import app.download2.AppSession;
import app.download2.CacheDirs;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    public Context context;
    public String url;
    public String fileName;
    public DownloadListener listener;
    /**
     * Checked after each 4096-byte read in doInBackground; setting it ends the loop at the next
     * read with result 2, and the partial file is kept.
     */
    public volatile boolean paused;
    /**
     * Works like paused, but the loop returns 3 and the finally block deletes the file.
     */
    public volatile boolean cancelled;

    /**
     * The last percent passed to onUpdate; it is also the progress reported to onFailed and
     * onPaused.
     */
    public int lastProgress = 0;

    /**
     * Shared with DownLoadService.state: IDLE lets a new download start, RUNNING blocks one.
     */
    public enum STATE {
        IDLE, RUNNING
    }

    public DownloadTask(Context context, String url, String fileName, DownloadListener listener) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        // The stored name is built from the url through AppSession.toFileName with ".apk"
        // appended; doInBackground resumes from any file of that name already in the cache dir.
        this.fileName = AppSession.toFileName(url) + ".apk";
        this.listener = listener;
    }

    // Result codes: 0 success, 1 failed, 2 paused, 3 cancelled, 4 complete
    @Override
    public Integer doInBackground(String... params) {
        long startLength = 0;
        long contentLength = 0;
        RandomAccessFile file = null;
        InputStream inputStream = null;
        File apkFile = null;
        HttpURLConnection conn = null;
        try {
            File dir = new File(CacheDirs.getCacheDir());
            if (!dir.exists()) {
                dir.mkdirs();

            }
            // An existing file is treated as a partial download, and its length becomes the resume
            // offset. For example, 3,000,000 bytes on disk out of 10,000,000 sends Range
            // bytes=3000000-10000000.
            apkFile = new File(CacheDirs.getCacheDir(), fileName);
            if (!apkFile.exists()) {
                apkFile.createNewFile();
                startLength = 0;
            } else {
                startLength = apkFile.length();
            }
            contentLength = getContentLength(url);
            if (contentLength == startLength) {
                // an unknown length (0) with a new file is a failure, not an empty download
                return contentLength > 0 ? 0 : 1;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Range", "bytes=" + startLength + "-" + contentLength);
            conn.connect();
            // "rwd" writes file content to storage synchronously, so what was written before a
            // pause or failure is on disk for the next resume.
            file = new RandomAccessFile(apkFile, "rwd");
            // Places writes after the existing bytes, which is correct for a 206 partial response.
            file.seek(startLength);
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // the range was ignored and the whole file comes: it is written from the start
                startLength = 0;
                file.setLength(0);
            }
            // Any other status code skips the loop, runs the finally block and returns 1 (failed).
            if (responseCode == 206 || responseCode == 200) {
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int downloaded = 0;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    // The flags are checked only after a read returns, so a stalled read delays a
                    // pause or cancel.
                    if (cancelled) {
                        return 3;
                    } else if (paused) {
                        return 2;
                    }
                    downloaded += read;
                    file.write(buffer, 0, read);
                    // The percent counts bytes from earlier runs as well. For example, startLength
                    // 3,000,000, downloaded 2,000,000 and contentLength 10,000,000 give
                    // 5,000,000*100/10,000,000 = 50; because startLength is a long, the sum and
                    // the *100 are computed as long.
                    int percent = (int) (((downloaded + startLength) * 100) / contentLength);
                    publishProgress(percent);
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        } finally {
            // The finally block runs on every exit, including the early returns for pause and
            // cancel, so the connection and the file are closed in those cases too.
            try {
                if (conn != null)
                    conn.disconnect();
                if (inputStream != null)
                    inputStream.close();
                if (file != null)
                    file.close();
				// Only a cancel removes the file here; a pause or failure leaves it.
				if (cancelled && apkFile != null)
					apkFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 1;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (listener == null) return;
        // 0 and 100 always pass straight through, so start and end are reported even when the step
        // filter would drop them; they do not update lastProgress.
        if (values[0] == 0 || values[0] == 100) {
            listener.onUpdate(values[0], CacheDirs.getCacheDir() + "/" + fileName);
            return;
        }

        // Only jumps of 2 or more points are forwarded: with lastProgress 10, a value of 11 is
        // dropped, while 12 is sent and stored.
        if (values[0] - lastProgress > 1) {
            lastProgress = values[0];
            listener.onUpdate(lastProgress, CacheDirs.getCacheDir() + "/" + fileName);
        } else if (paused) {
            listener.onPaused(values[0], CacheDirs.getCacheDir() + "/" + fileName);
        }
        return;
    }

    @Override
    public void onPostExecute(Integer integer) {
        switch (integer) {
            case 0:
                listener.onSuccess(CacheDirs.getCacheDir() + "/" + fileName);
                break;
            case 1:
                listener.onFailed(lastProgress, CacheDirs.getCacheDir() + "/" + fileName);
                break;
            case 2:
                listener.onPaused(lastProgress, CacheDirs.getCacheDir() + "/" + fileName);
                break;
            case 3:
                listener.onCancel(CacheDirs.getCacheDir() + "/" + fileName);
                break;
            case 4:
                listener.onComplete(CacheDirs.getCacheDir() + "/" + fileName);
                break;
        }
    }

    /**
     * Strips the last extension, so "abc.apk" gives "abc"; the constructor always appends ".apk",
     * so a dot is present.
     */
    public String getBaseName() {
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * Makes its own GET request only to read the Content-Length header, separate from the ranged
     * download. It returns the length for a 200 reply, 0 for any other status or a missing or
     * non-positive length, and -1 when the request throws.
     */
    public final long getContentLength(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            long contentLength = -1;
            if (conn.getResponseCode() == 200) {
                contentLength = conn.getContentLength();
            }

            if (contentLength <= 0) {
                return 0;
            }

            return contentLength;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface DownloadListener {

		void onSuccess(String filepath);

		void onFailed(int progress, String filepath);

		void onPaused(int progress, String filepath);

		void onCancel(String filepath);

		void onUpdate(int progress, String filepath);

		void onComplete(String filepath);
    }
}
