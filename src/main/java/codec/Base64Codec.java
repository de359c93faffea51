/*
 * Encodes bytes to standard Base64 on one line, as NO_WRAP leaves out line breaks.
 */
package codec;

import android.util.Base64;

/**
 * 标准base64编码(不换行)
 */
public class Base64Codec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
