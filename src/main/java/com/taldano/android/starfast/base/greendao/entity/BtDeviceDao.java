package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class BtDeviceDao extends FieldDao<BtDevice> {

    public static final String TABLENAME = "BT_DEVICE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property LastConnectTime = new Property(5, long.class, "lastConnectTime", false, "LAST_CONNECT_TIME");
        public final static Property Command = new Property(6, String.class, "command", false, "COMMAND");
    }

    public BtDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, BtDevice.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
