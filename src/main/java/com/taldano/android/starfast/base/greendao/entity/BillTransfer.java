package com.taldano.android.starfast.base.greendao.entity;

import java.util.Objects;

/**
 * A parcel on the move list of 移库. Two entries are the same parcel when waybill number and company
 * match, so a waybill scanned or added with its shelf again is refused as a repeat.
 */
public class BillTransfer {

    public Long id;
    public String userId = FieldDao.userId();
    public String siteCode = FieldDao.siteCode();
    public String billCode;
    public String expressCode;
    public String expressName;
    public String statusCode;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String shelfNum;
    public String newShelfName;
    public String newShelfNum;
    public long instorageTime;
    public String customerId;
    public boolean hasFullPhone;
    public long createTime = System.currentTimeMillis();

    public BillTransfer() {
    }

    public BillTransfer(String billCode, String expressCode, String expressName, String statusCode,
                        String receiverName, String receiverPhone, String shelfName, String shelfNum,
                        String newShelfName, String newShelfNum, long instorageTime, String customerId,
                        boolean hasFullPhone) {
        this.billCode = billCode;
        this.expressCode = expressCode;
        this.expressName = expressName;
        this.statusCode = statusCode;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.shelfName = shelfName;
        this.shelfNum = shelfNum;
        this.newShelfName = newShelfName;
        this.newShelfNum = newShelfNum;
        this.instorageTime = instorageTime;
        this.customerId = customerId;
        this.hasFullPhone = hasFullPhone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BillTransfer)) return false;
        BillTransfer other = (BillTransfer) o;
        return Objects.equals(billCode, other.billCode) && Objects.equals(expressCode, other.expressCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(billCode, expressCode);
    }
}
