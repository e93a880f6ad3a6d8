// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served): connection progress.
package com.ixvoro.android.bsprinter.listener;

import com.ixvoro.android.bsprinter.common.BTError;

public interface OnConnectListener {
    void onPreConnect();

    void onPostConnect();

    void onError(BTError error);
}
