/*
 * Links intercept tags to bill intercepts in the local greenDAO store, one row per pair of custom
 * bill id and intercept id, always filtered by the logged-in user's service site code. Inserts and
 * deletes go through the session or the tag DAO, and each batch form runs in one transaction.
 * Lookups return null, never an empty list, when no user is logged in or nothing matches, so
 * callers need a null check.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTag;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTagDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomInterceptTagDao2 {

    public static void insert(CustomInterceptTag customInterceptTag){
        // Goes through DaoSession.insert, which picks the DAO from the entity's class.
        DaoManager.getDaoSession().insert(customInterceptTag);
    }

    public static void insertList(List<CustomInterceptTag> customInterceptTagList){
        // Plain insertInTx, unlike insertOrReplaceInTx, does not overwrite rows that share a key.
        DaoManager.getDaoSession().getCustomInterceptTagDao().insertInTx(customInterceptTagList);
    }

    public static void deleteList(List<CustomInterceptTag> customInterceptTagList){
        DaoManager.getDaoSession().getCustomInterceptTagDao().deleteInTx(customInterceptTagList);
    }

    public static CustomInterceptTag get(long customBillId, String interceptId){
        CustomInterceptTagDao mSCDChargingDao = DaoManager.getDaoSession().getCustomInterceptTagDao();
        QueryBuilder<CustomInterceptTag> queryBuilder = mSCDChargingDao.queryBuilder();
        // Only the first row for the site, bill id and intercept id is returned.
        queryBuilder.limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if(userInfo != null) {
            queryBuilder.where(queryBuilder.and(CustomInterceptTagDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    CustomInterceptTagDao.Properties.CustomBillId.eq(customBillId),
                    CustomInterceptTagDao.Properties.InterceptId.eq(interceptId)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;
    }

    public static List<CustomInterceptTag> getByCustomBillId(long customBillId) {
        CustomInterceptTagDao mSCDChargingDao = DaoManager.getDaoSession().getCustomInterceptTagDao();
        QueryBuilder<CustomInterceptTag> queryBuilder = mSCDChargingDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if(userInfo != null) {
            // Gives every tag row of one custom bill within the site.
            queryBuilder.where(queryBuilder.and(CustomInterceptTagDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode), CustomInterceptTagDao.Properties.CustomBillId.eq(customBillId)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }

    public static List<CustomInterceptTag> getByInterceptId(String interceptId) {
        CustomInterceptTagDao mSCDChargingDao = DaoManager.getDaoSession().getCustomInterceptTagDao();
        QueryBuilder<CustomInterceptTag> queryBuilder = mSCDChargingDao.queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if(userInfo != null) {
            // Gives every bill linked to one intercept id within the site, the reverse direction
            // of getByCustomBillId.
            queryBuilder.where(queryBuilder.and(CustomInterceptTagDao.Properties.SiteCode.eq(
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode), CustomInterceptTagDao.Properties.InterceptId.eq(interceptId)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }
}
