// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import lombok.Data;

@Data
public class PrintShippingOrderSpecialBizRequest extends BestRequest<ShippingOrderSpecialBizResponse> {
    private String bizType;
    private String mailNo;
    private String machineCode;
    private String senderMan;
    private String senderManPhone;
    private String senderManAddress;
    private String senderManProvince;
    private String senderManCity;
    private String senderManArea;
    private String receiveMan;
    private String receiveManPhone;
    private String receiveManAddress;
    private String receiveManProvince;
    private String receiveManCity;
    private String receiveManArea;
}
