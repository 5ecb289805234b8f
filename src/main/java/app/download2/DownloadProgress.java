/*
 * Mutable holder for one download: WriteEmitter sets the file and the whole-number percent, and
 * the same instance is emitted on every progress step.
 */
package app.download2;

import java.io.File;

public class DownloadProgress {
    //下载进度百分比
    public int progress;
    public File file;



    public File getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }


    public void setFile(File file) {
        this.file = file;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void onProgress(long progress) {

    }

    public void onSpeed(long speed) {

    }

    public void onTotal(long total) {

    }

    public void onError(Throwable throwable) {

    }
}
