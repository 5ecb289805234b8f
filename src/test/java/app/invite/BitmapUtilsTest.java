/*
 * Checks that BitmapUtils.scaleBitmap can cut an immutable shot to its own size and return a
 * bitmap that is still usable.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route's map shot cut to the map's size for sharing. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void cuttingAShotToItsOwnSizeGivesABitmapThatCanBeUsed() {
        // Copying with isMutable false makes the source immutable, the same kind of bitmap a map
        // shot returns.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        // The target size matches the source exactly, so the result must keep 40 x 30 and must not
        // be recycled.
        Bitmap map = BitmapUtils.scaleBitmap(shot, 40, 30);
        assertFalse(map.isRecycled());
        assertEquals(30, map.getHeight());
    }
}
