package com.taldano.android.starfast.base.greendao.entity;

public class BtDevice {

    public Long id;
    public String userId = FieldDao.userId();
    public String name;
    public String address;
    public String type;
    public long lastConnectTime;
    /** A printer's command language: "CPCL" (portable) or "TSPL" (desktop). */
    public String command;

    public String getCommand() {
        return command;
    }
}
