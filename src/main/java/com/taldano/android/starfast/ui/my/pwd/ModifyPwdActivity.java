package com.taldano.android.starfast.ui.my.pwd;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ModifyPwdBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 修改密码: reached by its route only; nothing in the app opens it, so it is the titled page of its layout.
 */
public class ModifyPwdActivity extends AppCompatActivity implements BaseView<ModifyPwdBinding> {

    @Override
    public String getToolbarTitle() {
        return "修改密码";
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_pwd;
    }
}
