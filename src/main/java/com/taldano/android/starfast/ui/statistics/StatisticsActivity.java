package com.taldano.android.starfast.ui.statistics;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.StatisticsBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The business statistics as a screen of its own (route /statistics/StatisticsActivity); the main screen shows them in its StatisticsFragment tab.
 */
public class StatisticsActivity extends AppCompatActivity implements BaseView<StatisticsBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.statistics;
    }

    @Override
    public String getPageTitle() {
        return "业务统计";
    }
}
