// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served): the outcome of sending print data.
package com.ixvoro.android.bsprinter.listener;

import com.ixvoro.android.bsprinter.common.BTError;

public interface OnResultListener {
    void onSuccess();

    void onError(BTError error);
}
