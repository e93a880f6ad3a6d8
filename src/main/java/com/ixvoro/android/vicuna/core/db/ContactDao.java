package com.ixvoro.android.vicuna.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and writes of the contact table.
 */
public class ContactDao {

    static final String TABLE = "contact";

    private final VicunaDatabase database;

    ContactDao(VicunaDatabase database) {
        this.database = database;
    }

    public ContactEntity[] queryByPhoneAndName(String siteCode, String phone, String name) {
        return query("site_code = ? AND phone = ? AND name = ?", siteCode, phone, name == null ? "" : name);
    }

    public ContactEntity[] queryByPhone(String siteCode, String phone) {
        return query("site_code = ? AND phone = ?", siteCode, phone);
    }

    public long insert(ContactEntity entity) {
        long id = database.getWritableDatabase().insert(TABLE, null, values(entity));
        entity.setId(id);
        return id;
    }

    public int update(ContactEntity entity) {
        return database.getWritableDatabase().update(TABLE, values(entity), "id = ?",
                new String[]{String.valueOf(entity.getId())});
    }

    public int deleteOlderThan(long timestamp) {
        return database.getWritableDatabase().delete(TABLE, "timestamp < ?", new String[]{String.valueOf(timestamp)});
    }

    private ContactEntity[] query(String selection, String... args) {
        List<ContactEntity> result = new ArrayList<>();
        SQLiteDatabase db = database.getReadableDatabase();
        try (Cursor c = db.query(TABLE, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                ContactEntity e = new ContactEntity();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                e.setSiteCode(c.getString(c.getColumnIndexOrThrow("site_code")));
                e.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
                e.setName(c.getString(c.getColumnIndexOrThrow("name")));
                e.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
                e.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                result.add(e);
            }
        }
        return result.toArray(new ContactEntity[0]);
    }

    private static ContentValues values(ContactEntity entity) {
        ContentValues v = new ContentValues();
        v.put("site_code", entity.getSiteCode());
        v.put("phone", entity.getPhone());
        v.put("name", entity.getName() == null ? "" : entity.getName());
        v.put("count", entity.getCount());
        v.put("timestamp", entity.getTimestamp());
        return v;
    }
}
