package com.taldano.android.starfast.ui.verify;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.SmsVerifyBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * Verifies the user's phone by an SMS code. VERIFY_SMS_TYPE "validateDevice" makes this device a
 * trusted one (the login's code 2003) and returns RESULT_OK; "forgetPwd" goes on to set a new
 * password. The extra "mobile" fills the number.
 */
public class SmsVerifyActivity extends AppCompatActivity implements BaseView<SmsVerifyBinding> {

    private SmsVerifyBinding binding;
    private AccountVerifyPresenter presenter;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.sms_verify;
    }

    @Override
    public void setBinding(SmsVerifyBinding binding) {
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
        type = getIntent().getStringExtra("VERIFY_SMS_TYPE");
        EditText mobile = findViewById(R.id.et_mobile);
        EditText code = findViewById(R.id.et_code);
        mobile.setText(getIntent().getStringExtra("mobile"));
        findViewById(R.id.btn_send_code).setOnClickListener(v -> presenter.sendCode(mobile.getText().toString(), type));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit(mobile.getText().toString(), code.getText().toString()));
    }

    private void submit(String mobile, String code) {
        if ("validateDevice".equals(type)) {
            presenter.trustDevice(mobile, code, () -> {
                ToastUtils.show("设备认证成功，请重新登录");
                setResult(RESULT_OK);
                finish();
            });
        } else {
            presenter.checkCode(mobile, code, () -> {
                Router.build("/register/password/PassWordSettingActivity")
                        .withString("mobile", mobile)
                        .withString("smsCaptcha", code)
                        .withString("VERIFY_SMS_TYPE", type)
                        .open();
                finish();
            });
        }
    }
}
