package app.download2;

import i.a.l_2;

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
    l_2<ResponseBody> download(@Url String url);

}
