package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class BillProblemDao extends FieldDao<BillProblem> {

    public static final String TABLENAME = "BILL_PROBLEM";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(3, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(4, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(5, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property ReceiverName = new Property(6, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(7, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property ShelfName = new Property(8, String.class, "shelfName", false, "SHELF_NAME");
        public final static Property ShelfNum = new Property(9, String.class, "shelfNum", false, "SHELF_NUM");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property ErrorCode = new Property(11, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMsg = new Property(12, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CodeRule = new Property(14, String.class, "codeRule", false, "CODE_RULE");
        public final static Property ProblemType = new Property(15, String.class, "problemType", false, "PROBLEM_TYPE");
        public final static Property ProblemTypeId = new Property(16, String.class, "problemTypeId", false, "PROBLEM_TYPE_ID");
        public final static Property PhotoPath = new Property(17, String.class, "photoPath", false, "PHOTO_PATH");
        public final static Property CId = new Property(18, int.class, "cId", false, "C_ID");
        public final static Property ImgName = new Property(19, String.class, "imgName", false, "IMG_NAME");
        public final static Property ProblemDescription = new Property(20, String.class, "problemDescription", false, "PROBLEM_DESCRIPTION");
        public final static Property ExpressLogo = new Property(21, String.class, "expressLogo", false, "EXPRESS_LOGO");
        public final static Property CustomerId = new Property(22, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property HasFullPhone = new Property(23, boolean.class, "hasFullPhone", false, "HAS_FULL_PHONE");
    }

    public BillProblemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BillProblem.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
