/*
 * Lets the user search past waybills and act on each result row. A query is typed or scanned,
 * `search` hands it to the presenter, and `onListLoaded` fills a data-bound list whose rows show
 * status-specific labels and buttons. Status tabs filter the loaded results through
 * `presenter.filterByStatus` instead of searching again. Row actions first record the row in
 * `selectedPosition` (or `callPosition` and `selectedItem` for calls). They then open a dialog,
 * call a presenter or start a child screen, and the later callback or `onActivityResult` reads
 * that index to patch the row through `updateItemStatus`. RxBus events for customer changes, call
 * records and dispatch status are subscribed in `initView` and held in one `CompositeDisposable`.
 */
package com.taldano.android.starfast.ui.manage.history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.material.RxTabLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.common.EventHolders.BeforeCallEvent;
import com.taldano.android.starfast.common.EventHolders.DispatchEvent;
import com.taldano.android.starfast.common.EventHolders.IndexEvent;
import com.taldano.android.starfast.common.EventHolders.NameEvent;
import com.taldano.android.starfast.common.EventHolders.Wake;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.EmptyViewSearchBinding;
import com.taldano.android.starfast.databinding.ViewWayBillRelatedHintBinding;
import com.taldano.android.starfast.databinding.WaybillHistoryBinding;
import com.taldano.android.starfast.databinding.WaybillListItemBinding;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.ReturnPickReqModel;
import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.base.phone.PhoneContract;
import com.taldano.android.starfast.ui.base.phone.PhoneSingleGetPresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.problem.edit.ProblemBillEditActivity;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.PhoneMaskUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.CommStyleDialog;
import com.taldano.android.starfast.widget.ConfirmDialog;
import com.taldano.android.starfast.widget.SignNotOutboundDialog;
import com.taldano.android.starfast.widget.SimpleTextWatcher;
import com.taldano.android.starfast.widget.SmsTemplateDialog;
import com.taldano.android.starfast.widget.WaybillOperationPopup;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.joda.time.DateTime;

/**
 * 运单历史记录
 */
public class WaybillHistoryActivity extends AppCompatActivity implements BaseView<WaybillHistoryBinding>,
        PhoneContract.PhoneView, WaybillHistoryContract.HistoryView {
    /**
     * Layout binding passed in through `setBinding`. `initView`, `initTabs`, `initList` and every
     * handler read their views from it, so `setBinding` has to have run before any of them.
     */
    private WaybillHistoryBinding binding;
    /**
     * Adapter index of the row whose action is still pending, or -1 for none. Pickup, photo
     * pickup, popup options, exception pickup and detail clicks set it. `onPickupResult`,
     * `onSmsSendResult`, `submitReject`, `onReturnPickResult`, `onSignNotPickupResult`,
     * `onCustomerUpdated` and `updateItemStatus` read it, and most of them reset it to -1 when
     * done.
     */
    private int selectedPosition = -1;
    /**
     * Status code of the active tab, matching `tabStatusCodes`. "00" is the 全部 tab.
     * `onTabSelected` compares against it to ignore a reselection. `updateItemStatus` uses it to
     * choose between redrawing a changed row ("00") and removing it from a filtered tab.
     */
    private String currentStatus = "00";
    private ProblemScanPresenterImpl presenter;
    /**
     * Maps tab index to status code: 0→"00", 1→"30", 2→"70", 3→"40". It is filled in `initTabs` in
     * the same order as the tab labels.
     */
    private SparseArray<String> tabStatusCodes;
    /**
     * Optional "search_content" launch extra. When present, `initView` runs a search with it
     * straight away.
     */
    private String searchContent;
    /**
     * Row object chosen for a call. `showPhoneSingle` writes the fetched full number into it, and
     * both call dialogs read `billCode`, `expressCode` and the number from it.
     */
    private WaybillListItemResModel selectedItem;
    /**
     * Adapter index of the row being called, or -1. `onBeforeCallEvent` uses it to match an
     * incoming call record to that row, and resets it to -1 only once a record matched.
     */
    private int callPosition = -1;
    private PhoneContract.PhonePresenter phonePresenter;
    /**
     * Last SMS request built by `sendSms`. It is kept as a field so `onSmsConfirm` can resend the
     * same request after the template-change dialog; `sendSms` passes it on unchanged when it
     * receives no templates.
     */
    private SmsSendReqModel smsRequest;
    /**
     * Holds the tab-selection and RxBus subscriptions. It is created at the top of `initView`,
     * before `initTabs` adds to it.
     */
    private CompositeDisposable disposables;

    /**
     * Row adapter for the result list. `hideEmptyHint` styles the empty view and `showEmptyHint`
     * styles the failed view; both use the same search hint layout.
     */
    private BindingAdapter<WaybillListItemBinding> listAdapter = new BindingAdapter<WaybillListItemBinding>(R.layout.waybill_list_item) {
        @Override
        public void onBindView(WaybillListItemBinding binding, final int position) {

            WaybillListItemResModel model = (WaybillListItemResModel) getItem(position);

            final String billCode = model.billCode;
            final String expressCode = model.expressCode;

            binding.ivExpress.setImageResource(StatusHelper.getCourierIcon(model.expressCode));
            binding.tvBillCode.setText(model.expressName + "　" + billCode);

            binding.tvStatus.setText(StatusHelper.getStatusText(model.statusCode));

            binding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(model.receiverName) ? "" : model.receiverName));

            if (TextUtils.isEmpty(model.remark)) {
                binding.tvRemark.setVisibility(View.GONE);
            } else {
                binding.tvRemark.setVisibility(View.VISIBLE);
                binding.tvRemark.setText(String.format("备注：%s", model.remark));
            }


            //上次电联
            BeforeCallInfoModel beforeCallInfo = null;
            // Picks which call record to display. When both the direct-call and virtual-number
            // records carry a time, the one `StringUtils.isLater` ranks later wins (the direct one
            // when `isLater` returns true). Otherwise whichever record is non-null is used. The
            // `isVirtualNum` flag marks the source for the virtual tag below.
            if (model.beforeCallInfo != null && model.virtualCallInfo != null && !TextUtils.isEmpty(model.beforeCallInfo.beforeCallTime) && !TextUtils.isEmpty(model.virtualCallInfo.virtualCallTime)) {
                if (StringUtils.isLater(model.beforeCallInfo.beforeCallTime, model.virtualCallInfo.virtualCallTime, "yyyy-MM-dd HH:mm:ss")) {
                    //取电联的时间
                    beforeCallInfo = model.beforeCallInfo;
                    beforeCallInfo.isVirtualNum = false;
                } else {
                    //取虚拟号的时间
                    beforeCallInfo = model.virtualCallInfo;
                    // Copies the virtual record's status and time into the shared `beforeCall*`
                    // fields, so the display code below reads one set of fields. This writes into
                    // the model's own `virtualCallInfo` object, so the copied values stay on the
                    // item across rebinds.
                    beforeCallInfo.beforeCallStatus = beforeCallInfo.virtualCallStatus;
                    beforeCallInfo.beforeCallTime = beforeCallInfo.virtualCallTime;
                    beforeCallInfo.isVirtualNum = true;
                }
            } else if (model.beforeCallInfo != null) {
                //取电联的时间
                beforeCallInfo = model.beforeCallInfo;
                beforeCallInfo.isVirtualNum = false;
            } else if (model.virtualCallInfo != null) {
                //取虚拟号的时间
                beforeCallInfo = model.virtualCallInfo;
                beforeCallInfo.beforeCallStatus = beforeCallInfo.virtualCallStatus;
                beforeCallInfo.beforeCallTime = beforeCallInfo.virtualCallTime;
                beforeCallInfo.isVirtualNum = true;

            }
            // The call row appears only when the chosen record has a non-empty time. Status 1
            // shows 已电联 in grey; any other value shows 未接听 in orange.
            if (beforeCallInfo != null && !TextUtils.isEmpty(beforeCallInfo.beforeCallTime)) {
                binding.llCallInfo.setVisibility(View.VISIBLE);
                //1 已接听
                binding.tvCallStatus.setVisibility(View.VISIBLE);
                if (beforeCallInfo.beforeCallStatus == 1) {
                    binding.tvCallStatus.setText("已电联");
                    binding.tvCallStatus.setTextColor(getResources().getColor(R.color.c_999999));
                } else {
                    binding.tvCallStatus.setText("未接听");
                    binding.tvCallStatus.setTextColor(getResources().getColor(R.color.c_fff98a2f));
                }

                binding.tvCallTime.setText(String.format("上次电联时间：%s", beforeCallInfo.beforeCallTime));

                // The virtual-number tag is shown only when the displayed record came from
                // `virtualCallInfo`.
                binding.layoutVirtualTag.getRoot()
                        .setVisibility(beforeCallInfo.isVirtualNum ? View.VISIBLE : View.GONE);

            } else {
                binding.llCallInfo.setVisibility(View.GONE);
                binding.tvCallStatus.setVisibility(View.GONE);
            }

            // Chooses the phone text and its tap action. A masked number (contains "*") without
            // `hasFullPhone` shows the virtual number with a call icon, but only if one exists and
            // `instorageDays` is at most 15. Otherwise it shows the masked number through
            // `PhoneMaskUtils` with no icon. An unmasked number, or any number with
            // `hasFullPhone`, is formatted and dials directly. Example: masked, no full phone, a
            // virtual number present, 16 days in storage → the masked number is shown.
            String phone = "";
            if (!TextUtils.isEmpty(model.receiverPhone)) {
                if (model.receiverPhone.contains("*") && !model.hasFullPhone) {
                    if (!TextUtils.isEmpty(model.virtualNumber) && model.instorageDays <= 15) {
                        phone = model.virtualNumber;
                        binding.tvReceiverPhone.setTextColor(AppContext.getContext2().getResources().getColor(R.color.c_333333));
                        binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_phone), null);
                        binding.tvReceiverPhone.setOnClickListener(v -> onVirtualCallClick(position, v));
                    } else {
                        phone = model.receiverPhone;
                        PhoneMaskUtils.setPhone(binding.tvReceiverPhone, phone, model.hasFullPhone, "#333333");
                        binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        if (model.hasFullPhone) {
                            binding.tvReceiverPhone.setOnClickListener(v -> requestPhoneSingle(position, model, v));
                        } else {
                            binding.tvReceiverPhone.setOnClickListener(null);
                        }
                    }
                } else {
                    phone = StringUtils.formatPhone(model.receiverPhone);
                    binding.tvReceiverPhone.setTextColor(getResources().getColor(R.color.c_333333));
                    binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_phone), null);
                    binding.tvReceiverPhone.setOnClickListener(v -> onReceiverCallClick(position, v));
                }
            }

            // `phone` stays "" when `receiverPhone` is empty, which clears any number left from a
            // recycled row.
            binding.tvReceiverPhone.setText(phone);

            binding.tvGoodsNumber.setText(model.goodsNumber);

            // The message status is cleared first because rows are recycled. Only the first entry
            // of `messageList` decides the text: a result of -1 shows "--", and a send-fail icon
            // with a result other than 2 shows 失败. The icon is attached only when
            // `getMsgStatusIcon` returns something other than -1.
            binding.tvMessageStatus.setText("");
            binding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!CollectionUtils.isEmpty(model.messageList)) {
                int drawableId = StatusHelper.getMsgStatusIcon(model.messageList);
                if (model.messageList.get(0).result == -1) {
                    binding.tvMessageStatus.setText("--");
                } else {
                    if (StatusHelper.isSendFailIcon(drawableId) && model.messageList.get(0).result != 2) {
                        binding.tvMessageStatus.setText("失败");
                    } else {
                        binding.tvMessageStatus.setText("");
                    }
                }
                if (drawableId != -1) {
                    //显示通知信息状态
                    binding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(drawableId), null);
                    binding.tvMessageStatus.setCompoundDrawablePadding(12);
                }
            }

            // Storage time is parsed by Joda `DateTime` from whatever `instorageTime` holds and
            // printed as year-month-day hour:minute.
            binding.tvInstorageTime.setText("入库时间：" + new DateTime(model.instorageTime).toString("YYYY-MM-dd HH:mm"));

            // Defaults for a row with pickup actions: the 出库 button, photo pickup and more menu
            // are visible, and every status-specific extra is hidden. The switch below only
            // changes what differs, and a status code not listed keeps exactly these defaults.
            binding.btnPickup.setText("出库");
            binding.btnPickup.setVisibility(View.VISIBLE);
            binding.tvPhotoOutbound.setVisibility(View.VISIBLE);

            binding.tvMore.setVisibility(View.VISIBLE);
            binding.tvException.setVisibility(View.GONE);
            binding.tvProblem.setVisibility(View.GONE);
            binding.tvResult.setVisibility(View.GONE);
            binding.tvInstorageDays.setVisibility(View.GONE);
            binding.tvUpdateTime.setVisibility(View.GONE);
            binding.llTags.setVisibility(View.GONE);
            binding.layoutSignNotPickup.getRoot().setVisibility(View.GONE);
            binding.tvCancelSign.setVisibility(View.GONE);

            //设置各个状态的UI
            if (!TextUtils.isEmpty(model.statusCode)) {
                switch (model.statusCode) {
                    // Status "20" shows plain primary-coloured status text and removes all three
                    // action entries, so the row has no actions.
                    case "20":
                        binding.tvStatus.setBackground(null);
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        binding.btnPickup.setVisibility(View.GONE);
                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);
                        break;
                    // Status "30" (the 待出库 tab) keeps the pickup actions and adds days in storage,
                    // the sign-not-pickup badge when `signNotPickup` is 1, and the customer tag
                    // strip.
                    case "30":
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_status_wait_pick);
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.white));

                        //显示入库天数
                        binding.tvInstorageDays.setVisibility(View.VISIBLE);
                        binding.tvInstorageDays.setText(String.format("入库天数：%s天", model.instorageDays));
                        //显示签收不出库
                        binding.layoutSignNotPickup.getRoot().setVisibility(model.signNotPickup == 1 ? View.VISIBLE : View.GONE);

                        // Tags are loaded lazily from the presenter and cached on the model. If
                        // the query yields nothing, an empty list is stored, so the lookup is not
                        // repeated on the next bind of this item.
                        if (model.tags == null)
                            model.tags = presenter.queryTags(model.receiverName, presenter.resolvePhone(model.receiverPhone, model.customerId), model.hasFullPhone);
                        if (model.tags == null)
                            model.tags = new ArrayList<>();
                        //对标签进行排序
                        Collections.sort(model.tags, new Tag.TagComparator());

                        // The presenter is given a limit of 4. If more than three tags come back,
                        // the last one is dropped and a "more" marker is added. Example: four tags
                        // returned → three tag views plus one "more" view; three or fewer → all
                        // shown with no marker.
                        List<Tag> availableTags = presenter.limitTags(model.tags, 4);

                        if (CollectionUtils.isEmpty(availableTags)) {
                            binding.llTags.setVisibility(View.GONE);
                        } else {
                            binding.llTags.setVisibility(View.VISIBLE);

                            //保留第一个子视图
                            if (binding.llTags.getChildCount() > 1)
                                binding.llTags.removeViews(1, binding.llTags.getChildCount() - 1);

                            boolean overSize = false;
                            if (availableTags.size() > 3) {
                                availableTags.remove(availableTags.size() - 1);
                                overSize = true;
                            }
                            for (Tag tag : availableTags) {
                                // Each tag view is inflated with no parent and then added to the
                                // strip.
                                View tagItem = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                                ShelfUtils.bindTagView(tagItem, tag, true);
                                binding.llTags.addView(tagItem);
                            }

                            if (overSize) {
                                TextView more = new TextView(getViewContext());
                                // The "more" marker is styled from `isSysTag` of the last tag
                                // still in the list after the removal above, which is the third
                                // tag.
                                ShelfUtils.bindMoreTagView(more, availableTags.get(availableTags.size() - 1).isSysTag);
                                binding.llTags.addView(more);
                            }
                        }
                        break;
                    // Status "40" (已出库) shows the pickup time from `lastUpdateTime`, removes every
                    // action, and labels the result 已出库. The label gets a picture icon and opens
                    // the gallery only when the waybill has photos; otherwise its icon and
                    // listener are cleared.
                    case "40":
                        binding.tvStatus.setBackground(null);
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));

                        //显示出库时间
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("出库时间：%s", new DateTime(model.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

                        binding.btnPickup.setVisibility(View.GONE);
                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);

                        if (!CollectionUtils.isEmpty(model.photos)) {
                            binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_show_pic), null);
                            binding.tvResult.setCompoundDrawablePadding(DensityUtils.dp2px(getViewContext(), 6.f));
                            binding.tvResult.setOnClickListener(v -> openPhotoGallery(model, v));
                        } else {
                            binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            binding.tvResult.setOnClickListener(null);
                        }
                        binding.tvResult.setVisibility(View.VISIBLE);
                        binding.tvResult.setText("已出库");
                        break;
                    // Status "60" shows a return time from `lastUpdateTime` and keeps only the
                    // pickup button. The button reads 异常出库 for express codes BESTEXP and BESTQJT,
                    // and 再次出库 for any other code.
                    case "60":
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_status_reject);
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.white));

                        //显示退回时间
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("退回时间：%s", new DateTime(model.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

                        binding.btnPickup.setText("BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode) ? "异常出库" : "再次出库");

                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);

                        //显示是否取消
                        if (model.cancelSign != null) {
                            if (model.cancelSign && model.agencySign) {
                                binding.tvCancelSign.setVisibility(View.VISIBLE);
                                binding.tvCancelSign.setText("已申请取消");
                                binding.tvCancelSign.setTextColor(getResources().getColor(R.color.c_999999));
                                binding.tvCancelSign.setEnabled(false);
                            } else {
                                binding.tvCancelSign.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Status "70" (异常出库) shows the exception pickup time. For BESTEXP and BESTQJT
                    // there is no pickup button and the result reads 已异常出库; only BESTEXP also gets
                    // the problem-bill entry. Any other express code gets a 再次出库 button and no
                    // result label.
                    case "70":
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_status_reject);
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.white));

                        //显示异常出库时间
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("异常出库时间：%s", new DateTime(model.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);

                        if ("BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode)) {
                            binding.btnPickup.setVisibility(View.GONE);
                            if ("BESTEXP".equals(model.expressCode)) {
                                binding.tvProblem.setVisibility(View.VISIBLE);
                            }
                            binding.tvResult.setVisibility(View.VISIBLE);
                            binding.tvResult.setText("已异常出库");
                            binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            binding.tvResult.setOnClickListener(null);

                        } else {
                            binding.btnPickup.setVisibility(View.VISIBLE);
                            binding.tvResult.setVisibility(View.GONE);
                            binding.btnPickup.setText("再次出库");
                        }
                        break;
                }
            }

            // Listeners are attached on every bind and capture this bind's `position`. That is why
            // `updateItemStatus` calls `notifyItemRangeChanged` after a removal: the rows below
            // rebind and capture their new indices.
            binding.btnPickup.setOnClickListener(v -> onStatusButtonClick(position, model, billCode, expressCode, v));
            binding.tvPhotoOutbound.setOnClickListener(v -> onOutboundPhotoClick(position, model, v));
            binding.tvMore.setOnClickListener(v -> showOperationPopup(model, position, billCode, expressCode, v));
            binding.tvException.setOnClickListener(v -> onExceptionOutboundClick(position, v));
            binding.tvProblem.setOnClickListener(v -> onProblemClick(model, v));
        }

        // Starts a call to the virtual number. It records the row in `selectedItem` and
        // `callPosition` first, so `onBeforeCallEvent` can match the call record to it later.
        // Without the outgoing-call and call-log permissions it only requests them (request code
        // 1005); with them it opens the call dialog.
        private void onVirtualCallClick(int position, View v) {
            selectedItem = (WaybillListItemResModel) getItem(position);
            callPosition = position;

            if (!PermissionUtils.hasPermissions(getViewContext(),
                    new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
                PermissionUtils.requestPermissions(WaybillHistoryActivity.this, 1005, false,
                        new String[]{"android.permission.PROCESS_OUTGOING_CALLS",
                                "android.permission.READ_CALL_LOG"});
            } else {
                callVirtualNumber();
            }
        }

        // Asks `phonePresenter` for the unmasked number of this waybill. The answer arrives in
        // `showPhoneSingle`, which uses the `selectedItem` and `callPosition` recorded here.
        private void requestPhoneSingle(int position, WaybillListItemResModel model, View v) {
            selectedItem = (WaybillListItemResModel) getItem(position);
            //向服务器请求查看手机号
            callPosition = position;
            phonePresenter.getPhoneSingle(new PhoneSingleGetReqModel(model.billCode, model.expressCode));
        }

        // Same permission gate as the virtual call, but it ends in `callReceiverPhone`, which
        // dials `receiverPhone` and sets the flag for a direct call.
        private void onReceiverCallClick(int position, View v) {
            selectedItem = (WaybillListItemResModel) getItem(position);
            callPosition = position;

            if (!PermissionUtils.hasPermissions(getViewContext(),
                    new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
                PermissionUtils.requestPermissions(WaybillHistoryActivity.this, 1005, false,
                        new String[]{"android.permission.PROCESS_OUTGOING_CALLS",
                                "android.permission.READ_CALL_LOG"});
            } else {
                callReceiverPhone();
            }
        }

        // Opens the full-width photo viewer with the waybill's photo list serialized to JSON,
        // starting at the first photo.
        private void openPhotoGallery(WaybillListItemResModel model, View v) {
            Router.build("/photo/FullWidthPhotoActivity")
                    .withString("data", JsonUtils.toJson(model.photos))
                    .withInt("index", 0)
                    .navigation();
        }

        // Handles the pickup button by status. "30" asks for confirmation and then picks up. "60"
        // with BESTEXP or BESTQJT goes to `presenter.defaultTagList`, the same call the 异常出库
        // option uses; with any other code it confirms a pickup. "70" confirms a pickup for any
        // express code other than BESTEXP. Other statuses hide the button, so they never reach
        // here.
        private void onStatusButtonClick(int position, WaybillListItemResModel model, String billCode, String expressCode, View v) {
            selectedPosition = position;

            if ("30".equals(model.statusCode)) {
                confirmPickup(billCode, expressCode, model.statusCode);
            } else if ("60".equals(model.statusCode)) {
                if ("BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode)) {
                    presenter.defaultTagList();
                } else {
                    confirmPickup(billCode, expressCode, model.statusCode);
                }
            } else if ("70".equals(model.statusCode)
                    && (!"BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode))) {
                confirmPickup(billCode, expressCode, model.statusCode);
            }
        }

        // Opens single-waybill photo pickup with request code 2004. A successful result comes back
        // to `onActivityResult`, which marks the row at `selectedPosition` as "40".
        private void onOutboundPhotoClick(int position, WaybillListItemResModel model, View v) {
            selectedPosition = position;
            Router.build("/outbound/WaybillPhotoSingleActivity")
                    .withString("billCode", model.billCode)
                    .withString("expressCode", model.expressCode)
                    .navigationForResult(WaybillHistoryActivity.this, 2004);
        }

        // Shows the per-row operations popup. `selectedPosition` is set only once an option is
        // actually chosen, so dismissing the popup leaves any earlier pending row untouched.
        private void showOperationPopup(WaybillListItemResModel model, int position, String billCode, String expressCode, View v) {
            WaybillOperationPopup operationPopup = new WaybillOperationPopup(WaybillHistoryActivity.this);
            operationPopup.setListModel(model, new WaybillOperationPopup.OnOperationSelectListener() {
                @Override
                public void onOperationSelected(String option) {

                    selectedPosition = position;

                    // Options are matched by their Chinese labels, so these strings must stay
                    // identical to the ones `WaybillOperationPopup` reports.
                    switch (option) {
                        // Builds the waybill summary and asks the presenter for the default
                        // template. Presenter answers reach this screen through the view callbacks
                        // `showSignNotOutboundDialog` and `onSignNotPickupResult`.
                        case "签收不出库":
                            WaybillInfoModel waybillInfo = new WaybillInfoModel(model.billCode, model.expressCode,
                                    model.expressName, model.goodsNumber);
                            presenter.loadDefaultTemplate(waybillInfo);
                            break;
                        case "信息发送":
                            //信息发送
                            SmsTemplateDialog templateDialog = new SmsTemplateDialog(WaybillHistoryActivity.this, list -> onSmsTemplatesChosen(list));
                            templateDialog.show();
                            break;
                        case "异常出库":
                            presenter.defaultTagList();
                            break;
                        case "做问题件":
                            presenter.checkProblemBill(model);
                            break;
                    }
                }

                // Forwards the raw list unchanged. `sendSms` builds a new request only when the
                // list is non-empty; for an empty list it resends the stored request.
                private void onSmsTemplatesChosen(List sendSmsTemplates) {
                    sendSms(sendSmsTemplates, billCode, expressCode);
                }
            }).show();
        }

        // Records the row and starts the exception pickup flow through `presenter.defaultTagList`,
        // the same call the popup option and the "60" button use.
        private void onExceptionOutboundClick(int position, View v) {
            selectedPosition = position;
            presenter.defaultTagList();
        }

        // Lets the presenter check the waybill before problem-bill editing. An `onItemAction`
        // callback with id 1 then opens the editor; any other id leads to the account prompts.
        private void onProblemClick(WaybillListItemResModel model, View v) {
            presenter.checkProblemBill(model);
        }

        @Override
        public void onItemClick(WaybillListItemBinding binding, int position) {

            selectedPosition = position;
            WaybillListItemResModel model = (WaybillListItemResModel) getItem(position);
            Router.build("/manage/WaybillDetailActivity")
                    .withString("billCode", model.billCode)
                    .withString("expressCode", model.expressCode)
                    .navigationForResult(WaybillHistoryActivity.this, 4001);
        }


        @Override
        public void onBindEmptyView(EmptyViewBinding binding) {
            binding.tvEmpty.setText("输入运单编号/货架编号/收件人姓名或手机号后4位，点击搜索按钮后开始搜索");
        }
    }.setEmptyView(R.layout.empty_view_search, binding -> hideEmptyHint(binding))
            .setFailedView(R.layout.empty_view_search, binding -> showEmptyHint(binding));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(WaybillHistoryBinding viewBinding) {
        binding = viewBinding;
    }

    /**
     * Both presenters receive this activity as their view. `presenter` drives search, pickup, SMS,
     * tag and problem calls; `phonePresenter` only fetches full phone numbers.
     */
    @Override
    public void initPresenter() {
        presenter = new ProblemScanPresenterImpl(this);
        phonePresenter = new PhoneSingleGetPresenter<>(this);
    }

    /**
     * Releases the phone presenter before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        phonePresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Order matters here: `disposables` must exist before `initTabs` adds its subscription. The
     * list and tabs must be set up before a launch search can fill them.
     */
    @Override
    public void initView() {

        disposables = new CompositeDisposable();
        initTabs();
        initList();

        //单号（可输入数字或字符串）
        binding.etSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // `setRawInputType` with a number class brings up the numeric keypad while the field still
        // accepts any text. The "content" launch extra pre-fills the field, and the cursor is
        // moved to its end.
        binding.etSearch.setText(getIntent().getStringExtra("content"));
        binding.etSearch.setSelection(binding.etSearch.getText().length());

        CollectionUtils.showKeyboard(binding.etSearch);

        binding.btnSearch.setOnClickListener(v -> onSearchClick(v));
        binding.ivClear.setOnClickListener(v -> onClearClick(v));

        // The clear button is shown only while the field has text.
        binding.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(CharSequence s) {
                if (s.length() == 0) {
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.ivScan.setOnClickListener(v -> onScanClick(v));

        // Customer-name updates apply to the row at `selectedPosition`; see `onCustomerUpdated`.
        Disposable b = RxBus.getInstance().toObservable(NameEvent.class).subscribe(nameEvent -> onCustomerUpdated(nameEvent));
        disposables.add(b);

        // A "search_content" extra replaces the text and clicks search programmatically. It
        // therefore goes through `onSearchClick`: the event is logged, the tab resets to 全部 and
        // the empty-input check applies. This happens before the call-record and dispatch
        // subscriptions below are added.
        searchContent = getIntent().getStringExtra("search_content");
        if (searchContent != null) {
            binding.etSearch.setText(searchContent);
            binding.btnSearch.performClick();
        }

        // Call records are matched against the row at `callPosition`; see `onBeforeCallEvent`.
        b = RxBus.getInstance().toObservable(BeforeCallEvent.class).subscribe(beforeCallEvent -> onBeforeCallEvent(beforeCallEvent));
        disposables.add(b);

        // Dispatch-status events only close the account-bind dialog; see `onBindStatusEvent`.
        b = RxBus.getInstance().toObservable(DispatchEvent.class).subscribe(dispatchEvent -> onBindStatusEvent(dispatchEvent));
        disposables.add(b);
    }

    /**
     * `currentStatus` is set to "00" before tab 0 is selected. The selection listener then sees an
     * unchanged status and returns early, instead of filtering the old results before the new
     * search runs.
     */
    private void onSearchClick(View v) {
        FirebaseTracker.logStringEvent("历史数据搜索", "搜索");
        currentStatus = "00";
        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        tab.select();
        search();
    }

    private void onClearClick(View v) {
        binding.etSearch.setText("");
    }

    /**
     * Treats the keyboard's search action, or a hardware search key, as a tap on the search
     * button. It returns true only in those cases, which consumes the event.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            //点击输入法搜索按钮
            binding.btnSearch.performClick();
            return true;
        }
        return false;
    }

    /**
     * Ignores rapid repeat taps. It hides the keyboard and opens the scanner with request code
     * 1000; the scanned text comes back through `onActivityResult` and starts a search.
     */
    private void onScanClick(View v) {
        if (CollectionUtils.isFastClick())
            return;
        FirebaseTracker.logStringEvent("历史数据搜索", "扫描搜索");
        CollectionUtils.hideKeyboard(binding.etSearch);
        Router.build("/scan/BScanActivity").navigationForResult(WaybillHistoryActivity.this, 1000);
    }

    /**
     * Applies a customer-name change to the pending row. A non-empty name overwrites `customerId`.
     * Tags are then recomputed from the receiver name and the phone resolved with the event's
     * name, redrawn, and saved through the presenter. Any exception is printed and swallowed, so
     * the RxBus subscription is not terminated by an error.
     */
    private void onCustomerUpdated(NameEvent nameEvent) throws Exception {
        //客户信息更新
        if (selectedPosition != -1) {
            try {
                if (!nameEvent.getName().isEmpty())
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).customerId = nameEvent.getName();
                ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).tags = presenter.findTags(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverName,
                        presenter.resolvePhone(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverPhone, nameEvent.getName()));
                listAdapter.notifyItemChanged(selectedPosition);
                presenter.saveItem((WaybillListItemResModel) listAdapter.getItem(selectedPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches a call record to the row at `callPosition`. A direct call, flagged by
     * `callReceiverPhone`, matches when the record's `phoneNum` equals `receiverPhone` and a call
     * time is present. A virtual call, flagged by `callVirtualNumber`, matches when
     * `virtualNumber` contains the record's `virtualPhoneNum` and a virtual time is present. A
     * match stores the record, clears its flag, uploads it, redraws the row and resets
     * `callPosition`. Otherwise `callPosition` is kept for a later event.
     */
    private void onBeforeCallEvent(BeforeCallEvent beforeCallEvent) throws Exception {
        if (beforeCallEvent == null || callPosition == -1) {
            return;
        }
        BeforeCallInfoModel beforeCallInfo = beforeCallEvent.getBeforeCallInfo();
        WaybillListItemResModel itemModel = (WaybillListItemResModel) listAdapter.getItem(callPosition);
        BeforeCallReqModel model;

        if (callPosition < listAdapter.dataList.size()
                //普通拨打电话
                && SpConfig.getInstance().isDianLianCall()
                && beforeCallEvent.getBeforeCallInfo().phoneNum != null
                && beforeCallEvent.getBeforeCallInfo().phoneNum.equals(itemModel.receiverPhone)
                && !TextUtils.isEmpty(beforeCallInfo.beforeCallTime)) {

            // The record is stored on the item before the request is built, so the upload and the
            // redraw both use the new call info; the virtual slot is sent as null.
            itemModel.beforeCallInfo = beforeCallInfo;
            SpConfig.getInstance().setDianLianCall(false);
            model = new BeforeCallReqModel();
            model.expressCode = itemModel.expressCode;
            model.billCode = itemModel.billCode;
            model.beforeCallInfo = itemModel.beforeCallInfo;
            model.virtualCallInfo = null;
            presenter.uploadCallInfo(model);

            listAdapter.notifyItemChanged(callPosition);
            callPosition = -1;
        } else if (callPosition < listAdapter.dataList.size()
                //虚拟号拨打电话
                && SpConfig.getInstance().isVirtualDianLianCall()
                && beforeCallEvent.getBeforeCallInfo().virtualPhoneNum != null
                && itemModel.virtualNumber.contains(beforeCallEvent.getBeforeCallInfo().virtualPhoneNum)
                && !TextUtils.isEmpty(beforeCallInfo.virtualCallTime)) {
            //虚拟号电联时间
            itemModel.virtualCallInfo = beforeCallInfo;
            //复位
            SpConfig.getInstance().setVirtualDianLianCall(false);
            model = new BeforeCallReqModel();
            model.expressCode = itemModel.expressCode;
            model.billCode = itemModel.billCode;
            model.virtualCallInfo = beforeCallInfo;
            model.beforeCallInfo = null;
            presenter.uploadCallInfo(model);
            listAdapter.notifyItemChanged(callPosition);
            callPosition = -1;
        }
    }

    /**
     * Status 1 means the bind finished elsewhere, so the account-bind prompt is closed if it was
     * created.
     */
    private void onBindStatusEvent(DispatchEvent dispatchEvent) throws Exception {
        if (dispatchEvent.getDispatchInfo().status == 1) {
            if (bindAccountDialog != null)
                bindAccountDialog.dismiss();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "历史数据搜索";
    }

    /**
     * Handles each child screen by request code, always requiring `RESULT_OK`. 4001 (detail)
     * applies the returned status and waybill to the pending row. 1000 (scanner) puts the scanned
     * text in the field and searches. 2004 (photo pickup) marks the row "40" and may offer related
     * waybills. 5002 (batch pickup) and 2002 (problem edit) rerun the search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            //更新运单信息
            String goodsType = data.getStringExtra("goodsType");
            StoreGoodsReqModel model = JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class);
            updateItemStatus(goodsType, model);
        }
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(data.getStringExtra("result"))) {
                binding.etSearch.setText(data.getStringExtra("result"));
                binding.etSearch.setSelection(data.getStringExtra("result").length());//将光标移至文字末尾
                binding.btnSearch.performClick();
            }
        }
        if (requestCode == 2004 && resultCode == RESULT_OK) {
            //出库成功，更新列表
            updateItemStatus("40", null);

            // The related-waybill list comes back as a JSON extra. The dialog is shown only when
            // that list is non-empty.
            if (data != null) {
                List<WaybillListItemResModel> waybillsRelated = JsonUtils.fromJson(data.getStringExtra("waybillRelated"),
                        new TypeReference<List<WaybillListItemResModel>>() {
                        });
                if (!CollectionUtils.isEmpty(waybillsRelated))
                    showRelatedDialog(data.getStringExtra("express"), data.getStringExtra("billCode"), waybillsRelated);
            }
        }
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            //通过运单关联拿数据进行批量出库
            search();
        }
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            //编辑问题件
            search();
        }
    }

    /**
     * The tab bar appears only for two or more results, since filtering one waybill has no use.
     * The count is hidden when nothing came back. Example: 1 result → count shown, tabs hidden.
     */
    @Override
    public void onListLoaded(List<WaybillListItemResModel> items) {
        if (CollectionUtils.isEmpty(items)) {
            binding.tabLayout.setVisibility(View.GONE);
            binding.tvCount.setVisibility(View.GONE);
        } else {
            if (items.size() == 1) {
                binding.tabLayout.setVisibility(View.GONE);
            } else {
                binding.tabLayout.setVisibility(View.VISIBLE);
            }
            binding.tvCount.setVisibility(View.VISIBLE);
        }
        showList(items);
    }

    /**
     * Shows the server's message, clears the list and switches the adapter to its empty state.
     * Tabs and count are hidden until the next successful search.
     */
    @Override
    public void onLoadFailed(int error, String msg) {
        //显示具体错误信息
        ToastUtils.show(msg);
        listAdapter.setData((List) null);
        listAdapter.showEmpty(true);
        binding.tabLayout.setVisibility(View.GONE);
        binding.tvCount.setVisibility(View.GONE);
    }

    /**
     * Id 1 opens problem-bill editing. Any other id shows a notice if the user is neither admin
     * nor holds the 入库 permission. Otherwise it shows the account-bind prompt, which is built once
     * and reused on later calls.
     */
    @Override
    public void onItemAction(int id, WaybillListItemResModel resModel) {
        if (id == 1) {
            openProblemEdit(resModel);
        } else {
            if (!AccountUtil.getInstance().isAdmin() && !AccountUtil.getInstance().hasPermission("入库")) {

                new AlertDialog.Builder(this)
                        .setMessage(String.format("请先联系店主，在%s-百世快递辅助功能中绑定如来神掌小件员账号。", "示例应用"))
                        .setCancelable(false)
                        .setPositiveButton("知道了", null)
                        .show();
            } else {
                if (bindAccountDialog == null) {
                    bindAccountDialog = new AlertDialog.Builder(this)
                            .setTitle("请绑定百世快递员")
                            .setMessage("请先绑定百世快递员账号")
                            .setPositiveButton("去绑定", (dialog, which) -> openAccountBind(dialog, which))
                            .setNegativeButton("取消", null)
                            .create();
                }
                bindAccountDialog.show();
            }
        }
    }

    /**
     * Opens account binding with `key_from_problem` set to true. It is static because it reads no
     * activity state.
     */
    private static void openAccountBind(DialogInterface dialog, int which) {
        Router.build("/my/accountbind/AccountBindActivity")
                .withBoolean("key_from_problem", true)
                .navigation();
    }

    /**
     * Opens the problem-bill editor with request code 2002. It is marked as opened from a list,
     * and `EXTRA_HAS_PROBLEM_TYPE` is true only when the waybill's `problemType` is non-null and
     * non-empty.
     */
    private void openProblemEdit(WaybillListItemResModel resModel) {
        Router.build("/problem/edit/ProblemBillEditActivity")
                .withString(ProblemBillEditActivity.EXTRA_BILL_PROBLEM, JsonUtils.toJson(createProblemBill(resModel)))
                .withBoolean(ProblemBillEditActivity.EXTRA_FROM_LIST, true)
                .withBoolean(ProblemBillEditActivity.EXTRA_HAS_PROBLEM_TYPE, resModel.problemType != null && !resModel.problemType.isEmpty())
                .navigationForResult(WaybillHistoryActivity.this, 2002);
    }

    /**
     * Fills a problem bill from the row, using the first two entries of the last selected problem
     * info in `SpConfig`. That stored list must hold at least two entries. The two fields passed
     * as "" are left blank.
     */
    private BillProblem createProblemBill(WaybillListItemResModel resModel) {
        return new BillProblem(
                resModel.billCode,
                SpConfig.getInstance().getLastSelectProblemInfo().get(0),
                SpConfig.getInstance().getLastSelectProblemInfo().get(1),
                "",
                resModel.expressCode,
                resModel.receiverName,
                resModel.receiverPhone,
                resModel.expressName,
                "",
                resModel.customerId,
                resModel.hasFullPhone
        );
    }

    /**
     * Result code 1 means the pickup succeeded. The row is switched to "40" first, while
     * `selectedPosition` still points at it. The user then gets a toast, or the related-waybill
     * dialog when more waybills came back. Any other code shows the failure description.
     * `selectedPosition` is cleared either way.
     */
    @Override
    public void onPickupResult(SelectPickupResModel resModel) {
        if (resModel.resultCode == 1) {
            //出库成功
            updateItemStatus("40", null);
            FirebaseTracker.logStringEvent("出库数量统计", "列表单号出库");
            if (CollectionUtils.isEmpty(resModel.waybillsRelated)) {
                ToastUtils.show(String.format("%s %s出库成功",
                        presenter.syncUserByPhone(resModel.expressCode).expressName, resModel.billCode));
            } else {
                //展示dialog
                showRelatedDialog(resModel.expressCode, resModel.billCode, resModel.waybillsRelated);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("出库结果")
                    .setMessage("单号【" + resModel.billCode + "】出库失败\n" + resModel.resultDesc)
                    .setPositiveButton("知道了", null)
                    .show();
        }
        selectedPosition = -1;
    }

    /**
     * A null response signals an error. Code 2020 shows the template-change dialog, whose 继续发送
     * resends the stored request. Any other error with a message offers the purchase page, unless
     * the activity is finishing. On success, `messageResult` 1 is set on the pending row, the row
     * is redrawn and a `Wake` event is posted.
     */
    @Override
    public void onSmsSendResult(SmsSendResModel smsSendResMode, String billCode, String message, int errorCode) {
        if (smsSendResMode == null) {
            if (errorCode == 2020) {
                //系统通知模版变更
                new CommStyleDialog()
                        .setTitle("通知模版变更")
                        .setMessage("服务点扫码取件近7日平均扫码率未达标。\n通知模版已变更为系统通知模版。")
                        .setTextColor(getResources().getColor(R.color.c_333333))
                        .setTextSize(15)
                        .setExtraText("是否确认继续发送信息？")
                        .setButton3("继续发送", v -> onSmsConfirm(v))
                        .setButton2TextDismiss("暂不发送")
                        .show(getSupportFragmentManager());
                return;
            }
            if (!isFinishing() && !TextUtils.isEmpty(message)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getViewContext())
                        .setMessage(CollectionUtils.highlight(message, Color.parseColor("#F98A2F"), "【", "】"))
                        .setCancelable(false)
                        .setPositiveButton("去购买", (dialog, which) -> openRechargePage(errorCode, dialog, which))
                        .setNegativeButton("取消", null);
                builder.show();
            }
            return;
        }
        if (smsSendResMode.success) {
            ToastUtils.show("信息已发送");
            ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).messageResult = 1;
            listAdapter.notifyItemChanged(selectedPosition);
            RxBus.getInstance().post(new Wake());
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("信息发送结果")
                    .setMessage("单号【" + smsSendResMode.billCode + "】\n" + smsSendResMode.message)
                    .setPositiveButton("知道了", null)
                    .show();
        }
        selectedPosition = -1;
    }

    /**
     * Passes no templates, so `sendSms` skips building and resends `smsRequest` as it was last
     * built.
     */
    private void onSmsConfirm(View view) {
        sendSms(null, "", "");
    }

    /**
     * Records two analytics events and opens the package page, passing the server error code as
     * `from_server`. It is static because it reads no activity state.
     */
    private static void openRechargePage(int errorCode, DialogInterface dialog, int which) {
        FirebaseTracker.logStringEvent("历史数据搜索", "通讯购买");
        FirebaseTracker.logIntEvent("通讯购买", "信息发送时购买", 1);
        Router.build("/communication/activity/recharge/PackageActivity")
                .withInt("from_server", errorCode)
                .navigation();
    }

    /**
     * Lists the exception pickup reasons with `ChoiceDialog` mode 1. Picking one submits it for
     * the pending row.
     */
    @Override
    public void showRejectDialog(List<Rejection> reasons) {
        new ChoiceDialog(this)
                .setTitle("请选择异常出库原因")
                .setMode(1)
                .setItems(reasons, (position, obj) -> submitReject(position, obj))
                .show();
    }

    /**
     * Sends a single-entry reject list holding the pending row's bill and express codes and the
     * chosen reason's code. The chosen item must be a `Rejection`.
     */
    private void submitReject(int position, Object item) {
        ReturnPickReqModel req = new ReturnPickReqModel();
        req.rejectList = new ArrayList<>();
        ReturnPickReqModel.BillInfo billInfo = new ReturnPickReqModel.BillInfo();
        billInfo.billCode = ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).billCode;
        billInfo.expressCode = ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).expressCode;
        billInfo.rejectCode = ((Rejection) item).code;
        req.rejectList.add(billInfo);
        presenter.submitReturnPick(req);
    }

    /**
     * Only the first entry of the result is read, which fits `submitReject` sending exactly one.
     * Success switches the row to "70"; failure shows the server message. Both paths clear
     * `selectedPosition`.
     */
    @Override
    public void onReturnPickResult(ReturnPickResModel resModel) {
        if (resModel.rejectList.get(0).success) {
            //异常出库成功
            ToastUtils.show("异常出库成功");
            updateItemStatus("70", null);
            selectedPosition = -1;
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("异常出库结果")
                    .setMessage("单号【" + resModel.rejectList.get(0).billCode + "】异常出库失败\n"
                            + resModel.rejectList.get(0).message)
                    .setPositiveButton("知道了", null)
                    .show();
            selectedPosition = -1;
        }
    }

    /**
     * Posts an `IndexEvent` after a successful upload. A failed upload shows nothing.
     */
    @Override
    public void onPhoneInfoUploaded(boolean success) {
        if (success) {
            ToastUtils.show("电联信息上传成功");
            RxBus.getInstance().post(new IndexEvent());
        }
    }

    /**
     * Does nothing without a template. Otherwise it shows the template text for the waybill and,
     * on send, asks the presenter to query the bill info.
     */
    @Override
    public void showSignNotOutboundDialog(MessageTemplate template, WaybillInfoModel waybillInfoModel) {
        if (template == null)
            return;
        SignNotOutboundDialog dialog = new SignNotOutboundDialog(WaybillHistoryActivity.this, template.getMessage(), waybillInfoModel);
        dialog.setOnSendListener(new SignNotOutboundDialog.OnSendListener() {
            @Override
            public void onSend() {
                presenter.queryBillInfo(waybillInfoModel);
            }
        }).show();
    }

    /**
     * Success sets `signNotPickup` to 1 on the pending row, so the next bind shows the badge. The
     * index is checked first because this result can arrive without a pending row.
     */
    @Override
    public void onSignNotPickupResult(ReturnPickResModel.BillInfo resModel) {
        if (resModel == null)
            return;
        if (resModel.success) {
            ToastUtils.show("操作成功");
            if (selectedPosition != -1 && listAdapter.getItem(selectedPosition) != null) {
                ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).signNotPickup = 1;
                listAdapter.notifyItemChanged(selectedPosition);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("操作结果")
                    .setMessage("单号【" + resModel.billCode + "】签收不出库失败\n" + resModel.message)
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    /**
     * Labels and status codes are paired by index. Adding or reordering a tab means changing the
     * labels, `tabStatusCodes` and the switch in `onTabSelected` together.
     */
    private void initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("待出库");
        tabs.add("异常出库");
        tabs.add("已出库");

        tabStatusCodes = new SparseArray<>();
        tabStatusCodes.put(0, "00");
        tabStatusCodes.put(1, "30");
        tabStatusCodes.put(2, "70");
        tabStatusCodes.put(3, "40");

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(0)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(1)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(2)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(3)));

        // RxBinding emits the currently selected tab when subscribed. Here that is tab 0 with
        // `currentStatus` "00", so the handler returns at once and no filtering happens during
        // setup.
        Disposable b = RxTabLayout.selections(binding.tabLayout)
                .subscribe(tab -> onTabSelected(tab));
        disposables.add(b);

        //默认不展示
        binding.tabLayout.setVisibility(View.GONE);
    }

    /**
     * Reselecting the active status does nothing. Otherwise the tab's status is logged and stored,
     * the presenter filters the loaded results by it, and the adapter shows its empty state when
     * the filter returns nothing.
     */
    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        //选择的是同一个tab
        if (TextUtils.equals(currentStatus, tabStatusCodes.get(tab.getPosition())))
            return;
        switch (tab.getPosition()) {
            case 0:
                FirebaseTracker.logStringEvent("历史数据搜索", "全部");
                currentStatus = "00";
                break;
            case 1:
                FirebaseTracker.logStringEvent("历史数据搜索", "待出库");
                currentStatus = "30";
                break;
            case 2:
                FirebaseTracker.logStringEvent("历史数据搜索", "异常出库");
                currentStatus = "70";
                break;
            case 3:
                FirebaseTracker.logStringEvent("历史数据搜索", "已出库");
                currentStatus = "40";
                break;
        }

        List<WaybillListItemResModel> recAbles = presenter.filterByStatus(currentStatus);
        showList(recAbles);

        if (CollectionUtils.isEmpty(recAbles)) {
            listAdapter.showEmpty(true);
        } else {
            listAdapter.showEmpty(false);
        }
    }

    /**
     * Vertical list with a 9dp divider between rows.
     */
    private void initList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 9.f)));
        binding.recyclerView.setAdapter(listAdapter);
    }

    /**
     * Input that is blank after trimming only shows a toast, and the list is left as it is.
     * Otherwise the untrimmed text goes to the presenter, the empty view is hidden while results
     * load, and the keyboard is closed.
     */
    private void search() {
        if (TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
            ToastUtils.show("搜索内容不能为空");
        } else {
            listAdapter.showEmpty(false);
            presenter.search(binding.etSearch.getText().toString());
            CollectionUtils.hideKeyboard(getWindow().getDecorView());
        }
    }

    /**
     * Scrolls back to the top and shows the count in bold blue HTML. A null list counts as 0.
     */
    private void showList(List<WaybillListItemResModel> resModels) {
        listAdapter.setData(resModels);

        binding.recyclerView.scrollToPosition(0);
        binding.tvCount.setText(StringUtils.fromHtml(String.format("共 <b><font color='#338fff'>%d</font></b> 条记录",
                resModels == null ? 0 : resModels.size())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_history;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Styles the empty view: the icon and title are hidden, leaving the hint and the six-month
     * notice in grey.
     */
    private void hideEmptyHint(ViewDataBinding binding) {
        EmptyViewSearchBinding emptyViewBinding = (EmptyViewSearchBinding) binding;
        emptyViewBinding.ivEmpty.setVisibility(View.GONE);
        emptyViewBinding.tvEmptyTitle.setVisibility(View.GONE);
        emptyViewBinding.tvHint.setText(getResources().getString(R.string.search_history_hint));
        emptyViewBinding.tvDesc.setTextColor(getResources().getColor(R.color.c_999999));
        emptyViewBinding.tvTip.setText("仅可查询近6个月内的数据。");
        emptyViewBinding.tvTip.setTextColor(getResources().getColor(R.color.c_999999));
    }

    /**
     * Styles the failed view the same way as the empty view, except that the icon and title are
     * shown.
     */
    private void showEmptyHint(ViewDataBinding binding) {
        EmptyViewSearchBinding emptyViewBinding = (EmptyViewSearchBinding) binding;
        emptyViewBinding.ivEmpty.setVisibility(View.VISIBLE);
        emptyViewBinding.tvEmptyTitle.setVisibility(View.VISIBLE);
        emptyViewBinding.tvHint.setText(getResources().getString(R.string.search_history_hint));
        emptyViewBinding.tvDesc.setTextColor(getResources().getColor(R.color.c_999999));
        emptyViewBinding.tvTip.setText("仅可查询近6个月内的数据。");
        emptyViewBinding.tvTip.setTextColor(getResources().getColor(R.color.c_999999));
    }


    /**
     * Asks for confirmation before any single pickup; cancelling sends nothing.
     */
    private void confirmPickup(String billCode, String expressCode, String statusCode) {
        new AlertDialog.Builder(this)
                .setMessage("是否确认出库？")
                .setPositiveButton("确认", (dialog, which) -> pickupBill(billCode, expressCode, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The pickup request carries only the bill and express codes. The answer arrives in
     * `onPickupResult`.
     */
    private void pickupBill(String billCode, String expressCode, DialogInterface dialog, int which) {
        WayBill waybill = new WayBill();
        waybill.billCode = billCode;
        waybill.expressCode = expressCode;
        ScanSelectPickupReqModel req = new ScanSelectPickupReqModel(waybill);
        presenter.submitSelectPickup(req);
    }

    /**
     * A request is built only for a non-empty template list. It holds one waybill, sort 1, and the
     * `uptoStandard` flag from `MessageTemplateUtils`. With null or empty templates the previous
     * `smsRequest` is sent as it stands, which is still null if none has been built yet.
     */
    private void sendSms(List<SmsSendReqModel.SendSmsTemplate> templates, String billCode, String expressCode) {
        if (!CollectionUtils.isEmpty(templates)) {
            smsRequest = new SmsSendReqModel();
            smsRequest.templates = templates;
            List<SmsSendReqModel.Waybills> waybills = new ArrayList<>();
            SmsSendReqModel.Waybills bills = new SmsSendReqModel.Waybills();
            bills.billCode = billCode;
            bills.expressCode = expressCode;
            waybills.add(bills);
            smsRequest.sort = 1;
            smsRequest.uptoStandard = MessageTemplateUtils.isAppointmentScanRateLow();
            smsRequest.waybills = waybills;
        }
        presenter.sendSms(smsRequest);
    }

    /**
     * Its local `binding` shadows the activity field and holds only the dialog layout. The title
     * uses the express name the presenter resolves from the code. The body shows the first related
     * waybill's formatted phone and the list size as the remaining count, so the list must be
     * non-empty; both callers check this.
     */
    private void showRelatedDialog(String expressCode, String billCode, List<WaybillListItemResModel> resModels) {
        ViewWayBillRelatedHintBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_way_bill_related_hint, null, false);
        binding.tvTitle.setText(String.format("%s %s 出库成功",
                presenter.syncUserByPhone(expressCode).expressName, billCode));
        binding.tvContent.setText(StringUtils.fromHtml(String.format("收件人%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                StringUtils.formatPhone(resModels.get(0).receiverPhone), resModels.size())));

        new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(false)
                .setPositiveButton("去出库", (dialog, which) -> goBatchPickup(resModels, dialog, which))
                .setNegativeButton("忽略", null)
                .show();
    }

    /**
     * The related list is handed over through `SpConfig` as JSON rather than as an intent extra.
     * The batch screen returns with request code 5002, which reruns the search.
     */
    private void goBatchPickup(List resModels, DialogInterface dialog, int which) {
        SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(resModels));
        Router.build("/outbound/BatchPickupActivity")
                .withString("title", "出库")
                .withString("pickupType", "billCode")
                .navigationForResult(WaybillHistoryActivity.this, 5002);
    }

    /**
     * Account-bind prompt, created on first use in `onItemAction` and dismissed by a dispatch
     * event with status 1.
     */
    public AlertDialog bindAccountDialog;

    /**
     * 呼叫虚拟号码
     */
    private void callVirtualNumber() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(
                "拨打电话",
                presenter.syncUserByPhone(selectedItem.expressCode).expressName + "　" + selectedItem.billCode,
                "呼叫 " + selectedItem.virtualNumber);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + selectedItem.virtualNumber.replaceAll("-", ",")));
                WaybillHistoryActivity.this.startActivity(intent);
                SpConfig.getInstance().setDianLianCall(false);
                SpConfig.getInstance().setVirtualDianLianCall(true);
            }
        }).setShowBottomTips(selectedItem.virtualNumber.contains("-"));
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 呼叫收件人号码
     */
    private void callReceiverPhone() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(
                "拨打电话",
                presenter.syncUserByPhone(selectedItem.expressCode).expressName + "　" + selectedItem.billCode,
                "呼叫 " + selectedItem.receiverPhone);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + selectedItem.receiverPhone));
                WaybillHistoryActivity.this.startActivity(intent);
                SpConfig.getInstance().setDianLianCall(true);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Applies a new status, and optionally an edited waybill, to the row at `selectedPosition`. An
     * index past the end of the list is dropped and cleared. With -1 nothing changes.
     */
    private void updateItemStatus(String status, StoreGoodsReqModel model) {
        if (selectedPosition >= listAdapter.dataList.size()) {
            selectedPosition = -1;
            return;
        }

        // A status change always rewrites, saves and announces the row. On the 全部 tab it is
        // redrawn in place; on a filtered tab it no longer belongs there and is removed, and the
        // count drops. Example: on the 待出库 tab with 5 rows, a pickup to "40" removes the row and
        // the count shows 4.
        if (selectedPosition != -1) {
            //状态发生变更：全部tab刷新条目，其他tab删除条目
            if (!TextUtils.equals(status, ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).statusCode)) {
                ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).statusCode = status;

                if (model != null) {
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).expressCode = model.expressCode;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).expressName = model.expressName;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverName = model.receiverName;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverPhone = model.receiverPhone;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).cancelSign = model.cancelSign;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).agencySign = model.agencySign;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).tags = presenter.findTags(model.receiverName,
                            presenter.resolvePhone(model.receiverPhone, model.customerId));
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).goodsNumber = model.goodsNumber;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).messageResult = model.messageResult;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).messageType = model.messageType;

                    //电联信息
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).beforeCallInfo = model.beforeCallInfo;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).virtualCallInfo = model.virtualCallInfo;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).virtualNumber = model.virtualNumber;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).remark = model.remark;
                }

                presenter.saveItem((WaybillListItemResModel) listAdapter.getItem(selectedPosition));

                if (TextUtils.equals(currentStatus, "00"))
                    listAdapter.notifyItemChanged(selectedPosition);
                else {
                    // Removing from `dataList` before notifying keeps the adapter's data and the
                    // RecyclerView in step. Rebinding the remaining range refreshes the positions
                    // captured by the row listeners.
                    listAdapter.dataList.remove(selectedPosition);
                    listAdapter.notifyItemRemoved(selectedPosition);
                    listAdapter.notifyItemRangeChanged(selectedPosition, listAdapter.dataList.size());
                    binding.tvCount.setText(StringUtils.fromHtml(String.format("共 <b><font color='#338fff'>%d</font></b> 条记录",
                            listAdapter.dataList.size())));
                }
                // `selectedPosition` is cleared and a `Wake` event is posted only after the row is
                // saved.
                selectedPosition = -1;
                RxBus.getInstance().post(new Wake());
            } else if (model != null) {
                // When the status is the same, the edited waybill is applied only where it
                // differs. Virtual number, remark and call info are compared for every status.
                // Bill and receiver fields, goods number and message result are compared for "30",
                // and `cancelSign` for "60". A null `messageResult` in the edit never counts as a
                // change.
                boolean changeModelInfo = false;
                //虚拟号、备注等信息更新
                if (!TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).virtualNumber),
                        StringUtils.nullToEmpty(model.virtualNumber))
                        || !TextUtils.equals(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).remark, StringUtils.nullToEmpty(model.remark))
                        || ShelfUtils.isCallInfoChanged((WaybillListItemResModel) listAdapter.getItem(selectedPosition), model)) {
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).virtualNumber = model.virtualNumber;
                    //电联信息
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).beforeCallInfo = model.beforeCallInfo;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).virtualCallInfo = model.virtualCallInfo;
                    ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).remark = model.remark;
                    changeModelInfo = true;
                }
                //待出库刷新运单的其他信息
                if (TextUtils.equals(status, "30")) {
                    if (!TextUtils.equals(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).expressCode, StringUtils.nullToEmpty(model.expressCode))
                            || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverName),
                            StringUtils.nullToEmpty(model.receiverName))
                            || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverPhone),
                            StringUtils.nullToEmpty(model.receiverPhone))
                            || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).goodsNumber),
                            StringUtils.nullToEmpty(model.goodsNumber))
                            || !(model.messageResult == null || ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).messageResult == model.messageResult.intValue())) {

                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).expressCode = model.expressCode;
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).expressName = model.expressName;
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverName = model.receiverName;
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).receiverPhone = model.receiverPhone;
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).tags = presenter.findTags(model.receiverName,
                                presenter.resolvePhone(model.receiverPhone, model.customerId));
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).goodsNumber = model.goodsNumber;
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).messageResult = model.messageResult;
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).messageType = model.messageType;

                        changeModelInfo = true;
                    }
                } else if (TextUtils.equals(status, "60")) {
                    if (((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).cancelSign != model.cancelSign) {
                        ((WaybillListItemResModel) listAdapter.getItem(selectedPosition)).cancelSign = model.cancelSign;
                        changeModelInfo = true;
                    }
                }

                // With no difference nothing is saved, and `selectedPosition` is left set.
                if (changeModelInfo) {
                    presenter.saveItem((WaybillListItemResModel) listAdapter.getItem(selectedPosition));
                    listAdapter.notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                    RxBus.getInstance().post(new Wake());
                }
            }

            // Runs in every case with a valid index, so removing the last row of a filtered tab
            // switches the adapter to its empty state.
            if (CollectionUtils.isEmpty(listAdapter.dataList)) {
                listAdapter.showEmpty(true);
            } else {
                listAdapter.showEmpty(false);
            }
        }
    }

    /**
     * Stores the fetched full number on `selectedItem`, which is the adapter's own row object. It
     * then requests the call permissions, or goes straight to the direct-call dialog when they are
     * already granted.
     */
    @Override
    public void showPhoneSingle(PhoneSingleGetResModel resModel) {
        selectedItem.receiverPhone = resModel.getReceiverPhone();
        if (!PermissionUtils.hasPermissions(getViewContext(),
                new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
            PermissionUtils.requestPermissions(WaybillHistoryActivity.this, 1005, false,
                    new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
        } else {
            callReceiverPhone();
        }
    }

}
