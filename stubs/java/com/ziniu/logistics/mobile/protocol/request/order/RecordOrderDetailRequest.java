// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.RecordOrderDetailResponse;
import lombok.Data;

@Data
public class RecordOrderDetailRequest extends BestRequest<RecordOrderDetailResponse> {
    private String billCode;
    private Long cost;
    private ShippingRequest order;
}
