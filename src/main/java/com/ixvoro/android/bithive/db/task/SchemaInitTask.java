package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;

public final class SchemaInitTask extends DbTask<Void> {

    public SchemaInitTask(BitHiveDatabase database) {
        super(database);
    }

    @Override
    public Void call() {
        database.initSchema();
        return null;
    }
}
