package com.taldano.android.starfast.base.greendao.helper;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.FieldDao;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.greendao.entity.HomeFunctionDao;
import com.taldano.android.starfast.base.permission.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page functions of the current site (status 1 = the user may use it).
 */
public class HomeFunctionDao2 {

    /** The functions the home page offers before the server's list is synced. */
    private static final String[] DEFAULT_FUNCTIONS = {"催件", "寄件", "取件码", "批量出库", "入库拦截", "客户拒收",
            "异常出库", "快递精灵", "移库", "盘库", "问题件", "通讯", "客户关怀", "历史数据", "团购助手"};

    public static void insert(List<HomeFunction> functions) {
        DaoManager.getDaoSession().getHomeFunctionDao().insertInTx(functions);
    }

    public static void update(HomeFunction function) {
        DaoManager.getDaoSession().getHomeFunctionDao().update(function);
    }

    public static void deleteAll() {
        DaoManager.getDaoSession().getHomeFunctionDao().deleteInTx(queryAll());
    }

    public static void ensureInitialized() {
        if (!queryAll().isEmpty()) {
            return;
        }
        List<HomeFunction> functions = new ArrayList<>();
        for (String name : DEFAULT_FUNCTIONS) {
            HomeFunction function = new HomeFunction();
            function.functionName = name;
            function.status = AccountUtil.getInstance().hasPermission(name) ? 1 : 0;
            functions.add(function);
        }
        insert(functions);
    }

    public static List<HomeFunction> queryHomeFunctions() {
        return DaoManager.getDaoSession().getHomeFunctionDao().queryBuilder()
                .where(HomeFunctionDao.Properties.SiteCode.eq(FieldDao.siteCode()), HomeFunctionDao.Properties.Status.eq(1))
                .orderAsc(HomeFunctionDao.Properties.Id).list();
    }

    /** The functions of the "more" area: those the user may not use here. */
    public static List<HomeFunction> queryCustomFunctions() {
        return DaoManager.getDaoSession().getHomeFunctionDao().queryBuilder()
                .where(HomeFunctionDao.Properties.SiteCode.eq(FieldDao.siteCode()), HomeFunctionDao.Properties.Status.notEq(1))
                .orderAsc(HomeFunctionDao.Properties.Id).list();
    }

    private static List<HomeFunction> queryAll() {
        return DaoManager.getDaoSession().getHomeFunctionDao().queryBuilder()
                .where(HomeFunctionDao.Properties.SiteCode.eq(FieldDao.siteCode())).list();
    }
}
