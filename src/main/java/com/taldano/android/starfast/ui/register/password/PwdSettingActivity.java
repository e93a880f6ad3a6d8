package com.taldano.android.starfast.ui.register.password;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.PwdSettingBinding;
import com.taldano.android.starfast.model.request.account.PasswordReqModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.verify.AccountVerifyPresenter;

/**
 * Sets a password, typed twice: a new account's ("register"), a forgotten one ("forgetPwd", with the
 * mobile and the SMS code checked before), or a staff member's (extra key_staff_id).
 */
public class PwdSettingActivity extends AppCompatActivity implements BaseView<PwdSettingBinding> {

    private PwdSettingBinding binding;
    private AccountVerifyPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.pwd_setting;
    }

    @Override
    public void setBinding(PwdSettingBinding binding) {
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
        EditText password = findViewById(R.id.et_password);
        EditText again = findViewById(R.id.et_password_again);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String pwd = password.getText().toString();
            if (TextUtils.isEmpty(pwd) || pwd.contains(" ")) {
                ToastUtils.show("请输入密码，不能含有空格");
            } else if (!pwd.equals(again.getText().toString())) {
                ToastUtils.show("两次输入的密码不一致");
            } else {
                PasswordReqModel model = new PasswordReqModel();
                model.mobile = getIntent().getStringExtra("mobile");
                model.smsCaptcha = getIntent().getStringExtra("smsCaptcha");
                model.staffId = getIntent().getStringExtra("key_staff_id");
                presenter.setPassword(getIntent().getStringExtra("VERIFY_SMS_TYPE"), model, pwd, () -> {
                    ToastUtils.show("密码设置成功");
                    finish();
                });
            }
        });
    }
}
