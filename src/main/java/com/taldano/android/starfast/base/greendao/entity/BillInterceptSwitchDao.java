package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class BillInterceptSwitchDao extends FieldDao<BillInterceptSwitch> {

    public static final String TABLENAME = "BILL_INTERCEPT_SWITCH";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property ExpressCode = new Property(2, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property BillTagCode = new Property(3, String.class, "billTagCode", false, "BILL_TAG_CODE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    }

    public BillInterceptSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BillInterceptSwitch.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
