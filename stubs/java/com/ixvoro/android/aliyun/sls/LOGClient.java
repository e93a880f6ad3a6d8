/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls;

import com.ixvoro.android.aliyun.sls.core.auth.StsTokenCredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.CompletedCallback;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.aliyun.sls.result.PostLogResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LOGClient {
    /** Every request posted by any client, in order. */
    public static final List<PostLogRequest> POSTED = new CopyOnWriteArrayList<>();

    public final String endpoint;

    public LOGClient(String endpoint, StsTokenCredentialProvider provider, ClientConfiguration configuration) {
        this.endpoint = endpoint;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void asyncPostLog(PostLogRequest request, CompletedCallback callback) {
        new Thread(() -> {
            POSTED.add(request);
            if (callback != null) {
                callback.onSuccess(request, new PostLogResult());
            }
        }, "LOGClient").start();
    }
}
