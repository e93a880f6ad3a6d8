package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.model.UploadTask;

import java.util.List;

/**
 * Loads the uploads left unfinished by an earlier run.
 */
public final class PendingUploadsTask extends DbTask<List<UploadTask>> {

    private final BitHiveConfig config;

    public PendingUploadsTask(BitHiveDatabase database, BitHiveConfig config) {
        super(database);
        this.config = config;
    }

    public List<UploadTask> getUploadTasks() {
        return call();
    }

    @Override
    public List<UploadTask> call() {
        return database.pendingTasks(config);
    }
}
