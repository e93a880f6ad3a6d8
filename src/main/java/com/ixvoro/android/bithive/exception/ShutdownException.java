package com.ixvoro.android.bithive.exception;

public class ShutdownException extends RuntimeException {
    public ShutdownException() {
        super("BitHive is shutdown.");
    }
}
