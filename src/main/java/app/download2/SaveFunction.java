package app.download2;

import i.a.l_2;
import i.a.o;
import i.a.z.h_2;

import okhttp3.ResponseBody;

public class SaveFunction implements h_2<ResponseBody, o<ResponseBody>> {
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
    public o<ResponseBody> apply(ResponseBody responseBody) throws Exception {
        return l_2.a(new WriteEmitter(this, responseBody));
    }
}
