package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CodeRuleDao extends FieldDao<CodeRule> {

    public static final String TABLENAME = "CODE_RULE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IsSelect = new Property(4, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property UseSeparator = new Property(5, int.class, "useSeparator", false, "USE_SEPARATOR");
    }

    public CodeRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CodeRule.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
