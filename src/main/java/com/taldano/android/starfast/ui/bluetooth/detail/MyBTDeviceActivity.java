package com.taldano.android.starfast.ui.bluetooth.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.MyBtDeviceBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 我的蓝牙打印机：设备名、地址和指令；忽略此设备时以 command "ignore" 返回，由打开它的界面忘记该设备
 */
public class MyBTDeviceActivity extends AppCompatActivity implements BaseView<MyBtDeviceBinding> {

    private MyBtDeviceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getToolbarTitle() {
        return "我的打印机";
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_bt_device;
    }

    @Override
    public void setBinding(MyBtDeviceBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        BtDevice device = JsonUtils.fromJson(getIntent().getStringExtra("device"), BtDevice.class);
        if (device != null) {
            binding.tvDeviceName.setText(TextUtils.isEmpty(device.name) ? device.address : device.name);
            binding.tvDeviceAddress.setText(device.address);
            binding.tvCommand.setText("CPCL".equals(device.command) ? "便携指令" : "桌面指令");
        }
        binding.btnIgnore.setText("忽略此设备");
        binding.btnIgnore.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("确定忽略此设备？")
                .setPositiveButton("确定", (dialog, which) -> ignore())
                .setNegativeButton("取消", null)
                .show());
    }

    private void ignore() {
        setResult(RESULT_OK, new Intent().putExtra("command", "ignore"));
        finish();
    }
}
