// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.payment;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.payment.PriceListDeleteRsp;
import lombok.Data;

@Data
public class PriceListDeleteReq extends BestRequest<PriceListDeleteRsp> {
    private String refMachineCode;
}
