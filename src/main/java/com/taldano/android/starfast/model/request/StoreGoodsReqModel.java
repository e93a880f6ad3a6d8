package com.taldano.android.starfast.model.request;

public class StoreGoodsReqModel {

    public String billCode;
    public String expressCode;
    public String expressCompanyCode;
    public String expressName;
    public String goodsNumber;
    public long scanTime;
    public String shelfName;
    public String shelfNum;
    public String receiverName;
    public String receiverPhone;
    public int virtualBill;
    public String virtualNumber;
    public int needOssUrl;
    public BeforeCallInfoModel beforeCallInfo;
    public BeforeCallInfoModel virtualCallInfo;
    public Boolean cancelSign;
    public String agencySign;
    public String customerId;
    public Integer messageResult;
    public String messageType;
    public String remark;
    public boolean hasFullPhone;
}
