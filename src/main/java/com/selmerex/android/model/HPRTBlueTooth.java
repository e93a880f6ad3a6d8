package com.selmerex.android.model;

import lombok.Data;

/**
 * One ticket for the Bluetooth printer.
 */
@Data
public class HPRTBlueTooth {
    private Long id;
    private String orderId;
    private String logisticsProviderCode;
    private String companyName;
    private String mailNo;
    private String mainMailNo;
    private String markDestination;
    private String packageCenterName;
    private String pkgCode;
    private String sortingCode;
    private String deliveryCode;
    private String batchId;
    private String itemName;
    private String remark;
    private String remark1;
    private String udf5;
    private String udf7;
    private String createTime;
    private String weight;
    private int expressType;
    private String specialMoney;
    private String vip;
    private String freshDelivery;
    private String mismatch;
    private String qrCodeUrl;
    private String qrCodeRemark;
    private String senderMan;
    private String senderManPhone;
    private String senderManAddress;
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    private String receiverMan;
    private String receiverManPhone;
    private String receiverManAddress;
    private String receiverProvince;
    private String receiverCity;
    private String receiverArea;
}
