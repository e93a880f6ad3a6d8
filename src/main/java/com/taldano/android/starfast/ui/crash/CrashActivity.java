package com.taldano.android.starfast.ui.crash;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.CrashPageBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The page shown after the app stopped on an error (route /crash/CrashActivity).
 */
public class CrashActivity extends AppCompatActivity implements BaseView<CrashPageBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.crash_page;
    }

    @Override
    public String getPageTitle() {
        return "程序异常";
    }
}
