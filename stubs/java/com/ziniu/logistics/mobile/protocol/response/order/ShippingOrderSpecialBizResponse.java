// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class ShippingOrderSpecialBizResponse extends BestResponse {
    private List<ShippingRequest> shippingRequestList;
    private List<OrderResultInfo> list;
    private List<OrderResultInfo> successList;
    private List<OrderResultInfo> failList;
    private String serverPrintRequest;
    private String message;
    private List<Printer> printerList;
    private String deliveryCode;
    private String orderId;
    private String receiverName;
    private ValidateDeliveryCodeResultType resultType;
    private ShippingRequest shippingRequest;
}
