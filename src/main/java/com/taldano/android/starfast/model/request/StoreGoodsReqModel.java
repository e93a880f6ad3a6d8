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
    public boolean agencySign;
    public String customerId;
    public Integer messageResult;
    public String messageType;
    public String remark;
    public boolean hasFullPhone;

    public StoreGoodsReqModel() {
    }

    /** The detail's waybill as the edit screen and the list take it back. */
    public StoreGoodsReqModel(com.taldano.android.starfast.model.response.WaybillDetailResModel detail) {
        billCode = detail.billCode;
        expressCode = detail.expressCode;
        expressName = detail.expressName;
        goodsNumber = detail.goodsNumber;
        shelfName = detail.shelfName;
        shelfNum = detail.shelfNum;
        receiverName = detail.receiverName;
        receiverPhone = detail.receiverPhone;
        virtualBill = detail.virtualBill;
        virtualNumber = detail.virtualNumber;
        beforeCallInfo = detail.beforeCallInfo;
        virtualCallInfo = detail.virtualCallInfo;
        customerId = detail.customerId;
        remark = detail.remark;
        hasFullPhone = detail.hasFullPhone;
    }
}
