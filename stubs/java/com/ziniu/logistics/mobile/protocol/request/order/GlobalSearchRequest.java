// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import lombok.Data;

@Data
public class GlobalSearchRequest extends BestRequest<GlobalSearchResponse> {
    private String keywords;
    private String machineCode;
    private Boolean needPrint;
    private String orderSource;
    private String checkPrintAccount;
    private String checkPrinterOnline;
}
