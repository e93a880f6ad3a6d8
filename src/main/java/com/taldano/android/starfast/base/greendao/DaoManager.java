package com.taldano.android.starfast.base.greendao;

import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.greendao.entity.DaoMaster;
import com.taldano.android.starfast.base.greendao.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * The app's one greenDAO session on its local database, opened on first use.
 */
public class DaoManager {

    private static final String DB_NAME = "starfast.db";

    private static volatile DaoSession daoSession;

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (DaoManager.class) {
                if (daoSession == null) {
                    // an upgrade keeps the stored rows: it only adds the tables an older schema lacks
                    daoSession = new DaoMaster(new DaoMaster.OpenHelper(AppContext.getContext2(), DB_NAME) {
                        @Override
                        public void onUpgrade(Database db, int oldVersion, int newVersion) {
                            DaoMaster.createAllTables(db, true);
                        }
                    }.getWritableDb()).newSession();
                }
            }
        }
        return daoSession;
    }

    public static DaoSession getInstance() {
        return getDaoSession();
    }
}
