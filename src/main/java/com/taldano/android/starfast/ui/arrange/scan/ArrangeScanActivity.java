package com.taldano.android.starfast.ui.arrange.scan;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ArrangeScanBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 理货扫描 (a screen its route names; nothing opens it yet).
 */
public class ArrangeScanActivity extends AppCompatActivity implements BaseView<ArrangeScanBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.arrange_scan;
    }

    @Override
    public String getPageTitle() {
        return "理货扫描";
    }
}
