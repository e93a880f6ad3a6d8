/*
 * Runs one-time start-up work from the content provider's onCreate. It loads the OpenCV native
 * library, then initializes the app through ZViewApp, and logs the outcome of each step. Each step
 * has its own catch, so a failure in one is logged and does not stop the other or escape from
 * onCreate.
 */
package com.ixvoro.android.zview.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ixvoro.android.zview.ZViewApp;

import org.opencv.android.OpenCVLoader;

public final class ZViewInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Throwable is caught rather than Exception, so errors raised while loading the native
        // library are logged instead of propagating out of onCreate.
        try {
            OpenCVLoader.initLocal();
            Log.i("ZViewInitProvider", "OpenCV initialization successful");
        } catch (Throwable t) {
            Log.w("ZViewInitProvider", "OpenCV initialization unsuccessful", t);
        }
        try {
            if (ZViewApp.initializeApp(getContext())) {
                Log.i("ZViewInitProvider", "ZViewApp initialization successful");
            } else {
                Log.i("ZViewInitProvider", "ZViewApp initialization unsuccessful");
            }
        } catch (Exception e) {
            Log.w("ZViewInitProvider", "ZViewApp initialization unsuccessful", e);
        }

        return false;
    }

    /**
     * The provider serves no data: each query and change method returns null or zero.
     */
    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
