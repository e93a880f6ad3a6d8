/*
 * Turns a number into text that changes on each call: the digits of a fixed prefix, then the
 * number, then a fixed suffix. Each digit, least significant first, becomes two characters taken
 * from the dictionary string at positions chosen with a random offset.
 */
package com.selmerex.android.util;

import java.util.Random;

public class SerialEncoder {

    private static final int PREFIX_LEN = 8;
    private static final int SUFFIX_LEN = 8;

    public static String encode(long serial){
        StringBuilder sb = new StringBuilder();
        appendPrefix(sb);
        appendDigits(serial, sb);
        appendSuffix(sb);
        return sb.toString();
    }

    private static void appendDigits(long serial, StringBuilder sb) {
        // A new Random per call, so the same serial encodes differently each time.
        Random random = new Random();
        final String num = "GTftOAEreoF9QxaNdC6RIjY5DS0bz3Ww2ckMX1g4sHLZqluVUmiPvJy8Bhnp7K"; //字典
        // A serial of 0 appends nothing; 2213 yields four digit pairs, that is 8 characters.
        while (serial != 0) {
            int i = (int) (serial % 10);
            int ran = random.nextInt(52);
            // The first character is at digit + offset and the second at offset, so the digit
            // equals the gap between their positions. For example, digit 3 with offset 10 appends
            // the characters at 13 and 10.
            sb.append(num.charAt(i + ran)).append(num.charAt(ran));
            serial = serial / 10;
        }
    }

    private static void appendPrefix(StringBuilder sb) {
        long prefix = 2213;
        appendDigits(prefix, sb);
    }

    private static void appendSuffix(StringBuilder sb) {
        long suffix = 3341;
        appendDigits(suffix, sb);
    }
}
