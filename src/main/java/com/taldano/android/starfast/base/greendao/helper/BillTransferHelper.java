/*
 * Saves and deletes bill transfer records in bulk, lists the current site's records, and purges
 * the current user's records that are seven or more days old. purgeOld passes the result of
 * findOld to removeTransfers, which deletes them in one transaction.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.greendao.entity.BillTransferDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class BillTransferHelper {

    /**
     * 批量添加转寄记录
     */
    public static void addTransfers(List<BillTransfer> billTransfers) {
        // The whole list is written in one transaction, and rows whose primary key already exists
        // are replaced.
        DaoManager.getDaoSession().getBillTransferDao().insertOrReplaceInTx(billTransfers);
    }

    /**
     * 批量移除转寄记录
     */
    public static void removeTransfers(List<BillTransfer> billTransfers) {
        DaoManager.getDaoSession().getBillTransferDao().deleteInTx(billTransfers);
    }

    /**
     * 清除过期数据
     */
    public static void purgeOld() {
        List<BillTransfer> billTransfers = findOld();
        // findOld returns null, never an empty list, when nothing qualifies or no user is logged
        // in.
        if (billTransfers != null) {
            removeTransfers(billTransfers);
        }
    }

    /**
     * 获取当前站点的所有转寄记录
     */
    public static List<BillTransfer> findAll() {
        QueryBuilder<BillTransfer> queryBuilder = DaoManager.getDaoSession().getBillTransferDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillTransfer> billTransfers = null;
        if (userInfo != null) {
            // Filters by site only, so records from every user at the site are returned, newest
            // createTime first.
            queryBuilder.where(BillTransferDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode)
            ).orderDesc(BillTransferDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billTransfers = queryBuilder.list();
            }
        }
        return billTransfers;
    }

    /**
     * 获取超过7天的转寄记录
     */
    public static List<BillTransfer> findOld() {
        QueryBuilder<BillTransfer> queryBuilder = DaoManager.getDaoSession().getBillTransferDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillTransfer> billTransfers = null;
        if (userInfo != null) {
            // Uses le against a seven-day cut-off: a record created eight days ago is returned and
            // one created six days ago is not. The scope is userId, not site.
            long limitTime = DateTime.now().minusDays(7).getMillis();
            queryBuilder.where(queryBuilder.and(BillTransferDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillTransferDao.Properties.CreateTime.le(limitTime))
            ).orderDesc(BillTransferDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billTransfers = queryBuilder.list();
            }
        }
        return billTransfers;
    }
}
