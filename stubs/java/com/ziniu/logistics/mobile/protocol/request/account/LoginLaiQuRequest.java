// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.LoginLaiQuResponse;
import lombok.Data;

@Data
public class LoginLaiQuRequest extends BestRequest<LoginLaiQuResponse> {
    private String laiQuUserId;
    private String laiQuToken;
    private String spDomain;
    private String spUserName;
    private String spPassword;
    private String serviceSiteCode;
    private Boolean isBindRequest;
}
