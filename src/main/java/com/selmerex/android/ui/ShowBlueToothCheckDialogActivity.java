/*
 * Shows a dialog-style screen that tells the user Bluetooth mode is on but the device is
 * disconnected, and offers three choices: open the device list, cancel, or turn Bluetooth mode
 * off. onCreate sets the layout, gets the shared AppSession, looks up the views, sets the message
 * text and gets the default Bluetooth adapter. It then wires the three click handlers, and each of
 * them ends by finishing this activity.
 */
package com.selmerex.android.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;

/**
 * 蓝牙检测展示的对话框页面
 */
public class ShowBlueToothCheckDialogActivity extends BaseActivity {

    private TextView messageText; // 消息提示文本
    private RelativeLayout cancelLayout; // 取消操作布局
    private RelativeLayout disableBluetoothLayout; // 关闭蓝牙布局
    private RelativeLayout deviceListLayout; // 设备列表布局
    /**
     * Shared app session; the disable action raises its retry count by one.
     */
    private AppSession store;
    /**
     * Default adapter from onCreate; only the disable action uses it.
     */
    private BluetoothAdapter bluetoothAdapter; // 蓝牙适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initBluetoothState, because initBluetoothState writes to
        // messageText and would hit a null view otherwise.
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.activity_show_bluetooth_check_dialog);
        // 获取应用状态管理实例
        store = AppSession.getInstance(ShowBlueToothCheckDialogActivity.this);
        // 初始化视图组件
        findViews();
        // 初始化蓝牙状态
        initBluetoothState();
        // 设置点击事件监听器
        setClickListeners();
    }

    /**
     * 查找并初始化视图组件
     */
    private void findViews() {
        // 获取消息文本视图
        messageText = (TextView) findViewById(R.id.tv_bluetooth_msg);
        // 获取取消操作布局
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_dialog_cancel);
        // 获取关闭蓝牙布局
        disableBluetoothLayout = (RelativeLayout) findViewById(R.id.rl_bluetooth_disable);
        // 获取设备列表布局
        deviceListLayout = (RelativeLayout) findViewById(R.id.rl_device_list);
    }

    /**
     * 初始化蓝牙状态
     */
    private void initBluetoothState() {
        // 设置消息文本
        messageText.setText("当前是蓝牙模式，但是蓝牙设备已断开连接，请选择操作。");
        // 获取蓝牙适配器实例
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 设置按钮点击监听器
     */
    private void setClickListeners() {
        // 设备列表布局点击事件
        deviceListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 创建进入设备列表的意图
                Intent intent = new Intent(ShowBlueToothCheckDialogActivity.this, DeviceListActivity.class);
                // Opens the device list, then finishes so that going back from the list skips this
                // dialog.
                startActivity(intent);
                finish();
            }
        });

        // 取消操作布局点击事件
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 关闭对话框
                finish();
            }
        });

        // 关闭蓝牙布局点击事件
        disableBluetoothLayout.setOnClickListener(new View.OnClickListener() {
            // Stores 0 under the key "bluetooth", turns the adapter off, adds one to the session
            // retry count and shows a short toast. Then it closes, so Bluetooth mode stays off
            // until something stores another value.
            @Override
            public void onClick(View arg0) {
                // 保存蓝牙打印里的蓝牙设置数据
                AppUtils.saveInt("bluetooth", 0, ShowBlueToothCheckDialogActivity.this);
                // 关闭蓝牙功能
                bluetoothAdapter.disable();
                // 更新重试计数
                store.setRetryCount(store.getRetryCount() + 1);
                // 显示蓝牙已关闭提示
                Toast.makeText(ShowBlueToothCheckDialogActivity.this, "蓝牙模式已关闭", Toast.LENGTH_SHORT).show();
                // 关闭对话框
                finish();
            }
        });
    }
}
