// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.GetPrintAccountResponse;
import lombok.Data;

@Data
public class GetPrintAccountRequest extends BestRequest<GetPrintAccountResponse> {
    private Long id;
    private String carrierCode;
    private String userName;
    private String password;
}
