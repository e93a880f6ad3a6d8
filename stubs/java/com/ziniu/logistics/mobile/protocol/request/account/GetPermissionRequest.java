// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.GetPermissionResponse;
import lombok.Data;

@Data
public class GetPermissionRequest extends BestRequest<GetPermissionResponse> {
}
