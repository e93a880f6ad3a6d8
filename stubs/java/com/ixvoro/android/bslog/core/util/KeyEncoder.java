/* Stand-in for the bslog log-upload SDK that no registry serves (named classes called by the zview statistics). */
package com.ixvoro.android.bslog.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Request keys: the lower-case hex MD5 of the text. */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
