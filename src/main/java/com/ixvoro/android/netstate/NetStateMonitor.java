/*
 * Tracks the device's network kind as an int code and tells listeners when it may have changed. On
 * Android N and later a NetworkCallback from requestNetwork triggers refresh; on older versions a
 * CONNECTIVITY_ACTION broadcast receiver does. refresh queries the code again and posts its name
 * from NetType.toName to every listener on the main thread, while getNetType answers from the
 * cached code and queries only while it is -1. Listeners are held weakly, so one that nothing else
 * references can drop out without being removed.
 */
package com.ixvoro.android.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixvoro.android.netstate.listener.NetChangeListener;

import java.util.WeakHashMap;

final class NetStateMonitor {
    /**
     * -1 also stands for "not yet queried", so getNetType queries again on each call while
     * disconnected.
     */
    private volatile int netType = -1;
    /**
     * Weak keys with a dummy value act as a weak set; a listener held only here can be collected
     * and then gets no more notices.
     */
    private final WeakHashMap<NetChangeListener, Boolean> listeners = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    NetStateMonitor(Context context) {
        // Only the application context is stored, and the receiver below is registered on it.
        this.context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // A request built with no added criteria; its callbacks only prompt a fresh query, and
            // the network they receive is not inspected.
            NetworkRequest request = builder.build();
            getConnectivityManager().requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    refresh();
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    refresh();
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    refresh();
                }
            });
        } else {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refresh();
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context.registerReceiver(receiver, filter);
        }
    }

    void addListener(NetChangeListener listener) {
        synchronized (listeners) {
            listeners.put(listener, true);
        }
    }

    /**
     * Runs on callback threads; the code is written to the volatile field, and the listener set is
     * locked while the posts are queued, so each listener gets one post per refresh.
     */
    void refresh() {
        netType = queryNetType();
        String netTypeStr = NetType.toName(netType);
        synchronized (listeners) {
            for (NetChangeListener listener : listeners.keySet()) {
                notifyListener(listener, netTypeStr);
            }
        }
    }

    @SuppressWarnings("all")
    private void notifyListener(NetChangeListener listener, String netTypeStr) {
        // Posting to the main looper runs listeners on the UI thread after refresh returns, with
        // the name captured at refresh time.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNetChanged(netTypeStr);
            }
        });
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    int getNetType() {
        // A cached disconnected code is not trusted, so the next call queries again.
        if (netType == -1) {
            netType = queryNetType();
        }
        return netType;
    }

    /**
     * -1: disconnected, 1: Wi-Fi, 2: 2G, 3: 3G, 4: 4G, 5: unknown mobile network
     */
    private int queryNetType() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo info = null;
        if (null != connectivityManager) {
            info = connectivityManager.getActiveNetworkInfo();
        }

        // Only a connected, available Wi-Fi or mobile network gets a positive code; any other
        // type, such as Ethernet, returns -1.
        if (null != info && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (info.isAvailable()) {
                    return 1;
                }
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (info.isAvailable()) {
                    int networkType = info.getSubtype();
                    String networkTypeName = info.getSubtypeName();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT: {
                            return 2;
                        }
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                            return 3;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE: {
                            return 4;
                        }
                        // Unlisted subtypes are matched case-insensitively by subtype name against
                        // three 3G names, giving 3; anything else, including newer subtypes such
                        // as NR, gives 5.
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            return networkTypeName.equalsIgnoreCase("TD-SCDMA") ||
                                    networkTypeName.equalsIgnoreCase("WCDMA") ||
                                    networkTypeName.equalsIgnoreCase("CDMA2000")
                                    ? 3
                                    : 5;
                    }
                }
            }
        }
        return -1;
    }

}
