package com.taldano.android.starfast.ui.problem.template;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityProblemTemplateBinding;
import com.taldano.android.starfast.databinding.ProblemUploadListItemBinding;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * The problem description templates; one opens in the editor, and a new one is written there.
 * The list is read again each time the screen shows.
 */
public class ProblemTemplateActivity extends AppCompatActivity implements BaseView<ActivityProblemTemplateBinding> {

    private ActivityProblemTemplateBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    private final BindingAdapter<ProblemUploadListItemBinding> adapter = new BindingAdapter<ProblemUploadListItemBinding>(R.layout.problem_upload_list_item) {
        @Override
        public void onBindView(ProblemUploadListItemBinding itemBinding, int position) {
            ProblemDesProblemModel template = (ProblemDesProblemModel) getItem(position);
            itemBinding.a.setText(template.templateName);
            itemBinding.b.setText(template.content);
            itemBinding.c.setVisibility(View.GONE);
            itemBinding.getRoot().setOnClickListener(v -> Router.build("/problem/template/edit/ProblemTemplateEditActivity")
                    .withString("template", JsonUtils.toJson(template))
                    .navigate());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_template;
    }

    @Override
    public void setBinding(ActivityProblemTemplateBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "问题件描述模板";
    }

    @Override
    public void initView() {
        binding.b.setLayoutManager(new LinearLayoutManager(this));
        binding.b.setAdapter(adapter);
        binding.a.setOnClickListener(v -> Router.build("/problem/template/edit/ProblemTemplateEditActivity").navigate());
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestExecutor.getProblemTemplates(new Api.ApiCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> templates) {
                adapter.setData(templates);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
