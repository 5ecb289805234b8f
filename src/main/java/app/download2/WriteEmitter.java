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
    public void subscribe(ObservableEmitter<DownloadProgress> e) throws Exception {
        InputStream is = null;
        byte[] buf = new byte[2048];

        int len = 0;
        FileOutputStream fos = null;
        try {
            long total = body.contentLength();
            long sum = 0;
            is = body.byteStream();
            File file = new File(CacheDirs.getCacheDir2(), saveFunction.fileName);
            saveFunction.progress.setFile(file);
            saveFunction.progress.onTotal(total);
            File dir = new File(CacheDirs.getCacheDir2());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(file);

            long time = System.currentTimeMillis();
            int progress2 = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                int progress = (int) (sum * 100 / total);
                long use = (System.currentTimeMillis() - time) / 1000;
                if (use == 0) {
                    use = 1;
                }
                long l = sum / use;
                if (progress > 0 && progress != progress2) {
                    saveFunction.progress.onSpeed(l);
                    saveFunction.progress.setProgress(progress);
                    saveFunction.progress.onProgress(sum);
                    // 下载中
                    e.onNext(saveFunction.progress);
                }
                progress2 = progress;
            }
            fos.flush();
            saveFunction.progress.setFile(file);
            // 下载完成
            e.onComplete();
        } catch (Exception e2) {
            saveFunction.progress.onError(e2);
            e.onError(e2);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }


}
