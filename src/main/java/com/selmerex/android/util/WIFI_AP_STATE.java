/*
 * Maps hotspot state codes 0 to 4 to constants that carry a Chinese status message for display.
 */
package com.selmerex.android.util;

public enum WIFI_AP_STATE {
    WIFI_AP_STATE_DISABLING(0, "正在关闭热点..."),
    WIFI_AP_STATE_DISABLED(1, "热点已关闭"),
    WIFI_AP_STATE_ENABLING(2, "正在开启热点..."),
    WIFI_AP_STATE_ENABLED(3, "热点已开启"),
    WIFI_AP_STATE_FAILED(4, "热点操作失败");

    private int status;
    private String name;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    private WIFI_AP_STATE(int status, String name) {
        this.status = status;
        this.name = name;
    }

    /**
     * Returns null for any code outside 0 to 4; getWifiApState turns that null into
     * WIFI_AP_STATE_FAILED.
     */
    public static WIFI_AP_STATE getEnum(int status) {
        for (WIFI_AP_STATE type : WIFI_AP_STATE.values()) {
            if (type.getStatus() == status) {
                return type;
            }
        }
        return null;
    }
}
