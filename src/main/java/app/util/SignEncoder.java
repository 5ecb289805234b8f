/*
 * Base64-encodes bytes on a single line, because NO_WRAP leaves out line breaks.
 */
package app.util;

import android.util.Base64;

/**
 * Encodes the bytes of a request digest into the "sign" value sent with it.
 */
public class SignEncoder {

    public static String signBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
