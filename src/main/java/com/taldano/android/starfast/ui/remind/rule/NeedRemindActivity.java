package com.taldano.android.starfast.ui.remind.rule;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.NeedRemindBinding;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.response.GetRemindRuleResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需催件 (/remind/NeedRemindActivity, from the home tile): the site's hurry rule and the parcels in store it picks
 * (RulePresenterImpl); 催件 sends the rule's templates to them all. With no rule yet, or from 设置规则, the rule
 * screen opens (rules_type 1 with the current rule) and the list is loaded again when it is saved.
 */
public class NeedRemindActivity extends RuleWaybillsActivity<NeedRemindBinding, GetRemindRuleResModel> implements RuleContract.RuleView {

    private RulePresenterImpl presenter;

    public NeedRemindActivity() {
        super("需催件", 1, "key_remind_rule");
    }

    @Override
    public int getLayoutId() {
        return R.layout.need_remind;
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new RulePresenterImpl(this);
    }

    @Override
    public void loadData() {
        presenter.defaultTagList();
    }

    @Override
    protected void handOn() {
        if (waybills.isEmpty() || rule == null || rule.templates == null || rule.templates.isEmpty()) {
            ToastUtils.show("没有需要催件的快件");
            return;
        }
        SmsSendReqModel request = new SmsSendReqModel();
        request.sort = 2;
        request.uptoStandard = MessageTemplateUtils.isAppointmentScanRateLow();
        request.templates = new ArrayList<>();
        String[] types = "text+yunhu".equals(rule.messageType) ? new String[]{"text", "yunhu"} : new String[]{rule.messageType};
        for (int i = 0; i < types.length && i < rule.templates.size(); i++) {
            MessageTemplate template = rule.templates.get(i);
            request.templates.add(new SmsSendReqModel.SendSmsTemplate(template.templateId, types[i], template.templateType));
        }
        request.waybills = new ArrayList<>();
        for (WaybillListItemResModel item : waybills) {
            SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
            waybill.billCode = item.billCode;
            waybill.expressCode = item.expressCode;
            request.waybills.add(waybill);
        }
        presenter.sendSms(request);
    }

    @Override
    public void showRemindRule(GetRemindRuleResModel result) {
        if (showRule(result, () -> new int[]{result.minInstorageDay, result.maxInstorageDay, result.needFilterSignNotPickup})) {
            presenter.loadWaybills(presenter.queryAllExpressCodes());
        } else {
            onLoadFailed();
        }
    }

    @Override
    public void onLoadFailed() {
        LoadingDialog.dismiss();
        showWaybills(null);
    }

    @Override
    public void showSmsResult(List<SmsSendResModel> smsSendResModels, String msg, int code) {
        if (smsSendResModels == null) {
            ToastUtils.show(msg);
            return;
        }
        int sent = 0;
        for (SmsSendResModel result : smsSendResModels) {
            if (result.success) sent++;
        }
        ToastUtils.show("催件已发送 " + sent + " 件");
    }

    @Override
    public void showLastMsgCount(LastMsgCountModel result) {
    }

    @Override
    public void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> phoneBatchItems, List<SmsSendResModel> smsSendResModels) {
    }

    @Override
    public void showPhoneSingle(PhoneSingleGetResModel phoneSingleGetResModel) {
    }
}
