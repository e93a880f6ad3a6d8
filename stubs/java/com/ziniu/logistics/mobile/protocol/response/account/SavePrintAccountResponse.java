// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import lombok.Data;

@Data
public class SavePrintAccountResponse extends BestResponse {
    private PrintAccount printAccount;
}
