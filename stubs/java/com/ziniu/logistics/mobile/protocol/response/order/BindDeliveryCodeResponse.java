// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class BindDeliveryCodeResponse extends BestResponse {
    private String deliveryCode;
}
