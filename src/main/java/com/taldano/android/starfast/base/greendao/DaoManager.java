package com.taldano.android.starfast.base.greendao;

import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.greendao.entity.DaoMaster;
import com.taldano.android.starfast.base.greendao.entity.DaoSession;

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
                    daoSession = DaoMaster.newDevSession(AppContext.getContext2(), DB_NAME);
                }
            }
        }
        return daoSession;
    }

    public static DaoSession getInstance() {
        return getDaoSession();
    }
}
