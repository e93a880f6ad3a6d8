package com.taldano.android.starfast.ui.verify.user;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The route /verify/VerifyUserCodeActivity; nothing in the app opens it yet.
 */
public class UserCodeVerifyActivity extends AppCompatActivity implements BaseView {

    @Override
    public int getLayoutId() {
        return R.layout.user_code_verify;
    }
}
