package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;


/**
 * Writes of the synced express companies; the reads are on ExpressDao.
 */
public class ExpressDao2 {

    /**
     * @param cooperateOnly only a company the site cooperates with
     */
    public static Express findByCode(String expressCode, boolean cooperateOnly) {
        Express express = ExpressDao.findByCode(expressCode);
        return express == null || (cooperateOnly && !express.cooperate) ? null : express;
    }

    public static void insert(Express express) {
        DaoManager.getDaoSession().getExpressDao().insert(express);
    }

    public static void update(Express express) {
        DaoManager.getDaoSession().getExpressDao().update(express);
    }

    public static void delete(Express express) {
        DaoManager.getDaoSession().getExpressDao().delete(express);
    }
}
