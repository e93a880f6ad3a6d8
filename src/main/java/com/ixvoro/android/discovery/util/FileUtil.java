/*
 * Picks one app storage directory when the class loads and builds file operations on it. Temp
 * files, cache paths and the fallback for external file paths all resolve under that directory.
 * copyFile and writeBytesToFile report failure through their return value instead of throwing. The
 * static block reads the app context from DiscoveryApp, so that context has to exist before any
 * member of this class is first used.
 */
package com.ixvoro.android.discovery.util;

import android.os.Environment;
import android.util.Log;

import com.ixvoro.android.discovery.app.DiscoveryApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    private static File cacheDir;
    private static String separator;

    static {
        separator = "/";
        if (!isExternalStorageAvailable()) {
            cacheDir = DiscoveryApp.getInstance().getAppContext().getFilesDir();
        } else {
            cacheDir = DiscoveryApp.getInstance().getAppContext().getExternalCacheDir();
        }
    }

    /**
     * 判断外存存储是否可用
     */
    public static boolean isExternalStorageAvailable() {
        // True when external storage is mounted, or when it is not removable, for example built-in
        // emulated storage.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable());
    }

    /**
     * Creates a uniquely named file in a "temp" subdirectory, with the enum name as prefix and,
     * since the suffix is null, the default ".tmp" extension, for example IMG123.tmp. Returns null
     * on IOException. File.createTempFile needs a prefix of at least three characters, which every
     * current constant meets.
     */
    public static File createTempFile(FileType type) {
        File tempFile;
        try {
            File tempDir = new File(cacheDir, "temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            tempFile = File.createTempFile(type.toString(), null, tempDir);
            tempFile.deleteOnExit();
        } catch (IOException e) {
            return null;
        }
        return tempFile;
    }

    public static String getCachePath(String dir) {
        return cacheDir.getAbsolutePath() + separator + dir;
    }

    /**
     * 复制文件
     */
    public static int copyFile(String src, String dst) {
        InputStream i = null;
        OutputStream o = null;
        try {
            i = new FileInputStream(src);
            o = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = i.read(buffer)) > 0) {
                o.write(buffer, 0, len);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (i != null) {
                    i.close();
                }
                if (o != null) {
                    o.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean exists2(String file) {
        return new File(file).exists();
    }

    /**
     * 向外存中写入字节数据
     */
    public static boolean writeBytesToFile(byte[] content, String filePath, String root) {
        boolean isSaved = false;
        File file = new File(getExternalFilePath(filePath, root));
        try {
            // Writes only when the file did not exist before. An existing file is left untouched
            // and the method returns false.
            if (file.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(content);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Set only after the stream has been written and closed, so any IOException leaves
                // the result false.
                isSaved = true;
            }
        } catch (IOException e) {
            Log.e("FileUtil", "create file error" + e);
        }
        return isSaved;
    }

    /**
     * Uses the app-specific external directory for root when it is available, for example root
     * "Pictures" and "a.jpg" gives <external files>/Pictures/a.jpg. Otherwise it falls back to
     * cacheDir + "/a.jpg", where root plays no part.
     */
    public static String getExternalFilePath(String fileName, String root) {
        if (isExternalStorageAvailable()) {
            File dir = DiscoveryApp.getInstance().getAppContext().getExternalFilesDir(root);
            if (dir != null) {
                return new File(dir, fileName).getAbsolutePath();
            }
        }
        return getCachePath(fileName);
    }

}
