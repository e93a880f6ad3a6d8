package com.taldano.android.starfast.ui.my.device;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.LoginDeviceBinding;
import com.taldano.android.starfast.model.request.DeleteLoginDeviceReqModel;
import com.taldano.android.starfast.model.response.LoginDeviceResModel;
import com.taldano.android.starfast.model.response.UserDevicesResModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The devices the account has logged in from; a device tapped and confirmed is removed
 * (UserDevice/RemoveUserDevice), so its next login is checked again.
 */
public class LoginDeviceActivity extends AppCompatActivity implements BaseView<LoginDeviceBinding> {

    private LoginDeviceBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.login_device;
    }

    @Override
    public String getTitleText() {
        return "登录设备管理";
    }

    @Override
    public void setBinding(LoginDeviceBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initData() {
        requestExecutor.getUserDevices(new ApiCallback<UserDevicesResModel>() {
            @Override
            public void onSuccess(UserDevicesResModel data) {
                boolean empty = data == null || CollectionUtils.isEmpty(data.loginDeviceList);
                binding.tvEmpty.setText("暂无登录设备");
                binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                binding.deviceList.removeAllViews();
                if (!empty) {
                    for (LoginDeviceResModel device : data.loginDeviceList) {
                        TextView item = new TextView(LoginDeviceActivity.this);
                        item.setText(device.lastLoginTime == null ? device.deviceName : device.deviceName + "  " + device.lastLoginTime);
                        item.setOnClickListener(v -> new AlertDialog.Builder(LoginDeviceActivity.this)
                                .setMessage("是否删除该登录设备？")
                                .setPositiveButton("删除", (dialog, which) -> remove(device))
                                .setNegativeButton("取消", null)
                                .show());
                        binding.deviceList.addView(item);
                    }
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private void remove(LoginDeviceResModel device) {
        requestExecutor.removeUserDevice(new DeleteLoginDeviceReqModel(device.deviceId), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("删除成功");
                initData();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
