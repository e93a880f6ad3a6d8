package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CustomInterceptTagDao extends FieldDao<CustomInterceptTag> {

    public static final String TABLENAME = "CUSTOM_INTERCEPT_TAG";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property CustomBillId = new Property(2, Long.class, "customBillId", false, "CUSTOM_BILL_ID");
        public final static Property InterceptId = new Property(3, String.class, "interceptId", false, "INTERCEPT_ID");
    }

    public CustomInterceptTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CustomInterceptTag.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
