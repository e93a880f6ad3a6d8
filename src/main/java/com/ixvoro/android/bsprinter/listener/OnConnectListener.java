package com.ixvoro.android.bsprinter.listener;

import com.ixvoro.android.bsprinter.common.BTError;

/**
 * Connection events, on the main thread.
 */
public interface OnConnectListener {

    void onPreConnect();

    void onPostConnect();

    void onError(BTError error);
}
