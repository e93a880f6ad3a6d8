/*
 * Static helpers for naming and saving captured images: a short random text, today's date as
 * digits, and writing a Bitmap into a given directory as a JPEG. The save returns null after
 * logging on each failure path.
 */
package com.ixvoro.android.zview.manager;

import android.graphics.Bitmap;

import com.ixvoro.android.zview.core.ZLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 工具类
 */
public final class Utils {
  /**
   * no instance
   */
  private Utils() {
    // Throwing blocks instantiation even through reflection.
    throw new RuntimeException("no instance");
  }

  /**
   * 生成uuid应用于路径
   *
   * @return uuid string
   */
  public static String generateUuidText() {
    String str = UUID.randomUUID().toString();
    // Keeps the last 8 characters, which come from the final hyphen-free group of the UUID text.
    return str.substring(str.length() - 8);
  }

  /**
   * 日期字符串
   *
   * @return 当前日期 yyyyMMdd
   */
  public static String getDateText() {
    // Locale.ENGLISH keeps ASCII digits whatever the device locale; the date follows the default
    // time zone.
    return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
  }

  /**
   * 保存图片到文件
   *
   * @param cacheDir {@link File} 缓存目录
   * @param image    {@link Bitmap} 图片
   * @param filename 文件名
   * @return 文件 {@link File}, {@code null} 表示发生错误
   */
  public static File saveImageToFile(File cacheDir, Bitmap image, String filename) {
    if (image == null) {
      ZLog.w("ZManager-Utils", "image is null");
      return null;
    }

    if (image.isRecycled()) {
      ZLog.w("ZManager-Utils", "image is recycled");
      return null;
    }

    if (cacheDir == null) {
      ZLog.w("ZManager-Utils", "cannot create cache dir");
      return null;
    }

    File imageFile;
    try {
      imageFile = new File(cacheDir, filename);
      // createNewFile returns false when the file already exists, so an existing file is never
      // overwritten and the call returns null.
      if (!imageFile.createNewFile()) {
        throw new IOException("can not create file: " + imageFile.getAbsolutePath());
      }

      try (OutputStream out = new FileOutputStream(imageFile)) {
        // Quality 100; if compression fails the partly written file is deleted, and
        // try-with-resources closes the stream before returning.
        if (!image.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
          // noinspection ResultOfMethodCallIgnored
          imageFile.delete();
          return null;
        }
      }
    } catch (IOException e) {
      ZLog.w("ZManager-Utils", "cannot save to file", e);
      return null;
    }

    return imageFile;
  }
}
