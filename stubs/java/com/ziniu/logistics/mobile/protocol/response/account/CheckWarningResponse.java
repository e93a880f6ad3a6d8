// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.entity.WarningMessage;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class CheckWarningResponse extends BestResponse {
    private String renewalUrl;
    private List<WarningMessage> warningMessages;
}
