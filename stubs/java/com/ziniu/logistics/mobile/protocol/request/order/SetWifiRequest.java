// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.SetWifiResponse;
import lombok.Data;

@Data
public class SetWifiRequest extends BestRequest<SetWifiResponse> {
    private String machineCode;
    private String ssid;
    private String password;
}
