// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.UploadRecordImgResponse;
import lombok.Data;

@Data
public class UploadRecordImgRequest extends BestRequest<UploadRecordImgResponse> {
    private String billCode;
    private String base64;
}
