/*
 * Shows a filtered list of waybills to remind and lets the user pick a channel (text, yunhu or
 * both), select rows, fill in masked receiver phones, call receivers and submit one reminder
 * request for the selected rows. initData reads the filter and templates from the launching
 * Intent. It then either shows a waybill list passed in the Intent or asks the presenter to load
 * one, which arrives through showWaybills or showEmpty. Submitting builds sendWaybills and calls
 * presenter.checkAuth; showLastMsgCount reads that list to check balances and send, and
 * showSmsResult removes the rows that succeeded. Row selection is kept both in each item's
 * isSelect flag and in the selectedCount total, while editingPosition and selectedWaybill carry
 * the row being edited or called across dialogs, other screens and RxBus events.
 */
package com.taldano.android.starfast.ui.remind;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.EmptyViewSadBinding;
import com.taldano.android.starfast.databinding.WaybillRemindBinding;
import com.taldano.android.starfast.databinding.WaybillRemindListItemBinding;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.ConfirmDialog;
import com.taldano.android.starfast.widget.SingleModifyPhoneDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.joda.time.DateTime;

/**
 * 催件列表
 */
public class WaybillRemindActivity extends AppCompatActivity implements BaseView<WaybillRemindBinding>, RemindContract.RemindView {
    @Override
    public String getPageTitle() {
        return "催件列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_remind;
    }

    /**
     * Returns the activity itself, so the adapter inflates tag views with an activity context.
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Position of the row last tapped for a call or phone lookup, set together with
     * selectedWaybill by each click handler below.
     */
    private int callPosition = -1;
    /**
     * Bill and express codes chosen by onSubmitClick; showLastMsgCount compares its size with the
     * remaining balance and sends it, so it stays null until a submit gets past the selection
     * check.
     */
    private List<SmsSendReqModel.Waybills> sendWaybills;
    /**
     * Filter parsed from the "filterCondition" extra; its remindWay picks the starting channel,
     * and loadFilterData hands it to the presenter when no list was passed in.
     */
    private WaybillListReqModel filterModel;
    /**
     * Adapter over WaybillListItemResModel rows whose phone display depends on remindWay; binding
     * reads remindWay, so initData assigns it before initRecyclerView attaches this adapter. The
     * empty state uses the sad layout with its text set by setEmptyText.
     */
    private BindingAdapter<WaybillRemindListItemBinding> mAdapter = new BindingAdapter<WaybillRemindListItemBinding>(R.layout.waybill_remind_list_item) {
        @Override
        public void onBindView(final WaybillRemindListItemBinding binding, final int position) {
            // Items are read by position on every bind because rows are recycled and the model,
            // not the view, holds state such as isSelect and cached tags.
            final WaybillListItemResModel waybill = (WaybillListItemResModel) mAdapter.getItem(position);
            binding.ivExpressLogo.setImageResource(StatusHelper.getCourierIcon(waybill.expressCode));
            binding.tvExpressBill.setText(waybill.expressName + "　" + waybill.billCode);
            // The handler reads the item again at tap time and flips isSelect and selectedCount
            // together; if only one changed, the all-selected check in refreshSelectionState and
            // the count on the submit button would drift from the rows.
            binding.layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WaybillListItemResModel item = (WaybillListItemResModel) mAdapter.getItem(position);
                    if (!item.isSelect) {
                        item.isSelect = true;
                        binding.ivSelect.setSelected(true);
                        selectedCount++;
                    } else {
                        item.isSelect = false;
                        binding.ivSelect.setSelected(false);
                        selectedCount--;
                    }
                    refreshSelectionState();
                }
            });
            binding.tvStatus.setText(StatusHelper.getStatusText(waybill.statusCode));
            // A null or empty receiver name shows just the label.
            binding.tvReceiverName.setText(String.format("收件人：%s", (TextUtils.isEmpty(waybill.receiverName) ? "" : waybill.receiverName)));

            // In text mode the phone line is always shown and the missing-phone hint and fill
            // button are hidden, matching onSubmitClick, which sends every selected row in text
            // mode even with a masked number.
            if (remindWay.equals("text")) {
                binding.tvReceiverPhone.setVisibility(View.VISIBLE);
                binding.tvPhoneMissing.setVisibility(View.GONE);
                binding.tvFillPhone.setVisibility(View.GONE);
                // A number counts as usable when it has no '*' mask or the server holds the full
                // number. Edited numbers (isModified) are shown as typed, and all others go
                // through maskPhone.
                if (!waybill.receiverPhone.contains("*") || waybill.hasFullPhone) {
                    if (waybill.isModified) {
                        binding.tvReceiverPhone.setText(StringUtils.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", waybill.receiverPhone)));
                    } else {
                        binding.tvReceiverPhone.setText(StringUtils.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", StringUtils.maskPhone(waybill.receiverPhone))));
                    }
                    // A masked number that has a full copy on the server is fetched first through
                    // getPhoneSingle, and showPhoneSingle turns the answer into the call dialog;
                    // an unmasked number is called directly.
                    if (waybill.receiverPhone.contains("*")) {
                        binding.tvReceiverPhone.setOnClickListener(v -> onPhoneModifyClick(position, waybill, v));
                    } else {
                        binding.tvReceiverPhone.setOnClickListener(v -> onCallClick(position, v));
                    }
                } else {
                    // Masked with no full copy: the number is shown in orange exactly as received.
                    binding.tvReceiverPhone.setText(StringUtils.fromHtml(String.format("收件人电话： <font color='#ff9900'>%s</font>", waybill.receiverPhone)));
                    // Only a row with a virtual number and at most 15 days in storage can be
                    // tapped to dial the virtual number; for example, instorageDays 16 leaves the
                    // tap with no dial action even when a virtual number exists.
                    if (TextUtils.isEmpty(waybill.virtualNumber) || waybill.instorageDays > 15) {
                        if (waybill.hasFullPhone) {
                            binding.tvReceiverPhone.setOnClickListener(v -> onPhoneModifyClick(position, waybill, v));
                        } else {
                            binding.tvReceiverPhone.setOnClickListener(null);
                        }
                    } else {
                        binding.tvReceiverPhone.setOnClickListener(v -> onDialClick(position, v));
                    }
                }
            } else {
                // In the yunhu modes a usable number opens the regular call dialog through
                // onVirtualCallClick, and the fill button stays visible for edited numbers so they
                // can be changed again. A masked number with no full copy hides the phone line and
                // shows the missing hint and fill button instead; these are the same rows
                // onBatchModifyClick collects.
                if (!waybill.receiverPhone.contains("*") || waybill.hasFullPhone) {
                    binding.tvReceiverPhone.setVisibility(View.VISIBLE);
                    binding.tvPhoneMissing.setVisibility(View.GONE);
                    if (waybill.isModified) {
                        binding.tvReceiverPhone.setText(StringUtils.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", waybill.receiverPhone)));
                        binding.tvFillPhone.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvReceiverPhone.setText(StringUtils.fromHtml(String.format("收件人电话： <font color='#333333'>%s</font>", StringUtils.maskPhone(waybill.receiverPhone))));
                        binding.tvFillPhone.setVisibility(View.GONE);
                    }
                    binding.tvReceiverPhone.setOnClickListener(v -> onVirtualCallClick(position, v));
                } else {
                    binding.tvReceiverPhone.setVisibility(View.GONE);
                    binding.tvPhoneMissing.setVisibility(View.VISIBLE);
                    binding.tvFillPhone.setVisibility(View.VISIBLE);
                }
            }
            binding.tvInstorageDays.setText(String.format("%s天", waybill.instorageDays));
            binding.tvGoodsNumber.setText(waybill.goodsNumber);
            // The in-storage time is passed straight to Joda's DateTime constructor and formatted
            // down to minutes.
            binding.tvInstorageTime.setText("入库时间：" + (new DateTime(waybill.instorageTime)).toString("YYYY-MM-dd HH:mm"));

            // The sign-not-pickup badge shows only when the flag is exactly 1.
            binding.layoutSignNotPickup.getRoot().setVisibility(waybill.signNotPickup == 1 ? View.VISIBLE : View.GONE);
            // Tags appear only when the phone line is visible. They are looked up once per item
            // from the name and resolved phone and then cached on the model. A null result becomes
            // an empty list so later binds skip the lookup, while setting tags back to null (as
            // onPhoneBatchModified does) forces a fresh lookup.
            if (binding.tvReceiverPhone.getVisibility() == View.VISIBLE) {
                if (waybill.tags == null) {
                    waybill.tags = presenter.queryTags(waybill.receiverName, presenter.resolvePhone(waybill.receiverPhone, waybill.customerId), waybill.hasFullPhone);
                }
                if (waybill.tags == null) {
                    waybill.tags = new ArrayList<>();
                }
                // The tag row is hidden when there are no tags, or when the only tag is a system
                // tag while the system-tag switch is off. Example: tags [system] with the switch
                // off hide the row; tags [system, user] show it with only the user tag, because
                // the loop below skips system tags too.
                if (waybill.tags.isEmpty() || (waybill.tags.size() == 1 && waybill.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
                    binding.llTags.setVisibility(View.GONE);
                } else {
                    binding.llTags.setVisibility(View.VISIBLE);
                    // Keeps the first child and drops tag views left from an earlier bind of this
                    // recycled row, so tags are not added twice.
                    if (binding.llTags.getChildCount() > 1) {
                        binding.llTags.removeViews(1, binding.llTags.getChildCount() - 1);
                    }
                    // Sorting in place changes the order stored on the model, so later binds see
                    // the same order.
                    Collections.sort(waybill.tags, new Tag.TagComparator());
                    for (Tag tag : waybill.tags) {
                        if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
                            continue;
                        }
                        View view = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                        ShelfUtils.bindTagView(view, tag, false);
                        binding.llTags.addView(view);
                    }
                }
            } else {
                binding.llTags.setVisibility(View.GONE);
            }
            // The check icon must be reset from the model on every bind, because the row view may
            // have been recycled from another item.
            if (waybill.isSelect) {
                binding.ivSelect.setSelected(true);
            } else {
                binding.ivSelect.setSelected(false);
            }
            // The reason is looked up by billCode followed by expressCode, the same key
            // showSmsResult writes.
            if (waybill.isFail) {
                binding.layoutFail.setVisibility(View.VISIBLE);
                binding.tvFailReason.setText(failMessages.get(waybill.billCode + waybill.expressCode));
            } else {
                binding.layoutFail.setVisibility(View.GONE);
            }
            binding.tvFillPhone.setOnClickListener(v -> onFillPhoneClick(position, v));
        }

        // Stores the tapped row, then shows the virtual-number dialog only if both call
        // permissions are granted; otherwise it asks for them with request code 1006 and shows
        // nothing yet.
        private void onDialClick(int position, View view) {
            selectedWaybill = (WaybillListItemResModel) mAdapter.getItem(position);
            callPosition = position;
            if (!PermissionUtils.hasPermissions(WaybillRemindActivity.this, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
                PermissionUtils.requestPermissions(WaybillRemindActivity.this, 1006, false,
                        new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
            } else {
                showVirtualCallDialog();
            }
        }

        // Asks the presenter for this waybill's full phone; showPhoneSingle later writes it into
        // selectedWaybill, which is why the row is stored first.
        private void onPhoneModifyClick(int position, WaybillListItemResModel waybill, View view) {
            selectedWaybill = (WaybillListItemResModel) mAdapter.getItem(position);
            callPosition = position;
            PhoneSingleGetReqModel requestModel = new PhoneSingleGetReqModel(waybill.billCode, waybill.expressCode);
            presenter.getPhoneSingle(requestModel);
        }

        // Same permission gate as onDialClick, but with request code 1005 and the dialog that
        // dials receiverPhone.
        private void onCallClick(int position, View view) {
            selectedWaybill = (WaybillListItemResModel) mAdapter.getItem(position);
            callPosition = position;
            if (!PermissionUtils.hasPermissions(WaybillRemindActivity.this, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
                PermissionUtils.requestPermissions(WaybillRemindActivity.this, 1005, false,
                        new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
            } else {
                showCallDialog();
            }
        }

        // Behaves exactly like onCallClick: same permissions, request code 1005 and showCallDialog
        // on receiverPhone.
        private void onVirtualCallClick(int position, View view) {
            selectedWaybill = (WaybillListItemResModel) mAdapter.getItem(position);
            callPosition = position;
            if (!PermissionUtils.hasPermissions(WaybillRemindActivity.this, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
                PermissionUtils.requestPermissions(WaybillRemindActivity.this, 1005, false,
                        new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
            } else {
                showCallDialog();
            }
        }

        // Records the row in editingPosition, which showModifyPhoneDialog and later
        // showBatchResult read.
        private void onFillPhoneClick(int position, View view) {
            FirebaseTracker.logStringEvent("催件列表", "单个补录手机号");
            editingPosition = position;
            showModifyPhoneDialog();
        }

        // Opens the detail screen for a result; editingPosition lets onActivityResult apply the
        // returned status to this same row.
        @Override
        public void onItemClick(WaybillRemindListItemBinding binding, int position) {
            WaybillListItemResModel waybill = (WaybillListItemResModel) mAdapter.getItem(position);
            editingPosition = position;
            Router.build("/manage/WaybillDetailActivity").withString("billCode", waybill.billCode)
                    .withString("expressCode", waybill.expressCode).navigateForResult(WaybillRemindActivity.this, REQ_CODE_MANAGE_DETAIL);
        }

    }.setEmptyView(R.layout.empty_view_sad, WaybillRemindActivity::setEmptyText);
    /**
     * Channel in use. onRemindWayChanged sets it to "text", "yunhu" or "text+yunhu", and initData
     * copies the filter's value whenever it is neither empty nor "text".
     */
    private String remindWay;
    /**
     * The last single-phone dialog created, kept so a scan result in onSinglePhoneEvent can reopen
     * it and fill in the number.
     */
    private SingleModifyPhoneDialog modifyPhoneDialog;
    /**
     * Failure messages of the last send, keyed by billCode + expressCode; created on the first
     * failure and cleared at each new result.
     */
    private HashMap<String, String> failMessages;
    private static final int REQ_CODE_MANAGE_DETAIL = 4001;
    /**
     * Row used by the call dialogs and showPhoneSingle; every call-related click handler sets it
     * before any dialog or request.
     */
    private WaybillListItemResModel selectedWaybill;
    /**
     * Templates from the "templateList" extra. Entry 0 belongs to the first channel and entry 1 to
     * the second, as initData and showLastMsgCount index them.
     */
    private List<MessageTemplate> templates;

    /**
     * Holds the click and RxBus subscriptions made in initData and is handed out through
     * getDisposables.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private WaybillRemindBinding binding;

    private RemindContract.RemindPresenter presenter;

    /**
     * Channel labels; index 0, 1 and 2 map to "text", "yunhu" and "text+yunhu" in
     * onRemindWayChanged, so the array needs at least three entries.
     */
    private List<String> remindWayNames = Arrays.asList(StatusHelper.SEND_CHANNELS);
    private int remindWayIndex = 0;
    /**
     * Row being edited or opened in detail; -1 means none.
     */
    private int editingPosition = -1;

    /**
     * Does no setup itself; initData needs binding and presenter already set, since it uses both.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(WaybillRemindBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new RemindPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The filter extra must be present, since remindWay is read from the parsed object right
        // away.
        filterModel = JsonUtils.fromJson(getIntent().getStringExtra("filterCondition"), WaybillListReqModel.class);
        templates = (List<MessageTemplate>) getIntent().getSerializableExtra("templateList");
        boolean isEnabled;
        remindWay = filterModel.remindWay;
        // Example: remindWay "yunhu" with template 0 of type "audio" sets index 1, disables the
        // channel picker and removes its drawable, so the user cannot switch; "text" never
        // disables it. Any value other than empty, "text" or "yunhu" is treated as the combined
        // channel and checks template 1.
        if (TextUtils.isEmpty(filterModel.remindWay) || TextUtils.equals(filterModel.remindWay, "text")) {
            remindWay = "text";
            remindWayIndex = 0;
            binding.tvNoticeWay.setText(remindWayNames.get(0));
            binding.btnBatchModify.setVisibility(View.GONE);
            isEnabled = true;
        } else if (TextUtils.equals(filterModel.remindWay, "yunhu")) {
            remindWayIndex = 1;
            binding.tvNoticeWay.setText(remindWayNames.get(1));
            binding.btnBatchModify.setVisibility(View.VISIBLE);
            isEnabled = !"audio".equals(templates.get(0).getTemplateType());
        } else {
            remindWayIndex = 2;
            binding.tvNoticeWay.setText(remindWayNames.get(2));
            binding.btnBatchModify.setVisibility(View.VISIBLE);
            isEnabled = !"audio".equals(templates.get(1).getTemplateType());
        }
        if (!isEnabled) {
            binding.tvNoticeWay.setClickable(false);
            binding.tvNoticeWay.setEnabled(false);
            binding.tvNoticeWay.setCompoundDrawables(null, null, null, null);
        }
        initRecyclerView();

        // A list passed in the "data" extra is shown as is; otherwise the presenter loads one from
        // the filter.
        if (getIntent().hasExtra("data")) {
            List<WaybillListItemResModel> items = JsonUtils.fromJson(getIntent().getStringExtra("data"),
                    new TypeReference<List<WaybillListItemResModel>>() {
                    });
            showWaybills(items);
        } else {
            loadFilterData();
        }

        disposables = new io.reactivex.disposables.CompositeDisposable();

        // 通知方式
        Disposable d1 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvNoticeWay).subscribe(v -> {
            showRemindWayDialog(v);
        });
        disposables.add(d1);

        // 批量修改
        Disposable d2 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnBatchModify).subscribe(v -> {
            onBatchModifyClick(v);
        });
        disposables.add(d2);

        // 全选
        Disposable d3 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnChooseAll).subscribe(v -> {
            onSelectAllClick(v);
        });
        disposables.add(d3);

        // 提交
        Disposable d4 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnRemind).subscribe(v -> {
            onSubmitClick(v);
        });
        disposables.add(d4);

        // RxBus listeners for batch phone edit events and scan title events, applied by
        // onPhoneBatchModified and onSinglePhoneEvent.
        Disposable d5 = RxBus.getInstance().toObservable(EventHolders.PhoneBatchEvent.class).subscribe(phoneBatchEvent -> {
            onPhoneBatchModified(phoneBatchEvent);
        });
        disposables.add(d5);

        Disposable d6 = RxBus.getInstance().toObservable(EventHolders.TitleImageEvent.class).subscribe(result -> {
            onSinglePhoneEvent(result);
        });
        disposables.add(d6);
    }

    /**
     * Opens a single-choice list preselected at the current channel; picking an entry calls
     * onRemindWayChanged.
     */
    private void showRemindWayDialog(Unit obj) throws Exception {
        new ChoiceDialog(WaybillRemindActivity.this).setTitle("请选择通知方式")
                .setSelectedIndex(remindWayIndex)
                .setItems(remindWayNames, (index, o) -> onRemindWayChanged(index, o))
                .show();
    }

    /**
     * Maps the choice index to remindWay. Batch modify is offered only for the yunhu modes with a
     * non-empty list, and every row is rebound because phone display and click actions depend on
     * remindWay.
     */
    private void onRemindWayChanged(int index, Object o) {
        remindWayIndex = index;
        if (index == 0) {
            remindWay = "text";
        } else if (index == 1) {
            remindWay = "yunhu";
        } else {
            remindWay = "text+yunhu";
        }
        binding.tvNoticeWay.setText(remindWayNames.get(index));
        if (index != 0 && !CollectionUtils.isEmpty(mAdapter.dataList)) {
            binding.btnBatchModify.setVisibility(View.VISIBLE);
        } else {
            binding.btnBatchModify.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects only rows whose phone is masked and has no full copy (the rows that show the
     * missing-phone hint in yunhu modes) and opens the batch screen with them as JSON. When there
     * are none it only shows a toast. onPhoneBatchModified applies the edits.
     */
    private void onBatchModifyClick(Unit obj) throws Exception {
        List<PhoneBatchModifyReqModel.PhoneBatchItem> list = new ArrayList<>();
        for (WaybillListItemResModel item : (List<WaybillListItemResModel>) (List) mAdapter.dataList) {
            if (!item.receiverPhone.contains("*") || item.hasFullPhone) {
                continue;
            }
            PhoneBatchModifyReqModel.PhoneBatchItem batchItem = new PhoneBatchModifyReqModel.PhoneBatchItem();
            batchItem.billCode = item.billCode;
            batchItem.expressCode = item.expressCode;
            batchItem.phone = item.receiverPhone;
            batchItem.shelf = item.goodsNumber;
            batchItem.virtualNumber = item.virtualNumber;
            list.add(batchItem);
        }
        if (list.isEmpty()) {
            ToastUtils.show("未发现需要补录的手机号");
            return;
        }
        FirebaseTracker.logStringEvent("催件列表", "批量补录手机号");
        Router.build("/communication/activity/resend/PhoneBatchModifyActivity")
                .withString("modify_list", JsonUtils.toJson(list))
                .withBoolean("only_mask_phone", true)
                .navigate();
    }

    /**
     * Number of rows with isSelect set. Every place that flips isSelect or removes a selected row
     * adjusts it, and showWaybills resets it to the list size.
     */
    private int selectedCount = 0;

    /**
     * The button's selected state means all rows are selected, so a tap clears everything;
     * otherwise every row is selected. Example with 5 rows and the button not selected:
     * selectedCount becomes 5, and each isSelect becomes 5 == 5, which is true.
     */
    private void onSelectAllClick(Unit obj) throws Exception {
        if (binding.btnChooseAll.isSelected()) {
            selectedCount = 0;
        } else {
            selectedCount = mAdapter.dataList.size();
        }
        for (Object item : mAdapter.dataList) {
            ((WaybillListItemResModel) item).isSelect = selectedCount == mAdapter.dataList.size();
        }
        refreshSelectionState();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * showEmpty relabels the button "重新筛选"; a tap then closes the screen so the user can filter
     * again instead of submitting.
     */
    private void onSubmitClick(Unit obj) throws Exception {
        if (binding.btnRemind.getText().toString().trim().equals("重新筛选")) {
            finish();
            return;
        }
        if (selectedCount == 0) {
            ToastUtils.show("请至少选择一项");
            return;
        }
        sendWaybills = new ArrayList<>();
        for (WaybillListItemResModel waybill : (List<WaybillListItemResModel>) (List) mAdapter.dataList) {
            // In both yunhu modes only items with an unmasked phone or a full phone are sent. In
            // text mode every selected item is sent.
            if (waybill.isSelect && ((!remindWay.equals("yunhu") && !remindWay.equals("text+yunhu")) || !waybill.receiverPhone.contains("*") || waybill.hasFullPhone)) {
                SmsSendReqModel.Waybills model = new SmsSendReqModel.Waybills();
                model.billCode = waybill.billCode;
                model.expressCode = waybill.expressCode;
                sendWaybills.add(model);
            }
        }
        // In the yunhu modes the selected rows may all be masked without a full phone, which
        // leaves nothing to send.
        if (sendWaybills.isEmpty()) {
            ToastUtils.show("没有可以提交的单号");
            return;
        }
        // The send itself continues in showLastMsgCount, which reads sendWaybills.
        presenter.checkAuth();
    }

    /**
     * 获取批量修改手机号事件
     */
    private void onPhoneBatchModified(EventHolders.PhoneBatchEvent result) throws Exception {
        // Items are matched against rows in list order, always against the head of items, which is
        // removed on a match, so items must come in the same relative order as the rows. Example:
        // rows A, B, C with items [B, C] skip A, match B, then match C. A changed phone clears
        // cached tags and sets isModified, so the row shows the number unmasked.
        List<PhoneBatchModifyReqModel.PhoneBatchItem> items = result.getItems();
        for (WaybillListItemResModel waybill : (List<WaybillListItemResModel>) (List) mAdapter.dataList) {
            if (items.size() > 0 && TextUtils.equals(waybill.billCode, items.get(0).billCode)
                    && TextUtils.equals(waybill.expressCode, items.get(0).expressCode)) {
                if (!TextUtils.equals(waybill.receiverPhone, items.get(0).phone)) {
                    waybill.receiverPhone = items.get(0).phone;
                    waybill.tags = null;
                    waybill.isModified = true;
                }
                items.remove(0);
            }
        }
        mAdapter.notifyDataSetChanged();
        RxBus.getInstance().post(new EventHolders.Wake());
    }

    /**
     * Set when the user opens the scanner from the phone dialog, so only a scan started there
     * fills the dialog.
     */
    private boolean pendingModify = false;

    /**
     * 手机号扫描变更事件
     */
    private void onSinglePhoneEvent(EventHolders.TitleImageEvent result) throws Exception {
        // A scan result is applied only while a row is being edited and a scan was started from
        // its dialog. A non-empty title is used as the phone, after the dialog is rebuilt or
        // reshown. The flag is cleared even for an empty title, so each scan is used once.
        if (editingPosition != -1 && pendingModify) {
            if (!TextUtils.isEmpty(result.getTitle())) {
                if (modifyPhoneDialog == null) {
                    showModifyPhoneDialog();
                } else if (!modifyPhoneDialog.isShowing()) {
                    modifyPhoneDialog.show();
                }
                modifyPhoneDialog.setPhone(result.getTitle());
            }
            pendingModify = false;
        }
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Every loaded row is counted as selected, so refreshSelectionState shows the cancel-all state
     * and the submit count equals the list size.
     */
    @Override
    public void showWaybills(List<WaybillListItemResModel> items) {
        mAdapter.showEmpty(false);
        mAdapter.setData(items);
        showRecordCount(items.size());
        selectedCount = items.size();
        refreshSelectionState();
    }

    /**
     * Hides the list controls; the relabelled submit button now closes the screen (see
     * onSubmitClick).
     */
    @Override
    public void showEmpty() {
        mAdapter.showEmpty(true);
        showRecordCount(0);
        binding.btnBatchModify.setVisibility(View.GONE);
        binding.btnChooseAll.setVisibility(View.GONE);
        binding.btnRemind.setText("重新筛选");
    }

    /**
     * Only the first result and first item are read, which fits the one-item request built in
     * showModifyPhoneDialog; on success the row at editingPosition takes the new phone and is
     * rebound.
     */
    @Override
    public void showBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> items, List<SmsSendResModel> result) {
        if (result.get(0).success && editingPosition != -1) {
            WaybillListItemResModel waybill = (WaybillListItemResModel) mAdapter.dataList.get(editingPosition);
            waybill.receiverPhone = items.get(0).phone;
            waybill.isModified = true;
            mAdapter.notifyItemChanged(editingPosition);
        } else {
            ToastUtils.show("手机号修改失败，请重试");
        }
    }

    /**
     * Writes the fetched full number into selectedWaybill, then applies the same permission gate
     * and request code 1005 as onCallClick before showing the call dialog.
     */
    @Override
    public void showPhoneSingle(PhoneSingleGetResModel result) {
        selectedWaybill.receiverPhone = result.getReceiverPhone();
        if (!PermissionUtils.hasPermissions(this, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
            PermissionUtils.requestPermissions(this, 1005, false,
                    new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
        } else {
            showCallDialog();
        }
    }

    /**
     * The dialog shows the express name and bill code. Confirming only opens the dialer
     * (ACTION_DIAL) with receiverPhone filled in, so the user still places the call, and it
     * records the call flag in SpConfig.
     */
    private void showCallDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", presenter.queryExpress(selectedWaybill.expressCode).expressName + "　" + selectedWaybill.billCode, "呼叫 " + selectedWaybill.receiverPhone);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
            @Override
            public void onConfirm() {
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + selectedWaybill.receiverPhone));
                startActivity(dialIntent);
                SpConfig.getInstance().setDianLianCall(true);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * A null result means nothing was sent. Unless the activity is finishing, a non-empty message
     * is then shown with its text inside 【】 highlighted, plus a buy button.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showSmsResult(List<SmsSendResModel> result, String message, int previewSource) {
        if (result == null) {
            if (!isFinishing() && !TextUtils.isEmpty(message)) {
                new AlertDialog.Builder(WaybillRemindActivity.this)
                        .setMessage(CollectionUtils.highlight(message, Color.parseColor("#F98A2F"), "【", "】"))
                        .setCancelable(false)
                        .setPositiveButton("去购买", (dialog1, which) -> onBuyClick(previewSource, dialog1, which))
                        .setNegativeButton("取消", null)
                        .show();
            }
            return;
        }
        if (failMessages != null) {
            failMessages.clear();
        }
        // Each result is checked against the first selected, sendable row still in the list (the
        // rule onSubmitClick used), and the inner loop stops after that one row. A success for
        // that row removes it and lowers selectedCount; anything else marks that row failed with
        // the result's message. Example: eligible rows A, B and results [A ok, B ok]: result 0
        // removes A, then result 1 meets B first and removes it, so results must follow row order.
        for (int i = 0; i < result.size(); i++) {
            Iterator<Object> iterator = mAdapter.dataList.iterator();
            while (iterator.hasNext()) {
                WaybillListItemResModel item = (WaybillListItemResModel) iterator.next();
                if (!item.isSelect || ((remindWay.equals("yunhu") || remindWay.equals("text+yunhu")) && item.receiverPhone.contains("*") && !item.hasFullPhone)) {
                    continue;
                }
                if (TextUtils.equals(item.billCode, result.get(i).billCode) && TextUtils.equals(item.expressCode, result.get(i).expressCode)
                        && result.get(i).success) {
                    item.isFail = false;
                    iterator.remove();
                    selectedCount--;
                } else {
                    item.isFail = true;
                    if (failMessages == null) {
                        failMessages = new HashMap<>();
                    }
                    failMessages.put(result.get(i).billCode + result.get(i).expressCode, result.get(i).message);
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        // Count and selection state are refreshed after the removals, and the success toast shows
        // whether or not some rows failed.
        showRecordCount(mAdapter.dataList.size());
        refreshSelectionState();
        ToastUtils.show("催件成功");
    }

    /**
     * previewSource from showSmsResult is passed as "from_server" to the package screen.
     */
    private static void onBuyClick(int previewSource, DialogInterface dialog, int which) {
        FirebaseTracker.logStringEvent("催件列表", "通讯购买");
        FirebaseTracker.logIntEvent("通讯购买", "催件时购买", 1);
        Router.build("/communication/activity/recharge/PackageActivity")
                .withInt("from_server", previewSource)
                .navigate();
    }

    @Override
    public void showLastMsgCount(LastMsgCountModel result) {
        // Any negative balance goes straight to the recharge dialog, with an empty channel.
        if (result.smsCount < 0 || result.yunhuTime < 0 || result.smsMy < 0 || result.yunhuMy < 0) {
            showRechargeDialog("", result);
            return;
        }
        // Each channel's usable balance is the larger of its two counts. Example: smsCount 3,
        // smsMy 10 and 8 waybills give totalSms 10, enough for text; with smsMy 5 the total is 5,
        // which is below 8, so the recharge dialog opens.
        int totalSms = result.smsCount > result.smsMy ? result.smsCount : result.smsMy;
        int totalYunhu = result.yunhuTime > result.yunhuMy ? result.yunhuTime : result.yunhuMy;
        SmsSendReqModel requestModel = new SmsSendReqModel();
        String[] types = null;
        switch (remindWay) {
            case "text":
                if (totalSms < sendWaybills.size()) {
                    showRechargeDialog("text", result);
                    return;
                }
                break;
            case "yunhu":
                if (totalYunhu < sendWaybills.size()) {
                    showRechargeDialog("yunhu", result);
                    return;
                }
                break;
            // The combined mode needs both balances to cover every waybill; the two flags are
            // stored on result, which showRechargeDialog passes on to buildRunoutHint.
            default:
                result.yunhuEnough = totalYunhu >= sendWaybills.size();
                result.smsEnough = totalSms >= sendWaybills.size();
                if (result.yunhuEnough && result.smsEnough) {
                    break;
                } else {
                    showRechargeDialog("text+yunhu", result);
                    return;
                }
        }
        FirebaseTracker.logStringEvent("催件列表", "确认催件");
        requestModel.sort = 2;
        requestModel.waybills = sendWaybills;
        requestModel.templates = new ArrayList<SmsSendReqModel.SendSmsTemplate>();
        // types[j] is paired with templates.get(j), so the template list must follow the channel
        // order splitMessageTypes returns; null templates are skipped.
        types = MessageTemplateUtils.splitMessageTypes(remindWay);
        for (int j = 0; j < types.length; j++) {
            if (templates.get(j) == null) {
                continue;
            }
            SmsSendReqModel.SendSmsTemplate item = new SmsSendReqModel.SendSmsTemplate(Long.valueOf(templates.get(j).templateId),
                    types[j], templates.get(j).getTemplateType());
            requestModel.templates.add(item);
        }
        presenter.sendSms(requestModel);
    }

    /**
     * buildRunoutHint turns the counts into the hint text, and the parts between 【 and 】 are
     * highlighted.
     */
    public void showRechargeDialog(String remindWay, LastMsgCountModel count) {
        LastMsgCountModel tipCount = MessageTemplateUtils.buildRunoutHint(remindWay, count);
        new AlertDialog.Builder(WaybillRemindActivity.this)
                .setMessage(CollectionUtils.highlight(tipCount.runoutHint, Color.parseColor("#F98A2F"), "【", "】"))
                .setPositiveButton("去购买", (dialog1, which) -> onRechargeClick(tipCount, dialog1, which))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The first shareDetail entry is passed as "serviceinfo", or null when there is none.
     */
    private static void onRechargeClick(LastMsgCountModel count, DialogInterface dialog, int which) {
        FirebaseTracker.logStringEvent("催件列表", "通讯购买");
        FirebaseTracker.logIntEvent("通讯购买", "催件时购买", 1);
        Router.build("/communication/activity/recharge/PackageActivity")
                .withSerializable("serviceinfo", CollectionUtils.isEmpty(count.shareDetail) ? null : (Serializable) count.shareDetail.get(0))
                .navigate();
    }

    /**
     * Without a filter no load is requested.
     */
    private void loadFilterData() {
        if (filterModel != null) {
            presenter.loadWaybills(filterModel);
        }
    }


    /**
     * The 9 dp gap between rows is converted to pixels for the divider.
     */
    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 9)));
        binding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Casts to EmptyViewSadBinding because the adapter's empty view is the empty_view_sad layout.
     */
    private static void setEmptyText(ViewDataBinding binding) {
        EmptyViewSadBinding emptyBinding = (EmptyViewSadBinding) binding;
        emptyBinding.tvEmptyTip.setText("提示：未找到相关快递，请重新筛选");
    }

    /**
     * Dials virtualNumber with each '-' turned into ',', which phone dialers treat as a pause
     * before the digits that follow; the bottom tip is shown only for such numbers. Confirming
     * clears the direct-call flag and sets the virtual-call flag.
     */
    private void showVirtualCallDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", presenter.queryExpress(selectedWaybill.expressCode).expressName + "　" + selectedWaybill.billCode, "呼叫 " + selectedWaybill.virtualNumber);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
            @Override
            public void onConfirm() {
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + selectedWaybill.virtualNumber.replaceAll("-", ",")));
                startActivity(dialIntent);
                SpConfig.getInstance().setDianLianCall(false);
                SpConfig.getInstance().setVirtualDianLianCall(true);
            }
        });
        dialog.setShowBottomTips(selectedWaybill.virtualNumber.contains("-"));
        dialog.show(getSupportFragmentManager());
    }

    private void showRecordCount(int count) {
        // The count is drawn in bold blue through HTML.
        binding.tvListCount.setText(StringUtils.fromHtml(String.format("共 <b><font color='#338fff'>%d</font></b> 条记录", count)));
    }

    /**
     * On an empty list it hides batch and choose-all, but it only ever shows choose-all again. The
     * button reads cancel-all when selectedCount equals the row count, and the submit button
     * always shows selectedCount; for example, 3 of 5 selected gives "全选" and "确认催件 (3)".
     */
    private void refreshSelectionState() {
        if (mAdapter.dataList.isEmpty()) {
            binding.btnBatchModify.setVisibility(View.GONE);
            binding.btnChooseAll.setVisibility(View.GONE);
        } else {
            binding.btnChooseAll.setVisibility(View.VISIBLE);
        }
        if (selectedCount == mAdapter.dataList.size()) {
            binding.btnChooseAll.setText("取消全选");
            binding.btnChooseAll.setSelected(true);
        } else {
            binding.btnChooseAll.setText("全选");
            binding.btnChooseAll.setSelected(false);
        }
        binding.btnRemind.setText(String.format("确认催件 (%d)", selectedCount));
    }

    /**
     * The model is captured when the dialog is built, so submit acts on that row even if positions
     * shift later. Scanning from the dialog sets pendingModify for onSinglePhoneEvent. A phone
     * found inside the row's virtual number is refused with a toast, and an unchanged phone just
     * closes the dialog. Any other phone is sent as a one-item batch request, which fits
     * showBatchResult reading only the first item.
     */
    private void showModifyPhoneDialog() {
        final WaybillListItemResModel model = (WaybillListItemResModel) mAdapter.dataList.get(editingPosition);
        modifyPhoneDialog = new SingleModifyPhoneDialog(WaybillRemindActivity.this, new SingleModifyPhoneDialog.PhoneDialogListener() {
            @Override
            public void onExtra() {
                pendingModify = true;
                Router.build("/scan/BScanActivity").withInt("mode", 2).navigate();
            }

            @Override
            public void onSubmit(String phone, SingleModifyPhoneDialog dialog) {
                if (editingPosition != -1) {
                    if (!TextUtils.isEmpty(model.virtualNumber) && model.virtualNumber.contains(phone)) {
                        ToastUtils.show("收件人手机号错误，输入信息为隐私号码无法发送信息。");
                        return;
                    }
                    dialog.dismiss();
                    if (TextUtils.equals(phone, model.receiverPhone)) {
                        return;
                    }
                    PhoneBatchModifyReqModel requestModel = new PhoneBatchModifyReqModel();
                    requestModel.waybills = new ArrayList<>();
                    PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
                    item.billCode = model.billCode;
                    item.expressCode = model.expressCode;
                    item.phone = phone;
                    requestModel.waybills.add(item);
                    presenter.modifyPhoneBatch(requestModel);
                }
            }

            @Override
            public void onClose() {

            }
        });
        modifyPhoneDialog.setOriginalPhone(model.receiverPhone);
        modifyPhoneDialog.show();
    }

    /**
     * Only an OK result from the detail screen changes the list. The row is updated or removed
     * first, and then the count and selection state are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_MANAGE_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.info("催件列表", "Fragment onActivityResult()");
                //修改单号状态
                updateWaybillStatus(data.getStringExtra("goodsType"), JsonUtils.fromJson(data.getStringExtra("request"),
                        StoreGoodsReqModel.class));
                showRecordCount(mAdapter.getDataList().size());
                refreshSelectionState();
            }
        }
    }

    /**
     * 修改单号状态
     */
    private void updateWaybillStatus(String status, StoreGoodsReqModel data) {
        // A position past the end, left from a list that has since shrunk, is discarded; -1 or a
        // null item leaves nothing to update.
        if (editingPosition >= mAdapter.dataList.size()) {
            editingPosition = -1;
            return;
        }
        if (editingPosition == -1 || mAdapter.getItem(editingPosition) == null) {
            return;
        }
        boolean isUpdate = false;
        // A changed status copies the returned fields onto the row and then removes it from the
        // list, lowering selectedCount first if the row was selected. notifyItemRangeChanged
        // rebinds the later rows so their click handlers get the new positions.
        if (!TextUtils.equals(status, ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).statusCode)) {
            ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).statusCode = status;
            if (data != null) {
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).expressCode = data.expressCode;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).expressName = data.expressName;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).receiverName = data.receiverName;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).receiverPhone = data.receiverPhone;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).cancelSign = data.cancelSign;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).agencySign = data.agencySign;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).tags = presenter.queryTags(data.receiverName, presenter.resolvePhone(data.receiverPhone, data.customerId), data.hasFullPhone);
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).goodsNumber = data.goodsNumber;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).messageResult = data.messageResult;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).messageType = data.messageType;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).beforeCallInfo = data.beforeCallInfo;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).virtualCallInfo = data.virtualCallInfo;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).virtualNumber = data.virtualNumber;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).remark = data.remark;
            }
            if (((WaybillListItemResModel) mAdapter.getItem(editingPosition)).isSelect) {
                selectedCount--;
            }
            mAdapter.dataList.remove(editingPosition);
            mAdapter.notifyItemRemoved(editingPosition);
            mAdapter.notifyItemRangeChanged(editingPosition, mAdapter.dataList.size());
            editingPosition = -1;
            RxBus.getInstance().post(new EventHolders.Wake());
        } else {
            //如果没修改状态
            if (data == null) {
                return;
            }

            //如果只修改备注信息或虚拟号
            if (!TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) mAdapter.getItem(editingPosition)).virtualNumber), StringUtils.nullToEmpty(data.virtualNumber))
                    || !TextUtils.equals(((WaybillListItemResModel) mAdapter.getItem(editingPosition)).remark, StringUtils.nullToEmpty(data.remark))
                    || ShelfUtils.isCallInfoChanged((WaybillListItemResModel) mAdapter.getItem(editingPosition), data)) {
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).virtualNumber = data.virtualNumber;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).beforeCallInfo = data.beforeCallInfo;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).virtualCallInfo = data.virtualCallInfo;
                ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).remark = data.remark;
                isUpdate = true;
            }
            // For status "30" the express, receiver, goods number and message result are compared
            // and replaced together, and tags are looked up again. For "60" only cancelSign is
            // considered, and only when the row already has one.
            if (TextUtils.equals(status, "30")) {
                if (!TextUtils.equals(((WaybillListItemResModel) mAdapter.getItem(editingPosition)).expressCode, StringUtils.nullToEmpty(data.expressCode))
                        || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) mAdapter.getItem(editingPosition)).receiverName), StringUtils.nullToEmpty(data.receiverName))
                        || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) mAdapter.getItem(editingPosition)).receiverPhone), StringUtils.nullToEmpty(data.receiverPhone))
                        || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) mAdapter.getItem(editingPosition)).goodsNumber), StringUtils.nullToEmpty(data.goodsNumber))
                        || (data.messageResult != null && ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).messageResult != data.messageResult.intValue())) {
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).expressCode = data.expressCode;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).expressName = data.expressName;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).receiverName = data.receiverName;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).receiverPhone = data.receiverPhone;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).tags = presenter.queryTags(data.receiverName, presenter.resolvePhone(data.receiverPhone, data.customerId), data.hasFullPhone);
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).goodsNumber = data.goodsNumber;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).messageResult = data.messageResult;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).messageType = data.messageType;
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).hasFullPhone = data.hasFullPhone;
                    isUpdate = true;
                }
            } else if (TextUtils.equals(status, "60")) {
                if (((WaybillListItemResModel) mAdapter.getItem(editingPosition)).cancelSign != null && ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).cancelSign != data.cancelSign) {
                    ((WaybillListItemResModel) mAdapter.getItem(editingPosition)).cancelSign = data.cancelSign;
                    isUpdate = true;
                }
            }
            // Only a real change rebinds the row and clears editingPosition; otherwise
            // editingPosition keeps pointing at the row.
            if (isUpdate) {
                mAdapter.notifyItemChanged(editingPosition);
                editingPosition = -1;
            }
        }
    }

}
