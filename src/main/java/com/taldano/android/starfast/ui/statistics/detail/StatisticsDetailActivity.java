package com.taldano.android.starfast.ui.statistics.detail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.StatisticsDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The operation counts of one day, opened with its "date" (yyyy-MM-dd) from the home page's today's-inbound count.
 */
public class StatisticsDetailActivity extends AppCompatActivity implements BaseView<StatisticsDetailBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.statistics_detail;
    }

    @Override
    public String getPageTitle() {
        String date = getIntent().getStringExtra("date");
        return date == null ? "统计详情" : date + " 统计详情";
    }
}
