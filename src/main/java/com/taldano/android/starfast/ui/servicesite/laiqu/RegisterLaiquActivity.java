package com.taldano.android.starfast.ui.servicesite.laiqu;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.RegisterLaiquBinding;
import com.taldano.android.starfast.model.response.LoginResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.servicesite.scanregister.ScanRegisterActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Registers a service site for an account that has none (opened from the login): by its name,
 * phone and address (ServiceSite/Register), or by the registration code scanned on ScanRegister
 * (ServiceSite/RegisterByKey).
 */
public class RegisterLaiquActivity extends AppCompatActivity implements BaseView<RegisterLaiquBinding> {

    private static final int REQUEST_SCAN = 102;

    private RegisterLaiquBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.register_laiqu;
    }

    @Override
    public String getTitleText() {
        return "注册服务点";
    }

    @Override
    public void setBinding(RegisterLaiquBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnScan.setText("扫码注册");
        binding.btnRegister.setText("注册");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnScan)
                .subscribe(unit -> startActivityForResult(new Intent(this, ScanRegisterActivity.class), REQUEST_SCAN)));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnRegister).subscribe(unit -> register()));
    }

    private void register() {
        String name = binding.etSiteName.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        String address = binding.etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入服务点名称");
            return;
        }
        if (!PhoneUtils.isValidSiteName(name)) {
            ToastUtils.show("服务点名称不能为纯数字、字母和符号");
            return;
        }
        if (PhoneUtils.isInvalidPhone(phone)) {
            ToastUtils.show("联系电话不合法，请修改");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入服务点地址");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("serviceSiteName", name);
        request.put("phone", phone);
        request.put("address", address);
        LoadingDialog.show(this, "正在注册...");
        requestExecutor.registerServiceSite(request, registered);
    }

    private final ApiCallback<LoginResModel.LoginServiceSite> registered = new ApiCallback<LoginResModel.LoginServiceSite>() {
        @Override
        public void onSuccess(LoginResModel.LoginServiceSite site) {
            LoadingDialog.dismiss();
            Router.build("/site/SiteRegisterSuccessActivity").withString("site", JsonUtils.toJson(site)).navigate();
            finish();
        }

        @Override
        public void onError(NetException e) {
            LoadingDialog.dismiss();
            ToastUtils.show(e.getErrorMessage());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            Map<String, Object> request = new HashMap<>();
            request.put("licenseKey", data.getStringExtra("lqlicensekey"));
            LoadingDialog.show(this, "正在注册...");
            requestExecutor.registerServiceSiteByKey(request, registered);
        }
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
