// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class ShippingRequest implements Serializable {
    private Long id;
    private String orderId;
    private String mailNo;
    private Long mainId;
    private Long userId;
    private String username;
    private String logisticsProviderCode;
    private int expressType;
    private String deliveryCode;
    private String itemName;
    private String remark;
    private String remark1;
    private Double specialMoney;
    public void setSpecialMoney(double specialMoney) { this.specialMoney = specialMoney; }
    private String orderSource;
    private String machineCode;
    private Date createTime;
    private Date lastUpdateTime;
    private String batchId;
    private ShippingStatus shippingStatus;
    private String vip;
    private String freshDelivery;
    private String mismatch;
    private String udf3;
    private String udf5;
    private String udf7;
    private String udf8;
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
    private String receiverUuid;
    private String checkPrintAccount;
    private String checkPrinterOnline;
    private boolean pdd;
    private transient boolean selected;
    @lombok.Getter(lombok.AccessLevel.NONE) @lombok.Setter(lombok.AccessLevel.NONE) private String eShippingOrderString;
    public String geteShippingOrderString() { return eShippingOrderString; }
    public void seteShippingOrderString(String eShippingOrderString) { this.eShippingOrderString = eShippingOrderString; }
}
