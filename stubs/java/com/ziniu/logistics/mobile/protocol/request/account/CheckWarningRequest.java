// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.CheckWarningResponse;
import java.util.List;
import lombok.Data;

@Data
public class CheckWarningRequest extends BestRequest<CheckWarningResponse> {
    private Long companyId;
    private List<String> typeList;
}
