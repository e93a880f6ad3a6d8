// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderResponse;
import java.util.List;
import lombok.Data;

@Data
public class PrintOrderRequest extends BestRequest<PrintOrderResponse> {
    private List<Long> list;
    private String machineCode;
}
