/*
 * Turns a File into a Uri: a FileProvider content Uri from Android 7.0 on, and a plain file Uri
 * before that.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安卓 7.0 适配
 */
public class FileProviderUtil extends FileProvider {


    public static Uri getUri(Context context, File file) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            // FileProvider throws IllegalArgumentException if no provider with this authority
            // covers the file's directory.
            String authority = context.getPackageName() + ".fileProvider";
            imageUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    authority, file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
