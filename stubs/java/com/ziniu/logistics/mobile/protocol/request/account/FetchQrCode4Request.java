// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.account;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode4Response;
import lombok.Data;

@Data
public class FetchQrCode4Request extends BestRequest<FetchQrCode4Response> {
}
