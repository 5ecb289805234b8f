/*
 * Copies the response body into the cache file named by SaveFunction and emits the shared
 * DownloadProgress each time the whole percent changes. It then completes, or errors if any step
 * throws. It runs when the Observable made in SaveFunction is subscribed, which ApkDownloader does
 * on the IO scheduler.
 */
package app.download2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class WriteEmitter implements ObservableOnSubscribe<DownloadProgress> {
    public final ResponseBody body;
    public final SaveFunction saveFunction;

    public WriteEmitter(SaveFunction saveFunction, ResponseBody body) {

        this.saveFunction = saveFunction;
        this.body = body;
    }

    @Override
    public void subscribe(ObservableEmitter<DownloadProgress> emitter) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[2048];

        int len = 0;
        FileOutputStream fos = null;
        try {
            long total = body.contentLength();
            long sum = 0;
            is = body.byteStream();
            // The file is recorded in the holder before writing starts, so the holder points at it
            // even if the copy later fails.
            File file = new File(CacheDirs.getCacheDir(), saveFunction.fileName);
            saveFunction.progress.setFile(file);
            saveFunction.progress.onTotal(total);
            File dir = new File(CacheDirs.getCacheDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(file);

            long time = System.currentTimeMillis();
            int lastProgress = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The percent is whole-number division of bytes so far by the content length. With
                // a total of 10,000 and a first 2048-byte read, 2048*100/10000 gives 20.
                int progress = (int) (sum * 100 / total);
                // Elapsed time is truncated to whole seconds and raised to at least 1, so within
                // the first second the speed equals the bytes read so far.
                long use = (System.currentTimeMillis() - time) / 1000;
                if (use == 0) {
                    use = 1;
                }
                long speed = sum / use;
                // A percent of 0 and repeated values are not emitted, so observers get one update
                // per new percent value.
                if (progress > 0 && progress != lastProgress) {
                    saveFunction.progress.onSpeed(speed);
                    saveFunction.progress.setProgress(progress);
                    saveFunction.progress.onProgress(sum);
                    // 下载中
                    emitter.onNext(saveFunction.progress);
                }
                lastProgress = progress;
            }
            fos.flush();
            saveFunction.progress.setFile(file);
            // 下载完成
            emitter.onComplete();
        } catch (Exception e) {
            saveFunction.progress.onError(e);
            // The error reaches ApkDownloader's observer, which reports the failure to the
            // listener.
            emitter.onError(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
