/*
 * Creates random AES keys as Base64 text and encrypts strings with such a key into Base64;
 * SignUtil uses the two together for each signed request.
 */
package app.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * Builds a 128-bit key (16 bytes), so the Base64 text without line breaks is always 24
     * characters.
     */
    public static String generateAesKey() throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        //AES密钥
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    /***
     * AES 加密
     *
     * @param content    需要加密的内容
     * @param aesKey AES密Key
     */
    public static String encryptAes(String content, String aesKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        // The key text's own UTF-8 bytes form the key, not its Base64 decoding, so a 24-character
        // key from generateAesKey gives a 24-byte (192-bit) AES key.
        byte[] raw = aesKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), Base64.NO_WRAP);
    }
}
