// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.stamp;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.stamp.BindStampRangeResponse;
import lombok.Data;

@Data
public class BindStampRangeRequest extends BestRequest<BindStampRangeResponse> {
    private String key;
}
