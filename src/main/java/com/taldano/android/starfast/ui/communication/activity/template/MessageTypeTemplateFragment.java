package com.taldano.android.starfast.ui.communication.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.widget.ChoiceDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The message type (text, yunhu or both: the way the notices go) and the template of each type that a screen sends
 * with its notices. A tap on the type offers the ways (StatusHelper.SEND_CHANNELS); the templates follow it, one
 * per type in MessageTemplateUtils.splitMessageTypes order, a template kept while its type stays. A tap on a
 * type's template opens that type's template list (SMSTemplateActivity) under the request code the screen gave,
 * and the template chosen there takes its place. Screens watch getTemplateSelected() or ask isTemplateSelected()
 * before they submit, and read the way back with getMessageType(). A TemplatePreviewEvent a screen posts (its
 * express company changed) gives the sample values the previews show from then on.
 */
public class MessageTypeTemplateFragment extends Fragment {

    private static final String[] WAYS = {"text", "yunhu", "text+yunhu"};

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
    private TextView[] tvTemplates;
    /** The place in templates that the template list opened last chooses for. */
    private int choosing;
    private CompositeDisposable disposables;

    public static MessageTypeTemplateFragment newInstance(int requestCode, int sort) {
        return newInstance(requestCode, sort, false);
    }

    public static MessageTypeTemplateFragment newInstance(int requestCode, int sort, boolean needRequestDefault) {
        MessageTypeTemplateFragment fragment = new MessageTypeTemplateFragment();
        fragment.requestCode = requestCode;
        fragment.sort = sort;
        fragment.needRequestDefault = needRequestDefault;
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("sort", sort);
        args.putBoolean("needRequestDefault", needRequestDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt("requestCode", requestCode);
            sort = args.getInt("sort", sort);
            needRequestDefault = args.getBoolean("needRequestDefault", needRequestDefault);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_type_template, container, false);
        tvMessageType = root.findViewById(R.id.tvMessageType);
        tvMessageType.setOnClickListener(v -> new ChoiceDialog(getActivity()).setTitle("请选择通知方式")
                .setSelectedIndex(Arrays.asList(WAYS).indexOf(messageType))
                .setItems(Arrays.asList(StatusHelper.SEND_CHANNELS), (index, item) -> chooseWay(WAYS[index]))
                .show());
        tvTemplates = new TextView[]{root.findViewById(R.id.tvTemplates), root.findViewById(R.id.tvTemplates2)};
        for (int i = 0; i < tvTemplates.length; i++) {
            int place = i;
            tvTemplates[i].setOnClickListener(v -> {
                choosing = place;
                startActivityForResult(new Intent(getActivity(), SMSTemplateActivity.class)
                        .putExtra("sort", sort).putExtra("template_type", wayAt(place)), requestCode);
            });
        }
        disposables = new CompositeDisposable();
        disposables.add(RxBus.getInstance().toObservable(EventHolders.TemplatePreviewEvent.class)
                .subscribe(this::onTemplatePreviewEvent));
        refresh();
        return root;
    }

    private void onTemplatePreviewEvent(EventHolders.TemplatePreviewEvent event) {
        previewModel = event.getPreviewModel();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            List<MessageTemplate> chosen = new ArrayList<>(templates);
            while (chosen.size() <= choosing) chosen.add(null);
            chosen.set(choosing, (MessageTemplate) data.getSerializableExtra("data"));
            setSelectedTemplates(chosen);
        }
    }

    /** The way chosen: each of its types keeps the template it had, a new type has none yet. */
    private void chooseWay(String way) {
        List<String> before = Arrays.asList(MessageTemplateUtils.splitMessageTypes(messageType));
        List<MessageTemplate> kept = new ArrayList<>();
        for (String type : MessageTemplateUtils.splitMessageTypes(way)) {
            int at = before.indexOf(type);
            kept.add(at >= 0 && at < templates.size() ? templates.get(at) : null);
        }
        templates = kept;
        setMessageType(way);
    }

    /** The type of the template at this place ("text" or "yunhu"). */
    private String wayAt(int place) {
        String[] types = MessageTemplateUtils.splitMessageTypes(messageType);
        return place < types.length ? types[place] : "text";
    }

    /** Shows the way and each type's template, its text previewed with the screen's sample values. */
    public void refresh() {
        templateSelected.setValue(isTemplateSelected());
        if (tvTemplates == null) {
            return;
        }
        tvMessageType.setText(String.format("通知方式：%s", getNotifyTypeName()));
        int types = Math.max(1, MessageTemplateUtils.splitMessageTypes(messageType).length);
        for (int i = 0; i < tvTemplates.length; i++) {
            String kind = "yunhu".equals(wayAt(i)) ? "云呼" : "短信";
            MessageTemplate template = i < templates.size() ? templates.get(i) : null;
            tvTemplates[i].setVisibility(i < types ? View.VISIBLE : View.GONE);
            tvTemplates[i].setHint(String.format("请选择%s模版", kind));
            if (template == null) {
                tvTemplates[i].setText("");
            } else {
                tvTemplates[i].setText(String.format("%s模板：%s", kind, template.name));
                if (!TextUtils.isEmpty(template.message)) {
                    tvTemplates[i].append(TextUtils.concat("：", previewModel == null ? template.message
                            : Html.fromHtml(MessageTemplateUtils.fillPreviewPlaceholders(template.message, previewModel))));
                }
            }
        }
    }

    public void setTemplates(List<MessageTemplate> templates, TemplatePreviewModel previewModel, boolean refresh) {
        setTemplates(templates, previewModel, refresh, false);
    }

    /** keepAsSaved: the templates are the saved ones, which isTemplateChanged compares against. */
    public void setTemplates(List<MessageTemplate> templates, TemplatePreviewModel previewModel, boolean refresh, boolean keepAsSaved) {
        this.templates = templates == null ? new ArrayList<>() : new ArrayList<>(templates);
        // a template of another way than its place's is left out
        for (int i = 0; i < this.templates.size(); i++) {
            MessageTemplate template = this.templates.get(i);
            if (template != null && template.messageType != null && !template.messageType.equals(wayAt(i))) this.templates.set(i, null);
        }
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
        int way = Arrays.asList(WAYS).indexOf(messageType);
        return StatusHelper.SEND_CHANNELS[Math.max(way, 0)];
    }

    public void setHasWaybill(boolean hasWaybill) {
        this.hasWaybill = hasWaybill;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }
}
