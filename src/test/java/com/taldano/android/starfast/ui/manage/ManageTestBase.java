package com.taldano.android.starfast.ui.manage;

import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;

import org.junit.Before;

import java.util.Map;

import standin.server.Parcels;
import standin.server.StandInServer;

/** The owner's session as login leaves it, with the site's company YTO synced, and the parcels the server holds. */
public abstract class ManageTestBase extends OwnerSessionTestBase {

    private static final long DAY = 86_400_000L;

    @Before
    public void syncTheSitesCompany() {
        AccountUtil.getInstance().onLoginSuccess();
        Express express = new Express("YTO", "圆通速递");
        express.cooperate = true;
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(express);
    }

    /** A YTO parcel in store for 张三, taken in daysAgo days (and as many minutes) ago. */
    protected Map<String, Object> takeIn(String billCode, String phone, int daysAgo) {
        return server.handler(Parcels.class).put(StandInServer.obj("billCode", billCode, "expressCompanyCode", "YTO",
                "expressCompanyName", "圆通速递", "receiverName", "张三", "receiverPhone", phone,
                "shelfName", "A", "goodsNumber", "A-1", "goodsStatusCode", Parcels.IN_STORE, "statusName", "待取件",
                "instorageTime", System.currentTimeMillis() - daysAgo * (DAY + 60_000L)));
    }
}
