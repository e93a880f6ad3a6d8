package com.ixvoro.android.crypto;

/**
 * The decryption of the app's shipped, encrypted config entries. Those entries stay hidden: this
 * decodes nothing and answers an empty value, as for an entry that could not be read.
 */
public final class CryptUtil {

    private CryptUtil() {
    }

    public static String decrypt(String key, String encrypted) {
        return "";
    }
}
