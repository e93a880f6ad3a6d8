// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import java.util.List;
import lombok.Data;

@Data
public class DeleteOrderRequest extends BestRequest<DeleteOrderResponse> {
    private List<Long> ids;
}
