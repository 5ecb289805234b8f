/*
 * Checks AesUtil.encryptAes by decrypting its output independently. It uses AES in ECB mode with
 * PKCS5 padding, the key's UTF-8 bytes as the key, and reads the output as Base64 without line
 * wraps.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void encryptAesIsReversibleWithTheSameKey() throws Exception {
        // 16 ASCII characters give a 16-byte key, the AES-128 size.
        String key = "0123456789abcdef";
        String sealed = AesUtil.encryptAes("{\"phone\":\"13800000000\"}", key);
        assertNotEquals("{\"phone\":\"13800000000\"}", sealed);

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
        String opened = new String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), "utf-8");
        // A match shows the output decrypts back to the input, which fixes the mode, padding and
        // encoding encryptAes uses.
        assertEquals("{\"phone\":\"13800000000\"}", opened);
    }
}
