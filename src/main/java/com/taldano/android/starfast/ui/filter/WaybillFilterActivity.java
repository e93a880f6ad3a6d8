/*
 * Builds a waybill filter from an in-storage time range and a set of express companies, then opens
 * another screen with that filter as JSON. The "filter_type" extra picks the mode. "remind" adds
 * two tabs (time plus company, or barcode scan), a sign-not-picked-up switch and a message
 * template fragment. "pick" hides those and routes to batch pickup. initView decodes any incoming
 * filter, sets up the mode, restores the filter into the views and then wires the date cells, all
 * through Rx subscriptions gathered in one CompositeDisposable. The click and text handlers share
 * field state (selectedFilterType, filterTime, isExpanded, scanMode), so each handler's result
 * depends on what the others last wrote.
 */
package com.taldano.android.starfast.ui.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.Router;
import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.material.RxTabLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.WaybillFilterBinding;
import com.taldano.android.starfast.model.request.FilterTimeReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.communication.activity.template.MessageTypeTemplateFragment;
import com.taldano.android.starfast.widget.ExpressPickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.joda.time.DateTime;

/**
 * 催件 / 批量出库的运单筛选页
 */
public class WaybillFilterActivity extends AppCompatActivity implements BaseView<WaybillFilterBinding>, WaybillFilterContract.DisposableHolder {

    private WaybillFilterBinding binding;
    /**
     * Collects every subscription made in initView, showRemindMode and setupDateViews, and is
     * handed out through getDisposables.
     */
    private CompositeDisposable disposables;
    private WaybillFilterContract.FilterContract presenter;
    /**
     * Time choices drawn as cells. A cell's position in this list is its filter type, the value
     * held in selectedFilterType and read back from a restored instorageTime.type. Type 5 is the
     * custom start/end range.
     */
    private List<String> filterItems = Arrays.asList(StatusHelper.FULL_DATE_RANGES);
    /**
     * Positions in expressList chosen in the picker, passed back to the picker so it reopens with
     * them checked.
     */
    private Set<Integer> selectedExpressIndexes;
    private List<Express> expressList;
    /**
     * -1 means no time cell is selected.
     */
    private int selectedFilterType = -1;
    /**
     * 0 for the time-and-company tab, 1 for the barcode tab. Only the tab handler in
     * showRemindMode changes it, so pickup mode stays at 0.
     */
    private int scanMode = 0;
    // 是否展开所有条件
    private boolean isExpanded;
    /**
     * Range sent as instorageTime on submit. fillTimeRange writes into this same object, and
     * deselecting a cell sets it to null so the request carries no time range.
     */
    private FilterTimeReqModel filterTime;
    private int screenWidth;
    /**
     * Flipped by the switch in remind mode and sent as 1 or 0 in needFilterSignNotPickup.
     */
    private boolean filterSignNotPickup = false;
    /**
     * Filter decoded from the filterCondition extra, or created on the first submit. Submit
     * overwrites its fields and serialises it for the next screen.
     */
    private WaybillListReqModel listReqModel;
    private MessageTypeTemplateFragment templateFragment;
    /**
     * "remind" or "pick" from the filter_type extra. Any other value leaves both mode layouts
     * untouched, and submit then builds the request without navigating.
     */
    private String filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_filter;
    }

    @Override
    public void setBinding(WaybillFilterBinding viewDataBinding) {
        this.binding = viewDataBinding;
    }

    @Override
    public void initPresenter() {
        // initView calls presenter methods at once, so the presenter has to exist before initView
        // runs.
        presenter = new ProblemScanPresenterImpl(this);
    }

    @Override
    public void initView() {
        // Created first because showRemindMode, called a few lines below, already adds
        // subscriptions to it.
        disposables = new CompositeDisposable();
        templateFragment = MessageTypeTemplateFragment.newInstance(1007, 2);
        // The remind way saved on the last remind submit goes back into the template fragment,
        // with "text" used when nothing was stored.
        String takeCodeMessage = SpConfig.getInstance().getRemindNotice();
        if (TextUtils.isEmpty(takeCodeMessage)) {
            takeCodeMessage = "text";
        }
        templateFragment.setRemindWay(takeCodeMessage);
        // Screen width drives the widths of the time cells and the custom date fields.
        screenWidth = CollectionUtils.getScreenWidth(this);
        expressList = presenter.getExpressList();
        // The optional filterCondition extra is JSON of an earlier WaybillListReqModel. It is
        // decoded before the mode setup because showRemindMode checks it to pick a tab, and
        // restoreFilterState fills the views from it.
        if (getIntent().hasExtra("filterCondition")) {
            listReqModel = JsonUtils.fromJson(getIntent().getStringExtra("filterCondition"), WaybillListReqModel.class);
        }
        filterType = getIntent().getStringExtra("filter_type");
        if (TextUtils.equals(filterType, "remind")) {
            showRemindMode();
        } else if (TextUtils.equals(filterType, "pick")) {
            showPickupMode();
        }
        // Restoring runs before setupDateViews so that renderFilterItems draws the restored cell
        // as selected, and the date text subscriptions there pick up restored custom dates on
        // their first emission.
        restoreFilterState();
        setupDateViews();

        // textChanges emits the current text on subscription and then on every change. Each value
        // maps to whether submit may be allowed: always in scan mode, otherwise only once a time
        // label is shown. Remind mode also needs a chosen template.
        disposables.add(RxTextView.textChanges(binding.tvInstorageTime)
                .flatMap(new Function<CharSequence, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(CharSequence charSequence) throws Exception {
                        return Observable.just(scanMode == 1 || !TextUtils.isEmpty(binding.tvInstorageTime.getText()));
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) throws Exception {
                        if (TextUtils.equals(filterType, "remind")) {
                            setSubmitEnabled(enabled && templateFragment.isTemplateSelected());
                        } else {
                            setSubmitEnabled(enabled);
                            binding.btnSubmit.setEnabled(enabled);
                        }
                    }
                }));

        // Tapping the time label opens or closes the grid of time cells.
        disposables.add(RxView.clicks(binding.tvInstorageTime).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                toggleExpandArrow();
            }
        }));

        disposables.add(RxView.clicks(binding.tvExpressCompany).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                new ExpressPickerDialog(WaybillFilterActivity.this)
                        .setTitleText("请选择快递公司")
                        .setSelectedIndexes(selectedExpressIndexes)
                        .setMultiSelect(true)
                        .setExpressList(expressList, new ExpressPickerDialog.OnExpressSelectedListener() {
                            @Override
                            public void onExpressSelected(Set<Express> selectedItems, Set<Integer> selectedIndexes) {
                                // Sorted copy of the picker's positions, kept for the next time
                                // the dialog opens.
                                selectedExpressIndexes = new TreeSet<>(selectedIndexes);
                                // With nothing chosen, the label reads 全部 and the tag is null.
                                // Submit turns that into a null expressCodes, meaning no company
                                // filter.
                                if (selectedItems.isEmpty()) {
                                    binding.tvExpressCompany.setText("全部");
                                    binding.tvExpressCompany.setTag(null);
                                    return;
                                }
                                StringBuilder builder = new StringBuilder();
                                // Names go on separate lines of the label. The codes go into the
                                // view's tag, where submit reads them back.
                                List<String> selectedCodes = new LinkedList<>();
                                for (Express item : selectedItems) {
                                    builder.append(item.expressName).append("\n");
                                    selectedCodes.add(item.expressCode);
                                }
                                // selectedItems is non-empty here, so a trailing newline exists to
                                // strip. For example, two names give "A\nB\n", trimmed to "A\nB".
                                builder.replace(builder.lastIndexOf("\n"), builder.length(), "");
                                binding.tvExpressCompany.setText(builder.toString());
                                binding.tvExpressCompany.setTag(selectedCodes);
                            }
                        })
                        .show();
            }
        }));

        // throttleFirst passes the first tap and drops further taps within 300 ms, so a quick
        // double tap navigates once.
        disposables.add(RxView.clicks(binding.btnSubmit)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Remind mode cannot go on without a template: a toast asks for one and
                        // nothing is sent.
                        if (TextUtils.equals(filterType, "remind") && !templateFragment.isTemplateSelected()) {
                            ToastUtils.show("请选择短信模版");
                            return;
                        }
                        // An incoming filter is reused, so any fields this screen does not set
                        // keep their incoming values. The fields below are overwritten.
                        if (listReqModel == null) {
                            listReqModel = new WaybillListReqModel();
                        }
                        listReqModel.statusCode = "30";
                        listReqModel.instorageTime = filterTime;
                        // The tag list is copied so that appending the extra codes below leaves
                        // the list held by the label unchanged.
                        listReqModel.expressCodes = binding.tvExpressCompany.getTag() == null ? null : new ArrayList<String>((List<String>) binding.tvExpressCompany.getTag());
                        // OTHERS expands to every company from getOtherExpressList. Their codes
                        // are appended, and OTHERS itself stays in the list.
                        if (listReqModel.expressCodes != null && listReqModel.expressCodes.contains("OTHERS")) {
                            List<Express> otherExpresses = presenter.getOtherExpressList();
                            if (otherExpresses != null) {
                                for (Express express : otherExpresses) {
                                    listReqModel.expressCodes.add(express.expressCode);
                                }
                            }
                        }
                        // Always asks for the first page, with a size of 999.
                        listReqModel.page = 1;
                        listReqModel.size = 999;
                        listReqModel.remindWay = templateFragment.getRemindWay();
                        listReqModel.needFilterSignNotPickup = filterSignNotPickup ? 1 : 0;
                        // Remind mode saves the remind way and the active tab as "normal" or
                        // "scan". showRemindMode reads that tab choice back on a later visit when
                        // no remind_type extra is given. Both remind targets get the filter as
                        // JSON and the template list as a Serializable.
                        if (TextUtils.equals(filterType, "remind")) {
                            SpConfig.getInstance().setRemindNotice(templateFragment.getRemindWay());
                            if (scanMode == 0) {
                                SpConfig.getInstance().setRemindFilter("normal");
                                Router.build("/remind/WaybillRemindActivity")
                                        .withString("filterCondition", JsonUtils.toJson(listReqModel))
                                        .withSerializable("templateList", (Serializable) templateFragment.getTemplateList())
                                        .navigation();
                            } else {
                                SpConfig.getInstance().setRemindFilter("scan");
                                Router.build("/scan/remind/RemindScanActivity")
                                        .withString("filterCondition", JsonUtils.toJson(listReqModel))
                                        .withSerializable("templateList", (Serializable) templateFragment.getTemplateList())
                                        .navigation();
                            }
                        } else if (TextUtils.equals(filterType, "pick")) {
                            // Pickup mode opens batch pickup with a fixed title, pickupType
                            // "batch" and the filter JSON. No template or remind way is saved.
                            Router.build("/outbound/BatchPickupActivity")
                                    .withString("title", "批量出库")
                                    .withString("pickupType", "batch")
                                    .withString("filterCondition", JsonUtils.toJson(listReqModel))
                                    .navigation();
                        }
                    }
                }));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showTemplate(MessageTemplate messageTemplate) {
        if (TextUtils.equals(filterType, "remind")) {
            setSubmitEnabled(!TextUtils.isEmpty(binding.tvInstorageTime.getText()) || binding.btnSubmit.getText().equals("扫描快递"));
        }
        List<MessageTemplate> templateList = new ArrayList<>();
        if (messageTemplate != null) {
            templateList.add(messageTemplate);
        }
        TemplatePreviewModel previewModel = new TemplatePreviewModel(false, "", "", "货号");
        templateFragment.setTemplates(templateList, previewModel, true);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fraTemplate, templateFragment, "WaybillFilterActivity")
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries the chosen MessageTemplate under "data", and it
        // replaces the one shown.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showTemplate((MessageTemplate)data.getSerializableExtra("data"));
        }
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in ActivityStack, back opens the main screen and then
        // finishes, instead of just closing.
        if (ActivityStack.getInstance().getActivities().size() == 1) {
            Router.build("/main/MainActivity").navigation();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageTitle() {
        return "催件";
    }

    /**
     * Pickup layout: no tabs, template or sign-not-picked-up switch, only the time and company
     * rows plus the pickup tips. The title is set on the support action bar, so one must be
     * present.
     */
    public void showPickupMode() {
        getSupportActionBar().setTitle("批量出库");
        binding.tabLayout.setVisibility(View.GONE);
        binding.llRemindTip.setVisibility(View.GONE);
        binding.tvPickupTip.setVisibility(View.VISIBLE);
        binding.llPickupTip.setVisibility(View.VISIBLE);
        binding.llTemplate.setVisibility(View.GONE);
        binding.llExpressRow.setVisibility(View.VISIBLE);
        binding.llSignNotPickup.setVisibility(View.GONE);
        binding.viewRemindDivider.setVisibility(View.GONE);
    }

    /**
     * Remind layout with two tabs, the template area and the switch. It also subscribes to tab,
     * switch and template changes, chooses the starting tab and asks for templates, in that order.
     */
    public void showRemindMode() {
        getSupportActionBar().setTitle("催件");
        List<String> dataList = new ArrayList<>();
        dataList.add("入库时间+快递公司");
        dataList.add("扫描条码");
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(dataList.get(0)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(dataList.get(1)));
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.tvPickupTip.setVisibility(View.GONE);
        binding.llPickupTip.setVisibility(View.GONE);
        binding.llTemplate.setVisibility(View.VISIBLE);
        binding.llExpressRow.setVisibility(View.VISIBLE);
        binding.llSignNotPickup.setVisibility(View.VISIBLE);
        binding.viewRemindDivider.setVisibility(View.VISIBLE);
        // Draws the switch in its starting off state.
        updateSwitchView();
        // Tab 0 shows the time and company rows and needs a time label plus a template. Tab 1
        // hides them, collapses the time grid and needs only a template. Setting isExpanded to
        // true before toggleExpandArrow forces the collapse branch, which leaves isExpanded false.
        disposables.add(RxTabLayout.selections(binding.tabLayout).subscribe(new Consumer<TabLayout.Tab>() {
            @Override
            public void accept(TabLayout.Tab tab) throws Exception {
                if (tab.getPosition() == 0) {
                    setSubmitEnabled(!TextUtils.isEmpty(binding.tvInstorageTime.getText()) && templateFragment.isTemplateSelected());
                    binding.btnSubmit.setText("查找快递");
                    binding.llTimeRow.setVisibility(View.VISIBLE);
                    binding.llExpressRow.setVisibility(View.VISIBLE);
                    scanMode = 0;
                } else if (tab.getPosition() == 1) {
                    binding.btnSubmit.setText("扫描快递");
                    setSubmitEnabled(templateFragment.isTemplateSelected());
                    binding.llTimeRow.setVisibility(View.GONE);
                    binding.llExpressRow.setVisibility(View.GONE);
                    binding.llDateOptions.setVisibility(View.GONE);
                    isExpanded = true;
                    toggleExpandArrow();
                    scanMode = 1;
                }
            }
        }));
        disposables.add(RxView.clicks(binding.ivSignNotPickupSwitch).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                filterSignNotPickup = !filterSignNotPickup;
                updateSwitchView();
            }
        }));
        // The fragment's LiveData for template selection rechecks the button with the same rules
        // as the tab handler. The observer is bound to this activity's lifecycle.
        templateFragment.getTemplateSelected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean itemSelected) {
                if (binding.tabLayout.getTabAt(0).isSelected()) {
                    setSubmitEnabled(!TextUtils.isEmpty(binding.tvInstorageTime.getText()) && itemSelected);
                } else {
                    setSubmitEnabled(itemSelected);
                }
            }
        });

        // A remind_type extra takes precedence over the saved tab choice.
        String type;
        if (getIntent().hasExtra("remind_type")) {
            type = getIntent().getStringExtra("remind_type");
        } else {
            type = SpConfig.getInstance().getRemindFilter();
        }
        // Any non-empty type other than "normal" picks the scan tab, unless the incoming filter
        // already has a time range or at least one company code. For example, type "scan" with a
        // filter holding only expressCodes [X] selects tab 0. && binds tighter than ||, so a null
        // filter always counts as empty.
        if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "normal")) {
            if (listReqModel == null || listReqModel.instorageTime == null && (listReqModel.expressCodes == null || listReqModel.expressCodes.size() <= 0)) {
                binding.tabLayout.getTabAt(1).select();
            } else {
                binding.tabLayout.getTabAt(0).select();
            }
        } else {
            binding.tabLayout.getTabAt(0).select();
        }

        // Templates are requested only after the observers above are in place.
        presenter.loadTemplate();
    }

    /**
     * Keeps the button background in step with its enabled state.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            binding.btnSubmit.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnSubmit.setEnabled(true);
        } else {
            binding.btnSubmit.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnSubmit.setEnabled(false);
        }
    }

    /**
     * Only instorageTime and expressCodes of the incoming filter are shown. Type 5 puts the stored
     * start and end, clamped to now, into the date fields. Other types show the cell's text and
     * recompute the range from today rather than reusing the stored millis.
     */
    private void restoreFilterState() {
        if (listReqModel != null) {
            if (listReqModel.instorageTime != null) {
                selectedFilterType = listReqModel.instorageTime.type;
                if (selectedFilterType == 5) {
                    DateTime dateTime1 = new DateTime(listReqModel.instorageTime.timeStart);
                    if (dateTime1.isAfterNow()) {
                        dateTime1 = DateTime.now();
                    }
                    // Written as a date string that applyCustomRange and fillTimeRange parse back
                    // with new DateTime(String).
                    binding.tvStartDate.setText(dateTime1.toString("YYYY-MM-dd"));
                    DateTime dateTime2 = new DateTime(listReqModel.instorageTime.timeEnd);
                    if (dateTime2.isAfterNow()) {
                        dateTime2 = DateTime.now();
                    }
                    binding.tvEndDate.setText(dateTime2.toString("YYYY-MM-dd"));
                } else {
                    if (filterTime == null) {
                        filterTime = new FilterTimeReqModel();
                    }
                    // The restored type is used as an index into filterItems, so it must be a
                    // valid cell position.
                    binding.tvInstorageTime.setText(filterItems.get(selectedFilterType));
                    fillTimeRange(selectedFilterType, filterTime);
                }
            }
            if (listReqModel.expressCodes != null && listReqModel.expressCodes.size() > 0) {
                restoreExpressSelection();
            }
        }
    }

    private void updateSwitchView() {
        if (filterSignNotPickup) {
            binding.ivSignNotPickupSwitch.setImageResource(R.drawable.icon_switch_on);
            binding.tvSwitchStatus.setText("已开启");
        } else {
            binding.ivSignNotPickupSwitch.setImageResource(R.drawable.icon_switch_off);
            binding.tvSwitchStatus.setText("未开启");
        }
    }

    /**
     * Makes sure filterTime exists so applyCustomRange can fill it. Then it builds the cells,
     * sizes the date labels and fields, and wires the two date pickers and their text watchers.
     */
    private void setupDateViews() {
        if (filterTime == null) {
            filterTime = new FilterTimeReqModel();
        }
        renderFilterItems();
        // Each label is a third of the screen width less 40dp, the same width as a time cell. If
        // dp2px returns 120 on a 1080 px screen, that is (1080 - 120) / 3 = 320 px.
        binding.tvStartDateLabel.setWidth((screenWidth - DensityUtils.dp2px(this, 40f)) / 3);
        binding.tvEndDateLabel.setWidth((screenWidth - DensityUtils.dp2px(this, 40f)) / 3);
        // Each date field takes the screen width minus its label's width and another 30dp.
        binding.tvStartDate.setWidth(screenWidth - binding.tvStartDateLabel.getWidth() - DensityUtils.dp2px(this, 30f));
        binding.tvEndDate.setWidth(screenWidth - binding.tvEndDateLabel.getWidth() - DensityUtils.dp2px(this, 30f));

        disposables.add(RxView.clicks(binding.tvStartDate).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The picker shows year, month and day only, with today as the latest selectable
                // date. A picked date after now is clamped to now before it is written.
                TimePickerView pvTime = new TimePickerView.Builder(WaybillFilterActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        DateTime dateTime = new DateTime(date.getTime());
                        if (dateTime.isAfterNow()) {
                            dateTime = DateTime.now();
                        }
                        binding.tvStartDate.setText(dateTime.toString("YYYY-MM-dd"));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleText("请选择开始时间")
                        .setTitleColor(getResources().getColor(R.color.c_999999))
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .setTitleSize(14)
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .setTitleBgColor(Color.WHITE)
                        .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                pvTime.setDate(DateTime.now().toCalendar(Locale.CHINA));
                pvTime.show();
            }
        }));

        // Same picker for the end date; it writes into tvEndDate.
        disposables.add(RxView.clicks(binding.tvEndDate).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                TimePickerView pvTime = new TimePickerView.Builder(WaybillFilterActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        DateTime dateTime = new DateTime(date.getTime());
                        if (dateTime.isAfterNow()) {
                            dateTime = DateTime.now();
                        }
                        binding.tvEndDate.setText(dateTime.toString("YYYY-MM-dd"));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleText("请选择结束时间")
                        .setTitleColor(getResources().getColor(R.color.c_999999))
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .setTitleSize(14)
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .setTitleBgColor(Color.WHITE)
                        .setRangDate(null, DateTime.now().toCalendar(Locale.CHINA))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                pvTime.setDate(DateTime.now().toCalendar(Locale.CHINA));
                pvTime.show();
            }
        }));
        // Keep filter text and query filter time in sync when start/end dates change
        disposables.add(RxTextView.textChanges(binding.tvStartDate).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Every emission, including the one made at subscription, runs applyCustomRange.
                // That method does nothing until both fields hold text, so restored custom dates
                // are applied here.
                applyCustomRange();
            }
        }));
        disposables.add(RxTextView.textChanges(binding.tvEndDate).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                applyCustomRange();
            }
        }));
    }

    /**
     * 展开/折叠剩余筛选条件
     */
    private void toggleExpandArrow() {
        // isExpanded true means the grid is open, so this call hides it and shows the right arrow.
        // Otherwise it shows the grid with the expand arrow. Either way the flag flips afterwards.
        if (isExpanded) {
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_right_arrow);
            binding.tvInstorageTime.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            binding.tvInstorageTime.setCompoundDrawablePadding(DensityUtils.dp2px(this, 8f));
            binding.llDateOptions.setVisibility(View.GONE);
        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.icon_expand_arrow);
            binding.tvInstorageTime.setCompoundDrawablesWithIntrinsicBounds(null, null, topDrawable, null);
            binding.tvInstorageTime.setCompoundDrawablePadding(DensityUtils.dp2px(this, 8f));
            binding.llDateOptions.setVisibility(View.VISIBLE);
        }
        isExpanded = !isExpanded;
    }

    /**
     * 渲染所有的时间筛选项
     */
    private void renderFilterItems() {
        // Rebuilds all cells from scratch so the selected look always follows selectedFilterType.
        // A cell's click handler calls this again after a new choice.
        if (binding.flexDateItems.getChildCount() > 0) {
            binding.flexDateItems.removeAllViews();
        }

        for (int i = 0; i < filterItems.size(); i++) {
            Integer filterIndex = i;
            String text = filterItems.get(i);
            addFilterItem(text, filterIndex);
        }
    }

    /**
     * 添加一个时间筛选项
     *
     * @param text      文本
     * @param valueTag  标签
     */
    private void addFilterItem(String text, Integer valueTag) {
        // Each cell is a third of the screen width less 40dp, matching the date labels in
        // setupDateViews.
        View view = LayoutInflater.from(this).inflate(R.layout.view_filter_date_item, null);
        TextView content = view.findViewById(R.id.tvFlexContent);
        ImageView indicator = view.findViewById(R.id.ivSelectBadge);
        content.getLayoutParams().width = (screenWidth - DensityUtils.dp2px(this, 40f)) / 3;
        content.setText(text);
        content.setTag(valueTag);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        // The selected cell also sets the custom date row: shown for 5, hidden and cleared for any
        // other. An unselected 5 cell hides and clears the row as well, so while the list has a
        // cell 5, the row is visible only when 5 is selected.
        if (selectedFilterType == valueTag) {
            view.setSelected(true);
            content.setBackgroundResource(R.drawable.bg_filter_item_select);
            indicator.setVisibility(View.VISIBLE);
            if (valueTag == 5) {
                binding.llCustomDate.setVisibility(View.VISIBLE);
            } else {
                binding.llCustomDate.setVisibility(View.GONE);
                binding.tvStartDate.setText("");
                binding.tvEndDate.setText("");
            }
        } else {
            view.setSelected(false);
            content.setBackgroundResource(R.drawable.bg_filter_item_normal);
            indicator.setVisibility(View.GONE);
            if (valueTag == 5) {
                binding.llCustomDate.setVisibility(View.GONE);
                binding.tvStartDate.setText("");
                binding.tvEndDate.setText("");
            }
        }
        view.setOnClickListener(v -> {
            // Choosing cell 3 or 4 when it is not yet selected shows a hint formatted with (2, 33)
            // or (5, 36). Any other tap hides the hint.
            if ((valueTag == 3 || valueTag == 4)
                    && !view.isSelected()) {
                binding.tvTimeTip.setVisibility(View.VISIBLE);
                binding.tvTimeTip.setText(valueTag == 3
                        ? String.format(getString(R.string.filter_instorage_time_tip), 2, 33)
                        : String.format(getString(R.string.filter_instorage_time_tip), 5, 36));
            } else {
                binding.tvTimeTip.setVisibility(View.GONE);
            }
            // Tapping the selected cell clears the choice: empty label, type -1 and a null
            // filterTime. The submit watcher then sees an empty label.
            if (view.isSelected()) {
                binding.tvInstorageTime.setText("");
                selectedFilterType = -1;
                filterTime = null;
                view.setSelected(false);
                content.setBackgroundResource(R.drawable.bg_filter_item_normal);
                indicator.setVisibility(View.GONE);
                if (valueTag == 5) {
                    binding.llCustomDate.setVisibility(View.GONE);
                    binding.tvStartDate.setText("");
                    binding.tvEndDate.setText("");
                }
            } else {
                // A new choice re-renders every cell and recreates filterTime if an earlier clear
                // nulled it. A fixed range fills its label and times and collapses the grid at
                // once. Custom 5 clears the label and waits for both dates, which applyCustomRange
                // turns into the label.
                selectedFilterType = valueTag;
                renderFilterItems();
                if (filterTime == null) {
                    filterTime = new FilterTimeReqModel();
                }
                if (valueTag != 5) {
                    binding.tvInstorageTime.setText(filterItems.get(valueTag));
                    fillTimeRange(valueTag, filterTime);
                    toggleExpandArrow();
                } else {
                    binding.tvInstorageTime.setText("");
                }
            }
        });
        binding.flexDateItems.addView(view);
    }

    /**
     * Writes start and end millis into the given model, in the default time zone that Joda's
     * DateTime uses. dayOfWeek().roundFloorCopy() gives the midnight that starts the day.
     * roundCeilingCopy() gives the next midnight, and 1 ms is subtracted from it. A type outside 0
     * to 5 leaves the model unchanged.
     */
    private void fillTimeRange(Integer type, FilterTimeReqModel filterTime) {
        switch (type) {
            case 5:
                // The custom date strings parse to midnight, and a ceiling on an exact midnight
                // would not move. Adding 1 ms first makes an end date D round to the next
                // midnight, so the end becomes D 23:59:59.999.
                filterTime.timeStart = new DateTime(binding.tvStartDate.getText().toString()).dayOfWeek().roundFloorCopy().getMillis();
                filterTime.timeEnd = new DateTime(binding.tvEndDate.getText().toString()).plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 0:
                filterTime.timeStart = DateTime.now().dayOfWeek().roundFloorCopy().getMillis();
                filterTime.timeEnd = DateTime.now().dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 1:
                filterTime.timeStart = DateTime.now().minusDays(1).dayOfWeek().roundFloorCopy().getMillis();
                filterTime.timeEnd = DateTime.now().minusDays(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 2:
                filterTime.timeStart = DateTime.now().minusDays(2).dayOfWeek().roundFloorCopy().getMillis();
                filterTime.timeEnd = DateTime.now().minusDays(2).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 3:
                // Starts at the beginning of the day 33 days back and ends at the end of the day 3
                // days back, 31 whole days in all.
                filterTime.timeStart = DateTime.now().minusDays(33).dayOfWeek().roundFloorCopy().getMillis();
                filterTime.timeEnd = DateTime.now().minusDays(3).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            case 4:
                // Same 31-day span shifted back by three days: from 36 days back to 6 days back.
                filterTime.timeStart = DateTime.now().minusDays(36).dayOfWeek().roundFloorCopy().getMillis();
                filterTime.timeEnd = DateTime.now().minusDays(6).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
        }
    }

    /**
     * 校验自定义时间范围并刷新筛选文本
     */
    private void applyCustomRange() {
        // Runs on every text change of either date field. An empty field, as after a clear, stops
        // here without a message.
        if (TextUtils.isEmpty(binding.tvStartDate.getText()) || TextUtils.isEmpty(binding.tvEndDate.getText())) {
            return;
        }
        // A start after the end is refused with a toast, and the label and filterTime keep their
        // earlier values.
        if (new DateTime(binding.tvStartDate.getText().toString()).isAfter(new DateTime(binding.tvEndDate.getText().toString()).getMillis())) {
            ToastUtils.show("开始时间不能大于结束时间");
            return;
        }
        // Span check: with the start on day 1 and the end on day 31, the end minus 30 days is day
        // 1, which is not after the start, so it passes. An end on day 32 fails.
        if (new DateTime(binding.tvEndDate.getText().toString()).minusDays(30).isAfter(new DateTime(binding.tvStartDate.getText().toString()))) {
            ToastUtils.show("最多只能查询31天的数据");
            return;
        }
        // On success the label shows start, ~ and end on three lines, which also lets the submit
        // watcher enable the button. Then filterTime is filled as type 5 and the grid is toggled.
        binding.tvInstorageTime.setText(String.format("%s\n~\n%s", binding.tvStartDate.getText().toString(),
                binding.tvEndDate.getText().toString()));
        fillTimeRange(5, filterTime);
        toggleExpandArrow();
    }

    /**
     * 回显已筛选的快递公司到界面
     */
    public void restoreExpressSelection() {
        // Marks each entry of expressList whose code is in the restored filter, in list order, and
        // rebuilds the label text and code tag as the picker callback does. Codes with no entry in
        // expressList are neither shown nor kept in the tag. If nothing matches, the label is
        // empty and the tag is an empty list, not null. The caller checks that expressCodes is
        // non-empty first.
        StringBuilder builder = new StringBuilder();
        List<String> expressCodes = new LinkedList<>();
        selectedExpressIndexes = new HashSet<>();
        for (int i = 0; i < expressList.size(); i++) {
            Express express = expressList.get(i);
            if (listReqModel.expressCodes.contains(express.expressCode)) {
                selectedExpressIndexes.add(i);
                builder.append(express.expressName).append("\n");
                expressCodes.add(express.expressCode);
            }
        }
        // The check skips the trim when nothing matched, where lastIndexOf would return -1.
        if (builder.toString().contains("\n")) {
            builder.replace(builder.lastIndexOf("\n"), builder.length(), "");
        }
        binding.tvExpressCompany.setText(builder.toString());
        binding.tvExpressCompany.setTag(expressCodes);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
