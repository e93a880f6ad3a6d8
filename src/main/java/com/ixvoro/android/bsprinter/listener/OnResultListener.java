package com.ixvoro.android.bsprinter.listener;

import com.ixvoro.android.bsprinter.common.BTError;

/**
 * Outcome of a print job, on the main thread.
 */
public interface OnResultListener {

    void onSuccess();

    void onError(BTError btError);
}
