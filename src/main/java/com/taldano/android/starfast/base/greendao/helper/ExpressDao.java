package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.FieldDao;

import java.util.List;

import static com.taldano.android.starfast.base.greendao.entity.ExpressDao.Properties;

/**
 * Reads of the express companies synced for the current site, in the site's sorting order.
 */
public class ExpressDao {

    public static List<Express> queryAll() {
        return DaoManager.getDaoSession().getExpressDao().queryBuilder()
                .where(Properties.SiteCode.eq(FieldDao.siteCode()))
                .orderAsc(Properties.SortingNum).list();
    }

    /** The companies the site cooperates with. */
    public static List<Express> findActive() {
        return DaoManager.getDaoSession().getExpressDao().queryBuilder()
                .where(Properties.SiteCode.eq(FieldDao.siteCode()), Properties.Cooperate.eq(true))
                .orderAsc(Properties.SortingNum).list();
    }

    public static Express findByCode(String expressCode) {
        List<Express> list = DaoManager.getDaoSession().getExpressDao().queryBuilder()
                .where(Properties.SiteCode.eq(FieldDao.siteCode()), Properties.ExpressCode.eq(expressCode))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<Express> findAll() {
        return queryAll();
    }

    public static List<Express> getExpressList() {
        return queryAll();
    }

    public static List<Express> getAllExpress() {
        return queryAll();
    }

    public static List<Express> queryCodeList() {
        return queryAll();
    }

    public static Express queryByCode(String expressCode) {
        return findByCode(expressCode);
    }

    public static Express getExpressByCode(String expressCode) {
        return findByCode(expressCode);
    }

    public static Express getByCode(String expressCode) {
        return findByCode(expressCode);
    }

    public static Express find(String expressCode) {
        return findByCode(expressCode);
    }

    public static Express query(String expressCode) {
        return findByCode(expressCode);
    }
}
