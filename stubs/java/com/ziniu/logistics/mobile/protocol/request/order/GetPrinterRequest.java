// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.GetPrinterResponse;
import lombok.Data;

@Data
public class GetPrinterRequest extends BestRequest<GetPrinterResponse> {
    private String orderSource;
    private String checkPrintAccount;
    private String checkPrinterOnline;
    private String logisticsProviderCode;
}
