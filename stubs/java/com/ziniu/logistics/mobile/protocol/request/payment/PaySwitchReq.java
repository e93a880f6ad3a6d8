// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.payment;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.payment.PaySwitchRsp;
import lombok.Data;

@Data
public class PaySwitchReq extends BestRequest<PaySwitchRsp> {
    private String lqSiteCode;
    private String lqToken;
    private String partner;
    private String siteCode;
    private String employeeCode;
    private String refMachineCode;
    private Boolean paySwitch;
}
