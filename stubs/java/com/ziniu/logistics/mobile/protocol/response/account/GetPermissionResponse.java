// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.account;

import com.ziniu.logistics.mobile.protocol.entity.PrinterPermission;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetPermissionResponse extends BestResponse {
    private boolean deliveryCodeEnabled;
    private List<PrinterPermission> list;
}
