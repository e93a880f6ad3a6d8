package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.model.UploadTask;

public final class InsertTask extends DbTask<Long> {

    private final UploadTask task;

    public InsertTask(BitHiveDatabase database, UploadTask task) {
        super(database);
        this.task = task;
    }

    @Override
    public Long call() {
        return database.insert(task);
    }
}
