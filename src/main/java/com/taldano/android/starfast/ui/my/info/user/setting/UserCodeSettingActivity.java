package com.taldano.android.starfast.ui.my.info.user.setting;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.UserCodeSettingBinding;
import com.taldano.android.starfast.ui.BaseView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the user's user code (User/SetUserCode); the stored account takes the new code.
 */
public class UserCodeSettingActivity extends AppCompatActivity implements BaseView<UserCodeSettingBinding> {

    private UserCodeSettingBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.user_code_setting;
    }

    @Override
    public String getTitleText() {
        return "设置用户编号";
    }

    @Override
    public void setBinding(UserCodeSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        binding.etUserCode.setText(userInfo == null ? null : userInfo.userCode);
        binding.btnSave.setText("保存");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSave).subscribe(unit -> save()));
    }

    private void save() {
        String userCode = binding.etUserCode.getText().toString().trim();
        if (TextUtils.isEmpty(userCode)) {
            ToastUtils.show("请输入用户编号");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("userCode", userCode);
        requestExecutor.setUserCode(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
                userInfo.userCode = userCode;
                AccountUtil.getInstance().setUserInfo(userInfo);
                RxBus.getInstance().post(new EventHolders.Submit());
                ToastUtils.show("保存成功");
                finish();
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
