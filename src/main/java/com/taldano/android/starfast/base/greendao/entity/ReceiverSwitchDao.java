package com.taldano.android.starfast.base.greendao.entity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReceiverSwitchDao extends FieldDao<ReceiverSwitch> {

    public static final String TABLENAME = "RECEIVER_SWITCH";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ReceiverSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ReceiverSwitch.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
