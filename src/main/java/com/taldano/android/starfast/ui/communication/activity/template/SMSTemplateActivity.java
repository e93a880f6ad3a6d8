package com.taldano.android.starfast.ui.communication.activity.template;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.TemplateActivityBinding;
import com.taldano.android.starfast.databinding.TemplateItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

/**
 * 短信模板: the site's templates of one way (extra "template_type": "text" by default, or "yunhu"), the default
 * one marked. A template is added or edited on AddMessageTemplate and made the default here. Opened
 * for a result, a tap hands the template back under "data".
 */
public class SMSTemplateActivity extends AppCompatActivity implements BaseView<TemplateActivityBinding> {

    private static final int REQUEST_EDIT = 1;

    private TemplateActivityBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private String templateType;

    private final BindingAdapter<TemplateItemBinding> adapter = new BindingAdapter<TemplateItemBinding>(R.layout.template_item) {
        @Override
        public void onBindView(TemplateItemBinding item, int position) {
            MessageTemplate template = (MessageTemplate) getItem(position);
            item.tvName.setText(template.name);
            item.tvContent.setText(MessageTemplateUtils.highlightPlaceholders(true, template.message));
            boolean isDefault = template.isDefault == 1;
            item.ivSelect.setSelected(isDefault);
            item.tvDefault.setText(isDefault ? "默认模板" : "设为默认");
            item.tvDefault.setOnClickListener(isDefault ? null : v -> setDefault(template));
            item.tvEdit.setText("编辑");
            item.tvEdit.setOnClickListener(v -> Router.build("/communication/activity/template/AddMessageTemplateActivity")
                    .withString("template", JsonUtils.toJson(template))
                    .navigation(SMSTemplateActivity.this, REQUEST_EDIT));
        }

        @Override
        public void onItemClick(TemplateItemBinding item, int position) {
            if (getCallingActivity() == null) return;
            Intent data = new Intent();
            data.putExtra("data", (MessageTemplate) getItem(position));
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.template_activity;
    }

    @Override
    public void setBinding(TemplateActivityBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "yunhu".equals(getIntent().getStringExtra("template_type")) ? "云呼模板" : "短信模板";
    }

    @Override
    public void initView() {
        templateType = getIntent().getStringExtra("template_type");
        if (templateType == null) templateType = "text";
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.btnAdd.setText("新增模板");
        binding.btnAdd.setOnClickListener(v -> Router.build("/communication/activity/template/AddMessageTemplateActivity")
                .withString("template_type", templateType)
                .navigation(this, REQUEST_EDIT));
    }

    @Override
    public void loadData() {
        MessageTemplate request = new MessageTemplate();
        request.messageType = templateType;
        requestExecutor.getTemplateList(request, new Callbacks.ApiCallback<java.util.List<MessageTemplate>>() {
            @Override
            public void onSuccess(java.util.List<MessageTemplate> data) {
                adapter.setData(data);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
                adapter.setLoadFailed(true);
            }
        });
    }

    private void setDefault(MessageTemplate template) {
        requestExecutor.setDefaultTemplate(template, new Callbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("已设为默认模板");
                loadData();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
