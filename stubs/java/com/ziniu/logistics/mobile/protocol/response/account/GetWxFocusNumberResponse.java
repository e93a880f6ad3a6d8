// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetWxFocusNumberResponse extends BestResponse {
    private Integer focusNumber;
    private List<WxUserFocusAnalysisFull> list;
}
