/*
 * Records one check of a delivery code against a waybill: the code, the waybill number, the time
 * of the check and its result type. With no setters, the values can only be given to the
 * constructor; the timestamp is a Long and may be null.
 */
package com.selmerex.android.model;

import com.ziniu.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResultType;

/**
 * 快件的投递验证码验证结果
 */
public class DeliveryCodeResult {


    private String deliveryCode;
    private String waybillNo;
    private Long timestamp;
    private ValidateDeliveryCodeResultType result;

    public DeliveryCodeResult(String deliveryCode, String waybillNo, Long timestamp,ValidateDeliveryCodeResultType result) {
        this.deliveryCode = deliveryCode;
        this.waybillNo = waybillNo;
        this.timestamp=timestamp;
        this.result = result;
    }


    /**
     * 验证结果
     */
    public ValidateDeliveryCodeResultType getResult() {
        return result;
    }

    /**
     * 运单号
     */
    public String getWaybillNo() {
        return waybillNo;
    }

    /**
     * 投递验证码
     */
    public String getDeliveryCode() {
        return deliveryCode;
    }


    /**
     * 验证的时间戳
     */
    public Long getTimestamp() {
        return timestamp;
    }
}
