// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the callback of BestClient.execute.
package com.ziniu.logistics.mobile.protocol;

import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;

public interface ApiCallBack<T extends BestResponse> {
    void success(T response);

    void error(ApiException exception);
}
