// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.UpdateContactInfoResponse;
import lombok.Data;

@Data
public class UpdateContactInfoRequest extends BestRequest<UpdateContactInfoResponse> {
    private String contact;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private Double lat;
    private Double lng;
}
