package com.selmerex.android.helper.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The search-history cache database: one table per class registered in classes, rebuilt when
 * version changes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static int version = 1;
    public static final List<Class> classes = new ArrayList<>();
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "selmerex_cache.db", null, version);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class entry : classes) {
                TableUtils.createTableIfNotExists(connectionSource, entry);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class entry : classes) {
                TableUtils.dropTable(connectionSource, entry, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
