/*
 * Builds a new BestHeader on each call, carrying the AppState device id and a device type of the
 * form "<model>/Android<release>", for example "<model>/Android13".
 */
package com.selmerex.android.core;

import android.content.Context;
import android.os.Build;

import com.selmerex.android.util.AppState;
import com.ziniu.logistics.mobile.protocol.BestHeader;

public class HeaderFactory {
    public static BestHeader createHeader(Context context) {
        BestHeader header = new BestHeader();
        header.setClientDeviceId(AppState.getDeviceId());
        header.setClientDeviceType(Build.MODEL + "/Android" + Build.VERSION.RELEASE);
        return header;
    }
}
