package com.taldano.android.starfast.model.view;

public class CloseDateConfig {

    public boolean closed;
    public long time;

    public CloseDateConfig() {
    }

    public CloseDateConfig(boolean closed, long time) {
        this.closed = closed;
        this.time = time;
    }
}
