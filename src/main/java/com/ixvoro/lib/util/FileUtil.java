package com.ixvoro.lib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The audio cache: one WAV file per text, named by the MD5 of the text, in the app's cache
 * folder "bstts".
 */
public final class FileUtil {

    private static File cacheDir;

    private FileUtil() {
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "bstts");
        if (!dir.exists() && !dir.mkdirs()) {
            BsttsLog.error("can not create cache dir " + dir);
        }
        cacheDir = dir;
    }

    public static File getCacheFile(String text) {
        return new File(cacheDir, md5(text) + ".wav");
    }

    /**
     * Counts a hit for the day's statistics.
     */
    public static boolean hasCacheFile(String text) {
        if (cacheDir == null) {
            return false;
        }
        File file = getCacheFile(text);
        boolean cached = file.isFile() && file.length() > 0;
        if (cached) {
            Statistics2.recordCacheHit();
        }
        return cached;
    }

    public static void saveFile(String text, byte[] audio) {
        try (FileOutputStream out = new FileOutputStream(getCacheFile(text))) {
            out.write(audio);
        } catch (IOException e) {
            BsttsLog.error("save audio failed: " + e.getMessage());
        }
    }

    /**
     * Deletes cached audio last written more than days days ago.
     */
    public static void clearOlderThan(int days) {
        File[] files = cacheDir != null ? cacheDir.listFiles() : null;
        if (files == null) {
            return;
        }
        long border = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File f : files) {
            if (f.lastModified() < border && !f.delete()) {
                BsttsLog.error("can not delete " + f);
            }
        }
    }

    /**
     * Size of the cache in MB.
     */
    public static float totalSize() {
        long bytes = 0;
        File[] files = cacheDir != null ? cacheDir.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                bytes += f.length();
            }
        }
        return bytes / 1024f / 1024f;
    }

    public static int fileCount() {
        File[] files = cacheDir != null ? cacheDir.listFiles() : null;
        return files == null ? 0 : files.length;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
