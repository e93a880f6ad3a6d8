/*
 * Holds directory paths under the public Downloads and Pictures folders, computed once when the
 * class loads. It also resolves a content Uri to a file path through the MediaStore DATA column.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class PathUtils {

    /**
     * Evaluated during class initialisation, so it reflects the storage location at the moment the
     * class is first used.
     */
    public final static String DOWNLOAD_BEST_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/best";
    public final static String DATA_PICTURE_DIR = DOWNLOAD_BEST_DIR + "/windfire/data/pictures/";
    private final static String PICTURES_COMPRESS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/compress";

    /**
     * Returns the DATA value of the first row. It returns null for a null Uri, a null cursor, or
     * any exception, such as a provider without that column.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        if(contentUri == null)
            return null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if(cursor == null){
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The result of moveToFirst is ignored; with no rows, getString throws and the catch
            // makes the method return null.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return null;
    }
}
