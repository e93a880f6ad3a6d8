package com.taldano.android.starfast.ui.outbound.batch;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.BatchPickupBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 批量出库 (/outbound/BatchPickupActivity).
 */
public class BatchPickupActivity extends AppCompatActivity implements BaseView<BatchPickupBinding> {

    private BatchPickupBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.batch_pickup;
    }

    @Override
    public void setBinding(BatchPickupBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "批量出库";
    }
}
