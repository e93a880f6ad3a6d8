package com.taldano.android.starfast.ui.intercept.manual;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InterceptManualAddBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * Adds an intercepted bill by hand, as routed.
 */
public class InterceptManualAddActivity extends AppCompatActivity implements BaseView<InterceptManualAddBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.intercept_manual_add;
    }

    @Override
    public String getPageTitle() {
        return "手动添加拦截件";
    }
}
