/*
 * Hashes bytes with MessageDigest MD5 into a 32-character lower-case hex string.
 */
package com.obvadex.donewssdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String getMD5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // & 0xff turns the signed byte into 0..255, so -1 prints "ff" and not a
                // sign-extended value; %02x pads 5 to "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
