package com.ixvoro.android.bithive.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What to upload: one or more files under one object key. Several files go up as one zip.
 */
public final class UploadObject {

    private final String objectKey;
    private final List<File> files;
    private final boolean autoDelete;

    private UploadObject(Builder builder) {
        this.objectKey = builder.objectKey;
        this.files = Collections.unmodifiableList(new ArrayList<>(builder.files));
        this.autoDelete = builder.autoDelete;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public List<File> getFiles() {
        return files;
    }

    /**
     * Whether the local files are deleted once uploaded.
     */
    public boolean isAutoDelete() {
        return autoDelete;
    }

    public static final class Builder {
        private String objectKey;
        private final List<File> files = new ArrayList<>();
        private boolean autoDelete;

        public Builder objectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        public Builder file(File file) {
            this.files.add(file);
            return this;
        }

        public Builder autoDelete(boolean autoDelete) {
            this.autoDelete = autoDelete;
            return this;
        }

        public UploadObject build() {
            return new UploadObject(this);
        }
    }
}
