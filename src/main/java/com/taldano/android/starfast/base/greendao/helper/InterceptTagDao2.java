package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTag;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTagDao;
import com.taldano.android.starfast.base.greendao.entity.FieldDao;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.entity.InterceptTagDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The intercept labels of the current site.
 */
public class InterceptTagDao2 {

    public static void insert(List<InterceptTag> tags) {
        DaoManager.getDaoSession().getInterceptTagDao().insertInTx(tags);
    }

    public static List<InterceptTag> getAll() {
        return DaoManager.getDaoSession().getInterceptTagDao().queryBuilder()
                .where(InterceptTagDao.Properties.SiteCode.eq(FieldDao.siteCode())).list();
    }

    public static void delete(InterceptTag tag) {
        DaoManager.getDaoSession().getInterceptTagDao().delete(tag);
    }

    public static void deleteAll() {
        InterceptTagDao dao = DaoManager.getDaoSession().getInterceptTagDao();
        dao.deleteInTx(dao.queryBuilder().where(InterceptTagDao.Properties.SiteCode.eq(FieldDao.siteCode())).list());
    }

    /**
     * The labels linked to a custom intercepted bill.
     */
    public static List<InterceptTag> getByCustomBillId(long customBillId) {
        QueryBuilder<InterceptTag> queryBuilder = DaoManager.getDaoSession().getInterceptTagDao().queryBuilder();
        queryBuilder.where(InterceptTagDao.Properties.SiteCode.eq(FieldDao.siteCode()));
        queryBuilder.join(InterceptTagDao.Properties.InterceptId, CustomInterceptTag.class, CustomInterceptTagDao.Properties.InterceptId)
                .where(CustomInterceptTagDao.Properties.CustomBillId.eq(customBillId));
        return queryBuilder.list();
    }
}
