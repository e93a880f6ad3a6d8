package com.taldano.android.starfast.ui.manage.problem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityProblemHistoryBinding;
import com.taldano.android.starfast.model.response.ProblemBillSearchResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.problem.uploadrecord.ProblemUploadRecordActivity.ReportedProblemAdapter;

/**
 * 问题件记录 (/manage/problem/ProblemHistoryActivity), from the waybill list's menu: the problem parcels the site
 * reported (ProblemBill/Search), newest first; a row opens its latest record.
 */
public class ProblemHistoryActivity extends AppCompatActivity implements BaseView<ActivityProblemHistoryBinding> {

    private ActivityProblemHistoryBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    private final ReportedProblemAdapter adapter = new ReportedProblemAdapter("/manage/problem/detail/ProblemHistoryDetailActivity");

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_history;
    }

    @Override
    public void setBinding(ActivityProblemHistoryBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "问题件记录";
    }

    @Override
    public void initView() {
        binding.a.setLayoutManager(new LinearLayoutManager(this));
        binding.a.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestExecutor.searchProblemBills(new Callbacks.ApiCallback<ProblemBillSearchResModel>() {
            @Override
            public void onSuccess(ProblemBillSearchResModel result) {
                adapter.setData(result == null ? null : result.list);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void release() {
        requestExecutor.cancelRequest();
    }
}
