/* Stand-in for the decoder of the app's bundled encrypted config (the project hides those strings): no decoder
 * is written, so decrypt gives no text (null) and the caller treats the config as not available. */
package com.ixvoro.android.crypto;

public final class CryptUtil {

    private CryptUtil() {
    }

    public static String decrypt(String key, String cipherText) {
        return null;
    }
}
