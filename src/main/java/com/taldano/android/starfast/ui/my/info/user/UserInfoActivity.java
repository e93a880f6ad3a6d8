package com.taldano.android.starfast.ui.my.info.user;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.databinding.UserInfoBinding;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The logged-in user's account: phone, user code and site, with the entries to change the name
 * and the user code and to see the login devices.
 */
public class UserInfoActivity extends AppCompatActivity implements BaseView<UserInfoBinding> {

    private UserInfoBinding binding;
    private CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        return R.layout.user_info;
    }

    @Override
    public String getTitleText() {
        return "个人信息";
    }

    @Override
    public void setBinding(UserInfoBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.itemUserName.setText("修改姓名");
        binding.itemUserCode.setText("设置用户编号");
        binding.itemLoginDevice.setText("登录设备管理");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.itemUserName)
                .subscribe(unit -> Router.build("/my/info/user/setting/UserNameSettingActivity").navigate()));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.itemUserCode)
                .subscribe(unit -> Router.build("/my/info/user/setting/UserCodeSettingActivity").navigate()));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.itemLoginDevice)
                .subscribe(unit -> Router.build("/my/device/LoginDeviceActivity").navigate()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            binding.tvMobile.setText(userInfo.mobile);
            binding.tvUserCode.setText(userInfo.userCode);
            binding.tvSiteName.setText(userInfo.serviceSiteName);
        }
    }
}
