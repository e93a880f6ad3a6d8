package com.taldano.android.starfast.ui.my.setting.myphone;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ChangeMyPhoneNumberBinding;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

/**
 * Sets (my_phone_setting 1) or changes (2) the phone held in the setting tips: an SMS code sent to
 * the new number is checked first, then the number is saved on the server.
 */
public class ChangeMyPhoneNumberActivity extends AppCompatActivity implements BaseView<ChangeMyPhoneNumberBinding>, PhoneBindContract.View2 {
    private ChangeMyPhoneNumberBinding binding;
    private PhoneBindContract.Presenter presenter;
    private int mode;

    @Override
    public void setBinding(ChangeMyPhoneNumberBinding binding) {
        this.binding = binding;
    }

    @Override
    public String readSettingType() {
        mode = getIntent().getIntExtra("my_phone_setting", 1);
        return null;
    }

    @Override
    public void initPresenter() {
        presenter = new PhoneBindPresenter(this);
    }

    @Override
    public void initView() {
        binding.edtPhone.setHint(mode == 1 ? "请输入手机号" : "请输入新手机号");
        binding.tvSendCode.setOnClickListener(this::onSendCodeClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    private String phone() {
        return binding.edtPhone.getText().toString().trim();
    }

    private void onSendCodeClick(View v) {
        if (!PhoneUtils.isPhoneNumber(phone())) {
            ToastUtils.show("手机号码不符合规则");
            return;
        }
        presenter.sendSmsCaptcha(new SmsCaptchaReqModel(phone(), "changeMobile"));
    }

    private void onConfirmClick(View v) {
        if (!PhoneUtils.isPhoneNumber(phone())) {
            ToastUtils.show("手机号码不符合规则");
            return;
        }
        String code = binding.edtCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码");
            return;
        }
        presenter.verifySmsCode(phone(), phone(), code);
    }

    @Override
    public void onCaptchaSent() {
        ToastUtils.show("验证码已发送");
    }

    @Override
    public void onCaptchaSendFailed(NetException e) {
        ToastUtils.show(e.getErrorMessage());
    }

    @Override
    public void onCaptchaVerified() {
        YunhuSettingTipsModel model = new YunhuSettingTipsModel();
        model.phone = phone();
        presenter.updatePhone(model);
    }

    @Override
    public void onCaptchaVerifyFailed(int code, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onPhoneUpdated(String phone) {
        ToastUtils.show("设置成功");
        finish();
    }

    @Override
    public String getToolbarTitle() {
        return getIntent().getIntExtra("my_phone_setting", 1) == 1 ? "设置手机号" : "更换手机号";
    }

    @Override
    public int getLayoutId() {
        return R.layout.change_my_phone_number;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
