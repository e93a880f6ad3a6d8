// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class FindRealOrder4PrintResponse extends BestResponse {
    private ValidateDeliveryCodeResultType resultType;
    private ShippingRequest shippingRequest;
    private String deliveryCode;
    private String receiverName;
    private Long orderId;
}
