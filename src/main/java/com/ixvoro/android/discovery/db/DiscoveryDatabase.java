/*
 * Provides the app's single Room database, whose one table holds MenuModel rows reached through
 * menuDao. getInstance builds it lazily from the application context, and upgrades from schema
 * version 1 or 2 drop and recreate the menu table rather than carry rows over.
 */
package com.ixvoro.android.discovery.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixvoro.android.discovery.app.DiscoveryApp;

/**
 * 自定义数据库
 */
@Database(entities = {MenuModel.class}, version = 3, exportSchema = false)
public abstract class DiscoveryDatabase extends RoomDatabase {

    // Volatile so that the double-checked lock in getInstance publishes the database to other
    // threads only after build() has returned it.
    private static volatile DiscoveryDatabase instance;

    // Both migrations run the same drop and create, so any menu rows stored before the upgrade are
    // lost; the CREATE statement has to match MenuModel's columns or Room rejects the schema when
    // it opens.
    private static final androidx.room.migration.Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE if exists menumodel");
            database.execSQL("CREATE TABLE IF NOT EXISTS `menumodel` " +
                    "(`CID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`parentId` TEXT, " +
                    "`appId` TEXT, " +
                    "`id` TEXT, " +
                    "`name` TEXT, " +
                    "`type` INTEGER NOT NULL, " +
                    "`data` TEXT)");
        }
    };
    private static final androidx.room.migration.Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE if exists menumodel");
            database.execSQL("CREATE TABLE IF NOT EXISTS `menumodel` " +
                    "(`CID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`parentId` TEXT, " +
                    "`appId` TEXT, " +
                    "`id` TEXT, " +
                    "`name` TEXT, " +
                    "`type` INTEGER NOT NULL, " +
                    "`data` TEXT)");
        }
    };

    public abstract MenuDao menuDao();

    public static DiscoveryDatabase getInstance() {
        if (instance == null) {
            synchronized (DiscoveryDatabase.class) {
                if (instance == null) {
                    // Built on the first call only and needs DiscoveryApp to supply a context by
                    // then; fallbackToDestructiveMigration makes Room wipe and rebuild the file
                    // for any version change with no listed migration, such as a downgrade.
                    instance = Room.databaseBuilder(DiscoveryApp.getInstance().getContext(),
                            DiscoveryDatabase.class, "discovery1.db").allowMainThreadQueries().addMigrations(MIGRATION_1_2, MIGRATION_2_3).fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
