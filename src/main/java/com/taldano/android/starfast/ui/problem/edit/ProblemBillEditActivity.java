package com.taldano.android.starfast.ui.problem.edit;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityProblemEditBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 做问题件 (/problem/edit/ProblemBillEditActivity), opened from the waybill list, search, history and the problem photo
 * tab with the bill as JSON. Its callers name the same extras under several constant names; each form reads one key.
 */
public class ProblemBillEditActivity extends AppCompatActivity implements BaseView<ActivityProblemEditBinding> {

    public static final String EXTRA_BILL_PROBLEM = "billProblem";
    public static final String KEY_BILL_PROBLEM = EXTRA_BILL_PROBLEM;
    public static final String EXTRA_BILL = EXTRA_BILL_PROBLEM;
    public static final String EXTRA_FROM_LIST = "fromList";
    public static final String KEY_FROM_LIST = EXTRA_FROM_LIST;
    public static final String EXTRA_FROM_MANAGE = EXTRA_FROM_LIST;
    public static final String EXTRA_HAS_PROBLEM_TYPE = "hasProblemType";
    public static final String KEY_HAS_PROBLEM_TYPE = EXTRA_HAS_PROBLEM_TYPE;
    public static final String EXTRA_HAS_PROBLEM = EXTRA_HAS_PROBLEM_TYPE;
    public static final String EXTRA_EDITABLE = "editable";

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_edit;
    }

    @Override
    public String getToolbarTitle() {
        return "问题件";
    }
}
