// Stand-in for the unserved com.ziniu.logistics socket protocol library: string checks.
package com.ziniu.logistics.socket.protocal.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
