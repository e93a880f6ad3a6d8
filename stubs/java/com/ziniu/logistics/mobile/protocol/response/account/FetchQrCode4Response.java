// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class FetchQrCode4Response extends BestResponse {
    private String qrcodeUrl;
    private String wxAppPath;
    private String contact;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private Double lat;
    private Double lng;
}
