package com.ixvoro.android.bithive.exception;

public class StsServerException extends RuntimeException {
    public StsServerException() {
        super("STS server gave no valid token.");
    }
}
