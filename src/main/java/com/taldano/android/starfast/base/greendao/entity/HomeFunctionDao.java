package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class HomeFunctionDao extends FieldDao<HomeFunction> {

    public static final String TABLENAME = "HOME_FUNCTION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property FunctionName = new Property(2, String.class, "functionName", false, "FUNCTION_NAME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    }

    public HomeFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, HomeFunction.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
