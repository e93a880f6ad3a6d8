package com.ixvoro.android.vicuna.core;

import android.content.Context;

import com.ixvoro.android.vicuna.core.db.ContactEntity;
import com.ixvoro.android.vicuna.core.db.VicunaDatabase;

import java.util.concurrent.TimeUnit;

/**
 * The receivers' contact book the app keeps in step with the server (MainPresenter.syncVicuna).
 */
public class Vicuna {

    private final VicunaDatabase database;

    public Vicuna(Context context) {
        database = new VicunaDatabase(context.getApplicationContext());
    }

    public VicunaDatabase getDatabase() {
        return database;
    }

    public void insert(ContactEntity entity) {
        database.contactDao().insert(entity);
    }

    public void update(ContactEntity entity) {
        database.contactDao().update(entity);
    }

    /**
     * Drops the contacts not seen for more than the given number of days.
     */
    public void cleanExpired(int days) {
        database.contactDao().deleteOlderThan(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days));
    }
}
