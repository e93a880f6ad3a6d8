package com.ixvoro.android.bithive.model;

/**
 * Upload events, called on the main thread.
 */
public interface UploadCallback {

    void onUploadStart(UploadObject uploadObject);

    void onUploadProgress(UploadObject uploadObject, long current, long total);

    void onUploadSuccess(UploadObject uploadObject, UploadResult result);

    void onUploadFailure(UploadObject uploadObject, UploadResult result);
}
