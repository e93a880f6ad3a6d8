package com.taldano.android.starfast.model.response;

public class OrderHistoryModel {

    public String packageName;
    public String description;
    public long createTime;
    public Long payTime;
    public double totalFee;
    public String orderNumber;
    public String tradingNumber;
    public String remark;
    public String dealType;
    public int orderStatus;
    public int isRepush;
}
