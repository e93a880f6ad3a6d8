// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetShippingOrderSpecialBizRequest extends BestRequest<ShippingOrderSpecialBizResponse> {
    private String bizType;
    private String mailNo;
    private String deliveryCode;
    private String machineCode;
    private List<Long> list;
    private Integer expressType;
    private String orderSource;
    private String checkPrintAccount;
    private String checkPrinterOnline;
}
