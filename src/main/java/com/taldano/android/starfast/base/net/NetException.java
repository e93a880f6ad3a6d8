package com.taldano.android.starfast.base.net;

/**
 * A failed request: the server's error code and message, or -1 with a local message when the
 * request did not get an answer.
 */
public class NetException extends Exception {

    private final int code;
    private final String errorMessage;

    public NetException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The text shown to the user.
     */
    @Override
    public String toString() {
        return errorMessage == null ? "" : errorMessage;
    }
}
