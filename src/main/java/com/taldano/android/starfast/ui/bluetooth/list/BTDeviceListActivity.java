package com.taldano.android.starfast.ui.bluetooth.list;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.helper.BtDeviceHelper;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.BluetoothDeviceItemBinding;
import com.taldano.android.starfast.databinding.BtDeviceListBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.bluetooth.BluetoothBleTool;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool;
import com.taldano.android.starfast.widget.ChoosePrintTypePopup;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 蓝牙设备：已配对和搜索到的设备；选中一台后说明它是来扫还是打印机(及其指令)，保存并连接
 */
public class BTDeviceListActivity extends AppCompatActivity implements BaseView<BtDeviceListBinding> {

    private static final int REQUEST_ENABLE = 8002;
    /* The device kinds, in the order of the popup's items. */
    private static final List<String> TYPES = Arrays.asList("来扫\n蓝牙扫描枪", "便携打印机\n便携指令(CPCL)", "桌面打印机\n桌面指令(TSPL)");

    private BtDeviceListBinding binding;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private BindingAdapter<BluetoothDeviceItemBinding> adapter;

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && !devices.contains(device)) {
                devices.add(device);
                showDevices();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolbarTitle() {
        return "蓝牙设备";
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt_device_list;
    }

    @Override
    public void setBinding(BtDeviceListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        adapter = new BindingAdapter<BluetoothDeviceItemBinding>(R.layout.bluetooth_device_item) {
            @Override
            public void onBindView(BluetoothDeviceItemBinding item, int position) {
                BluetoothDevice device = (BluetoothDevice) dataList.get(position);
                item.tvName.setText(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
                item.tvAddress.setText(device.getAddress());
                boolean connected = BluetoothSppTool.getInstance().isDeviceConnected(device.getAddress())
                        || BluetoothBleTool.getDefault().isDeviceConnected(device.getAddress());
                item.tvStatus.setText(connected ? "已连接" : device.getBondState() == BluetoothDevice.BOND_BONDED ? "已配对" : "");
            }

            @Override
            public void onItemClick(BluetoothDeviceItemBinding item, int position) {
                chooseType((BluetoothDevice) dataList.get(position));
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.btnSearch.setOnClickListener(v -> search());
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        if (isEnabled()) {
            loadBonded();
        }
    }

    /**
     * False when there is no adapter or it is off; when off, the system is asked to turn it on.
     */
    private boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            ToastUtils.show("蓝牙不可用");
            return false;
        }
        if (!adapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
            return false;
        }
        return true;
    }

    private void loadBonded() {
        devices.clear();
        devices.addAll(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        showDevices();
    }

    private void search() {
        if (isEnabled()) {
            loadBonded();
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }
    }

    private void showDevices() {
        binding.tvEmpty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvEmpty.setText("未找到蓝牙设备，请点击搜索");
        adapter.setData(devices);
    }

    private void chooseType(BluetoothDevice device) {
        new ChoosePrintTypePopup(this)
                .setTitle("请选择设备类型")
                .setItems(TYPES, new ChoosePrintTypePopup.OnTypeSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        connect(device, position);
                    }
                })
                .show();
    }

    /**
     * Saves the device under its kind (a scanner "sg", or a printer with its command) as the one
     * connected last, and connects it.
     */
    private void connect(BluetoothDevice device, int type) {
        BtDevice btDevice = BtDeviceHelper.findByAddress(device.getAddress());
        boolean isNew = btDevice == null;
        if (isNew) {
            btDevice = new BtDevice();
            btDevice.address = device.getAddress();
        }
        btDevice.name = device.getName();
        btDevice.type = type == 0 ? "sg" : "printer";
        btDevice.command = type == 1 ? "CPCL" : type == 2 ? "TSPL" : null;
        btDevice.lastConnectTime = System.currentTimeMillis();
        if (isNew) {
            BtDeviceHelper.addDevice(btDevice);
        } else {
            BtDeviceHelper.updateDevice(btDevice);
        }
        if (type == 0) {
            BluetoothSppTool.getInstance().connect(device);
        } else {
            BluetoothBleTool.getDefault().connect(device.getAddress());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE) {
            if (resultCode == RESULT_OK) {
                loadBonded();
            } else {
                ToastUtils.show("蓝牙未开启,请至应用设置页面手动开启");
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(foundReceiver);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        super.onDestroy();
    }
}
