/*
 * Single streaming GET for ApkDownloader; the full address comes in through @Url and the body is
 * read as it arrives.
 */
package app.download2;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    /**
     * @param url 文件下载地址
     * @return 响应体
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

}
