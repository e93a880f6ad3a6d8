/*
 * Bluetooth device picker that lists bonded devices in one list and newly discovered unbonded
 * devices in another, and connects or disconnects through the shared BluetoothConnector. A
 * broadcast receiver registered in onResume and removed in onPause feeds discovery results into
 * discoveredDevices and its adapter. If Bluetooth is off, onResume asks to enable it with request
 * code 3, and onActivityResult continues or finishes. The connector reports state changes through
 * onIntResult, which rebuilds both lists. Each row's text, "name\naddress" or "name\nstatus", is
 * what the click handler parses to choose between connecting and offering a disconnect.
 */
package com.selmerex.android.ui.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.listener.ResultListener;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.BluetoothConnector;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Also implements ResultListener so the connector can report connection states and messages back
 * to this screen.
 */
public class SppDeviceListActivity extends BaseActivity implements ResultListener {

    private BluetoothAdapter bluetoothAdapter;

    ArrayAdapter<String> pairedAdapter;
    private ArrayAdapter<String> discoveredAdapter;

    ListView pairedListView;
    ListView discoveredListView;
    ProgressBar progressBar;
    Button scanButton;

    /**
     * The row last tapped for connecting and its original name and address, kept so its text can
     * be restored when another row is chosen.
     */
    String selectedName;
    String selectedAddress;
    TextView selectedItemView;
    BluetoothConnector connectionManager;
    /**
     * Devices found during the current scan; a set keeps a device from being listed twice when it
     * is reported more than once.
     */
    Set<BluetoothDevice> discoveredDevices = new HashSet<BluetoothDevice>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.activity_spp_device_list);
        bindCloseButton();
        progressBar = (ProgressBar) findViewById(AppResources.IdRes.progress_bar);
        scanButton = (Button) findViewById(AppResources.IdRes.btn_scan);
        // Starts a scan and hides the button; setScanning also hides it and shows it again when
        // the scan ends or is cancelled.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDiscovery2();
                view.setVisibility(View.GONE);
            }
        });

        // BluetoothManager exists from API 18; older versions fall back to the default adapter.
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (bluetoothAdapter == null) {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
            finish();
        }

        pairedAdapter = new ArrayAdapter<String>(this, AppResources.LayoutRes.device_list_item);
        discoveredAdapter = new ArrayAdapter<String>(this, AppResources.LayoutRes.device_list_item);

        pairedListView = (ListView) findViewById(AppResources.IdRes.paired_devices);
        pairedListView.setAdapter(pairedAdapter);
        pairedListView.setOnItemClickListener(itemClickListener);

        discoveredListView = (ListView) findViewById(AppResources.IdRes.new_devices);
        discoveredListView.setAdapter(discoveredAdapter);
        discoveredListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onPause, so the two calls stay paired.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, filter);

        if (!bluetoothAdapter.isEnabled()) {
            // Request code 3 is matched in onActivityResult.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3);
        } else {
            setupSpp2();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.unregisterReceiver(discoveryReceiver);
        if (connectionManager != null) {
            // Detaches this activity so the connector stops calling back into a paused screen;
            // refreshPairedDevices attaches it again.
            connectionManager.setListener(null);
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            setScanning(false);
            setTitle(AppResources.StringRes2.select_device);
        }
    }

    private void setupSpp2() {
        refreshPairedDevices();
        refreshDiscoveredDevices();
        Log.d(TAG, "setupSpp() ");
    }

    void refreshPairedDevices() {
        // Takes the shared connector instance and attaches this activity as its listener before
        // the list is rebuilt.
        connectionManager = BluetoothConnector.getInstance();
        connectionManager.setListener(this);

        pairedAdapter.clear();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            findViewById(AppResources.IdRes.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                // The connected device shows a status in place of its address, so the click
                // handler sees a second line that is not 17 characters and offers a disconnect.
                if (connectionManager != null && connectionManager.getConnectedDevice() != null && TextUtils.equals(connectionManager.getConnectedDevice().getAddress(), device.getAddress())) {
                    pairedAdapter.add(device.getName() + "\n已连接");

                } else {
                    pairedAdapter.add(device.getName() + "\n" + device.getAddress());

                }
            }
        } else {
            // With no bonded devices a single placeholder row is listed; if its text has no line
            // break, the click handler ignores it.
            String noDevices = getResources().getText(AppResources.StringRes2.none_paired).toString();
            pairedAdapter.add(noDevices);
        }
    }

    void refreshDiscoveredDevices() {
        if (bluetoothAdapter != null) {
            // Any running scan is stopped and the scan UI reset before the list is rebuilt.
            bluetoothAdapter.cancelDiscovery();
            setScanning(false);
            setTitle(AppResources.StringRes2.select_device);
        }

        discoveredAdapter.clear();
        for (Iterator<BluetoothDevice> iterator = discoveredDevices.iterator(); iterator.hasNext(); ) {
            BluetoothDevice device = iterator.next();
            // Devices that became bonded, for example after connecting, are removed from the set
            // through the iterator so they appear only in the paired list.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                discoveredAdapter.add(device.getName() + "\n" + device.getAddress());
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                setupSpp2();
            } else {
                Toast.makeText(this, "蓝牙未开启", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onIntResult(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    // States 0 and 2 (none and connected) rebuild both lists; state 1 only changes
                    // the tapped row's text to show it is connecting.
                    case 0:
                        Log.d(TAG, "STATE_NONE ");
                        refreshPairedDevices();
                        refreshDiscoveredDevices();
                        break;
                    case 1:
                        Log.d(TAG, "STATE_CONNECTING ");
                        if (selectedItemView != null) {
                            selectedItemView.setText(selectedName + "\n正在连接...");
                        }
                        break;
                    case 2:
                        Log.d(TAG, "STATE_CONNECTED ");
                        refreshPairedDevices();
                        refreshDiscoveredDevices();
                        break;
                }
            }
        });
    }

    @Override
    public void onStringResult(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, message);
            }
        });
    }

    @Override
    public void onStringArrayResult(String[] args) {
    }

    private void doDiscovery2() {
        Log.d(TAG, "doDiscovery()");
        setScanning(true);
        setTitle(AppResources.StringRes2.scanning);
        findViewById(AppResources.IdRes.title_new_devices).setVisibility(View.VISIBLE);

        // A scan already in progress is cancelled so the new one starts with cleared results.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        discoveredDevices.clear();
        discoveredAdapter.clear();
        bluetoothAdapter.startDiscovery();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Discovery is stopped before any connect or disconnect so the scan does not keep
            // running beside the connection.
            bluetoothAdapter.cancelDiscovery();
            setScanning(false);
            setTitle(AppResources.StringRes2.select_device);

            TextView tv = (TextView) v;
            // Example: "Printer\n00:11:22:33:44:55" splits into two parts whose second has 17
            // characters (six two-digit pairs and five colons), so it connects; "Printer\n已连接" has
            // a 3-character second part, so the disconnect prompt opens instead. A one-line row
            // returns early.
            String[] data = tv.getText().toString().split("\\n");
            if (data.length <= 1) return;
            // A 17-char second line is a MAC address; connected devices show a status there instead
            if (data[1].length() == 17) { // 没有连接
                // The earlier row's text may have been changed to the connecting status, so its
                // name and address are put back before the selection moves.
                if (selectedItemView != null) {// 更新之前选中的
                    selectedItemView.setText(selectedName + "\n" + selectedAddress);
                }

                selectedItemView = tv;
                selectedName = data[0];
                selectedAddress = data[1];
                connectDevice(data[1]);
            } else if (connectionManager != null) {// 已连接,弹出对话框提示断开连接
                new AlertDialog.Builder(SppDeviceListActivity.this)
                        .setMessage("是否断开连接？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                connectionManager.stop();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    };

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped since they already appear in the paired list; Set.add
                // returning false filters repeated reports of the same device.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED && discoveredDevices.add(device)) {
                    discoveredAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setScanning(false);
                setTitle(AppResources.StringRes2.select_device);
                // After a scan with no results, a placeholder row is added so the list is not left
                // blank.
                if (discoveredAdapter.getCount() == 0) {
                    String noDevices = getResources().getText(AppResources.StringRes2.none_found).toString();
                    discoveredAdapter.add(noDevices);
                }
            }
        }
    };

    /**
     * Turns the address string from the row into a device object and hands it to the connector,
     * whose state changes come back through onIntResult.
     */
    private void connectDevice(String address) {
        BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(address);
        connectionManager.connect2(btDevice);
    }

    /**
     * Progress bar and scan button are never visible together: one shows while scanning, the other
     * when idle.
     */
    void setScanning(boolean scanning) {
        progressBar.setVisibility(scanning ? View.VISIBLE : View.GONE);
        scanButton.setVisibility(scanning ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action bar's up button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
