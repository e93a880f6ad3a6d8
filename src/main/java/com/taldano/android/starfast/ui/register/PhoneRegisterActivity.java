package com.taldano.android.starfast.ui.register;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.PhoneRegisterBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.verify.AccountVerifyPresenter;

/**
 * A phone number checked by SMS code: "手机号注册" goes on to set the new account's password,
 * "更换手机号" changes the logged-in user's phone. can_back false keeps the user here until done.
 */
public class PhoneRegisterActivity extends AppCompatActivity implements BaseView<PhoneRegisterBinding> {

    private static final String CHANGE_PHONE = "更换手机号";

    private PhoneRegisterBinding binding;
    private AccountVerifyPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.phone_register;
    }

    @Override
    public void setBinding(PhoneRegisterBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new AccountVerifyPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        EditText mobile = findViewById(R.id.et_mobile);
        EditText code = findViewById(R.id.et_code);
        boolean changePhone = CHANGE_PHONE.equals(title);
        findViewById(R.id.btn_send_code).setOnClickListener(v ->
                presenter.sendCode(mobile.getText().toString(), changePhone ? "changeMobile" : "register"));
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String phone = mobile.getText().toString();
            String sms = code.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(sms)) {
                ToastUtils.show("请输入手机号和验证码");
            } else if (changePhone) {
                presenter.changeMobile(phone, sms, () -> {
                    UserInfo user = AccountUtil.getInstance().getUserInfo();
                    user.mobile = phone;
                    AccountUtil.getInstance().setUserInfo(user);
                    ToastUtils.show("手机号已更换");
                    finish();
                });
            } else {
                presenter.checkCode(phone, sms, () -> {
                    Router.build("/register/password/PassWordSettingActivity")
                            .withString("mobile", phone)
                            .withString("smsCaptcha", sms)
                            .withString("VERIFY_SMS_TYPE", "register")
                            .open();
                    finish();
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("can_back", true)) {
            super.onBackPressed();
        }
    }
}
