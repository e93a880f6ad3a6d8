package com.ixvoro.android.bithive.model;

/**
 * The callback that collectors hand to the uploader.
 */
public interface UploadListener extends UploadCallback {
}
