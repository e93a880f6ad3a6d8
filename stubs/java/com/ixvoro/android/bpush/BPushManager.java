// Stand-in for the BPush client (com.ixvoro.android.bpush), written from its caller (MainPresenter.registerPush).
// There is no push server here: a registration is refused through the callback, as an unreachable service would be.
package com.ixvoro.android.bpush;

import com.ixvoro.android.bpush.network.BPushCallback;
import com.ixvoro.android.bpush.network.model.BPResponse;

public class BPushManager {

    private static final BPushManager INSTANCE = new BPushManager();

    public static BPushManager getInstance() {
        return INSTANCE;
    }

    public void register(String alias, String deviceToken, String[] tags, Object extras, BPushCallback<BPResponse<String>> callback) {
        if (callback != null) {
            callback.onFailure("push service not available", -1);
        }
    }
}
