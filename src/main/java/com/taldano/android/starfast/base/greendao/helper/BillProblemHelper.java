/*
 * Manages problem-bill records, each of which may point to a photo file through photoPath. Removal
 * passes photoPath to FileUtils.deleteFile before deleting the row. Lookups are scoped to the
 * logged-in user's service site and split on status: findRecent lists status 1 rows from the last
 * 15 days, while findProblem and findUnresolved return rows with any other status. purgeOld
 * collects the current user's records created 15 or more days ago through findOldForUser and hands
 * them to removeProblems, which deletes their files as well.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.entity.BillProblemDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.FileUtils;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class BillProblemHelper {

    /**
     * 添加问题件记录
     */
    public static void addProblem(BillProblem billProblem) {
        // insertOrReplace overwrites an existing row with the same primary key instead of adding a
        // second one.
        DaoManager.getDaoSession().getBillProblemDao().insertOrReplace(billProblem);
    }

    /**
     * 批量添加问题件记录
     */
    public static void addProblems(List<BillProblem> billProblems) {
        DaoManager.getDaoSession().getBillProblemDao().insertOrReplaceInTx(billProblems);
    }

    /**
     * 移除问题件记录及其图片
     */
    public static void removeProblem(BillProblem billProblem) {
        // A null or empty photoPath skips the file step. The row is deleted either way.
        if (billProblem.photoPath != null && !billProblem.photoPath.isEmpty()) {
            FileUtils.deleteFile(billProblem.photoPath);
        }
        DaoManager.getDaoSession().getBillProblemDao().delete(billProblem);
    }

    /**
     * 批量移除问题件记录及其图片
     */
    public static void removeProblems(List<BillProblem> billProblems) {
        // All files are handled first, then all rows are deleted in one transaction. The list must
        // not be null, because the loop iterates it directly.
        for (BillProblem billProblem : billProblems) {
            if (billProblem.photoPath != null && !billProblem.photoPath.isEmpty()) {
                FileUtils.deleteFile(billProblem.photoPath);
            }
        }
        DaoManager.getDaoSession().getBillProblemDao().deleteInTx(billProblems);
    }

    /**
     * 更新问题件记录
     */
    public static void updateProblem(BillProblem billProblem) {
        DaoManager.getDaoSession().update(billProblem);
    }

    /**
     * 批量更新问题件
     */
    public static void updateProblems(List<BillProblem> billProblems) {
        DaoManager.getDaoSession().getBillProblemDao().updateInTx(billProblems);
    }


    /**
     * 获取当前站点状态不为1的问题件记录
     */
    public static BillProblem findProblem(String expressCode, String billCode) {
        QueryBuilder<BillProblem> queryBuilder = DaoManager.getDaoSession().getBillProblemDao().queryBuilder().limit(1);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        BillProblem billProblem = null;
        if (userInfo != null) {
            // limit(1) picks one record whose status is not 1 for this site, express code and bill
            // code. There is no ordering, so among several matches the database decides which is
            // returned.
            queryBuilder.where(queryBuilder.and(BillProblemDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillProblemDao.Properties.ExpressCode.eq(expressCode),
                    BillProblemDao.Properties.BillCode.eq(billCode),
                    BillProblemDao.Properties.Status.notEq(1))
            );
            if (!queryBuilder.list().isEmpty()) {
                billProblem = queryBuilder.list().get(0);
            }
        }
        return billProblem;
    }


    /**
     * 获取状态为1的最近15天记录
     */
    public static List<BillProblem> findRecent() {
        QueryBuilder<BillProblem> queryBuilder = DaoManager.getDaoSession().getBillProblemDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillProblem> billProblems = null;
        if (userInfo != null) {
            long limitTime = DateTime.now().minusDays(15).getMillis();
            // where() ANDs its extra argument with the first condition, so a row needs the current
            // site, status 1 and a createTime no earlier than 15 days ago. A record 14 days old is
            // listed and one 16 days old is not. Results are ordered by id, highest first.
            queryBuilder.where(queryBuilder.and(BillProblemDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillProblemDao.Properties.Status.eq(1)),
                    BillProblemDao.Properties.CreateTime.ge(limitTime)
            ).orderDesc(BillProblemDao.Properties.Id);
            if (!queryBuilder.list().isEmpty()) {
                billProblems = queryBuilder.list();
            }
        }
        return billProblems;
    }

    /**
     * 获取当前用户15天前的问题件记录
     */
    private static List<BillProblem> findOldForUser() {
        QueryBuilder<BillProblem> queryBuilder = DaoManager.getDaoSession().getBillProblemDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillProblem> billProblems = null;
        if (userInfo != null) {
            long limitTime = DateTime.now().minusDays(15).getMillis();
            // This lookup filters on userId rather than site. Because le is inclusive, records
            // created exactly 15 days ago or earlier are included.
            queryBuilder.where(queryBuilder.and(BillProblemDao.Properties.UserId.eq(AccountUtil.getInstance().getUserInfo().userId),
                    BillProblemDao.Properties.CreateTime.le(limitTime)
            )).orderDesc(BillProblemDao.Properties.CreateTime);
            if (!queryBuilder.list().isEmpty()) {
                billProblems = queryBuilder.list();
            }
        }
        return billProblems;
    }

    /**
     * 清除过期数据
     */
    public static void purgeOld() {
        List<BillProblem> billProblems = findOldForUser();
        // findOldForUser returns null rather than an empty list, and this check keeps
        // removeProblems from iterating null.
        if (billProblems != null) {
            removeProblems(billProblems);
        }
    }

    /**
     * 获取当前站点所有状态不为1的问题件记录
     */
    public static List<BillProblem> findUnresolved() {
        QueryBuilder<BillProblem> queryBuilder = DaoManager.getDaoSession().getBillProblemDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillProblem> billProblems = null;
        if (userInfo != null) {
            // Returns every record at the current site whose status is not 1, highest id first, or
            // null when there are none.
            queryBuilder.where(queryBuilder.and(BillProblemDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillProblemDao.Properties.Status.notEq(1))
            ).orderDesc(BillProblemDao.Properties.Id);
            if (!queryBuilder.list().isEmpty()) {
                billProblems = queryBuilder.list();
            }
        }
        return billProblems;
    }

}
