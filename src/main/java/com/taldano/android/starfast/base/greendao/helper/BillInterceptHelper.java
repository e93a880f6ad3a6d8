/*
 * Stores and looks up bill intercept records through the shared greenDAO session from DaoManager.
 * Writes take whole lists in one transaction each, and the lookup is scoped to the service site of
 * the user that AccountUtil reports as logged in.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.BillInterceptDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BillInterceptHelper {

    /**
     * 批量保存拦截记录
     */
    public static void saveAll(List<BillIntercept> billIntercepts) {
        // insertOrReplaceInTx writes the list in one transaction, and a row with an existing
        // primary key is overwritten rather than duplicated.
        DaoManager.getDaoSession().getBillInterceptDao().insertOrReplaceInTx(billIntercepts);
    }

    /**
     * 批量删除拦截记录
     */
    public static void deleteAll(List<BillIntercept> billIntercepts) {
        DaoManager.getDaoSession().getBillInterceptDao().deleteInTx(billIntercepts);
    }

    /**
     * 获取拦截记录数据
     */
    public static List<BillIntercept> findIntercepts(String billCode, String expressCode) {
        QueryBuilder<BillIntercept> queryBuilder = DaoManager.getDaoSession().getBillInterceptDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillIntercept> billIntercepts = null;
        if (userInfo != null) {
            // A row must match all three conditions: the current user's service site, the given
            // express code and the given bill code.
            queryBuilder.where(queryBuilder.and(BillInterceptDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillInterceptDao.Properties.ExpressCode.eq(expressCode),
                    BillInterceptDao.Properties.BillCode.eq(billCode))
            );
            // Returns null, not an empty list, when no user is logged in or nothing matches.
            // list() runs the query again on each call, so the returned list comes from the second
            // run.
            if (!queryBuilder.list().isEmpty()) {
                billIntercepts = queryBuilder.list();
            }

        }
        return billIntercepts;
    }
}
