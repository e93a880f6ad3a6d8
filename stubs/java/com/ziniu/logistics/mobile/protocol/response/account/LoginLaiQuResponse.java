// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class LoginLaiQuResponse extends BestResponse {
    private User user;
    private String machineCode;
    private String refMachineCode;
}
