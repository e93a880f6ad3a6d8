package com.ixvoro.android.zview.core.log;

import android.content.Context;

/**
 * A sink for the zview module's warnings and errors.
 */
public interface LogAnalysis {

    void init(Context appContext);

    void logMessage(String message);

    void logException(String message, Throwable e);
}
