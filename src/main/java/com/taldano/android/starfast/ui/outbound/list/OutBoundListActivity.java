package com.taldano.android.starfast.ui.outbound.list;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.OutBoundListBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 手动出库的列表 (/outbound/OutBoundListActivity).
 */
public class OutBoundListActivity extends AppCompatActivity implements BaseView<OutBoundListBinding> {

    private OutBoundListBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.out_bound_list;
    }

    @Override
    public void setBinding(OutBoundListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "出库";
    }
}
