package com.taldano.android.starfast.ui.statistics.horizontal;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.BarChartHorizonalBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The statistics as a horizontal bar chart (route /chart/BarChartHorizontalActivity).
 */
public class BarChartHorizontalActivity extends AppCompatActivity implements BaseView<BarChartHorizonalBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.bar_chart_horizonal;
    }

    @Override
    public String getPageTitle() {
        return "统计图表";
    }
}
