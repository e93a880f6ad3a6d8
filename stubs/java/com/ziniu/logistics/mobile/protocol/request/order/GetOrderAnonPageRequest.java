// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderAnonPageResponse;
import lombok.Data;

@Data
public class GetOrderAnonPageRequest extends BestRequest<GetOrderAnonPageResponse> {
    private Long id;
}
