// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.address;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.address.ParseAddressResponse;
import lombok.Data;

@Data
public class ParseAddressRequest extends BestRequest<ParseAddressResponse> {
    private String fullAddress;
    private Boolean hasInfo;
}
