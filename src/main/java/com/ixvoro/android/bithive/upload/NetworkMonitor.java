/*
 * Turns connectivity changes reported by NetStateManager into calls on the owning UploadManager.
 * After register hooks up the listener, each change re-evaluates shouldUpload and then starts or
 * stops upload dispatching. UploadManager also calls shouldUpload directly whenever it enqueues a
 * task.
 */
package com.ixvoro.android.bithive.upload;

import android.content.Context;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.netstate.NetStateManager;
import com.ixvoro.android.netstate.listener.NetChangeListener;

class NetworkMonitor {
    private UploadManager manager;
    private BitHiveConfig config;
    private boolean registered = false;
    private NetChangeListener netListener = new NetChangeListener() {
        @Override
        public void onNetChanged(String netState) {
            onNetworkChanged();
        }
    };

    NetworkMonitor(UploadManager manager, BitHiveConfig config) {
        this.manager = manager;
        this.config = config;
    }

    /**
     * The double-checked flag stops repeated calls from initialising NetStateManager with this
     * listener more than once per instance.
     */
    void register(final Context context) {
        if (!registered) {
            synchronized (this) {
                if (!registered) {
                    registered = true;
                    NetStateManager.initWithListener(context, netListener);
                }
            }
        }
    }

    /**
     * 判断此时是否可以上传文件
     *
     * @return true 可以上传
     */
    boolean shouldUpload() {
        // With policy ONLY_WIFI on a mobile connection this is false, while any other policy only
        // needs a connection.
        return isNetworkAvailable()
                && (config.getNetworkPolicy() != BitHiveConfig.NetworkPolicy.ONLY_WIFI || isWifiConnected());
    }

    /**
     * 网络状态变化监听
     */
    private void onNetworkChanged() {
        if (shouldUpload()) {
            manager.startUpload();
        } else {
            manager.stopUpload();
        }
    }

    private boolean isNetworkAvailable() {
        return NetStateManager.isConnected();
    }

    private boolean isWifiConnected() {
        return NetStateManager.isWifi();
    }
}
