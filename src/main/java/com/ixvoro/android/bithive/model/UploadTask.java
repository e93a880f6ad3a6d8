package com.ixvoro.android.bithive.model;

import com.ixvoro.android.bithive.BitHiveConfig;

import java.io.File;
import java.util.List;

/**
 * One queued upload: its object, its callback and the id of its database record (0 until
 * stored).
 */
public final class UploadTask {

    private final UploadObject object;
    private final boolean batchable;
    private final UploadCallback callback;
    private final BitHiveConfig config;
    private volatile long id;

    public UploadTask(UploadObject object, boolean batchable, UploadCallback callback, BitHiveConfig config) {
        this.object = object;
        this.batchable = batchable;
        this.callback = callback;
        this.config = config;
    }

    public UploadObject getObject() {
        return object;
    }

    public List<File> getFiles() {
        return object.getFiles();
    }

    public boolean isBatchable() {
        return batchable;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public BitHiveConfig getConfig() {
        return config;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
