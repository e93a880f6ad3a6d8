package com.taldano.android.starfast.ui.communication.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The message type (text, yunhu or both) and the template of each type that a screen sends with
 * its notices. A tap on the templates opens the template list (SMSTemplateActivity) under the
 * request code the screen gave, and the template chosen there becomes the selection. Screens
 * watch getTemplateSelected() or ask isTemplateSelected() before they submit.
 */
public class MessageTypeTemplateFragment extends Fragment {

    private int requestCode;
    private int sort;
    private boolean needRequestDefault;
    private String messageType = "text";
    private List<MessageTemplate> templates = new ArrayList<>();
    private List<MessageTemplate> initialTemplates = new ArrayList<>();
    private TemplatePreviewModel previewModel;
    private boolean hasWaybill;
    private boolean defaultSelect;
    private final MutableLiveData<Boolean> templateSelected = new MutableLiveData<>(false);
    private TextView tvMessageType;
    private TextView tvTemplates;

    public static MessageTypeTemplateFragment newInstance(int requestCode, int sort) {
        return newInstance(requestCode, sort, false);
    }

    public static MessageTypeTemplateFragment newInstance(int requestCode, int sort, boolean needRequestDefault) {
        MessageTypeTemplateFragment fragment = new MessageTypeTemplateFragment();
        fragment.requestCode = requestCode;
        fragment.sort = sort;
        fragment.needRequestDefault = needRequestDefault;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_type_template, container, false);
        tvMessageType = root.findViewById(R.id.tvMessageType);
        tvTemplates = root.findViewById(R.id.tvTemplates);
        tvTemplates.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SMSTemplateActivity.class)
                .putExtra("sort", sort).putExtra("template_type", messageType), requestCode));
        refresh();
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            List<MessageTemplate> chosen = new ArrayList<>();
            chosen.add((MessageTemplate) data.getSerializableExtra("data"));
            setSelectedTemplates(chosen);
        }
    }

    /** Shows the type and the selected templates, their text previewed with the screen's sample values. */
    public void refresh() {
        templateSelected.setValue(isTemplateSelected());
        if (tvTemplates == null) {
            return;
        }
        tvMessageType.setText(getNotifyTypeName());
        StringBuilder text = new StringBuilder();
        for (MessageTemplate template : templates) {
            if (template == null) continue;
            if (text.length() > 0) text.append('\n');
            text.append(template.name);
            if (!TextUtils.isEmpty(template.message)) {
                text.append("：").append(previewModel == null ? template.message
                        : MessageTemplateUtils.fillPreviewPlaceholders(template.message, previewModel));
            }
        }
        tvTemplates.setText(text);
    }

    public void setTemplates(List<MessageTemplate> templates, TemplatePreviewModel previewModel, boolean refresh) {
        setTemplates(templates, previewModel, refresh, false);
    }

    /** keepAsSaved: the templates are the saved ones, which isTemplateChanged compares against. */
    public void setTemplates(List<MessageTemplate> templates, TemplatePreviewModel previewModel, boolean refresh, boolean keepAsSaved) {
        this.templates = templates == null ? new ArrayList<>() : new ArrayList<>(templates);
        this.previewModel = previewModel;
        if (keepAsSaved) {
            initialTemplates = new ArrayList<>(this.templates);
        }
        if (refresh || keepAsSaved) {
            refresh();
        }
    }

    public void setTemplateList(List<MessageTemplate> templates, TemplatePreviewModel previewModel, boolean refresh, boolean keepAsSaved) {
        setTemplates(templates, previewModel, refresh, keepAsSaved);
    }

    public void setSelectedTemplates(List<MessageTemplate> templates) {
        this.templates = templates == null ? new ArrayList<>() : new ArrayList<>(templates);
        refresh();
    }

    public List<MessageTemplate> getSelectedTemplates() {
        return templates;
    }

    public List<MessageTemplate> getTemplateList() {
        return templates;
    }

    public List<MessageTemplate> getTemplates() {
        return templates;
    }

    /** A template is chosen for every message type the selection sends. */
    public boolean isTemplateSelected() {
        int needed = "text+yunhu".equals(messageType) ? 2 : 1;
        int chosen = 0;
        for (MessageTemplate template : templates) {
            if (template != null) chosen++;
        }
        return chosen >= needed;
    }

    public MutableLiveData<Boolean> getTemplateSelected() {
        return templateSelected;
    }

    /** Whether the selection differs from the saved templates (by template id, in order). */
    public boolean isTemplateChanged(boolean compareIds) {
        if (initialTemplates.size() != templates.size()) {
            return true;
        }
        for (int i = 0; i < templates.size(); i++) {
            MessageTemplate a = templates.get(i);
            MessageTemplate b = initialTemplates.get(i);
            if (a == null || b == null ? a != b : compareIds ? a.templateId != b.templateId : !a.equals(b)) {
                return true;
            }
        }
        return false;
    }

    public void setMessageType(String messageType) {
        this.messageType = TextUtils.isEmpty(messageType) ? "text" : messageType;
        refresh();
    }

    public String getMessageType() {
        return messageType;
    }

    public void setRemindWay(String remindWay) {
        setMessageType(remindWay);
    }

    public String getRemindWay() {
        return messageType;
    }

    public void setNotifyType(String notifyType) {
        setMessageType(notifyType);
    }

    public String getNotifyType() {
        return messageType;
    }

    public String getNotifyTypeName() {
        switch (messageType) {
            case "yunhu":
                return "云呼";
            case "text+yunhu":
                return "短信+云呼";
            default:
                return "短信";
        }
    }

    public void setHasWaybill(boolean hasWaybill) {
        this.hasWaybill = hasWaybill;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }
}
