// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.payment;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.payment.BindReceiveAccountRsp;
import lombok.Data;

@Data
public class BindReceiveAccountReq extends BestRequest<BindReceiveAccountRsp> {
    private String siteCode;
    private String employeeCode;
    private String refMachineCode;
}
