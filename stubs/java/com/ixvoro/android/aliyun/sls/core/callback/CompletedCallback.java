/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls.core.callback;

import com.ixvoro.android.aliyun.sls.LogException;
import com.ixvoro.android.aliyun.sls.core.BaseRequest;
import com.ixvoro.android.aliyun.sls.core.BaseResult;

public interface CompletedCallback<T extends BaseRequest, R extends BaseResult> {
    void onSuccess(T request, R result);

    void onFailure(T request, LogException exception);
}
