package app.invite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    static {
        new BitmapUtils();
    }

    /**
     * 把View保存为图片
     */
    public static String saveViewAsImage(View v) {
        // v must not be null, because getWidth runs before any null check. An unmeasured view has
        // width 0, which gives "".
        int width = v.getWidth();
        int height = v.getHeight();
        return saveViewAsImageSized(v,width,height);
    }

    /**
     * 把View保存为图片
     */
    public static String saveViewAsImageSized(View v,int width,int height) {
        String path = "";
        // Returns "" when v is null or width is not positive. Height is not checked here.
        if (v != null && width > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            // Writes under the external storage root in /jiankangzhuan, which needs the storage
            // write permission.
            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            String dir = "/jiankangzhuan";
            File fileDir = new File(sdRoot, dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The file is named by the current time in ms. Two saves in the same millisecond share
            // a name, and the second overwrites the first.
            String fileName = String.format("%s.png", System.currentTimeMillis());
            File file = new File(fileDir, fileName);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                }
                outStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    // The bitmap is recycled whether or not the write succeeded.
                    if (null != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 写入失败时同样返回目标文件路径
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * Takes ownership of the bitmap: it is recycled afterwards and must not be drawn again. The
     * path is returned even when writing failed.
     */
    public static String saveBitmapAsFile(Bitmap bitmap) {
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dir = "/jiankangzhuan";
        File fileDir = new File(sdRoot, dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = String.format("%s.png", System.currentTimeMillis());
        File file = new File(fileDir, fileName);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 写入失败时同样返回目标文件路径
        return file.getAbsolutePath();
    }

    /**
     * Returns the top-left newWidth by newHeight region of origin, and both sizes must fit within
     * origin. origin is recycled unless it is what is returned, so callers keep only the returned
     * bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, newWidth, newHeight);
        // At origin's own size createBitmap may hand back origin itself, which must then be kept.
        if (newBM != origin && !origin.isRecycled()) {
            origin.recycle();
        }

        return newBM;
    }
}
