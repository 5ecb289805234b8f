/*
 * Requests a map screenshot and, in the listener that receives it, writes the bitmap as a PNG
 * under the external storage root, named from the current time. A null bitmap ends the listener
 * with nothing written and no callback. After writing, the stream is flushed and closed, and the
 * caller's callback gets the bitmap in the cases the inline comments describe.
 */
package app.step.counter;

import android.graphics.Bitmap;
import android.os.Environment;

import com.amap.api.maps.AMap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotUtil {

    /**
     * 截图
     */
    public static void takeScreenshot(AMap map, final ScreenshotCallback callback) {
        map.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            /**
             * 截图回调，保存为PNG文件
             * @param bitmap 截屏返回图片
             * @param status 标志位
             */
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // The file name has one-second resolution, so two shots taken in the same second
                // share a path.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                if (bitmap == null) {
                    return;
                }
                try {
                    // Opening the stream throws FileNotFoundException when the file cannot be
                    // created; the outer catch handles that case.
                    FileOutputStream fos = new FileOutputStream(
                            Environment.getExternalStorageDirectory() + "/IMG_"
                                    + sdf.format(new Date()) + ".png");

                    // compress returns false when encoding fails; flush and close still run, each
                    // catching its own IOException, so a failed flush does not skip the close.
                    boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    StringBuffer buffer = new StringBuffer();
                    if (result) {
                        buffer.append("截屏成功 ");
                        // The callback fires after a successful compress or when the file cannot
                        // be made; a failed compress leaves it uncalled.
                        callback.onScreenshot(bitmap);
                    } else {
                        buffer.append("截屏失败 ");
                    }
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格");
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格");
                    }
                    String message = "=====" + buffer.toString();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The shot itself is good; only its copy on external storage failed.
                    callback.onScreenshot(bitmap);
                }
            }

            // This single-argument variant does nothing; only the variant with a status saves and
            // reports.
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }
        });
    }

    public interface ScreenshotCallback {
        void onScreenshot(Bitmap bitmap);

    }
}
