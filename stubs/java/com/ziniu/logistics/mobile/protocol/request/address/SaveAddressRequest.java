// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.address;

import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import lombok.Data;

@Data
public class SaveAddressRequest extends BestRequest<SaveAddressResponse> {
    private Address input;
}
