package com.selmerex.android.util;

import android.content.Context;
import android.os.Debug;

public class EnvironmentChecker {
    /** True when a debugger is attached to the app. */
    public static boolean isAbnormal(Context context) {
        return Debug.isDebuggerConnected();
    }
}
