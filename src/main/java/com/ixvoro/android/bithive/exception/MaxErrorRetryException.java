package com.ixvoro.android.bithive.exception;

public class MaxErrorRetryException extends RuntimeException {
    public MaxErrorRetryException(String message) {
        super(message);
    }
}
