package com.ixvoro.android.vicuna.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local contact database (vicuna.db).
 */
public class VicunaDatabase extends SQLiteOpenHelper {

    private final ContactDao contactDao = new ContactDao(this);

    public VicunaDatabase(Context context) {
        super(context, "vicuna.db", null, 1);
    }

    public ContactDao contactDao() {
        return contactDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ContactDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, site_code TEXT,"
                + " phone TEXT, name TEXT, count INTEGER, timestamp INTEGER)");
        db.execSQL("CREATE INDEX contact_phone ON " + ContactDao.TABLE + " (site_code, phone)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
