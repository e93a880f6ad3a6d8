package com.taldano.android.starfast.ui.my.info.user.setting;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.UserNameSettingBinding;
import com.taldano.android.starfast.ui.BaseView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Changes the user's name (User/EditUserInfo).
 */
public class UserNameSettingActivity extends AppCompatActivity implements BaseView<UserNameSettingBinding> {

    private UserNameSettingBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.user_name_setting;
    }

    @Override
    public String getTitleText() {
        return "修改姓名";
    }

    @Override
    public void setBinding(UserNameSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnSave.setText("保存");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnSave).subscribe(unit -> save()));
    }

    private void save() {
        String nickName = binding.etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("nickName", nickName);
        requestExecutor.editUserInfo(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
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
