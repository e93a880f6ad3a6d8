package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class BillInterceptDao extends FieldDao<BillIntercept> {

    public static final String TABLENAME = "BILL_INTERCEPT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(2, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(3, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property InterceptType = new Property(4, String.class, "interceptType", false, "INTERCEPT_TYPE");
        public final static Property InterceptName = new Property(5, String.class, "interceptName", false, "INTERCEPT_NAME");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
    }

    public BillInterceptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BillIntercept.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
