package com.taldano.android.starfast.base.greendao.helper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push messages already handled, by message id and arrival time, so a message delivered twice
 * is handled once. Old entries are purged.
 */
public class MessageDedup {

    private static final Map<String, Long> SEEN = new ConcurrentHashMap<>();

    /**
     * Forgets the messages that arrived before the given time.
     */
    public static void deleteBefore(long time) {
        for (Iterator<Long> it = SEEN.values().iterator(); it.hasNext(); ) {
            if (it.next() < time) {
                it.remove();
            }
        }
    }
}
