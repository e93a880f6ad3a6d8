package com.taldano.android.starfast.ui.manage.problem.detail;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ProblemHistoryDetailBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 问题件详情 (/manage/problem/detail/ProblemHistoryDetailActivity): nothing in the sources opens it; the routed screen with its layout only.
 */
public class ProblemHistoryDetailActivity extends AppCompatActivity implements BaseView<ProblemHistoryDetailBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.problem_history_detail;
    }

    @Override
    public String getToolbarTitle() {
        return "问题件详情";
    }
}
