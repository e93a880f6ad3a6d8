// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import java.util.List;
import lombok.Data;

@Data
public class PrintOrderDetailRequest extends BestRequest<PrintOrderDetailResponse> {
    private List<ShippingRequest> orders;
    private String machineCode;
    private Boolean print;
    private Boolean draft;
    private Boolean deliveryCodeMode;
    private String orderSource;
    private Long id;
    private String deliveryCode;
    private String keywords;
    private Boolean needPrint;
    private Address input;
    private String logisticsProviderCode;
    private String checkPrintAccount;
    private String checkPrinterOnline;
}
