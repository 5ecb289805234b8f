/*
 * Encrypts data with an RSA public key and returns it as Base64. Input longer than 117 bytes is
 * split into blocks that are encrypted one by one and joined. The key is the built-in Base64 X.509
 * key unless the system property overrides it.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaUtil {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCK545Zy6Ki5dd1LWndSuaehmPLzge/S/n0xTRIJYpnM2w52+ybzHNSnhvde0WDC/RxhQp+q91jl617KQzCHjIxOrbShN6UNp1H2WIjMz5fYVVIGEALVacN3dhYPafh1Mi/HaIUcR/mvhpqsY03DbsyR+tVyI3lgptd0+8YgSftkQIDAQAB";

    /**
     * Parses publicKey as X.509 SubjectPublicKeyInfo bytes and encrypts content as one PKCS#1 v1.5
     * block; content too large for one block makes doFinal throw.
     */
    public static byte[] rsaEncryptBlock(byte[] content, byte[] publicKey) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return cipher.doFinal(content);
    }

    /**
     * RSA加密数据
     */
    public static String rsaEncryptToBase64(String data) {
        if (TextUtils.isEmpty(data) || data.length() == 0) {
            return "";
        }

        try {
            byte[] encrypted = rsaEncryptChunked(data);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] rsaEncryptChunked(String content) throws Exception {
        // Uses the platform default charset, so the byte count, not the character count, decides
        // the chunking.
        byte[] bytes = content.getBytes();
        // The setting api.rsa.public.key replaces the key, e.g. with the one of the backend's stand-in.
        byte[] publicKey = Base64.decode(System.getProperty("api.rsa.public.key", RSA_PUBLIC_KEY), Base64.NO_WRAP);

        // 0x75 is 117 bytes; input up to that size goes out as a single block.
        if (bytes.length <= 0x75) {
            return rsaEncryptBlock(bytes, publicKey);
        }

        List<Byte> resultList = new ArrayList<>(0x100 * 4);
        byte[] chunkBuf = new byte[0x75];
        int chunkIndex = 0;
        int bufIndex = 0;
        // Example: 250 bytes become blocks of 117, 117 and 16 bytes, each encrypted separately, so
        // the output is three ciphertext blocks back to back.
        while (chunkIndex < bytes.length) {
            chunkBuf[bufIndex++] = bytes[chunkIndex++];

            if (bufIndex == 0x75 || chunkIndex == bytes.length) {
                byte[] encryptBuffer = rsaEncryptBlock(chunkBuf, publicKey);
                // 将结果转为变长数组，方便后面追加内容
                for (Byte b : encryptBuffer) {
                    resultList.add(b);
                }
                // The next buffer is sized to the bytes that remain, so the last block has no
                // trailing zeros; null is set only when chunkIndex has reached the end, which also
                // ends the loop.
                chunkBuf = (chunkIndex == bytes.length ? null
                        : new byte[Math.min(0x75, bytes.length - chunkIndex)]);
                bufIndex = 0;
            }
        }

        byte[] result = new byte[resultList.size()];
        int resultIndex = 0;
        for (byte b : resultList) {
            result[resultIndex++] = b;
        }
        return result;
    }
}
