package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class InterceptTagDao extends FieldDao<InterceptTag> {

    public static final String TABLENAME = "INTERCEPT_TAG";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property InterceptId = new Property(2, String.class, "interceptId", false, "INTERCEPT_ID");
        public final static Property InterceptName = new Property(3, String.class, "interceptName", false, "INTERCEPT_NAME");
    }

    public InterceptTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, InterceptTag.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
