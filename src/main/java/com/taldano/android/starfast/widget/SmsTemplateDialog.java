package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:发送通知前确认：列出当前通知方式下使用的消息模板，确认后把模板交给调用方发送
 */
public class SmsTemplateDialog {

    public interface OnTemplatesChosenListener {
        void onTemplatesChosen(List<SmsSendReqModel.SendSmsTemplate> templates);
    }

    private final Context context;

    private final OnTemplatesChosenListener listener;

    public SmsTemplateDialog(Context context, OnTemplatesChosenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The inbound templates of the last notify type, one a channel ("text", "yunhu"...); slots
     * without a template are skipped.
     */
    private List<SmsSendReqModel.SendSmsTemplate> buildTemplates() {
        List<MessageTemplate> templates = MessageTemplateUtils.loadMessageTemplates();
        String[] types = MessageTemplateUtils.splitMessageTypes(SpConfig.getInstance().getLastNotifyType());
        List<SmsSendReqModel.SendSmsTemplate> list = new ArrayList<>();
        for (int i = 0; i < types.length && i < templates.size(); i++) {
            MessageTemplate template = templates.get(i);
            if (template == null) continue;
            list.add(new SmsSendReqModel.SendSmsTemplate(Long.valueOf(template.templateId), types[i], template.getTemplateType()));
        }
        return list;
    }

    public void show() {
        List<SmsSendReqModel.SendSmsTemplate> templates = buildTemplates();
        List<MessageTemplate> messageTemplates = MessageTemplateUtils.loadMessageTemplates();
        StringBuilder text = new StringBuilder();
        int count = MessageTemplateUtils.splitMessageTypes(SpConfig.getInstance().getLastNotifyType()).length;
        for (int i = 0; i < count && i < messageTemplates.size(); i++) {
            MessageTemplate template = messageTemplates.get(i);
            if (template != null) text.append(template.name).append('\n');
        }
        if (templates.isEmpty()) {
            new AlertDialog.Builder(context).setTitle("信息发送").setMessage("尚未设置通知模板，请先在入库时选择模板")
                    .setPositiveButton("知道了", null).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("信息发送")
                .setMessage("将使用以下模板发送通知：\n" + text.toString().trim())
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (d, w) -> listener.onTemplatesChosen(templates))
                .show();
    }
}
