// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.address;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.address.NewParseImageResponse;
import lombok.Data;

@Data
public class NewParseImageRequest extends BestRequest<NewParseImageResponse> {
    private String base64;
    private String input;
    private String mailNo;
    private String orderId;
    private String logisticsProviderCode;
    private String orderSource;
    private String checkPrintAccount;
    private String checkPrinterOnline;
}
