/*
 * File helpers: copy a file, optionally deleting the source afterwards; check that external
 * storage is mounted and get its root path; and prepare a directory before building a File inside
 * it. copyFile streams in 16 KB chunks and reports copy errors only through printStackTrace.
 */
package com.selmerex.android.util;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Missing parent directories are created and dest is overwritten. Copy errors are printed, not
     * thrown. With deleteOldFile, the source is deleted in finally only when the copy completed.
     */
    public static void copyFile(File src, File dest, boolean deleteOldFile) throws IOException {
        File parentFile = dest.getParentFile();
        // The result of mkdirs is ignored; if it fails, opening dest throws inside the try and the
        // error is printed.
        if(parentFile != null && !parentFile.exists()){
            parentFile.mkdirs();
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean copied = false;
        try {
            fis = new FileInputStream(src);
            // append=false truncates any existing dest.
            fos = new FileOutputStream(dest, false);
            byte[] buf = new byte[16384];
            while (true) {
                int len = fis.read(buf);
                // read returns -1 at end of stream, which ends the loop.
                if (len <= 0) {
                    break;
                }
                fos.write(buf, 0, len);
            }
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even if only one was opened, because closeQuietly ignores
            // null.
            closeQuietly(fis);
            closeQuietly(fos);
            if (deleteOldFile && copied) {
                src.delete();
            }
        }
    }

    /**
     * A close failure is logged, not thrown, so the second close in copyFile still runs.
     */
    private static void closeQuietly(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                Log.w("ContentValues", "Failed to close resource", e);
            }
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 返回外部存储目录路径
     */
    public static String getExternalStoragePath() {
        // Returns null when storage is not mounted, so callers must check before building paths.
        if(isExternalStorageMounted()){
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return  null;
    }

    /**
     * 获取或者创建文件对象
     * @param filePath
     * @param fileName
     * @return
     */
    public static File getOrCreateFile(String filePath, String fileName){
        File dirFile = new File(filePath);
        if(dirFile.exists()){
            // A plain file at the directory path is deleted and replaced by a directory of the
            // same name, so the File returned below can be created inside it.
            if(dirFile.isFile()){
                dirFile.delete();
                dirFile.mkdirs();
            }
        }else{
            dirFile.mkdirs();
        }
        // Only the directory is prepared; the returned file itself is not created on disk.
        return new File(filePath, fileName);
    }

}
