/*
 * Shows the Bluetooth printer connection state and lets the user turn it on, search, disconnect or
 * open template settings. refreshView rebuilds the status text, icons and button choice from the
 * helper's live state and the saved device model on every onResume, so returning from the device
 * list or the template screen redraws them. Searching asks the helper to enable Bluetooth with
 * request code 1001; a RESULT_OK on that code stores the "bluetooth" flag as 1 and opens
 * DeviceListActivity. Disconnecting stores 0, then disconnects and turns Bluetooth off.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.LineLayout;

public class HPRTBluetoothSearchActivity extends BaseActivity {

    /**
     * Created in onCreate and used by every click and by refreshView for enable, connection and
     * disconnect calls.
     */
    private BluetoothPrinterHelper bluetoothHelper;
    private ImageView searchButton;
    private ImageView disconnectButton;
    private ImageView connectedIcon;
    private ImageView disconnectedIcon;
    private LineLayout templateLayout;
    private TextView statusText;
    private TextView deviceModelText;
    /**
     * Read again from the "bluetoothDeviceModel" preference on each refreshView.
     */
    private String deviceModel;
    private View searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.activity_hprt_bluetooth_search);
        bindCloseButton();

        searchLayout = findViewById(AppResources.IdRes.lly_bluetooth);
        searchButton = (ImageView) findViewById(AppResources.IdRes.img_search);
        disconnectButton = (ImageView) findViewById(AppResources.IdRes.img_disconnect);
        connectedIcon = (ImageView)findViewById(AppResources.IdRes.img_connected);
        disconnectedIcon = (ImageView)findViewById(AppResources.IdRes.img_disconnected);
        statusText = (TextView)findViewById(AppResources.IdRes.txt_status);
        deviceModelText = (TextView)findViewById(AppResources.IdRes.txt_materialBillType);
        templateLayout = (LineLayout)findViewById(AppResources.IdRes.lly_templateSetting);
        templateLayout.setLiLtRt(AppResources.DrawableRes.ic_template_setting, "蓝牙打印模板设置","");
        this.bluetoothHelper = new BluetoothPrinterHelper(this);

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, which corrects any button state a click set before a request was
        // answered.
        refreshView();
    }

    private void setListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(HPRTBluetoothSearchActivity.this, AppResources.StringRes2.event_search_click);
                // Buttons swap before the result is known; if the request is declined, the next
                // refreshView sets them again.
                searchButton.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.VISIBLE);

                bluetoothHelper.requestEnable(HPRTBluetoothSearchActivity.this,1001);
            }
        });

        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(HPRTBluetoothSearchActivity.this, AppResources.StringRes2.event_disconnect_click);
                searchButton.setVisibility(View.VISIBLE);
                disconnectButton.setVisibility(View.GONE);
                connectedIcon.setVisibility(View.GONE);
                disconnectedIcon.setVisibility(View.VISIBLE);

                // The flag is cleared before the helper disconnects and disables Bluetooth.
                AppUtils.saveInt("bluetooth", 0, HPRTBluetoothSearchActivity.this);
                bluetoothHelper.disconnect();
                bluetoothHelper.disableBluetooth();
                statusText.setText(getString(AppResources.StringRes2.bluetooth_closed));
                statusText.setTextColor(getResources().getColor(AppResources.ColorRes.status_default));
            }
        });

        // Tapping the whole row does the same as the search icon.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(HPRTBluetoothSearchActivity.this, AppResources.StringRes2.event_bluetooth_click);
                searchButton.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.VISIBLE);

                bluetoothHelper.requestEnable(HPRTBluetoothSearchActivity.this,1001);
            }
        });

        templateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(HPRTBluetoothSearchActivity.this, AppResources.StringRes2.event_template_click);
                // 跳转至模板选择页面
                Intent intent = new Intent(HPRTBluetoothSearchActivity.this,BluetoothTemplateActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted request with code 1001 records the flag and moves on to choosing a
        // device.
        if( requestCode == 1001 && resultCode == Activity.RESULT_OK ){
            AppUtils.saveInt("bluetooth", 1, this);
            Intent intent = new Intent(HPRTBluetoothSearchActivity.this, DeviceListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Three states: Bluetooth not allowed shows the search button; allowed but not connected shows
     * "no device" or "not connected" depending on the saved model; connected shows the model and
     * the connected icon.
     */
    private void refreshView() {
        if( bluetoothHelper.isBluetoothAllowed() ){
            boolean isConnected = bluetoothHelper.isConnected();
            deviceModel = AppUtils.getString2("bluetoothDeviceModel",this);
            if( !isConnected ){
                // A blank saved model means no printer was ever chosen, so the model text is
                // cleared.
                if(StringUtils.isBlank(deviceModel)){
                    statusText.setText(getString(AppResources.StringRes2.bluetooth_no_device));
                    deviceModelText.setText("");
                }else {
                    statusText.setText(getString(AppResources.StringRes2.bluetooth_not_connected));
                    deviceModelText.setText(deviceModel);
                }

                statusText.setTextColor(getResources().getColor(AppResources.ColorRes.status_default));
                connectedIcon.setVisibility(View.GONE);
                disconnectedIcon.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.VISIBLE);
            }else {
                statusText.setText(getString(AppResources.StringRes2.bluetooth_connected));
                statusText.setTextColor(getResources().getColor(AppResources.ColorRes.status_connected));
                deviceModelText.setText(deviceModel);
                connectedIcon.setVisibility(View.VISIBLE);
                disconnectedIcon.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.VISIBLE);
            }
        }else {
            statusText.setText(getString(AppResources.StringRes2.bluetooth_closed));
            statusText.setTextColor(getResources().getColor(AppResources.ColorRes.status_default));
            deviceModelText.setText("");
            connectedIcon.setVisibility(View.GONE);
            disconnectedIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            disconnectButton.setVisibility(View.GONE);
        }
    }
}
