/*
 * Sets up greenDAO access to one SQLite database at schema version 54. The constructor registers
 * twenty DAO classes, so the base class holds a DaoConfig for each of them in daoConfigMap, and
 * newSession hands that map to a DaoSession. createAllTables and dropAllTables run each DAO's own
 * DDL in the same order. OpenHelper creates every table when the database file is first created,
 * and DevOpenHelper meets any version change by dropping and recreating them all. newDevSession
 * chains these steps: open a writable database through DevOpenHelper, wrap it in a DaoMaster, then
 * return a session.
 */
package com.taldano.android.starfast.base.greendao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster
        extends AbstractDaoMaster {
    /**
     * The base class and both helper constructors receive this number; when a stored file carries
     * a lower version, the Android open helper calls onUpgrade, so raising it makes DevOpenHelper
     * wipe every table on the next open.
     */
    public static final int SCHEMA_VERSION = 54;

    public DaoMaster(SQLiteDatabase db) {
        // Wrapping the Android database in StandardDatabase lets both constructors share one
        // registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // DaoSession looks up each DAO class by key in daoConfigMap and calls clone() on the
        // result, so a DAO left out of this list would raise a NullPointerException when a session
        // is built.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BillInterceptDao.class);
        registerDaoClass(BillInterceptSwitchDao.class);
        registerDaoClass(BillPhotoDao.class);
        registerDaoClass(BillProblemDao.class);
        registerDaoClass(BillTransferDao.class);
        registerDaoClass(BtDeviceDao.class);
        registerDaoClass(CodeRuleDao.class);
        registerDaoClass(CourierDao.class);
        registerDaoClass(CustomBillInterceptDao.class);
        registerDaoClass(CustomInterceptTagDao.class);
        registerDaoClass(CustomerDao.class);
        registerDaoClass(CustomerTagDao.class);
        registerDaoClass(ExpressDao.class);
        registerDaoClass(HomeFunctionDao.class);
        registerDaoClass(InterceptTagDao.class);
        registerDaoClass(PushLogDao.class);
        registerDaoClass(ReceiverSwitchDao.class);
        registerDaoClass(SystemUserDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(WayBillDao.class);
    }

    //建表
    public static void createAllTables(Database db, boolean ifNotExists) {
        BillInterceptDao.createTable(db, ifNotExists);
        BillInterceptSwitchDao.createTable(db, ifNotExists);
        BillPhotoDao.createTable(db, ifNotExists);
        BillProblemDao.createTable(db, ifNotExists);
        BillTransferDao.createTable(db, ifNotExists);
        BtDeviceDao.createTable(db, ifNotExists);
        CodeRuleDao.createTable(db, ifNotExists);
        CourierDao.createTable(db, ifNotExists);
        CustomBillInterceptDao.createTable(db, ifNotExists);
        CustomInterceptTagDao.createTable(db, ifNotExists);
        CustomerDao.createTable(db, ifNotExists);
        CustomerTagDao.createTable(db, ifNotExists);
        ExpressDao.createTable(db, ifNotExists);
        HomeFunctionDao.createTable(db, ifNotExists);
        InterceptTagDao.createTable(db, ifNotExists);
        PushLogDao.createTable(db, ifNotExists);
        ReceiverSwitchDao.createTable(db, ifNotExists);
        SystemUserDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        WayBillDao.createTable(db, ifNotExists);
    }

    //删表
    public static void dropAllTables(Database db, boolean ifExists) {
        BillInterceptDao.dropTable(db, ifExists);
        BillInterceptSwitchDao.dropTable(db, ifExists);
        BillPhotoDao.dropTable(db, ifExists);
        BillProblemDao.dropTable(db, ifExists);
        BillTransferDao.dropTable(db, ifExists);
        BtDeviceDao.dropTable(db, ifExists);
        CodeRuleDao.dropTable(db, ifExists);
        CourierDao.dropTable(db, ifExists);
        CustomBillInterceptDao.dropTable(db, ifExists);
        CustomInterceptTagDao.dropTable(db, ifExists);
        CustomerDao.dropTable(db, ifExists);
        CustomerTagDao.dropTable(db, ifExists);
        ExpressDao.dropTable(db, ifExists);
        HomeFunctionDao.dropTable(db, ifExists);
        InterceptTagDao.dropTable(db, ifExists);
        PushLogDao.dropTable(db, ifExists);
        ReceiverSwitchDao.dropTable(db, ifExists);
        SystemUserDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        WayBillDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // A new helper is built on every call and opened through DevOpenHelper, so opening a file
        // stored under an older version drops all data first.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    @Override
    public DaoSession newSession() {
        // The Session scope caches entities by key, so loading the same row twice through this
        // session yields the same object until DaoSession.clear().
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the cache policy, for example IdentityScopeType.None to get a fresh
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Left abstract because onUpgrade is not implemented here; each subclass must decide how an
     * old file is migrated.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion +
                    " to " + newVersion + " by dropping all tables");

            dropAllTables(db, true); // 强制更新数据库， 真实环境慎用！！！！
            // Must follow the drop; without it the database would stay at the new version with no
            // tables at all.
            onCreate(db);
        }
    }
}
