package com.taldano.android.starfast.ui.inbound.record;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InBoundRecordBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The inbound records screen of the route table (nothing in the app opens it yet).
 */
public class InBoundRecordActivity extends AppCompatActivity implements BaseView<InBoundRecordBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_record;
    }

    @Override
    public String getPageTitle() {
        return "入库记录";
    }
}
