// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.address;

import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class SaveAddressResponse extends BestResponse {
    private Address address;
}
