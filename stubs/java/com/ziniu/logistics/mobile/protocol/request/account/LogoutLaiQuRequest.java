// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.LogoutLaiQuResponse;
import lombok.Data;

@Data
public class LogoutLaiQuRequest extends BestRequest<LogoutLaiQuResponse> {
    private String laiQuUserId;
    private String laiQuToken;
}
