// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.SavePrintAccountResponse;
import lombok.Data;

@Data
public class SavePrintAccountRequest extends BestRequest<SavePrintAccountResponse> {
    private Long id;
    private String carrierCode;
    private String carrierName;
    private String userName;
    private String password;
}
