/*
 * Keeps per-site intercept switches in the local greenDAO database, with bulk save, a full clear,
 * a single-row update and a lookup by express code and bill tag code. updateStatus finds the first
 * switch for the logged-in user's site with a given express code and bill tag code, sets its
 * status and writes it back through save. Both lookups read the site from AccountUtil, and neither
 * returns or changes anything when no user is logged in.
 */
package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillInterceptSwitch;
import com.taldano.android.starfast.base.greendao.entity.BillInterceptSwitchDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BillInterceptSwitchHelper {

    /**
     * 批量保存拦截开关
     */
    public static void saveAll(List<BillInterceptSwitch> switches) {
        DaoManager.getDaoSession().getBillInterceptSwitchDao().insertOrReplaceInTx(switches);
    }

    /**
     * 清空拦截开关
     */
    public static void clearAll() {
        // deleteAll removes every switch row for all sites and users, not only the current site's
        // rows.
        DaoManager.getDaoSession().getBillInterceptSwitchDao().deleteAll();
    }

    /**
     * 修改拦截开关
     */
    public static void save(BillInterceptSwitch billInterceptSwitch) {
        // The session's update matches the stored row by the entity's primary key.
        DaoManager.getDaoSession().update(billInterceptSwitch);
    }

    /**
     * 更新拦截状态
     */
    public static void updateStatus(String expressCode, String billTagCode, int status) {
        QueryBuilder<BillInterceptSwitch> queryBuilder = DaoManager.getDaoSession().getBillInterceptSwitchDao().queryBuilder();
        if (AccountUtil.getInstance().getUserInfo() == null) {
            return;
        }
        // The site, express code and bill tag filter is added only when the table has any rows. On
        // an empty table the unfiltered query is also empty, so the outcome is the same.
        if (AccountUtil.getInstance().getUserInfo() != null && !CollectionUtils.isEmpty(queryBuilder.list())) {
            queryBuilder.where(queryBuilder.and(BillInterceptSwitchDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                    BillInterceptSwitchDao.Properties.ExpressCode.eq(expressCode),
                    BillInterceptSwitchDao.Properties.BillTagCode.eq(billTagCode))
            );
        }
        // Only the first matching switch is changed. If several rows share the site, express code
        // and bill tag code, the others keep their old status.
        if (!CollectionUtils.isEmpty(queryBuilder.list()) && queryBuilder.list().size() > 0) {
            BillInterceptSwitch billInterceptSwitch = queryBuilder.list().get(0);
            billInterceptSwitch.status = status;
            save(billInterceptSwitch);
        }
    }

    /**
     * 获取拦截开关数据
     */
    public static List<BillInterceptSwitch> findSwitches(String expressCode, String billTagCode) {
        QueryBuilder<BillInterceptSwitch> queryBuilder = DaoManager.getDaoSession().getBillInterceptSwitchDao().queryBuilder();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        List<BillInterceptSwitch> billIntercepts = null;
        if (userInfo != null) {
            // On an empty table the filter is skipped and null comes back. Null is also returned
            // when no user is logged in or no row matches.
            if (!CollectionUtils.isEmpty(queryBuilder.list())) {
                queryBuilder.where(queryBuilder.and(BillInterceptSwitchDao.Properties.SiteCode.eq(AccountUtil.getInstance().getUserInfo().serviceSiteCode),
                        BillInterceptSwitchDao.Properties.ExpressCode.eq(expressCode),
                        BillInterceptSwitchDao.Properties.BillTagCode.eq(billTagCode))
                );
                if (!queryBuilder.list().isEmpty()) {
                    billIntercepts = queryBuilder.list();
                }
            }
        }
        return billIntercepts;
    }
}
