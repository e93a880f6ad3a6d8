package com.taldano.android.starfast.ui.problem.uploadrecord;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.helper.BillProblemHelper;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ProblemUploadListItemBinding;
import com.taldano.android.starfast.databinding.ProblemUploadRecordBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.problem.list.ProblemText;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * The problem parcels uploaded in the last 15 days, newest first; one opens its detail.
 */
public class ProblemUploadRecordActivity extends AppCompatActivity implements BaseView<ProblemUploadRecordBinding> {

    private ProblemUploadRecordBinding binding;

    private final ReportedProblemAdapter adapter = new ReportedProblemAdapter("/problem/ProblemUploadDetailActivity");

    /** Rows of reported problem parcels (waybill number and reason); a row opens the detail screen of this route with its bill. */
    public static class ReportedProblemAdapter extends BindingAdapter<ProblemUploadListItemBinding> {

        private final String detailRoute;

        public ReportedProblemAdapter(String detailRoute) {
            super(R.layout.problem_upload_list_item);
            this.detailRoute = detailRoute;
        }

        @Override
        public void onBindView(ProblemUploadListItemBinding itemBinding, int position) {
            BillProblem problem = (BillProblem) getItem(position);
            itemBinding.a.setText(problem.billCode);
            itemBinding.b.setText(ProblemText.reason(problem));
            itemBinding.c.setVisibility(View.GONE);
            itemBinding.getRoot().setOnClickListener(v -> Router.build(detailRoute)
                    .withString("bill", JsonUtils.toJson(problem))
                    .navigate());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.problem_upload_record;
    }

    @Override
    public void setBinding(ProblemUploadRecordBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "上传记录";
    }

    @Override
    public void initView() {
        binding.a.setLayoutManager(new LinearLayoutManager(this));
        binding.a.setAdapter(adapter);
        adapter.setData(BillProblemHelper.findRecent());
    }
}
