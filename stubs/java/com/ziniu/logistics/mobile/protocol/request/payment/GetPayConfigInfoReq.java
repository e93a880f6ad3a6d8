// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.payment;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;
import lombok.Data;

@Data
public class GetPayConfigInfoReq extends BestRequest<GetPayConfigInfoRsp> {
    private String lqSiteCode;
    private String lqToken;
    private String partner;
}
