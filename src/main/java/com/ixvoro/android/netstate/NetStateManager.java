/*
 * Static entry point to one lazily created manager that owns a single NetStateMonitor. init must
 * run before isConnected or isWifi, which otherwise throw NullPointerException; addListener before
 * init fails too, because the monitor is still null.
 */
package com.ixvoro.android.netstate;

import android.content.Context;

import com.ixvoro.android.netstate.listener.NetChangeListener;

import java.util.Objects;

/**
 * 网络状态管理类
 */
public class NetStateManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built manager.
     */
    private volatile static NetStateManager instance;
    public NetStateMonitor monitor;

    private NetStateManager() {
    }

    private static NetStateManager getInstance() {
        if (instance == null) {
            synchronized (NetStateManager.class) {
                if (instance == null) {
                    instance = new NetStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化网络监听器
     */
    public static void init(Context context) {
        // Later calls with another context are ignored, and the first monitor stays.
        if (getInstance().monitor == null) {
            getInstance().monitor = new NetStateMonitor(context);
        }
    }

    /**
     * 初始化并注册网络监听器
     */
    @Deprecated
    public static void initWithListener(Context context, NetChangeListener listener) {
        init(context);
        addListener(listener);
    }

    public static void addListener(NetChangeListener listener) {
        if (listener == null) {
            return;
        }
        getInstance().monitor.addListener(listener);
    }

    public static boolean isConnected() {
        checkInitialized();
        // -1: disconnected
        return getInstance().getNetType() != -1;
    }

    public static boolean isWifi() {
        checkInitialized();
        // 1: Wi-Fi
        return getInstance().getNetType() == 1;
    }

    private static void checkInitialized() {
        Objects.requireNonNull(getInstance().monitor, "BestNetState not init");
    }

    private int getNetType() {
        return monitor.getNetType();
    }

}
