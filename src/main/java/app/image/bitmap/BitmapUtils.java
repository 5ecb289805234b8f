/*
 * Converts between bitmaps and bytes: decodeBase64 turns Base64 text into a Bitmap, and
 * bitmapToBytes encodes a bitmap as PNG bytes.
 */
package app.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
   /**
    * Returns null when decoding throws or when BitmapFactory cannot read the bytes. The exception
    * is only printed.
    */
   public  Bitmap decodeBase64(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public byte[] bitmapToBytes(final Bitmap bitmap, final boolean isCopy) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
