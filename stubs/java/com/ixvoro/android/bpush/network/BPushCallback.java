// Stand-in for the BPush client's callback type (com.ixvoro.android.bpush), written from its caller (MainPresenter).
package com.ixvoro.android.bpush.network;

public interface BPushCallback<T> {

    void onSuccess(T result);

    void onFailure(String errMsg, int errCode);
}
