// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.GetRecordResponse;
import lombok.Data;

@Data
public class GetRecordRequest extends BestRequest<GetRecordResponse> {
    private Long shippingRequestId;
}
