// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.PrintBottomOrderResponse;
import java.util.List;
import lombok.Data;

@Data
public class PrintBottomOrderRequest extends BestRequest<PrintBottomOrderResponse> {
    private List<Long> list;
    private String machineCode;
}
