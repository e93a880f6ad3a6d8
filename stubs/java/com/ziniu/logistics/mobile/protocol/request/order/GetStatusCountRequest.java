// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.GetStatusCountResponse;
import lombok.Data;

@Data
public class GetStatusCountRequest extends BestRequest<GetStatusCountResponse> {
    private Boolean newDraft;
}
