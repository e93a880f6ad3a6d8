package com.taldano.android.starfast.ui.manage.problem;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityProblemHistoryBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 问题件记录 (/manage/problem/ProblemHistoryActivity): nothing in the sources opens it; the routed screen with its layout only.
 */
public class ProblemHistoryActivity extends AppCompatActivity implements BaseView<ActivityProblemHistoryBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_history;
    }

    @Override
    public String getToolbarTitle() {
        return "问题件记录";
    }
}
