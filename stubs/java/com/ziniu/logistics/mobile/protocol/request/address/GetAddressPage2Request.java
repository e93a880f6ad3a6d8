// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.address;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.address.GetAddressPageResponse;
import lombok.Data;

@Data
public class GetAddressPage2Request extends BestRequest<GetAddressPageResponse> {
    private String keywords;
    private String type;
    private Integer pageNumber;
    private Integer objectsPerPage;
    private Boolean needCount;
}
