package com.taldano.android.starfast.base.net;

/**
 * An error raised inside a request chain: -1 without network, or the HTTP status of a failed
 * upload.
 */
public class ResponseException extends RuntimeException {

    private final int errorCode;

    public ResponseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
