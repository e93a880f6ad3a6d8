package com.taldano.android.starfast.ui.manage.logisticsdetails;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityLogisticsDetailsBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 物流详情 (/manage/querycode/LogisticsDetailsActivity): nothing in the sources opens it; the routed screen with its layout only.
 */
public class LogisticsDetailsActivity extends AppCompatActivity implements BaseView<ActivityLogisticsDetailsBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_details;
    }

    @Override
    public String getToolbarTitle() {
        return "物流详情";
    }
}
