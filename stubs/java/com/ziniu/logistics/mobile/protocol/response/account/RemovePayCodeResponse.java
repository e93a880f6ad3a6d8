// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class RemovePayCodeResponse extends BestResponse {
    private String imgId;
    private String paymentCode;
}
