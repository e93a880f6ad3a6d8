package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class CourierDao extends FieldDao<Courier> {

    public static final String TABLENAME = "COURIER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property ServerId = new Property(2, String.class, "serverId", false, "SERVER_ID");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property ExpressCode = new Property(5, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(6, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Piece = new Property(8, double.class, "piece", false, "PIECE");
        public final static Property NewPiece = new Property(9, double.class, "newPiece", false, "NEW_PIECE");
        public final static Property StartDate = new Property(10, String.class, "startDate", false, "START_DATE");
    }

    public CourierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Courier.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
