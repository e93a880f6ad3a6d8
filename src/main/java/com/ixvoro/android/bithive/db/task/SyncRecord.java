package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.model.UploadError;

import java.util.Date;

/**
 * Stores the code and time of an upload attempt.
 */
public final class SyncRecord extends DbTask<Void> {

    private final long uploadId;
    private final int code;
    private final Date date;
    private final UploadError error;

    public SyncRecord(BitHiveDatabase database, long uploadId, int code, Date date, UploadError error) {
        super(database);
        this.uploadId = uploadId;
        this.code = code;
        this.date = date;
        this.error = error;
    }

    @Override
    public Void call() {
        database.updateResult(uploadId, code, date, error != null ? error.getMessage() : null);
        return null;
    }
}
