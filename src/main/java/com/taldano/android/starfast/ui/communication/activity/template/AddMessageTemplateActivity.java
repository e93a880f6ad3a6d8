package com.taldano.android.starfast.ui.communication.activity.template;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.AddTemplateActivityBinding;
import com.taldano.android.starfast.model.response.template.TemplateModifyResponse;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

/**
 * 新增/编辑模板: a template's name and text (placeholders such as ${goodsNumber} are filled when a
 * notice is sent), saved on the server. The extra "template" (JSON) is the template edited; without
 * it a new one of "template_type" is added.
 */
public class AddMessageTemplateActivity extends AppCompatActivity implements BaseView<AddTemplateActivityBinding> {

    private AddTemplateActivityBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private MessageTemplate template;

    @Override
    public int getLayoutId() {
        return R.layout.add_template_activity;
    }

    @Override
    public void setBinding(AddTemplateActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return getIntent().hasExtra("template") ? "编辑模板" : "新增模板";
    }

    @Override
    public void initView() {
        template = JsonUtils.fromJson(getIntent().getStringExtra("template"), MessageTemplate.class);
        if (template == null) {
            template = new MessageTemplate();
            template.templateType = "text";
            template.messageType = getIntent().getStringExtra("template_type") == null ? "text" : getIntent().getStringExtra("template_type");
        } else {
            binding.etName.setText(template.name);
            binding.etContent.setText(template.message);
        }
        binding.btnSave.setText("保存");
        binding.btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String name = binding.etName.getText().toString().trim();
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入模板名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入模板内容");
            return;
        }
        template.name = name;
        template.message = content;
        LoadingDialog.show(this, "保存中...");
        requestExecutor.editTemplate(template, new Callbacks.ApiCallback<TemplateModifyResponse>() {
            @Override
            public void onSuccess(TemplateModifyResponse data) {
                LoadingDialog.dismiss();
                ToastUtils.show("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
