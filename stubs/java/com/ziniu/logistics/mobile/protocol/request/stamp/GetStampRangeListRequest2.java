// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.stamp;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.stamp.GetStampRangeListResponse2;
import lombok.Data;

@Data
public class GetStampRangeListRequest2 extends BestRequest<GetStampRangeListResponse2> {
    private String keywords;
    private Long userId;
    private Integer pageNumber;
    private Integer objectsPerPage;
}
