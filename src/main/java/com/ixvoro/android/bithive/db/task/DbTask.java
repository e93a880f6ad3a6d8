package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;

import java.util.concurrent.Callable;

/**
 * A database job run on BitHive's database thread.
 */
public abstract class DbTask<T> implements Callable<T> {

    protected final BitHiveDatabase database;

    protected DbTask(BitHiveDatabase database) {
        this.database = database;
    }
}
