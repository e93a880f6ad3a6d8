package com.taldano.android.starfast.ui.problem.list;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.databinding.ActivityProblemListBinding;
import com.taldano.android.starfast.databinding.ProblemUploadListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * The problem parcels kept on this device and not yet processed, each with its reason (type and
 * description). Opened after saving with the counts "success" (new), "exist" (already there,
 * unprocessed) and "upload" (already processed); they are uploaded from here.
 */
public class ProblemListActivity extends AppCompatActivity implements BaseView<ActivityProblemListBinding> {

    private ActivityProblemListBinding binding;
    private ProblemListPresenter presenter;
    private List<BillProblem> problems;

    private final BindingAdapter<ProblemUploadListItemBinding> adapter = new BindingAdapter<ProblemUploadListItemBinding>(R.layout.problem_upload_list_item) {
        @Override
        public void onBindView(ProblemUploadListItemBinding itemBinding, int position) {
            BillProblem problem = (BillProblem) getItem(position);
            itemBinding.a.setText(problem.billCode);
            itemBinding.b.setText(ProblemText.reason(problem));
            itemBinding.c.setVisibility(TextUtils.isEmpty(problem.errorMsg) ? View.GONE : View.VISIBLE);
            itemBinding.c.setText(problem.errorMsg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_list;
    }

    @Override
    public void setBinding(ActivityProblemListBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "问题件列表";
    }

    @Override
    public void createPresenter() {
        presenter = new ProblemListPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        int success = getIntent().getIntExtra("success", 0);
        int exist = getIntent().getIntExtra("exist", 0);
        int upload = getIntent().getIntExtra("upload", 0);
        if (success + exist + upload > 0) {
            binding.a.setText(String.format("新增%d件，已存在%d件，已处理%d件", success, exist, upload));
        }
        binding.e.setLayoutManager(new LinearLayoutManager(this));
        binding.e.setAdapter(adapter);
        binding.b.setOnClickListener(v -> presenter.uploadProblems(problems));
        binding.c.setOnClickListener(v -> {
            Router.build("/problem/ProblemMainActivity").withInt("binding_status", 1).navigate();
            finish();
        });
        binding.d.setOnClickListener(v -> Router.build("/problem/uploadrecord/ProblemUploadRecordActivity").navigate());
        showProblems();
    }

    private void showProblems() {
        problems = presenter.loadProblems();
        adapter.setData(problems);
    }

    /** The upload has run: the parcels still unprocessed stay listed with their error. */
    public void onUploaded() {
        showProblems();
        binding.a.setText(problems.isEmpty() ? "问题件已全部上传" : String.format("%d件上传失败", problems.size()));
    }
}
