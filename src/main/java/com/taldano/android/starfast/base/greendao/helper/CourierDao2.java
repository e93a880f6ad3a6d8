/*
 * Keeps courier records per site in the local greenDAO store, scoped by the site code from
 * AccountUtil's site info rather than the user info. Every query clears the DaoSession first, so
 * each read reflects the database. The lookups return null when no site is set or no row matches,
 * while getPiece returns 0. getPiece both reads a courier's piece count and, on request, folds a
 * pending newPiece into piece and writes it back through update; deleteAll relies on getAll, so it
 * removes only the current site's couriers.
 */
package com.taldano.android.starfast.base.greendao.helper;

import android.text.TextUtils;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Courier;
import com.taldano.android.starfast.base.greendao.entity.CourierDao;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CourierDao2 {

    public static void insertOrReplaceList(List<Courier> list) {
        DaoManager.getDaoSession().getCourierDao().insertOrReplaceInTx(list);
    }

    /**
     * 清空
     *  */
    public static void deleteAll() {
        DaoManager.getDaoSession().getCourierDao().deleteInTx(getAll());
    }

    public static void update(Courier courier) {
        // update writes the entity by its key, so the courier must already have been loaded or
        // inserted.
        DaoManager.getDaoSession().getCourierDao().update(courier);
    }

    public static void updateList(List<Courier> courierList) {
        DaoManager.getDaoSession().getCourierDao().updateInTx(courierList);
    }

    public static Courier get(String ExpressCode, String CourierServerId) {
        // A null or empty value in either argument returns null before any query runs.
        if (TextUtils.isEmpty(ExpressCode) || TextUtils.isEmpty(CourierServerId)) {
            return null;
        }
        DaoManager.getDaoSession().clear();
        CourierDao courierDao = DaoManager.getDaoSession().getCourierDao();
        QueryBuilder<Courier> queryBuilder = courierDao.queryBuilder();
        queryBuilder.limit(1);
        if (AccountUtil.getInstance().getSiteInfo() != null) {
            // The ExpressCode column is matched against the second argument, CourierServerId, and
            // the ServerId column against the first, ExpressCode. getPiece uses the same pairing,
            // so for the same arguments both find the same row.
            queryBuilder.where(queryBuilder.and(CourierDao.Properties.SiteCode.eq(AccountUtil.getInstance().getSiteInfo().serviceSiteCode)
                    , CourierDao.Properties.ExpressCode.eq(CourierServerId),
                    CourierDao.Properties.ServerId.eq(ExpressCode)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list().get(0);
            }
        }
        return null;

    }

    public static List<Courier> getByServerId(String ExpressCode) {
        if (TextUtils.isEmpty(ExpressCode)) {
            return null;
        }
        DaoManager.getDaoSession().clear();
        CourierDao courierDao = DaoManager.getDaoSession().getCourierDao();
        QueryBuilder<Courier> queryBuilder = courierDao.queryBuilder();
        if (AccountUtil.getInstance().getSiteInfo() != null) {
            // Here too the ServerId column is compared with the ExpressCode argument, giving every
            // courier of the site under that value.
            queryBuilder.where(queryBuilder.and(CourierDao.Properties.SiteCode.eq(AccountUtil.getInstance().getSiteInfo().serviceSiteCode)
                    , CourierDao.Properties.ServerId.eq(ExpressCode)));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;

    }

    public static double getPiece(String ExpressCode, String CourierServerId, boolean reset) {
        DaoManager.getDaoSession().clear();
        CourierDao courierDao = DaoManager.getDaoSession().getCourierDao();
        QueryBuilder<Courier> queryBuilder = courierDao.queryBuilder();
        queryBuilder.limit(1);
        if (AccountUtil.getInstance().getSiteInfo() != null) {
            queryBuilder.where(queryBuilder.and(CourierDao.Properties.SiteCode.eq(AccountUtil.getInstance().getSiteInfo().serviceSiteCode)
                    , CourierDao.Properties.ExpressCode.eq(CourierServerId),
                    CourierDao.Properties.ServerId.eq(ExpressCode)));
            double pieces = 0;
            if (!queryBuilder.list().isEmpty()) {
                // A nonzero newPiece wins over piece. With newPiece 3.0 and piece 5.0 the result
                // is 3.0; with newPiece 0.0 it is 5.0. No match leaves 0.
                pieces = queryBuilder.list().get(0).newPiece != 0.0 ?
                        queryBuilder.list().get(0).newPiece : queryBuilder.list().get(0).piece;
            }
            // With reset set, the pending value is promoted: the example above stores piece 3.0
            // and newPiece 0 and updates the row, so a later call returns 3.0 through the piece
            // branch. When newPiece is already 0, nothing is written.
            if (reset && !queryBuilder.list().isEmpty() && queryBuilder.list().get(0).newPiece != 0){
                Courier courier = queryBuilder.list().get(0);
                courier.piece = courier.newPiece;
                courier.newPiece = 0;
                CourierDao2.update(courier);
            }
            return pieces;
        }
        // Without site info no query runs at all, and the result is 0.
        return 0;
    }

    public static List<Courier> getAll() {
        DaoManager.getDaoSession().clear();
        CourierDao mSCDChargingDao = DaoManager.getDaoSession().getCourierDao();
        QueryBuilder<Courier> queryBuilder = mSCDChargingDao.queryBuilder();
        if (AccountUtil.getInstance().getSiteInfo() != null) {
            queryBuilder.where(CourierDao.Properties.SiteCode.eq(AccountUtil.getInstance().getSiteInfo().serviceSiteCode));
            if (!queryBuilder.list().isEmpty()) {
                return queryBuilder.list();
            }
        }
        return null;
    }


    /** Notes in the log that the pending inbound list is empty. */
    public static void logEmptyState() {
        com.taldano.android.starfast.base.log.Logger.info("CourierDao2", "待提交列表为空");
    }
}
