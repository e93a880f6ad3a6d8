/*
 * Edits either an overtime rule or a reminder rule, chosen by rulesType. Both rules hold a
 * stored-day range and an on/off filter flag, and the reminder rule also carries message templates
 * from a MessageTypeTemplateFragment. getToolbarTitle reads the intent's type and flags. initView
 * then fills the day labels and the switch from a JSON rule in the intent, wires click and text
 * streams into one CompositeDisposable, and may schedule an automatic default save. submitRule
 * checks the range, builds the request model and hands it to SetRulesPresenterImpl, whose replies
 * come back through onSetRuleSuccess, onOverTimeRuleSuccess and onTemplateSelected.
 */
package com.taldano.android.starfast.ui.setrule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.ActivitySetRulesBinding;
import com.taldano.android.starfast.model.request.SetRemindRuleReqModel;
import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.model.response.GetRemindRuleResModel;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.communication.activity.template.MessageTypeTemplateFragment;
import com.taldano.android.starfast.widget.SelectTimeDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 设置快件规则的界面(用于设置超时件和需催件)
 */
public class SettingRulesActivity extends AppCompatActivity implements BaseView<ActivitySetRulesBinding>,
        SetRulesContract.SetRulesView {

    private ActivitySetRulesBinding binding;
    /**
     * Created in initView only on the reminder path; every later use is on that path or in
     * submitDefaultRule, whose flag is read only for non-zero rule types.
     */
    private MessageTypeTemplateFragment templateFragment;
    //类型 0是设置超时件规则 1是设置需催件规则
    private int rulesType = 0;
    //入库天数设置开始时间
    private int minInstorageDay = 0;
    //入库天数设置结束时间
    private int maxInstorageDay = 0;

    private CompositeDisposable disposables;
    private SetRulesPresenterImpl presenter;
    /**
     * Read from the first_time extra in getToolbarTitle. When true, a successful save opens the
     * rule's list screen and posts a Wake event instead of just returning RESULT_OK.
     */
    private boolean firstTime;
    private SelectTimeDialog startTimeDialog;
    private SelectTimeDialog endTimeDialog;
    /**
     * When true, the delayed submitDefaultRule saves the rule once without closing the screen.
     */
    private boolean needRequestDefault = false;
    private boolean filterSignNotPickup = false;

    /**
     * These hold the rule loaded from the intent, if any. submitRule overwrites and reuses them,
     * and onBackPressed compares the current days against them, so after a save attempt they hold
     * the submitted values.
     */
    private GetOverTimeRuleResModel overTimeRule;
    private SetRemindRuleReqModel remindRule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_rules;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivitySetRulesBinding binding) {
        this.binding = binding;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void createPresenter() {
        presenter = new SetRulesPresenterImpl(this);
    }

    /**
     * Relies on getToolbarTitle having already run, because rulesType, firstTime and
     * needRequestDefault are set only there; otherwise the overtime path with default flags is
     * taken.
     */
    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // throttleFirst passes the first click and drops further clicks for the next 300 ms, so a
        // double tap does not send two save requests.
        Disposable submitClickDisposable = RxView.clicks(binding.btnSave)
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSubmitClick);
        disposables.add(submitClickDisposable);
        Disposable visibleDisposable;
        if (rulesType == 0) {
            if (getIntent() != null && getIntent().hasExtra("key_overtime_rule")) {
                overTimeRule = JsonUtils.fromJson(getIntent().getStringExtra("key_overtime_rule"),
                        GetOverTimeRuleResModel.class);
                // A rule extra that fails to parse ends initView here, so the labels, the later
                // subscriptions and the delayed default save are not set up.
                if (overTimeRule == null) return;
                minInstorageDay = overTimeRule.minInstorageDay;
                maxInstorageDay = overTimeRule.maxInstorageDay;
                binding.tvStartDay.setText("入库" + minInstorageDay + "天");
                binding.tvEndDay.setText("入库" + maxInstorageDay + "天");
                // The filter flag is an int, and only the value 1 counts as on.
                filterSignNotPickup = overTimeRule.needFilterSignNotPickup == 1;
                refreshFilterSwitch();
            }
            binding.llTemplate.setVisibility(View.GONE);
            binding.tvFilterHint.setText(getString(R.string.hint_filter_sign_first) + "视为超时件。");
            binding.tvRuleHint.setText(getString(R.string.hint_setting_rules) + "处理的超时件。");
        } else {
            // On a first-time visit the fragment is built without the needRequestDefault argument.
            if (firstTime) {
                templateFragment = MessageTypeTemplateFragment.newInstance(1005, 2);
            } else {
                templateFragment = MessageTypeTemplateFragment.newInstance(1005, 2, needRequestDefault);
            }
            if (getIntent() != null && getIntent().hasExtra("key_remind_rule")) {
                GetRemindRuleResModel getRemindRule = JsonUtils.fromJson(getIntent().getStringExtra("key_remind_rule"),
                        GetRemindRuleResModel.class);
                if (getRemindRule == null) return;
                // Copying the loaded rule into a request model gives onBackPressed the loaded
                // values to compare against and gives submitRule an object to reuse.
                remindRule = new SetRemindRuleReqModel();
                remindRule.maxInstorageDay = getRemindRule.maxInstorageDay;
                remindRule.minInstorageDay = getRemindRule.minInstorageDay;
                remindRule.needFilterSignNotPickup = getRemindRule.needFilterSignNotPickup;

                minInstorageDay = getRemindRule.minInstorageDay;
                maxInstorageDay = getRemindRule.maxInstorageDay;
                binding.tvStartDay.setText("入库" + minInstorageDay + "天");
                binding.tvEndDay.setText("入库" + maxInstorageDay + "天");
                filterSignNotPickup = remindRule.needFilterSignNotPickup == 1;
                refreshFilterSwitch();
                templateFragment.setMessageType(getRemindRule.messageType);
                TemplatePreviewModel previewModel = new TemplatePreviewModel(false, "", "", "货号");
                templateFragment.setTemplates(getRemindRule.templates, previewModel, false, true);
                // With a saved rule, the fragment is added here together with its templates.
                // Without one, it is attached later in onTemplateSelected, once the
                // default-template request answers.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fraTemplate, templateFragment, "SettingRulesActivity")
                        .commit();
            } else {
                // With no saved reminder rule, the fragment starts on the text message type and
                // the default template is fetched.
                templateFragment.setMessageType("text");
                presenter.requestDefaultTemplate();
            }
            binding.tvFilterHint.setText(getString(R.string.hint_filter_sign_first) + "提示需催件。");
            binding.tvRuleHint.setText(getString(R.string.hint_setting_rules) + "催件的快件。");
        }

        StringUtils.setLabel(binding.tvStartLabel, "开始时间");
        StringUtils.setLabel(binding.tvEndLabel, "结束时间");

        // combineLatest emits once both day labels have emitted text, then again on every change
        // to either one, so the save button's state stays in step with isInputValid.
        visibleDisposable = Observable.combineLatest(RxTextView.textChanges(binding.tvStartDay),
                RxTextView.textChanges(binding.tvEndDay),
                this::isInputValid).subscribe(this::updateSubmitButton);
        disposables.add(visibleDisposable);

        //开始时间选择
        Disposable startDayClickDisposable = RxView.clicks(binding.tvStartDay).subscribe(this::showStartTimePicker);
        disposables.add(startDayClickDisposable);

        Disposable endDayClickDisposable = RxView.clicks(binding.tvEndDay).subscribe(this::showEndTimePicker);
        disposables.add(endDayClickDisposable);

        Disposable toggleFilterSignNotPickupDisposable = RxView.clicks(binding.ivFilterSwitch)
                .subscribe(this::toggleFilterSignNotPickup);
        disposables.add(toggleFilterSignNotPickupDisposable);

        // Posted to run 500 ms later on this thread's looper, after initView has returned;
        // submitDefaultRule does nothing unless needRequestDefault is set.
        new Handler().postDelayed(this::submitDefaultRule, 500L);
    }

    /**
     * A manual save passes true, so a successful reminder save closes the screen.
     */
    private void onSubmitClick(Unit o) throws Exception {
        submitRule(true);
    }

    private void updateSubmitButton(Boolean isValid) throws Exception {
        if (isValid) {
            binding.btnSave.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            binding.btnSave.setBackgroundResource(R.drawable.btn_default_disable);
        }
        binding.btnSave.setEnabled(isValid);
    }

    /**
     * The dialog is created once and then reused. The start range is always 1 to 31, and a minimum
     * of 0 preselects 1.
     */
    private void showStartTimePicker(Unit o) throws Exception {
        if (startTimeDialog == null) {
            startTimeDialog = new SelectTimeDialog(this, SettingRulesActivity.this::onStartDaySelected);
            startTimeDialog.setTitleText("请选择开始时间");
        }
        startTimeDialog.setOptionRange(1, 31);
        startTimeDialog.setSelectedItem(minInstorageDay == 0 ? 1 : minInstorageDay);
        startTimeDialog.show();
    }

    private void onStartDaySelected(int time) {
        minInstorageDay = time;
        binding.tvStartDay.setText("入库" + minInstorageDay + "天");
        startTimeDialog.dismiss();
    }

    /**
     * The end range follows the chosen start: a minInstorageDay of 5 gives 5 to 35, and no start
     * yet (0) gives 1 to 31. An unset end preselects the start of the range.
     */
    private void showEndTimePicker(Unit o) throws Exception {
        if (endTimeDialog == null) {
            endTimeDialog = new SelectTimeDialog(this, SettingRulesActivity.this::onEndDaySelected);
            endTimeDialog.setTitleText("请选择结束时间");
        }
        int start, end;
        if (minInstorageDay == 0) {
            start = 1;
            end = 31;
        } else {
            start = minInstorageDay;
            end = minInstorageDay + 30;
        }
        endTimeDialog.setOptionRange(start, end);
        endTimeDialog.setSelectedItem(maxInstorageDay == 0 ? start : maxInstorageDay);
        endTimeDialog.show();
    }

    private void onEndDaySelected(int time) {
        maxInstorageDay = time;
        binding.tvEndDay.setText("入库" + maxInstorageDay + "天");
        endTimeDialog.dismiss();
    }

    private void toggleFilterSignNotPickup(Unit o) throws Exception {
        filterSignNotPickup = !filterSignNotPickup;
        refreshFilterSwitch();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onTemplateSelected(MessageTemplate template) {
        List<MessageTemplate> selectedList = new ArrayList<>();
        if (template != null) {
            selectedList.add(template);
        }
        TemplatePreviewModel previewModel = new TemplatePreviewModel(false, "", "", "货号");
        templateFragment.setTemplates(selectedList, previewModel, false, true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fraTemplate, templateFragment, "SettingRulesActivity")
                .commitNowAllowingStateLoss();
    }

    /**
     * needFinish is false only from submitDefaultRule, so an automatic default save never shows
     * the toast or closes the screen. RESULT_OK is set on every success that is not a first-time
     * visit.
     */
    @Override
    public void onSetRuleSuccess(boolean needFinish) {
        if (firstTime) {
            Router.build("/remind/NeedRemindActivity").navigation();
            RxBus.getInstance().post(new EventHolders.Wake());
            if (needFinish) finish();
        } else {
            if (needFinish) ToastUtils.show("设置催件规则成功");
            setResult(RESULT_OK);
            if (needFinish) finish();
        }
    }

    /**
     * Unlike the reminder path, a successful overtime save always closes the screen.
     */
    @Override
    public void onOverTimeRuleSuccess() {
        if (firstTime) {
            Router.build("/pendindata/overtime/OverTimeListActivity").navigation();
            RxBus.getInstance().post(new EventHolders.Wake());
            finish();
        } else {
            ToastUtils.show("设置超时件规则成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries the chosen template as a Serializable extra under
        // the key "data".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onTemplateSelected((MessageTemplate) data.getSerializableExtra("data"));
        }
    }

    private void refreshFilterSwitch() {
        if (filterSignNotPickup) {
            binding.ivFilterSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.tvFilterState.setText("已开启");
        } else {
            binding.ivFilterSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.tvFilterState.setText("未开启");
        }
    }

    /**
     * Reapplies the fragment's own current selection, then saves with needFinish false, so the
     * screen stays open.
     */
    private void submitDefaultRule() {
        if (needRequestDefault) {
            templateFragment.setSelectedTemplates(templateFragment.getSelectedTemplates());
            submitRule(false);
        }
    }

    /**
     * Only checks that both labels have text; the day range itself is checked in submitRule.
     */
    public boolean isInputValid(CharSequence begin, CharSequence end) {
        return begin != null && end != null
                && begin.length() > 0 && end.length() > 0;
    }

    /**
     * The start day must not exceed the end day, and end minus start must be at most 30, which
     * covers 31 days counting both ends; for example, 3 to 33 passes and 3 to 34 is rejected.
     */
    private void submitRule(final boolean needFinish) {
        if (minInstorageDay > maxInstorageDay) {
            ToastUtils.show("开始时间不得大于结束时间");
            return;
        }
        if (maxInstorageDay - minInstorageDay > 30) {
            ToastUtils.show("开始时间与结束时间不得超过31天");
            return;
        }

        //如果是需催件的规则检验数据合法性
        if (rulesType == 1) {
            // A reminder rule cannot be saved without a selected template.
            if (!templateFragment.isTemplateSelected()) {
                ToastUtils.show("请选择短信模版");
                return;
            }
        }

        if (rulesType == 0) {
            if (overTimeRule == null) {
                overTimeRule = new GetOverTimeRuleResModel();
            }
            overTimeRule.minInstorageDay = minInstorageDay;
            overTimeRule.maxInstorageDay = maxInstorageDay;
            // The switch is sent as 1 for on and 0 for off.
            overTimeRule.needFilterSignNotPickup = filterSignNotPickup ? 1 : 0;

            presenter.setOverTimeRule(overTimeRule);
        } else {
            if (remindRule == null) {
                remindRule = new SetRemindRuleReqModel();
            }
            remindRule.minInstorageDay = minInstorageDay;
            remindRule.maxInstorageDay = maxInstorageDay;
            remindRule.needFilterSignNotPickup = filterSignNotPickup ? 1 : 0;

            remindRule.templates = new ArrayList<>();
            String messageType = templateFragment.getMessageType();
            String[] msgTypes;
            // The combined type maps to two entries, so index 0 of the fragment's selected
            // templates is sent as text and index 1 as yunhu. An unknown type yields no templates
            // at all.
            switch (messageType) {
                case "text":
                    msgTypes = new String[]{"text"};
                    break;
                case "yunhu":
                    msgTypes = new String[]{"yunhu"};
                    break;
                case "text+yunhu":
                    msgTypes = new String[]{"text", "yunhu"};
                    break;
                default:
                    msgTypes = new String[]{};
                    break;
            }
            remindRule.templates = new ArrayList<>();
            for (int i = 0; i < msgTypes.length; i++) {
                // A null slot at a given index is skipped, so that message type is left out of the
                // request.
                if (templateFragment.getSelectedTemplates().get(i) == null) continue;
                SetRemindRuleReqModel.SendSmsTemplate template = new SetRemindRuleReqModel.SendSmsTemplate();
                template.smsId = templateFragment.getSelectedTemplates().get(i).templateId;
                template.messageType = msgTypes[i];
                template.templateType = templateFragment.getSelectedTemplates().get(i).getTemplateType();
                remindRule.templates.add(template);
            }

            presenter.setRemindRule(needFinish, remindRule);
        }
    }

    @Override
    public void onBackPressed() {
        // Compares only the day bounds, plus template changes for a reminder rule, against the
        // loaded rule; with no loaded rule, any text in either day label counts as a change. A
        // change asks for confirmation, and confirming finishes the activity directly.
        boolean dataChanged = false;
        if (rulesType == 0) {
            if (overTimeRule == null) {
                dataChanged = !TextUtils.isEmpty(binding.tvStartDay.getText().toString()) || !TextUtils.isEmpty(binding.tvEndDay.getText().toString());
            } else {
                dataChanged = (overTimeRule.minInstorageDay != minInstorageDay) || (overTimeRule.maxInstorageDay != maxInstorageDay);
            }
        } else {
            if (remindRule == null) {
                dataChanged = !TextUtils.isEmpty(binding.tvStartDay.getText().toString()) || !TextUtils.isEmpty(binding.tvEndDay.getText().toString());
            } else {
                dataChanged = (remindRule.minInstorageDay != minInstorageDay)
                        || (remindRule.maxInstorageDay != maxInstorageDay)
                        || (templateFragment.isTemplateChanged(true));
            }
        }
        if (dataChanged) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("数据未保存，是否返回？")
                    .setPositiveButton("返回", SettingRulesActivity.this::onBackConfirmed)
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void onBackConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Besides returning the title, this stores the intent's rules_type, need_request_default and
     * first_time extras in fields; need_request_default is read only for non-zero rule types.
     */
    @Override
    public String getToolbarTitle() {
        if (getIntent() != null && getIntent().hasExtra("rules_type")) {
            //0表示设置规则是超时件的规则，1表示设置的是需催件规则
            rulesType = getIntent().getIntExtra("rules_type", 0);
            if (rulesType != 0) {
                //是否需要提交默认规则
                needRequestDefault = getIntent().getBooleanExtra("need_request_default", false);
            }
        }
        if (getIntent() != null && getIntent().hasExtra("first_time")) {
            firstTime = getIntent().getBooleanExtra("first_time", false);
        }
        return rulesType == 0 ? "设置超时件规则" : "设置需催件规则";
    }

}
