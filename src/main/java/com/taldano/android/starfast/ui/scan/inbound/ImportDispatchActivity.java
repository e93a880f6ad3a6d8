package com.taldano.android.starfast.ui.scan.inbound;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InBoundScanV2Binding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The batch import of dispatched bills, as routed (nothing in the app opens it yet).
 */
public class ImportDispatchActivity extends AppCompatActivity implements BaseView<InBoundScanV2Binding> {

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_scan_v2;
    }

    @Override
    public String getPageTitle() {
        return "导入派件";
    }
}
