package com.ixvoro.android.netstate;

/**
 * Network type codes of NetStateMonitor and the names handed to listeners.
 */
final class NetType {

    static final int NONE = -1;
    static final int WIFI = 1;
    static final int MOBILE_2G = 2;
    static final int MOBILE_3G = 3;
    static final int MOBILE_4G = 4;
    static final int MOBILE_OTHER = 5;

    private NetType() {
    }

    static String toName(int netType) {
        switch (netType) {
            case WIFI:
                return "WIFI";
            case MOBILE_2G:
                return "2G";
            case MOBILE_3G:
                return "3G";
            case MOBILE_4G:
                return "4G";
            case MOBILE_OTHER:
                return "MOBILE";
            default:
                return "NONE";
        }
    }
}
