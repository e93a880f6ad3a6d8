package com.ixvoro.android.bithive.model;

/**
 * Outcome of one upload: the HTTP code, a message and the URL of the stored object.
 */
public class UploadResult {

    private final int code;
    private final String message;
    private final String url;

    public UploadResult(int code, String message, String url) {
        this.code = code;
        this.message = message;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
