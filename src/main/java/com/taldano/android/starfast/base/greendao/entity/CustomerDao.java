package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CustomerDao extends FieldDao<Customer> {

    public static final String TABLENAME = "CUSTOMER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property CustomerId = new Property(2, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property MaskName = new Property(5, String.class, "maskName", false, "MASK_NAME");
        public final static Property MaskPhone = new Property(6, String.class, "maskPhone", false, "MASK_PHONE");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property Source = new Property(8, String.class, "source", false, "SOURCE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Hidden = new Property(10, int.class, "hidden", false, "HIDDEN");
    }

    public CustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Customer.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
