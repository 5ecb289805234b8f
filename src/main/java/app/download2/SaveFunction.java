/*
 * Turns the streamed response body into an Observable of progress updates for ApkDownloader's
 * flatMap. It carries the target file name and the shared DownloadProgress, and apply hands both,
 * with the body, to a WriteEmitter, so nothing is written until that Observable is subscribed.
 */
package app.download2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class SaveFunction implements Function<ResponseBody, ObservableSource<DownloadProgress>> {
    public final String fileName;
    public final DownloadProgress progress;

    public SaveFunction(ApkDownloader downloader, String fileName, DownloadProgress downloadProgress) {

        this.fileName = fileName;
        this.progress = downloadProgress;
    }

    /**
     * 下载文件保存
     */
    @Override
    public ObservableSource<DownloadProgress> apply(ResponseBody responseBody) throws Exception {
        return Observable.create(new WriteEmitter(this, responseBody));
    }
}
