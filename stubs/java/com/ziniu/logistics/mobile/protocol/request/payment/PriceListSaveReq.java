// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.payment;

import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.payment.PriceListSaveRsp;
import java.util.List;
import lombok.Data;

@Data
public class PriceListSaveReq extends BestRequest<PriceListSaveRsp> {
    private String refMachineCode;
    private Double firstWeight;
    private Double additionalWeight;
    private List<PriceInfo> priceList;
}
