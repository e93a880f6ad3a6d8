package com.taldano.android.starfast.ui.statistics;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.StatisticsBinding;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;

/**
 * The business-statistics tab of the main screen (accounts with the 业务统计 permission).
 */
public class StatisticsFragment extends LazyLoadFragment<StatisticsBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.statistics;
    }

    /**
     * The tab has no filter drawer, so back is never taken by it.
     */
    public boolean isDrawerOpen() {
        return false;
    }

    public void closeDrawer() {
    }
}
