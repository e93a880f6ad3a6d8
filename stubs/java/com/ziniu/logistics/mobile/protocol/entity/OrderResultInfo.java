// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import lombok.Data;

@Data
public class OrderResultInfo {
    private Long id;
    private String orderId;
    private boolean success;
    private String errorCode;
    private String errorDesc;
    private String logisticsMailNo;
    private String logisticsProviderCode;
    private String qrcodeUrl;
    @lombok.Getter(lombok.AccessLevel.NONE) private String eShippingOrderString;
    public String geteShippingOrderString() { return eShippingOrderString; }
}
