// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the device header sent with each request.
package com.ziniu.logistics.mobile.protocol;

import lombok.Data;

@Data
public class BestHeader {
    private String clientDeviceId;
    private String clientDeviceType;
}
