package com.taldano.android.starfast.ui.communication.activity.resend.wait.edit;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityWaitNotifyEditBinding;
import com.taldano.android.starfast.databinding.TemplateItemBinding;
import com.taldano.android.starfast.model.response.WaitSendTemplateResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * 编辑待通知: the template a waiting parcel's notice is sent with. Opened from the waiting list with
 * the parcel as JSON ("wait_notify_waybill_json"); the parcel saved with its new template goes back
 * under the same key.
 */
public class WaitNotifyEditActivity extends AppCompatActivity implements BaseView<ActivityWaitNotifyEditBinding> {

    private ActivityWaitNotifyEditBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private WaybillListItemResModel waybill;
    private String messageType;
    private long selectedTemplateId = -1;

    private final BindingAdapter<TemplateItemBinding> adapter = new BindingAdapter<TemplateItemBinding>(R.layout.template_item) {
        @Override
        public void onBindView(TemplateItemBinding item, int position) {
            MessageTemplate template = (MessageTemplate) getItem(position);
            item.tvName.setText(template.name);
            item.tvContent.setText(MessageTemplateUtils.highlightPlaceholders(true, template.message));
            item.ivSelect.setSelected(template.templateId == selectedTemplateId);
            item.tvDefault.setVisibility(View.GONE);
            item.tvEdit.setVisibility(View.GONE);
        }

        @Override
        public void onItemClick(TemplateItemBinding item, int position) {
            selectedTemplateId = ((MessageTemplate) getItem(position)).templateId;
            notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_notify_edit;
    }

    @Override
    public void setBinding(ActivityWaitNotifyEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "编辑通知";
    }

    @Override
    public void initView() {
        waybill = JsonUtils.fromJson(getIntent().getStringExtra("wait_notify_waybill_json"), WaybillListItemResModel.class);
        binding.tvBillCode.setText(String.format("%s　%s", waybill.expressName, waybill.billCode));
        binding.tvPhone.setText(waybill.receiverPhone);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.btnSave.setText("保存");
        binding.btnSave.setOnClickListener(v -> save());
    }

    @Override
    public void loadData() {
        WaybillListItemResModel request = new WaybillListItemResModel();
        request.billCode = waybill.billCode;
        request.expressCode = waybill.expressCode;
        requestExecutor.getWaitSendTemplates(request, new Callbacks.ApiCallback<WaitSendTemplateResModel>() {
            @Override
            public void onSuccess(WaitSendTemplateResModel data) {
                if (data == null) return;
                messageType = data.messageType;
                List<MessageTemplate> templates = data.templates;
                adapter.setData(templates);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private void save() {
        if (selectedTemplateId == -1) {
            ToastUtils.show("请选择通知模板");
            return;
        }
        EditRequest request = new EditRequest();
        request.billCode = waybill.billCode;
        request.expressCode = waybill.expressCode;
        request.messageType = messageType;
        request.smsId = selectedTemplateId;
        LoadingDialog.show(this, "保存中...");
        requestExecutor.editWaitNotify(request, new Callbacks.ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> data) {
                LoadingDialog.dismiss();
                // An empty answer means the parcel no longer waits for a notice: the list drops it.
                Intent result = new Intent();
                result.putExtra("wait_notify_waybill_json", CollectionUtils.isEmpty(data) ? "" : JsonUtils.toJson(data.get(0)));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    /** The parcel and the template its notice is to be sent with. */
    static class EditRequest {
        public String billCode;
        public String expressCode;
        public String messageType;
        public long smsId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
