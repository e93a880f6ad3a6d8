// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.UploadLocationInfoResponse;
import java.util.Date;
import lombok.Data;

@Data
public class UploadLocationInfoRequest extends BestRequest<UploadLocationInfoResponse> {
    private String userId;
    private String userName;
    private String actionType;
    private String mailNo;
    private Double lat;
    private Double lng;
    private Date operateTime;
}
