package com.ixvoro.android.bithive.model;

/**
 * A failed upload's result.
 */
public class UploadError extends UploadResult {

    public UploadError(int code, String message) {
        super(code, message, null);
    }

    public static UploadError create(String message) {
        return new UploadError(-1, message);
    }

    public static UploadError create(Throwable e) {
        return new UploadError(-1, e.getClass().getSimpleName() + ": " + e.getMessage());
    }
}
