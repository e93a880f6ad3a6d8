package com.taldano.android.starfast.ui.inbound.record.detail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InBoundRecordDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The detail of an inbound record, as routed (nothing in the app opens it yet).
 */
public class InBoundRecordDetailActivity extends AppCompatActivity implements BaseView<InBoundRecordDetailBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_record_detail;
    }

    @Override
    public String getPageTitle() {
        return "入库详情";
    }
}
