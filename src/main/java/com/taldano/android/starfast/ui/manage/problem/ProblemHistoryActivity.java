package com.taldano.android.starfast.ui.manage.problem;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityProblemHistoryBinding;
import com.taldano.android.starfast.databinding.ProblemUploadListItemBinding;
import com.taldano.android.starfast.model.response.ProblemBillSearchResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.problem.list.ProblemText;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * 问题件记录 (/manage/problem/ProblemHistoryActivity), from the waybill list's menu: the problem parcels the site
 * reported (ProblemBill/Search), newest first; a row opens its latest record.
 */
public class ProblemHistoryActivity extends AppCompatActivity implements BaseView<ActivityProblemHistoryBinding> {

    private ActivityProblemHistoryBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    private final BindingAdapter<ProblemUploadListItemBinding> adapter = new BindingAdapter<ProblemUploadListItemBinding>(R.layout.problem_upload_list_item) {
        @Override
        public void onBindView(ProblemUploadListItemBinding itemBinding, int position) {
            BillProblem problem = (BillProblem) getItem(position);
            itemBinding.a.setText(problem.billCode);
            itemBinding.b.setText(ProblemText.reason(problem));
            itemBinding.c.setVisibility(View.GONE);
            itemBinding.getRoot().setOnClickListener(v -> Router.build("/manage/problem/detail/ProblemHistoryDetailActivity")
                    .withString("bill", JsonUtils.toJson(problem))
                    .navigate());
        }
    };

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
