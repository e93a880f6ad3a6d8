package com.taldano.android.starfast.base.greendao.entity;

public class Courier {

    public Long id;
    public String siteCode = FieldDao.siteCode();
    public String serverId;
    public String code;
    public String name;
    public String expressCode;
    public String expressName;
    public String phone;
    public double piece;
    public double newPiece;
    public String startDate;

    public Courier() {
    }

    public Courier(String serverId, String code, String name, String expressCode, String expressName,
                   String phone, double piece, String startDate) {
        this.serverId = serverId;
        this.code = code;
        this.name = name;
        this.expressCode = expressCode;
        this.expressName = expressName;
        this.phone = phone;
        this.piece = piece;
        this.startDate = startDate;
    }
}
