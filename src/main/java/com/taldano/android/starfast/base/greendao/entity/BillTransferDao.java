package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class BillTransferDao extends FieldDao<BillTransfer> {

    public static final String TABLENAME = "BILL_TRANSFER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(3, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(4, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(5, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property StatusCode = new Property(6, String.class, "statusCode", false, "STATUS_CODE");
        public final static Property ReceiverName = new Property(7, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(8, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property ShelfName = new Property(9, String.class, "shelfName", false, "SHELF_NAME");
        public final static Property ShelfNum = new Property(10, String.class, "shelfNum", false, "SHELF_NUM");
        public final static Property NewShelfName = new Property(11, String.class, "newShelfName", false, "NEW_SHELF_NAME");
        public final static Property NewShelfNum = new Property(12, String.class, "newShelfNum", false, "NEW_SHELF_NUM");
        public final static Property InstorageTime = new Property(13, long.class, "instorageTime", false, "INSTORAGE_TIME");
        public final static Property CustomerId = new Property(14, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property HasFullPhone = new Property(15, boolean.class, "hasFullPhone", false, "HAS_FULL_PHONE");
        public final static Property CreateTime = new Property(16, long.class, "createTime", false, "CREATE_TIME");
    }

    public BillTransferDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BillTransfer.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
