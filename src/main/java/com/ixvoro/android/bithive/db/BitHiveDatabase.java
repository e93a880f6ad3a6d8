package com.ixvoro.android.bithive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.model.UploadObject;
import com.ixvoro.android.bithive.model.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Upload records of BitHive: every queued upload, and the code and time of its last attempt, so
 * uploads cut short are queued again at the next start. Schema version 2; version 1 had no
 * upload_record table.
 */
public abstract class BitHiveDatabase extends RoomDatabase {

    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `upload_record` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `object_key` TEXT, `files` TEXT, "
            + "`auto_delete` INTEGER NOT NULL, `batchable` INTEGER NOT NULL, `code` INTEGER NOT NULL, "
            + "`message` TEXT, `updated` INTEGER NOT NULL)";

    public static final Migration MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(CREATE_TABLE);
        }
    };

    private static volatile BitHiveDatabase instance;

    public static BitHiveDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BitHiveDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), BitHiveDatabase.class, "BitHive.db")
                            .addMigrations(MIGRATION)
                            .build();
                }
            }
        }
        return instance;
    }

    private SupportSQLiteDatabase db() {
        return getOpenHelper().getWritableDatabase();
    }

    public void initSchema() {
        db().execSQL(CREATE_TABLE);
    }

    /**
     * Stores the task and gives it its record id.
     */
    public long insert(UploadTask task) {
        UploadObject object = task.getObject();
        StringBuilder files = new StringBuilder();
        for (File f : object.getFiles()) {
            if (files.length() > 0) files.append('\n');
            files.append(f.getPath());
        }
        ContentValues values = new ContentValues();
        values.put("object_key", object.getObjectKey());
        values.put("files", files.toString());
        values.put("auto_delete", object.isAutoDelete() ? 1 : 0);
        values.put("batchable", task.isBatchable() ? 1 : 0);
        values.put("code", 0);
        values.put("updated", System.currentTimeMillis());
        long id = db().insert("upload_record", SQLiteDatabase.CONFLICT_REPLACE, values);
        task.setId(id);
        return id;
    }

    public void updateResult(long id, int code, Date date, String message) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("message", message);
        values.put("updated", date.getTime());
        db().update("upload_record", SQLiteDatabase.CONFLICT_REPLACE, values, "id = ?", new Object[]{id});
    }

    /**
     * Records not yet uploaded (code other than 200) whose files are all still there.
     */
    public List<UploadTask> pendingTasks(BitHiveConfig config) {
        List<UploadTask> tasks = new ArrayList<>();
        try (Cursor c = db().query("SELECT id, object_key, files, auto_delete, batchable FROM upload_record WHERE code <> ?",
                new Object[]{200})) {
            while (c.moveToNext()) {
                UploadObject.Builder builder = new UploadObject.Builder()
                        .objectKey(c.getString(1))
                        .autoDelete(c.getInt(3) != 0);
                boolean complete = true;
                for (String path : c.getString(2).split("\n")) {
                    File f = new File(path);
                    complete &= f.exists();
                    builder.file(f);
                }
                if (complete) {
                    UploadTask task = new UploadTask(builder.build(), c.getInt(4) != 0, null, config);
                    task.setId(c.getLong(0));
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }
}
