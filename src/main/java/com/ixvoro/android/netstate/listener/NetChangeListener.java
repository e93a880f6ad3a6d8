package com.ixvoro.android.netstate.listener;

/**
 * 描览：网络状态监听器
 */

public interface NetChangeListener {
    /**
     * 监听网络变化
     *
     * @param netType 网络类型
     */
    void onNetChanged(String netType);
}
