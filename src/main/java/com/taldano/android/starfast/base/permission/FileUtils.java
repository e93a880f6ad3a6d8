package com.taldano.android.starfast.base.permission;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.taldano.android.starfast.base.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Function:文件读写、删除
 */
public class FileUtils {

    /**
     * Deletes the file at path; true when it is gone afterwards (also when it never existed).
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static void deleteFiles(List<File> files) {
        if (files == null) return;
        for (File file : files) {
            if (file != null && file.isFile()) {
                file.delete();
            }
        }
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Writes the bitmap as a JPEG (quality 90), creating the parent directories; false on failure.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        return saveBitmap(path, bitmap, 90);
    }

    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (TextUtils.isEmpty(path) || bitmap == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's bytes; an empty array when it cannot be read.
     */
    public static byte[] readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * The text of an asset file (UTF-8); "" when it is missing.
     */
    public static String readFileText(String assetName) {
        try (InputStream in = AppContext.getContext2().getAssets().open(assetName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static RequestBody toRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/jpeg"), file);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
