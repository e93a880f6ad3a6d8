package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.FieldDao;
import com.taldano.android.starfast.base.greendao.entity.SystemUser;
import com.taldano.android.starfast.base.greendao.entity.SystemUserDao;

import java.util.List;

/**
 * The receivers the system knows for the current site, keyed by phone.
 */
public class SystemUserDao2 {

    public static SystemUser findByPhone(String phone) {
        List<SystemUser> users = DaoManager.getDaoSession().getSystemUserDao().queryBuilder()
                .where(SystemUserDao.Properties.SiteCode.eq(FieldDao.siteCode()), SystemUserDao.Properties.Phone.eq(phone))
                .limit(1).list();
        return users.isEmpty() ? null : users.get(0);
    }

    public static SystemUser findByPhoneAndName(String phone, String name) {
        List<SystemUser> users = DaoManager.getDaoSession().getSystemUserDao().queryBuilder()
                .where(SystemUserDao.Properties.SiteCode.eq(FieldDao.siteCode()), SystemUserDao.Properties.Phone.eq(phone),
                        SystemUserDao.Properties.Name.eq(name))
                .limit(1).list();
        return users.isEmpty() ? null : users.get(0);
    }

    public static void insert(SystemUser user) {
        DaoManager.getDaoSession().getSystemUserDao().insert(user);
    }

    /**
     * Replaces the stored user with the same phone by this one.
     */
    public static void update(SystemUser user) {
        if (user.id == null) {
            SystemUser stored = findByPhone(user.phone);
            if (stored == null) {
                insert(user);
                return;
            }
            user.id = stored.id;
        }
        DaoManager.getDaoSession().getSystemUserDao().update(user);
    }

    public static void delete(SystemUser user) {
        DaoManager.getDaoSession().getSystemUserDao().delete(user);
    }
}
