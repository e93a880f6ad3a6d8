package com.taldano.android.starfast.ui.my.setting.myphone;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.MyPhoneNumberBinding;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * 我的手机号: the phone the server holds in the setting tips; changing it opens the change screen,
 * and coming back reloads it.
 */
public class MyPhoneNumberActivity extends AppCompatActivity implements BaseView<MyPhoneNumberBinding>, PhoneContract.View2 {
    private MyPhoneNumberBinding binding;
    private PhoneContract.Presenter presenter;
    private String phone = "";

    @Override
    public void setBinding(MyPhoneNumberBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new PhoneTipsPresenter(this);
    }

    @Override
    public void initView() {
        binding.tvChange.setOnClickListener(this::onChangeClick);
    }

    @Override
    public void initData() {
        presenter.loadSettingTips();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.loadSettingTips();
    }

    private void onChangeClick(View v) {
        // Mode 1 sets a number where none is held yet, 2 changes the one shown.
        Router.build("/my/setting/ChangeMyPhoneNumberActivity")
                .withString("my_phone_setting_phone_num", phone)
                .withInt("my_phone_setting", TextUtils.isEmpty(phone) ? 1 : 2)
                .navigation();
    }

    @Override
    public void showPhone(YunhuSettingTipsModel tipsModel) {
        phone = tipsModel == null || tipsModel.phone == null ? "" : tipsModel.phone;
        binding.tvPhone.setText(TextUtils.isEmpty(phone) ? "未设置" : phone);
        binding.tvChange.setText(TextUtils.isEmpty(phone) ? "设置" : "更换");
    }

    @Override
    public String getToolbarTitle() {
        return "我的手机号";
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_phone_number;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
