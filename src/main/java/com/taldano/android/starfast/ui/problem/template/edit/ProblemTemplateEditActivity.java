package com.taldano.android.starfast.ui.problem.template.edit;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityTempProblemEditBinding;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * Writes a problem description template (name and content): a new one, or the one passed as the
 * extra "template" (JSON).
 */
public class ProblemTemplateEditActivity extends AppCompatActivity implements BaseView<ActivityTempProblemEditBinding> {

    private ActivityTempProblemEditBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private ProblemDesProblemModel template;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_problem_edit;
    }

    @Override
    public void setBinding(ActivityTempProblemEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "编辑模板";
    }

    @Override
    public void initView() {
        String json = getIntent().getStringExtra("template");
        template = TextUtils.isEmpty(json) ? new ProblemDesProblemModel() : JsonUtils.fromJson(json, ProblemDesProblemModel.class);
        binding.a.setHint("模板名称");
        binding.b.setHint("问题件描述");
        binding.a.setText(template.templateName);
        binding.b.setText(template.content);
        binding.c.setOnClickListener(v -> save());
    }

    private void save() {
        String name = binding.a.getText().toString().trim();
        String content = binding.b.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入模板名称和描述");
            return;
        }
        template.templateName = name;
        template.content = content;
        Api.ApiCallback<Object> callback = new Api.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("模板保存成功");
                finish();
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        };
        if (TextUtils.isEmpty(template.templateId)) {
            requestExecutor.addProblemTemplate(template, callback);
        } else {
            requestExecutor.editProblemTemplate(template, callback);
        }
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
