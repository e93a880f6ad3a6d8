package com.taldano.android.starfast.ui.servicesite.twinkle;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.BindTwinkleBinding;
import com.taldano.android.starfast.model.request.BindTwinkleReqModel;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds a partner provider's account, whose site the account then logs in to: its user name,
 * password and the provider's code (ServiceAccount/Bound with a BindTwinkleReqModel).
 */
public class BindTwinkleActivity extends AppCompatActivity implements BaseView<BindTwinkleBinding> {

    private BindTwinkleBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.bind_twinkle;
    }

    @Override
    public String getTitleText() {
        return "绑定服务商账号";
    }

    @Override
    public void setBinding(BindTwinkleBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnBind.setText("绑定");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnBind).subscribe(unit -> bind()));
    }

    private void bind() {
        BindTwinkleReqModel request = new BindTwinkleReqModel();
        request.userName = binding.etUserName.getText().toString().trim();
        request.password = binding.etPassword.getText().toString().trim();
        request.serviceProviderCode = binding.etProviderCode.getText().toString().trim();
        if (TextUtils.isEmpty(request.userName) || TextUtils.isEmpty(request.password)) {
            ToastUtils.show("请输入账号和密码");
            return;
        }
        if (TextUtils.isEmpty(request.serviceProviderCode)) {
            ToastUtils.show("请输入服务商编码");
            return;
        }
        LoadingDialog.show(this, "正在绑定...");
        requestExecutor.bindServiceAccount(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                ToastUtils.show("绑定成功");
                Router.build("/login/LoginActivity").navigate();
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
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
