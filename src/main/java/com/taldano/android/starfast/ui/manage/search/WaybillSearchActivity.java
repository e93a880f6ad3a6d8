/*
 * Drives a waybill search screen: the user types or scans a query and picks a query type from five
 * tabs, and the presenter returns paged results that an anonymous BindingAdapter draws as rows
 * whose actions depend on each row's statusCode. Row actions such as outbound, photo outbound,
 * reject, problem, SMS and calls first record the target row in selectedPosition or
 * pendingCallPosition. They then hand a request to WaybillSearchPresenter or
 * PhoneSingleGetPresenter, or start another screen for a result. The matching view callback or
 * onActivityResult then patches that row in place, through applyWaybillUpdate or a direct field
 * change, before notifyItemChanged. RxBus subscriptions made in initView feed back name changes,
 * call-log results and dispatch status, and every subscription goes into one CompositeDisposable.
 */
package com.taldano.android.starfast.ui.manage.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.EmptyViewSearchBinding;
import com.taldano.android.starfast.databinding.ViewWayBillRelatedHintBinding;
import com.taldano.android.starfast.databinding.WaybillListItemBinding;
import com.taldano.android.starfast.databinding.WaybillSearchBinding;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.BillSearchReqModel;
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
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;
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

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Acts as the view for three contracts: BaseView supplies the layout, title and presenter hooks,
 * PhoneContract.PhoneView receives the single-phone lookup, and
 * WaybillSearchContract.WaybillSearchView receives search, outbound, reject, SMS and sign results.
 */
public class WaybillSearchActivity extends AppCompatActivity implements BaseView<WaybillSearchBinding>, PhoneContract.PhoneView, WaybillSearchContract.WaybillSearchView {
    /**
     * Created lazily in onItemAction and reused on later calls; onDispatchEvent dismisses it when
     * a dispatch event reports status 1, and it may still be null when that event arrives.
     */
    public AlertDialog bindAccountDialog;
    private WaybillSearchBinding binding;
    private WaybillSearchPresenter presenter;
    private PhoneSingleGetPresenter<PhoneContract.PhoneView> phonePresenter;
    /**
     * Collects the RxBus subscriptions from initView and the tab subscription from initTabs;
     * initView creates it before calling initTabs, because initTabs adds to it.
     */
    private CompositeDisposable disposables;
    /**
     * Row adapter for the search results; as a field initializer it exists before initRecycler
     * attaches it, and its empty and failed views share the empty_view_search layout, bound by
     * bindEmptyView and bindFailedView.
     */
    private BindingAdapter<WaybillListItemBinding> adapter = new BindingAdapter<WaybillListItemBinding>(R.layout.waybill_list_item) {
        // Rebinds a recycled row from its WaybillListItemResModel in four stages: call info, phone
        // and message status first, then a reset of every status-dependent view to its default,
        // then a switch on statusCode that shows what that status needs, and last the click
        // listeners, which capture this position and model.
        @Override
        public void onBindView(WaybillListItemBinding binding, int position) {
            WaybillListItemResModel model = (WaybillListItemResModel) getItem(position);
            String billCode = model.billCode;
            String expressCode = model.expressCode;
            // Stays empty when receiverPhone is empty, so such a row shows no phone text.
            String phone = "";
            binding.ivExpressIcon.setImageResource(StatusHelper.getCourierIcon(model.expressCode));
            binding.tvBillCode.setText(model.expressName + "　" + billCode);
            binding.tvStatus.setText(StatusHelper.getStatusText(model.statusCode));
            binding.tvReceiverName.setText("收件人：" + (TextUtils.isEmpty(model.receiverName) ? "" : model.receiverName));
            if (TextUtils.isEmpty(model.remark)) {
                binding.tvRemark.setVisibility(View.GONE);
            } else {
                binding.tvRemark.setVisibility(View.VISIBLE);
                binding.tvRemark.setText(String.format("备注：%s", model.remark));
            }
            // Show whichever call (direct or virtual number) happened last
            BeforeCallInfoModel infoModel = null;
            // With both records present and both times set, StringUtils.isLater picks the record;
            // with only one record present it is used even without a time. The virtual branch
            // copies virtualCallStatus and virtualCallTime into the beforeCall fields of the
            // virtual object itself, so the code below reads a single set of fields, and the model
            // keeps those copied values.
            if (model.beforeCallInfo != null && model.virtualCallInfo != null && !TextUtils.isEmpty(model.beforeCallInfo.beforeCallTime) && !TextUtils.isEmpty(model.virtualCallInfo.virtualCallTime)) {
                if (StringUtils.isLater(model.beforeCallInfo.beforeCallTime, model.virtualCallInfo.virtualCallTime, "yyyy-MM-dd HH:mm:ss")) {
                    infoModel = model.beforeCallInfo;
                    infoModel.isVirtualNum = false;
                } else {
                    infoModel = model.virtualCallInfo;
                    infoModel.beforeCallStatus = infoModel.virtualCallStatus;
                    infoModel.beforeCallTime = infoModel.virtualCallTime;
                    infoModel.isVirtualNum = true;
                }
            } else if (model.beforeCallInfo != null) {
                infoModel = model.beforeCallInfo;
                infoModel.isVirtualNum = false;
            } else if (model.virtualCallInfo != null) {
                infoModel = model.virtualCallInfo;
                infoModel.beforeCallStatus = infoModel.virtualCallStatus;
                infoModel.beforeCallTime = infoModel.virtualCallTime;
                infoModel.isVirtualNum = true;
            }
            // A chosen record without a time hides both call views, which covers a lone record
            // whose time is empty.
            if (infoModel == null || TextUtils.isEmpty(infoModel.beforeCallTime)) {
                binding.llCallInfo.setVisibility(View.GONE);
                binding.tvCallStatus.setVisibility(View.GONE);
            } else {
                binding.llCallInfo.setVisibility(View.VISIBLE);
                binding.tvCallStatus.setVisibility(View.VISIBLE);
                // Status 1 shows the gray connected label; every other value shows the orange
                // unanswered label.
                if (infoModel.beforeCallStatus == 1) {
                    binding.tvCallStatus.setText("已电联");
                    binding.tvCallStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.c_999999));
                } else {
                    binding.tvCallStatus.setText("未接听");
                    binding.tvCallStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.c_fff98a2f));
                }
                binding.tvCallTime.setText(String.format("上次电联时间：%s", infoModel.beforeCallTime));
                // 0 and 8 are View.VISIBLE and View.GONE; the virtual tag shows only for a record
                // taken from virtualCallInfo.
                binding.layoutVirtualTag.getRoot().setVisibility(infoModel.isVirtualNum ? 0 : 8);
            }
            if (!TextUtils.isEmpty(model.receiverPhone)) {
                // A masked number ('*' present) with no full number on record: with no virtual
                // number, or after more than 15 days in storage, the masked text is shown without
                // a call icon; otherwise the virtual number is shown with the phone icon and
                // dialled through onVirtualPhoneClick. Example: instorageDays 16 with a virtual
                // number still shows the mask.
                if (model.receiverPhone.contains("*") && !model.hasFullPhone) {
                    if (TextUtils.isEmpty(model.virtualNumber) || model.instorageDays > 15) {
                        phone = model.receiverPhone;
                        PhoneMaskUtils.setPhone(binding.tvReceiverPhone, phone, model.hasFullPhone, "#333333");
                        binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        binding.tvReceiverPhone.setOnClickListener(v -> onMaskedPhoneClick(position, model, v));
                    } else {
                        phone = model.virtualNumber;
                        binding.tvReceiverPhone.setTextColor(AppContext.getContext2().getResources().getColor(R.color.c_333333));
                        binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillSearchActivity.this.getResources().getDrawable(R.drawable.icon_phone), null);
                        binding.tvReceiverPhone.setOnClickListener(v -> onVirtualPhoneClick(position, v));
                    }
                } else {
                    // Unmasked numbers, and masked ones with hasFullPhone set, are formatted and
                    // dialled through onPhoneClick and requestCallPermission.
                    phone = StringUtils.formatPhone(model.receiverPhone);
                    binding.tvReceiverPhone.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.c_333333));
                    binding.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillSearchActivity.this.getResources().getDrawable(R.drawable.icon_phone), null);
                    binding.tvReceiverPhone.setOnClickListener(v -> onPhoneClick(position, v));
                }
            }
            binding.tvReceiverPhone.setText(phone);
            binding.tvGoodsNumber.setText(model.goodsNumber);
            // Cleared first because the view is recycled; a row with no messages then shows
            // neither text nor icon.
            binding.tvMessageStatus.setText("");
            binding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!CollectionUtils.isEmpty(model.messageList)) {
                int msgIcon = StatusHelper.getMsgStatusIcon(model.messageList);
                // Only the first message's result decides the text: -1 shows '--', and the fail
                // label needs both a send-fail icon and a result other than 2. The icon is chosen
                // by StatusHelper over the whole list, and an icon of -1 means none is drawn.
                if (model.messageList.get(0).result == -1) {
                    binding.tvMessageStatus.setText("--");
                } else {
                    binding.tvMessageStatus.setText((StatusHelper.isSendFailIcon(msgIcon) && model.messageList.get(0).result != 2) ? "失败" : "");
                }
                if (msgIcon != -1) {
                    binding.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillSearchActivity.this.getResources().getDrawable(msgIcon), null);
                    binding.tvMessageStatus.setCompoundDrawablePadding(12);
                }
            }
            binding.tvInstorageTime.setText("入库时间：" + new DateTime(model.instorageTime).toString("YYYY-MM-dd HH:mm"));
            // Defaults for every status-dependent view. The switch below only changes what
            // differs, so without this reset a recycled row would keep buttons or labels from the
            // status it showed before.
            binding.btnOutbound.setText("出库");
            binding.btnOutbound.setVisibility(View.VISIBLE);
            binding.tvPhotoOutbound.setVisibility(View.VISIBLE);
            binding.tvMore.setVisibility(View.VISIBLE);
            binding.tvReject.setVisibility(View.GONE);
            binding.tvCancelSign.setVisibility(View.GONE);
            binding.tvProblem.setVisibility(View.GONE);
            binding.tvResult.setVisibility(View.GONE);
            binding.tvInstorageDays.setVisibility(View.GONE);
            binding.tvUpdateTime.setVisibility(View.GONE);
            binding.llTags.setVisibility(View.GONE);
            binding.layoutSignNotPickup.getRoot().setVisibility(View.GONE);
            // An empty statusCode, or one not listed below, keeps the defaults: the outbound,
            // photo and more actions stay visible.
            if (!TextUtils.isEmpty(model.statusCode)) {
                switch (model.statusCode) {
                    // Status 20 hides all three actions and shows only the colored status text.
                    case "20":
                        binding.tvStatus.setBackground(null);
                        binding.tvStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.colorPrimary));
                        binding.btnOutbound.setVisibility(View.GONE);
                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);
                        break;
                    // Status 30 shows the days in storage, the sign-not-pickup layout when
                    // signNotPickup is 1, and up to four tag slots.
                    case "30": {
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_status_wait_pick);
                        binding.tvStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.white));
                        binding.tvInstorageDays.setVisibility(View.VISIBLE);
                        binding.tvInstorageDays.setText(String.format("入库天数：%s天", Integer.valueOf(model.instorageDays)));
                        binding.layoutSignNotPickup.getRoot().setVisibility(model.signNotPickup == 1 ? 0 : 8);
                        // Tags are queried once and cached on the model. A null result becomes an
                        // empty list, so later binds skip the query and the sort always gets a
                        // list.
                        if (model.tags == null) {
                            model.tags = WaybillSearchActivity.this.presenter.queryTags(model.receiverName, WaybillSearchActivity.this.presenter.resolvePhone(model.receiverPhone, model.customerId), model.hasFullPhone);
                        }
                        if (model.tags == null) {
                            model.tags = new ArrayList<>();
                        }
                        Collections.sort(model.tags, new Tag.TagComparator());
                        List showTags = WaybillSearchActivity.this.presenter.limitTags(model.tags, 4);
                        // With nothing to show, the case breaks out before old tag views are
                        // removed; they stay inside the hidden llTags.
                        if (CollectionUtils.isEmpty(showTags)) {
                            binding.llTags.setVisibility(View.GONE);
                            break;
                        }
                        binding.llTags.setVisibility(View.VISIBLE);
                        boolean showSummary = false;
                        // Child 0 of llTags is kept and only tag views added by an earlier bind
                        // are removed, so a rebind does not stack duplicate tags.
                        if (binding.llTags.getChildCount() > 1) {
                            binding.llTags.removeViews(1, binding.llTags.getChildCount() - 1);
                        }
                        // More tags than fit: drop the last one and add a summary view instead
                        if (showTags.size() > 3) {
                            // Example: limitTags returns four tags, so the last is dropped, three
                            // tag views are added and the summary view follows; the summary style
                            // comes from isSysTag of the third tag, which is last after the
                            // removal.
                            showTags.remove(showTags.size() - 1);
                            showSummary = true;
                        }
                        for (Tag tag : (List<Tag>) showTags) {
                            View tagView = LayoutInflater.from(WaybillSearchActivity.this.getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                            ShelfUtils.bindTagView(tagView, tag, true);
                            binding.llTags.addView(tagView);
                        }
                        if (showSummary) {
                            TextView summaryTv = new TextView(WaybillSearchActivity.this.getViewContext());
                            ShelfUtils.bindMoreTagView(summaryTv, ((Tag) showTags.get(showTags.size() - 1)).isSysTag);
                            binding.llTags.addView(summaryTv);
                        }
                        break;
                    }
                    // Status 40 hides all three actions and shows the last update time and a
                    // result label; when photos exist, the label gets an icon and opens them in a
                    // full-width viewer at index 0, otherwise its icon and click are cleared.
                    case "40":
                        binding.tvStatus.setBackground(null);
                        binding.tvStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.status_picked));
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("出库时间：%s", new DateTime(model.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));
                        binding.btnOutbound.setVisibility(View.GONE);
                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);
                        if (!CollectionUtils.isEmpty(model.photos)) {
                            binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillSearchActivity.this.getResources().getDrawable(R.drawable.icon_show_pic), null);
                            binding.tvResult.setCompoundDrawablePadding(DensityUtils.dp2px(WaybillSearchActivity.this.getViewContext(), 6.0f));
                            binding.tvResult.setOnClickListener(v -> openPhotos(model, v));
                        } else {
                            binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            binding.tvResult.setOnClickListener(null);
                        }
                        binding.tvResult.setVisibility(View.VISIBLE);
                        binding.tvResult.setText("已出库");
                        break;
                    // Status 60 keeps the outbound button, renames it by express code and shows
                    // the return time. tvCancelSign is shown, disabled, only when cancelSign and
                    // agencySign are both true; a null cancelSign leaves it hidden from the reset.
                    case "60":
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_status_reject);
                        binding.tvStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.white));
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("退回时间：%s", new DateTime(model.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));
                        binding.btnOutbound.setText(("BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode)) ? "异常出库" : "再次出库");
                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);
                        if (model.cancelSign != null) {
                            if (model.cancelSign && model.agencySign) {
                                binding.tvCancelSign.setVisibility(View.VISIBLE);
                                binding.tvCancelSign.setText("已申请取消");
                                binding.tvCancelSign.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.c_999999));
                                binding.tvCancelSign.setEnabled(false);
                                break;
                            }
                            binding.tvCancelSign.setVisibility(View.GONE);
                        }
                        break;
                    // Status 70 shows the exceptional outbound time. For BESTEXP and BESTQJT the
                    // button gives way to a fixed result label, and only BESTEXP adds the problem
                    // entry; other express codes offer the outbound button again.
                    case "70":
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_status_reject);
                        binding.tvStatus.setTextColor(WaybillSearchActivity.this.getResources().getColor(R.color.white));
                        binding.tvUpdateTime.setVisibility(View.VISIBLE);
                        binding.tvUpdateTime.setText(String.format("异常出库时间：%s", new DateTime(model.lastUpdateTime).toString("YYYY-MM-dd HH:mm")));
                        binding.tvPhotoOutbound.setVisibility(View.GONE);
                        binding.tvMore.setVisibility(View.GONE);
                        if ("BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode)) {
                            binding.btnOutbound.setVisibility(View.GONE);
                            if ("BESTEXP".equals(model.expressCode)) {
                                binding.tvProblem.setVisibility(View.VISIBLE);
                            }
                            binding.tvResult.setVisibility(View.VISIBLE);
                            binding.tvResult.setText("已异常出库");
                            binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            binding.tvResult.setOnClickListener(null);
                        } else {
                            binding.btnOutbound.setVisibility(View.VISIBLE);
                            binding.tvResult.setVisibility(View.GONE);
                            binding.btnOutbound.setText("再次出库");
                        }
                        break;
                    default:
                        break;
                }
            }
            // Listeners are set on every bind, even on hidden views, so each one acts on the
            // position and model of the latest bind of this row.
            binding.btnOutbound.setOnClickListener(v -> onOutboundClick(position, model, billCode, expressCode, v));
            binding.tvPhotoOutbound.setOnClickListener(v -> onTakePhotoClick(position, model, v));
            binding.tvMore.setOnClickListener(v -> onMoreClick(model, position, billCode, expressCode, v));
            binding.tvReject.setOnClickListener(v -> onRejectClick(position, v));
            binding.tvProblem.setOnClickListener(v -> onProblemClick(model, v));
        }

        // Serializes the photo list to JSON for the photo screen, which opens at the first photo.
        private void openPhotos(WaybillListItemResModel model, View v) {
            Router.build("/photo/FullWidthPhotoActivity").withString("data", JsonUtils.toJson(model.photos)).withInt("index", 0).start();
        }

        // Stores the row for dialVirtualPhone and onBeforeCallEvent, then dials at once when both
        // call permissions are held; otherwise request code 1006 routes the grant back to
        // dialVirtualPhone in onRequestPermissionsResult.
        private void onVirtualPhoneClick(int position, View v) {
            WaybillSearchActivity.this.selectedWaybill = (WaybillListItemResModel) getItem(position);
            WaybillSearchActivity.this.pendingCallPosition = position;
            if (!PermissionUtils.hasPermissions(WaybillSearchActivity.this, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
                PermissionUtils.requestPermissions(WaybillSearchActivity.this, 1006, false, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
            } else {
                WaybillSearchActivity.this.dialVirtualPhone();
            }
        }

        // Records the row for the call flow and, when hasFullPhone is set, asks
        // PhoneSingleGetPresenter for the number; the answer reaches showPhoneSingle, which
        // continues with requestCallPermission.
        private void onMaskedPhoneClick(int position, WaybillListItemResModel model, View v) {
            WaybillSearchActivity.this.selectedWaybill = (WaybillListItemResModel) getItem(position);
            WaybillSearchActivity.this.pendingCallPosition = position;
            if (model.hasFullPhone) {
                WaybillSearchActivity.this.phonePresenter.getPhoneSingle(new PhoneSingleGetReqModel(model.billCode, model.expressCode));
            }
        }

        // Records the row that dialRealPhone and onBeforeCallEvent read, then checks permissions
        // before dialling.
        private void onPhoneClick(int position, View v) {
            WaybillSearchActivity.this.selectedWaybill = (WaybillListItemResModel) getItem(position);
            WaybillSearchActivity.this.pendingCallPosition = position;
            WaybillSearchActivity.this.requestCallPermission();
        }

        // Sets selectedPosition so onPickupResult or the reject flow updates this row. Status 30
        // always asks for confirmation; status 60 with BESTEXP or BESTQJT asks the presenter for
        // the default tag list instead; status 70 confirms for every express code except BESTEXP.
        // Other statuses do nothing.
        private void onOutboundClick(int position, WaybillListItemResModel model, String billCode, String expressCode, View v) {
            WaybillSearchActivity.this.selectedPosition = position;
            if ("30".equals(model.statusCode)) {
                WaybillSearchActivity.this.showConfirmOutbound(billCode, expressCode, model.statusCode);
            } else if ("60".equals(model.statusCode)) {
                if ("BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode)) {
                    WaybillSearchActivity.this.presenter.defaultTagList();
                } else {
                    WaybillSearchActivity.this.showConfirmOutbound(billCode, expressCode, model.statusCode);
                }
            } else if ("70".equals(model.statusCode) && (!"BESTEXP".equals(model.expressCode) || "BESTQJT".equals(model.expressCode))) {
                WaybillSearchActivity.this.showConfirmOutbound(billCode, expressCode, model.statusCode);
            }
        }

        // Opens the single-photo outbound screen with request code 2004; on RESULT_OK
        // onActivityResult marks this row as status 40.
        private void onTakePhotoClick(int position, WaybillListItemResModel model, View v) {
            WaybillSearchActivity.this.selectedPosition = position;
            Router.build("/outbound/WaybillPhotoSingleActivity").withString("billCode", model.billCode).withString("expressCode", model.expressCode).startForResult(WaybillSearchActivity.this, 2004);
        }

        // Each popup choice sets selectedPosition before acting, so the presenter callbacks that
        // follow update this row.
        private void onMoreClick(WaybillListItemResModel model, int position, String billCode, String expressCode, View v) {
            new WaybillOperationPopup(WaybillSearchActivity.this).setListModel(model, new WaybillOperationPopup.OnOperationSelectListener() {
                @Override
                public void onOperationSelected(String type) {
                    WaybillSearchActivity.this.selectedPosition = position;
                    switch (type) {
                        case "签收不出库":
                            WaybillSearchActivity.this.presenter.loadDefaultTemplate(new WaybillInfoModel(model.billCode, model.expressCode, model.expressName, model.goodsNumber));
                            break;
                        case "信息发送":
                            new SmsTemplateDialog(WaybillSearchActivity.this, templates -> sendIfPhoneReady(model, billCode, expressCode, templates)).show();
                            break;
                        case "做问题件":
                            WaybillSearchActivity.this.presenter.checkProblemBill(model);
                            break;
                        case "异常出库":
                            WaybillSearchActivity.this.presenter.defaultTagList();
                            break;
                        default:
                            break;
                    }
                }

                // Sends only when receiverPhone passes PhoneUtils.isMobile or a full number is on
                // record; otherwise a toast asks the user to fill in the number first.
                private void sendIfPhoneReady(WaybillListItemResModel item, String billCode, String expressCode, List templates) {
                    if (PhoneUtils.isMobile(item.receiverPhone) || item.hasFullPhone) {
                        WaybillSearchActivity.this.sendSms(templates, billCode, expressCode);
                    } else {
                        ToastUtils.show("请先补录收件人手机号再发送");
                    }
                }
            }).show();
        }

        // Same presenter call as the exceptional outbound choices; the reason picked later is
        // applied to selectedPosition in confirmReject.
        private void onRejectClick(int position, View v) {
            WaybillSearchActivity.this.selectedPosition = position;
            WaybillSearchActivity.this.presenter.defaultTagList();
        }

        // Unlike the other row actions, this does not set selectedPosition.
        private void onProblemClick(WaybillListItemResModel model, View v) {
            WaybillSearchActivity.this.presenter.checkProblemBill(model);
        }

        // Opens the detail page with request code 4001; on RESULT_OK onActivityResult feeds the
        // returned status and request model into applyWaybillUpdate for selectedPosition.
        @Override
        public void onItemClick(WaybillListItemBinding binding, int position) {
            WaybillSearchActivity.this.selectedPosition = position;
            WaybillListItemResModel model = (WaybillListItemResModel) getItem(position);
            Router.build("/manage/WaybillDetailActivity").withString("billCode", model.billCode).withString("expressCode", model.expressCode).startForResult(WaybillSearchActivity.this, 4001);
        }

        @Override
        public void onBindEmptyView(EmptyViewBinding binding) {
            binding.tvEmpty.setText("输入运单编号/货架编号/收件人姓名或手机号后4位，点击搜索按钮后开始搜索");
        }
    }.setEmptyView(R.layout.empty_view_search, emptyBinding -> bindEmptyView(emptyBinding))
            .setFailedView(R.layout.empty_view_search, failedBinding -> bindFailedView(failedBinding));
    /**
     * 1-based page number for the next request; reset to 1 by every new search and incremented
     * only in onWaybillsLoaded when more pages remain.
     */
    private int page;
    /**
     * Maps tab index to query type; onTabSelected compares against it to skip a tab whose type is
     * already current.
     */
    private SparseArray<String> queryTypes;
    /**
     * Query handed in by the starting Intent under 'search_content'; read only in initView.
     */
    private String searchContent;
    /**
     * Row that the call dialogs read receiverPhone, virtualNumber and codes from; the phone click
     * handlers set it before any dial dialog opens.
     */
    private WaybillListItemResModel selectedWaybill;
    /**
     * Row targeted by outbound, reject, photo, SMS, detail and sign actions; -1 means none. Result
     * callbacks read it later, so it must still point at the same row when the result arrives.
     */
    private int selectedPosition = -1;
    /**
     * Current query type; 'all' reaches the server as a null type.
     */
    private String queryType = "all";
    /**
     * True while the current search came from a phone-like input; onLoadError uses it to fall back
     * once to the 'all' tab.
     */
    private boolean phoneSearch = false;
    /**
     * Row whose call is waiting for a call-log event; onBeforeCallEvent resets it to -1 after
     * recording that call.
     */
    private int pendingCallPosition = -1;
    /**
     * Last SMS request built by sendSms; kept so that a send without templates reuses it.
     */
    private SmsSendReqModel smsRequest;

    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setBinding(WaybillSearchBinding binding) {
        this.binding = binding;
    }

    /**
     * Both presenters take this activity as their view.
     */
    @Override
    public void initPresenter() {
        this.presenter = new WaybillSearchPresenter(this);
        this.phonePresenter = new PhoneSingleGetPresenter<>(this);
    }

    /**
     * Sets up tabs, list, input handling and RxBus listeners, then starts a search when the Intent
     * supplies 'search_content' or a non-empty 'result'. initTabs runs before those performClick
     * calls because onSearchClick selects tab 0 or 3.
     */
    @Override
    public void initView() {
        this.disposables = new CompositeDisposable();
        initTabs();
        initRecycler();
        // As a raw input type the number class picks the numeric keyboard without adding a
        // digits-only filter, so letters can still be pasted in.
        this.binding.etSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        CollectionUtils.showKeyboard(this.binding.etSearch);
        this.binding.btnSearch.setOnClickListener(v -> onSearchClick(v));
        this.binding.ivClear.setOnClickListener(v -> onClearClick(v));
        this.binding.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            protected void onTextChanged(CharSequence s) {
                if (s.length() == 0) {
                    WaybillSearchActivity.this.binding.ivClear.setVisibility(View.GONE);
                } else {
                    WaybillSearchActivity.this.binding.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        this.binding.etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        this.binding.ivScan.setOnClickListener(v -> onScanClick(v));
        Disposable nameSub = RxBus.getInstance().toObservable(EventHolders.NameEvent.class).subscribe(event -> onNameEvent(event));
        this.disposables.add(nameSub);
        // Both extras go through performClick, so they take the same path as a typed search; with
        // both present, two searches run and the second uses 'result'.
        this.searchContent = getIntent().getStringExtra("search_content");
        if (this.searchContent != null) {
            this.binding.etSearch.setText(this.searchContent);
            this.binding.btnSearch.performClick();
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("result"))) {
            this.binding.etSearch.setText(getIntent().getStringExtra("result"));
            this.binding.etSearch.setSelection(getIntent().getStringExtra("result").length());
            this.binding.btnSearch.performClick();
        }
        Disposable beforeCallSub = RxBus.getInstance().toObservable(EventHolders.BeforeCallEvent.class).subscribe(event -> onBeforeCallEvent(event));
        this.disposables.add(beforeCallSub);
        Disposable dispatchSub = RxBus.getInstance().toObservable(EventHolders.DispatchEvent.class).subscribe(event -> onDispatchEvent(event));
        this.disposables.add(dispatchSub);
    }

    /**
     * Resets paging, then picks a tab. Selecting a different tab starts the search through
     * onTabSelected; a tab that is already selected fires no selection, so search() is called
     * directly. Example: '1234' or a mobile number goes to tab 3 (phone), while 'A12' goes to tab
     * 0 (all).
     */
    private void onSearchClick(View v) {
        FirebaseTracker.logStringEvent("快递搜索", "搜索");
        this.page = 1;
        this.binding.refreshLayout.setNoMoreData(false);
        // Four digits or a mobile number search by phone first
        if (PhoneUtils.isDigits(this.binding.etSearch.getText().toString(), 4) || PhoneUtils.isMobile(this.binding.etSearch.getText().toString())) {
            this.phoneSearch = true;
            if (this.binding.tabLayout.getSelectedTabPosition() != 3) {
                this.binding.tabLayout.getTabAt(3).select();
            } else {
                search();
            }
        } else {
            this.phoneSearch = false;
            if (this.binding.tabLayout.getSelectedTabPosition() != 0) {
                this.binding.tabLayout.getTabAt(0).select();
            } else {
                search();
            }
        }
    }

    private void onClearClick(View v) {
        this.binding.etSearch.setText("");
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action or the search key runs the same path as the search
        // button.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_SEARCH)) {
            return false;
        }
        this.binding.btnSearch.performClick();
        return true;
    }

    /**
     * isFastClick blocks repeated taps; the scanner returns its text under 'result' for request
     * code 1000.
     */
    private void onScanClick(View v) {
        if (!CollectionUtils.isFastClick()) {
            FirebaseTracker.logStringEvent("快递搜索", "扫描搜索");
            CollectionUtils.hideKeyboard(this.binding.etSearch);
            Router.build("/scan/BScanActivity").startForResult(this, 1000);
        }
    }

    /**
     * For the selected row, stores a non-empty event name as customerId and re-queries tags
     * through resolvePhone with that name, treating the phone as full. Any exception, such as an
     * out-of-range position, is printed and dropped, and selectedPosition is left unchanged.
     */
    private void onNameEvent(EventHolders.NameEvent event) throws Exception {
        if (this.selectedPosition != -1) {
            try {
                if (!event.getName().isEmpty()) {
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).customerId = event.getName();
                }
                ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).tags = this.presenter.queryTags(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverName, this.presenter.resolvePhone(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverPhone, event.getName()), true);
                this.adapter.notifyItemChanged(this.selectedPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches a call-log event to the row at pendingCallPosition. The direct branch needs the
     * direct-call flag, the event's phoneNum equal to receiverPhone and a beforeCallTime; the
     * virtual branch needs the virtual flag, a virtualPhoneNum found inside the digits of
     * virtualNumber and a virtualCallTime. Each branch clears its flag, uploads only its own
     * record with the other null, redraws and clears pendingCallPosition, so a call is recorded
     * once.
     */
    private void onBeforeCallEvent(EventHolders.BeforeCallEvent event) throws Exception {
        if (event != null && this.pendingCallPosition != -1) {
            BeforeCallInfoModel beforeCallInfoModel = event.getBeforeCallInfo();
            WaybillListItemResModel waybillListItemModel = (WaybillListItemResModel) this.adapter.getItem(this.pendingCallPosition);
            if (this.pendingCallPosition < this.adapter.dataList.size() && SpConfig.getInstance().isDianLianCall() && event.getBeforeCallInfo().phoneNum != null && event.getBeforeCallInfo().phoneNum.equals(waybillListItemModel.receiverPhone) && !TextUtils.isEmpty(beforeCallInfoModel.beforeCallTime)) {
                waybillListItemModel.beforeCallInfo = beforeCallInfoModel;
                SpConfig.getInstance().setDianLianCall(false);
                BeforeCallReqModel beforeCallReqModel = new BeforeCallReqModel();
                beforeCallReqModel.expressCode = waybillListItemModel.expressCode;
                beforeCallReqModel.billCode = waybillListItemModel.billCode;
                beforeCallReqModel.beforeCallInfo = waybillListItemModel.beforeCallInfo;
                beforeCallReqModel.virtualCallInfo = null;
                this.presenter.uploadCallInfo(beforeCallReqModel);
                this.adapter.notifyItemChanged(this.pendingCallPosition);
                this.pendingCallPosition = -1;
            } else if (this.pendingCallPosition < this.adapter.dataList.size() && SpConfig.getInstance().isVirtualDianLianCall() && event.getBeforeCallInfo().virtualPhoneNum != null && StringUtils.getDigits(waybillListItemModel.virtualNumber).contains(event.getBeforeCallInfo().virtualPhoneNum) && !TextUtils.isEmpty(beforeCallInfoModel.virtualCallTime)) {
                waybillListItemModel.virtualCallInfo = beforeCallInfoModel;
                SpConfig.getInstance().setVirtualDianLianCall(false);
                BeforeCallReqModel beforeCallReqModel = new BeforeCallReqModel();
                beforeCallReqModel.expressCode = waybillListItemModel.expressCode;
                beforeCallReqModel.billCode = waybillListItemModel.billCode;
                beforeCallReqModel.virtualCallInfo = beforeCallInfoModel;
                beforeCallReqModel.beforeCallInfo = null;
                this.presenter.uploadCallInfo(beforeCallReqModel);
                this.adapter.notifyItemChanged(this.pendingCallPosition);
                this.pendingCallPosition = -1;
            }
        }
    }

    /**
     * Only status 1 closes the dialog; other statuses leave it as it is.
     */
    private void onDispatchEvent(EventHolders.DispatchEvent event) throws Exception {
        if (event.getDispatchInfo().status == 1 && this.bindAccountDialog != null) {
            this.bindAccountDialog.dismiss();
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * The single text item, titled for history, opens the search history page.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        menu.findItem(R.id.menu_action_text).setTitle("历史数据");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_text) {
            openSearchHistory();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tab order here, the queryTypes keys, the if chain in onTabSelected and the indices 0 and 3
     * used by onSearchClick and onLoadError must stay aligned.
     */
    private void initTabs() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("运单编号");
        tabTitles.add("收件人");
        tabTitles.add("手机号");
        tabTitles.add("货架编号");
        this.queryTypes = new SparseArray<>();
        this.queryTypes.put(0, "all");
        this.queryTypes.put(1, "billCode");
        this.queryTypes.put(2, "receiver");
        this.queryTypes.put(3, "phone");
        this.queryTypes.put(4, "shelf");
        this.binding.tabLayout.addTab(this.binding.tabLayout.newTab().setText(tabTitles.get(0)));
        this.binding.tabLayout.addTab(this.binding.tabLayout.newTab().setText(tabTitles.get(1)));
        this.binding.tabLayout.addTab(this.binding.tabLayout.newTab().setText(tabTitles.get(2)));
        this.binding.tabLayout.addTab(this.binding.tabLayout.newTab().setText(tabTitles.get(3)));
        this.binding.tabLayout.addTab(this.binding.tabLayout.newTab().setText(tabTitles.get(4)));
        // Tab selections flow into onTabSelected; reselecting the current tab does not.
        Disposable tabSub = RxTabLayout.selections(this.binding.tabLayout).subscribe(tab -> onTabSelected(tab));
        this.disposables.add(tabSub);
    }

    /**
     * Ignores a tab whose query type is already current, such as tab 0 while queryType is still
     * 'all'; otherwise logs the tab, switches queryType, restarts from page 1 and reopens
     * load-more.
     */
    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        if (!TextUtils.equals(this.queryType, this.queryTypes.get(tab.getPosition()))) {
            int position = tab.getPosition();
            if (position != 0) {
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position == 4) {
                                FirebaseTracker.logStringEvent("快递搜索", "货架编号");
                                this.queryType = "shelf";
                            }
                        } else {
                            FirebaseTracker.logStringEvent("快递搜索", "手机号");
                            this.queryType = "phone";
                        }
                    } else {
                        FirebaseTracker.logStringEvent("快递搜索", "收件人");
                        this.queryType = "receiver";
                    }
                } else {
                    FirebaseTracker.logStringEvent("快递搜索", "运单编号");
                    this.queryType = "billCode";
                }
            } else {
                FirebaseTracker.logStringEvent("快递搜索", "全部");
                this.queryType = "all";
            }
            this.page = 1;
            search();
            this.binding.refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Load-more starts disabled; onWaybillsLoaded enables it only after a first page that has
     * further pages, and onLoadError disables it again.
     */
    private void initRecycler() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 9.0f)));
        this.binding.recyclerView.setEmptyViewEnabled(true).setAdapter(this.adapter);
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setNestedScrollingEnabled(false);
        this.binding.refreshLayout.setEnableLoadMore(false);
        this.binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // page already points at the next page, because onWaybillsLoaded incremented it after
            // the previous load.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                WaybillSearchActivity.this.search();
            }

            // Clears the failed state and reloads from page 1.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                FirebaseTracker.logIntEvent("快递搜索", "下拉刷新", 1);
                WaybillSearchActivity.this.adapter.setLoadFailed(false);
                WaybillSearchActivity.this.page = 1;
                WaybillSearchActivity.this.search();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    /**
     * Blocks a blank input with a toast and stops the refresh spinner; otherwise sends the
     * untrimmed text, 10 rows per page, and hides the keyboard.
     */
    private void search() {
        if (TextUtils.isEmpty(this.binding.etSearch.getText().toString().trim())) {
            ToastUtils.show("搜索内容不能为空");
            this.binding.refreshLayout.finishRefresh();
            return;
        }
        this.adapter.setLoadFailed(false);
        BillSearchReqModel model = new BillSearchReqModel();
        model.queryInfo = this.binding.etSearch.getText().toString();
        // The 'all' type is expressed as no type at all.
        if (TextUtils.equals(this.queryType, "all")) {
            model.queryType = null;
        } else {
            model.queryType = this.queryType;
        }
        model.page = this.page;
        model.size = 10;
        this.presenter.searchBills(model);
        CollectionUtils.hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Initial empty state: the no-result icon and text are hidden, and the hint plus the history
     * link are shown.
     */
    private void bindEmptyView(ViewDataBinding viewBinding) {
        EmptyViewSearchBinding emptyBinding = (EmptyViewSearchBinding) viewBinding;
        emptyBinding.ivNoResult.setVisibility(View.GONE);
        emptyBinding.tvNoResult.setVisibility(View.GONE);
        emptyBinding.tvHint.setText(getResources().getString(R.string.search_hint));
        SpannableString hint = new SpannableString(getResources().getString(R.string.search_history_notice));
        // The link covers the last 6 characters of the notice string, so that string needs at
        // least 6 characters or setSpan throws.
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WaybillSearchActivity.this.openSearchHistory();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(WaybillSearchActivity.this.getResources().getColor(R.color.green));
                ds.setUnderlineText(true);
            }
        }, hint.length() - 6, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyBinding.tvHistoryNotice.setText(hint);
        emptyBinding.tvHistoryNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shown after onLoadError sets the adapter's failed flag; matches bindEmptyView except that
     * the no-result icon and text are visible.
     */
    private void bindFailedView(ViewDataBinding viewBinding) {
        EmptyViewSearchBinding emptyBinding = (EmptyViewSearchBinding) viewBinding;
        emptyBinding.ivNoResult.setVisibility(View.VISIBLE);
        emptyBinding.tvNoResult.setVisibility(View.VISIBLE);
        emptyBinding.tvHint.setText(getResources().getString(R.string.search_hint));
        SpannableString hint = new SpannableString(getResources().getString(R.string.search_history_notice));
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WaybillSearchActivity.this.openSearchHistory();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(WaybillSearchActivity.this.getResources().getColor(R.color.green));
                ds.setUnderlineText(true);
            }
        }, hint.length() - 6, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyBinding.tvHistoryNotice.setText(hint);
        emptyBinding.tvHistoryNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Request code 1005 sends the outcome to onRequestPermissionsResult, which dials the real
     * number whether or not permission was granted.
     */
    private void requestCallPermission() {
        if (!PermissionUtils.hasPermissions(this, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
            PermissionUtils.requestPermissions(this, 1005, false, new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
        } else {
            dialRealPhone();
        }
    }

    /**
     * Confirming submits the pickup; the outcome arrives in onPickupResult, which updates the row
     * the click stored in selectedPosition.
     */
    private void showConfirmOutbound(String billCode, String expressCode, String statusCode) {
        new AlertDialog.Builder(this).setMessage("是否确认出库？")
                .setPositiveButton("确认", (dialogInterface, which) -> confirmOutbound(billCode, expressCode, dialogInterface, which))
                .setNegativeButton("取消", null).show();
    }

    /**
     * The WayBill sent carries only the bill and express codes.
     */
    private void confirmOutbound(String billCode, String expressCode, DialogInterface dialog, int which) {
        WayBill bill = new WayBill();
        bill.billCode = billCode;
        bill.expressCode = expressCode;
        this.presenter.submitSelectPickup(new ScanSelectPickupReqModel(bill));
    }

    /**
     * Builds a request for one waybill with sort 1 and uptoStandard from MessageTemplateUtils; the
     * result reaches onSmsSendResult, which updates selectedPosition.
     */
    private void sendSms(List<SmsSendReqModel.SendSmsTemplate> sendSmsTemplateList, String billCode, String expressCode) {
        // Without templates the previous request is sent again
        if (!CollectionUtils.isEmpty(sendSmsTemplateList)) {
            this.smsRequest = new SmsSendReqModel();
            this.smsRequest.templates = sendSmsTemplateList;
            List<SmsSendReqModel.Waybills> waybills = new ArrayList<>();
            SmsSendReqModel.Waybills waybill = new SmsSendReqModel.Waybills();
            waybill.billCode = billCode;
            waybill.expressCode = expressCode;
            waybills.add(waybill);
            this.smsRequest.sort = 1;
            this.smsRequest.uptoStandard = MessageTemplateUtils.isAppointmentScanRateLow();
            this.smsRequest.waybills = waybills;
        }
        this.presenter.sendSms(this.smsRequest);
    }

    /**
     * Needs a non-empty waybillsRelated, since the text reads the first item's receiverPhone, and
     * both callers check this. The count shown is the list size, and the dialog cannot be
     * dismissed by back or an outside touch.
     */
    private void showBatchOutboundDialog(String expressCode, String billCode, List<WaybillListItemResModel> waybillsRelated) {
        ViewWayBillRelatedHintBinding hintBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_way_bill_related_hint, null, false);
        hintBinding.tvTitle.setText(String.format("%s %s 出库成功", this.presenter.syncUserByPhone(expressCode).expressName, billCode));
        hintBinding.tvContent.setText(StringUtils.fromHtml(String.format("收件人%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", StringUtils.formatPhone(waybillsRelated.get(0).receiverPhone), Integer.valueOf(waybillsRelated.size()))));
        new AlertDialog.Builder(this).setView(hintBinding.getRoot()).setCancelable(false)
                .setPositiveButton("去出库", (dialogInterface, which) -> openBatchPickup(waybillsRelated, dialogInterface, which))
                .setNegativeButton("忽略", null).show();
    }

    /**
     * The related list is passed through SpConfig as JSON, not through the Intent; request code
     * 5002 triggers a fresh page-1 search on return.
     */
    private void openBatchPickup(List waybillsRelated, DialogInterface dialog, int which) {
        SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(waybillsRelated));
        Router.build("/outbound/BatchPickupActivity").withString("title", "出库").withString("pickupType", "billCode").startForResult(this, 5002);
    }

    /**
     * records is compared with page as a page count. Example: with records 3, page 1 replaces the
     * data, scrolls to top, enables load-more and moves page to 2; page 3 appends and marks no
     * more data without incrementing. With records 1 or 0, the first page replaces the data and
     * load-more stays off.
     */
    @Override
    public void onWaybillsLoaded(WaybillListResModel waybills) {
        this.binding.tvTotal.setVisibility(View.VISIBLE);
        this.binding.tvTotal.setText(StringUtils.fromHtml(String.format("共 <b><font color='#338fff'>%d</font></b> 条记录", Integer.valueOf(waybills.total))));
        this.binding.refreshLayout.finishRefresh();
        if (this.page >= waybills.records) {
            if (this.page == 1) {
                this.adapter.setData(waybills.rows);
                this.binding.recyclerView.smoothScrollToPosition(0);
            } else {
                this.adapter.addData(waybills.rows);
            }
            this.binding.refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (this.page == 1) {
            this.adapter.setData(waybills.rows);
            this.binding.recyclerView.smoothScrollToPosition(0);
            this.binding.refreshLayout.setEnableLoadMore(true);
        } else {
            this.adapter.addData(waybills.rows);
        }
        this.binding.refreshLayout.finishLoadMore();
        this.page++;
    }

    /**
     * Any other error clears the list, marks it failed so bindFailedView shows, hides the total
     * and disables load-more. A phone search answered with code 1109 instead selects tab 0, whose
     * onTabSelected reruns the query as 'all'; phoneSearch is cleared so a second failure takes
     * the normal path.
     */
    @Override
    public void onLoadError(int code, String message) {
        // A phone search without results falls back to searching everything
        if (!this.phoneSearch || code != 1109) {
            ToastUtils.show(message);
            this.adapter.setData((List) null);
            this.adapter.setLoadFailed(true);
            this.binding.tvTotal.setVisibility(View.GONE);
            this.binding.refreshLayout.finishRefresh();
            this.binding.refreshLayout.setEnableLoadMore(false);
            return;
        }
        this.binding.tabLayout.getTabAt(0).select();
        this.phoneSearch = false;
    }

    /**
     * Type 1 opens problem editing. For other types, a user who is neither admin nor holder of the
     * named permission only sees an info dialog; everyone else gets the account-binding dialog,
     * built once and reused.
     */
    @Override
    public void onItemAction(int type, WaybillListItemResModel model) {
        if (type == 1) {
            openProblemEdit(model);
        } else if (!AccountUtil.getInstance().isAdmin() && !AccountUtil.getInstance().hasPermission("入库")) {
            new AlertDialog.Builder(this).setMessage(String.format("请先联系店主，在%s-百世快递辅助功能中绑定如来神掌小件员账号。", "示例驿站")).setCancelable(false).setPositiveButton("知道了", null).show();
        } else {
            if (this.bindAccountDialog == null) {
                this.bindAccountDialog = new AlertDialog.Builder(this).setTitle("请绑定百世快递员").setMessage("请先绑定百世快递员账号")
                        .setPositiveButton("去绑定", (dialogInterface, which) -> openAccountBind(dialogInterface, which))
                        .setNegativeButton("取消", null).create();
            }
            this.bindAccountDialog.show();
        }
    }

    /**
     * Static because it only starts the account-binding screen, flagged as opened from a problem
     * flow.
     */
    private static void openAccountBind(DialogInterface dialog, int which) {
        Router.build("/my/accountbind/AccountBindActivity").withBoolean("key_from_problem", true).start();
    }

    /**
     * Request code 2002 reloads page 1 on RESULT_OK; KEY_HAS_PROBLEM_TYPE is true only for a
     * non-null, non-empty problemType.
     */
    private void openProblemEdit(WaybillListItemResModel model) {
        Router.build("/problem/edit/ProblemBillEditActivity").withString(ProblemBillEditActivity.KEY_BILL_PROBLEM, JsonUtils.toJson(buildBillProblem(model))).withBoolean(ProblemBillEditActivity.KEY_FROM_LIST, true).withBoolean(ProblemBillEditActivity.KEY_HAS_PROBLEM_TYPE, model.problemType != null && !model.problemType.isEmpty()).startForResult(this, 2002);
    }

    /**
     * Takes the first two entries of the last selected problem info from SpConfig, so that list
     * needs at least two items.
     */
    private BillProblem buildBillProblem(WaybillListItemResModel model) {
        return new BillProblem(model.billCode, SpConfig.getInstance().getLastSelectProblemInfo().get(0), SpConfig.getInstance().getLastSelectProblemInfo().get(1), "", model.expressCode, model.receiverName, model.receiverPhone, model.expressName, "", model.customerId, model.hasFullPhone);
    }

    /**
     * Picking a reason goes to confirmReject, which applies it to selectedPosition.
     */
    @Override
    public void showRejectDialog(List<Rejection> rejections) {
        new ChoiceDialog(this).setTitle("请选择异常出库原因").setMode(1).setItems(rejections, (index, item) -> confirmReject(index, item)).show();
    }

    /**
     * Builds a one-item reject list from the selected row; the chosen item must be a Rejection.
     */
    private void confirmReject(int index, Object item) {
        ReturnPickReqModel model = new ReturnPickReqModel();
        model.rejectList = new ArrayList<>();
        ReturnPickReqModel.BillInfo billInfo = new ReturnPickReqModel.BillInfo();
        billInfo.billCode = ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).billCode;
        billInfo.expressCode = ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).expressCode;
        billInfo.rejectCode = ((Rejection) item).code;
        model.rejectList.add(billInfo);
        this.presenter.submitReturnPick(model);
    }

    /**
     * Reads only the first result. Success marks the row status 70 through applyWaybillUpdate;
     * either way selectedPosition is cleared afterwards.
     */
    @Override
    public void onReturnPickResult(ReturnPickResModel result) {
        if (result.rejectList.get(0).success) {
            ToastUtils.show("异常出库成功");
            applyWaybillUpdate("70", null);
            this.selectedPosition = -1;
            return;
        }
        new AlertDialog.Builder(this).setTitle("异常出库结果").setMessage("单号【" + result.rejectList.get(0).billCode + "】异常出库失败\n" + result.rejectList.get(0).message).setPositiveButton("知道了", null).show();
        this.selectedPosition = -1;
    }

    /**
     * Moves on to the permission check and the real-number dial dialog for selectedWaybill.
     */
    @Override
    public void showPhoneSingle(PhoneSingleGetResModel model) {
        requestCallPermission();
    }

    @Override
    public void onPhoneInfoUploaded(boolean success) {
        if (success) {
            ToastUtils.show("电联信息上传成功");
            RxBus.getInstance().post(new EventHolders.IndexEvent());
        }
    }

    /**
     * A null template shows nothing; sending from the dialog queries bill info for the same
     * WaybillInfoModel.
     */
    @Override
    public void showSignNotOutboundDialog(MessageTemplate msgInfo, WaybillInfoModel info) {
        if (msgInfo == null) {
            return;
        }
        new SignNotOutboundDialog(this, msgInfo.getMessage(), info).setOnSendListener(new SignNotOutboundDialog.OnSendListener() {
            @Override
            public void onSend() {
                WaybillSearchActivity.this.presenter.queryBillInfo(info);
            }
        }).show();
    }

    /**
     * Success sets signNotPickup to 1, so the status-30 row shows its sign-not-pickup layout on
     * redraw; a null result is ignored, and selectedPosition is not cleared here.
     */
    @Override
    public void onSignNotPickupResult(ReturnPickResModel.BillInfo billInfo) {
        if (billInfo != null) {
            if (billInfo.success) {
                ToastUtils.show("操作成功");
                if (!(this.selectedPosition == -1 || this.adapter.getItem(this.selectedPosition) == null)) {
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).signNotPickup = 1;
                    this.adapter.notifyItemChanged(this.selectedPosition);
                }
            } else {
                new AlertDialog.Builder(this).setTitle("操作结果").setMessage("单号【" + billInfo.billCode + "】签收不出库失败\n" + billInfo.message).setPositiveButton("知道了", null).show();
            }
        }
    }

    /**
     * resultCode 1 is success: the row becomes status 40, and related waybills of the same
     * receiver open the batch dialog instead of a toast. selectedPosition is cleared in every
     * case.
     */
    @Override
    public void onPickupResult(SelectPickupResModel result) {
        if (result.resultCode == 1) {
            applyWaybillUpdate("40", null);
            FirebaseTracker.logIntEvent("出库数量统计", "列表单号出库", 1);
            if (CollectionUtils.isEmpty(result.waybillsRelated)) {
                ToastUtils.show(String.format("%s %s出库成功", this.presenter.syncUserByPhone(result.expressCode).expressName, result.billCode));
            } else {
                showBatchOutboundDialog(result.expressCode, result.billCode, result.waybillsRelated);
            }
        } else {
            new AlertDialog.Builder(this).setTitle("出库结果").setMessage("单号【" + result.billCode + "】出库失败\n" + result.resultDesc).setPositiveButton("知道了", null).show();
        }
        this.selectedPosition = -1;
    }

    /**
     * A null result means nothing was sent: code 2020 offers to resend the stored request, and any
     * other non-empty serverMsg opens a dialog with its bracketed text highlighted and a button to
     * the recharge page. These paths return before selectedPosition is cleared, so a resend that
     * succeeds still updates the same row.
     */
    @Override
    public void onSmsSendResult(SmsSendResModel result, String message, String serverMsg, int serverCode) {
        if (result == null) {
            if (serverCode == 2020) {
                new CommStyleDialog().setTitle("通知模版变更").setMessage("服务点扫码取件近7日平均扫码率未达标。\n通知模版已变更为系统通知模版。").setTextColor(getResources().getColor(R.color.c_333333)).setTextSize(15).setExtraText("是否确认继续发送信息？").setButton3("继续发送", view -> onContinueSendSms(view)).setButton2TextDismiss("暂不发送").show(getSupportFragmentManager());
                return;
            }
            if (!isFinishing() && !TextUtils.isEmpty(serverMsg)) {
                new AlertDialog.Builder(getViewContext()).setMessage(CollectionUtils.highlight(serverMsg, Color.parseColor("#F98A2F"), "【", "】")).setCancelable(false)
                        .setPositiveButton("去购买", (dialogInterface, which) -> openRechargePage(serverCode, dialogInterface, which))
                        .setNegativeButton("取消", null).show();
            }
            return;
        }
        if (result.success) {
            ToastUtils.show("信息已发送");
            ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).messageResult = 1;
            this.adapter.notifyItemChanged(this.selectedPosition);
            RxBus.getInstance().post(new EventHolders.Wake());
        } else {
            new AlertDialog.Builder(this).setTitle("信息发送结果").setMessage("单号【" + result.billCode + "】\n" + result.message).setPositiveButton("知道了", null).show();
        }
        this.selectedPosition = -1;
    }

    /**
     * Null templates make sendSms resend smsRequest; the empty codes are not used in that case.
     */
    private void onContinueSendSms(View view) {
        sendSms((List) null, "", "");
    }

    /**
     * Static; serverCode is passed on to the package page under 'from_server'.
     */
    private static void openRechargePage(int serverCode, DialogInterface di, int which) {
        FirebaseTracker.logStringEvent("快递搜索", "通讯购买");
        FirebaseTracker.logIntEvent("通讯购买", "信息发送时购买", 1);
        Router.build("/communication/activity/recharge/PackageActivity").withInt("from_server", serverCode).start();
    }

    /**
     * Each request code is checked on its own: 1000 reruns the search with the scanned text, 2004
     * marks the row status 40 and may open the batch dialog, and 5002 and 2002 reload page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail page returns the new status and its request model as JSON.
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            applyWaybillUpdate(data.getStringExtra("goodsType"), JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class));
        }
        if (requestCode == 1000 && resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("result"))) {
            this.binding.etSearch.setText(data.getStringExtra("result"));
            this.binding.etSearch.setSelection(data.getStringExtra("result").length());
            this.binding.btnSearch.performClick();
        }
        if (requestCode == 2004 && resultCode == RESULT_OK) {
            applyWaybillUpdate("40", null);
            if (data != null) {
                List batchOutOfStock = JsonUtils.fromJson(data.getStringExtra("waybillRelated"), new TypeReference<List<WaybillListItemResModel>>() {
                });
                if (!CollectionUtils.isEmpty(batchOutOfStock)) {
                    showBatchOutboundDialog(data.getStringExtra("express"), data.getStringExtra("billCode"), batchOutOfStock);
                }
            }
        }
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            this.page = 1;
            search();
        }
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            this.page = 1;
            search();
        }
    }

    // Updates the selected list item after returning from the detail page or an outbound action
    private void applyWaybillUpdate(String goodsType, StoreGoodsReqModel updateModel) {
        // A position past the list clears the selection and stops, and -1 changes nothing. When
        // the status differs, it is written first; with an update model, the other fields are
        // copied and tags re-queried, then the row is redrawn and an IndexEvent posted.
        if (this.selectedPosition >= this.adapter.dataList.size()) {
            this.selectedPosition = -1;
            return;
        }
        if (this.selectedPosition != -1) {
            boolean notifyChange = true;
            if (!TextUtils.equals(goodsType, ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).statusCode)) {
                ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).statusCode = goodsType;
                if (updateModel != null) {
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).expressCode = updateModel.expressCode;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).expressName = updateModel.expressName;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverName = updateModel.receiverName;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverPhone = updateModel.receiverPhone;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).cancelSign = updateModel.cancelSign;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).agencySign = updateModel.agencySign;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).tags = this.presenter.queryTags(updateModel.receiverName, this.presenter.resolvePhone(updateModel.receiverPhone, updateModel.customerId), true);
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).goodsNumber = updateModel.goodsNumber;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).messageResult = updateModel.messageResult;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).messageType = updateModel.messageType;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).beforeCallInfo = updateModel.beforeCallInfo;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).virtualCallInfo = updateModel.virtualCallInfo;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).virtualNumber = updateModel.virtualNumber;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).remark = updateModel.remark;
                }
                this.adapter.notifyItemChanged(this.selectedPosition);
                RxBus.getInstance().post(new EventHolders.IndexEvent());
            } else if (updateModel != null) {
                // With the status unchanged, virtual number, remark and both call records are
                // copied together whenever any of them differs, and callInfoChanged records that.
                boolean callInfoChanged = false;
                if (!TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).virtualNumber), StringUtils.nullToEmpty(updateModel.virtualNumber)) || !TextUtils.equals(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).remark, StringUtils.nullToEmpty(updateModel.remark)) || ShelfUtils.isCallInfoChanged((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition), updateModel)) {
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).virtualNumber = updateModel.virtualNumber;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).beforeCallInfo = updateModel.beforeCallInfo;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).virtualCallInfo = updateModel.virtualCallInfo;
                    ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).remark = updateModel.remark;
                    callInfoChanged = true;
                }
                // Only statuses 30 and 60 compare the remaining fields. If the bill, receiver, phone and
                // goods number all match, the row is redrawn only when call info changed. A null
                // messageResult in the update counts as unchanged.
                if (TextUtils.equals(goodsType, "30") || TextUtils.equals(goodsType, "60")) {
                    if (TextUtils.equals(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).expressCode, StringUtils.nullToEmpty(updateModel.expressCode)) && TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverName), StringUtils.nullToEmpty(updateModel.receiverName)) && TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverPhone), StringUtils.nullToEmpty(updateModel.receiverPhone)) && TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).goodsNumber), StringUtils.nullToEmpty(updateModel.goodsNumber)) && (updateModel.messageResult == null || ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).messageResult == updateModel.messageResult.intValue())) {
                        // Example: status 60, same core fields, a different cancelSign: only
                        // cancelSign is copied and the row is redrawn. Status 30 with only a new
                        // remark: callInfoChanged is true, so notifyChange stays true and the row
                        // is redrawn.
                        if (TextUtils.equals(goodsType, "60") && ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).cancelSign != updateModel.cancelSign) {
                            ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).cancelSign = updateModel.cancelSign;
                        } else {
                            notifyChange = callInfoChanged;
                        }
                    } else {
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).expressCode = updateModel.expressCode;
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).expressName = updateModel.expressName;
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverName = updateModel.receiverName;
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).receiverPhone = updateModel.receiverPhone;
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).tags = this.presenter.queryTags(updateModel.receiverName, this.presenter.resolvePhone(updateModel.receiverPhone, updateModel.customerId), true);
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).goodsNumber = updateModel.goodsNumber;
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).messageResult = updateModel.messageResult;
                        ((WaybillListItemResModel) this.adapter.getItem(this.selectedPosition)).messageType = updateModel.messageType;
                    }
                    // Only this path clears selectedPosition; the status-change path above leaves
                    // it set.
                    if (notifyChange) {
                        this.adapter.notifyItemChanged(this.selectedPosition);
                        this.selectedPosition = -1;
                        RxBus.getInstance().post(new EventHolders.IndexEvent());
                    }
                }
            }
        }
    }

    /**
     * Request codes 1005 and 1006 come from requestCallPermission and onVirtualPhoneClick. The
     * dial dialog opens even when a permission is denied; the toast only warns that call marks may
     * not show.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1005 || requestCode == 1006) {
            if (!PermissionUtils.isAllGranted(grantResults)) {
                ToastUtils.show("请确认授权，以保证电联标记的正常显示");
            }
            if (requestCode == 1005) {
                dialRealPhone();
            } else {
                dialVirtualPhone();
            }
        }
    }

    /**
     * Shows the express name and bill code; confirming opens the dialer with ACTION_DIAL, which
     * does not place the call itself, and sets the direct-call flag that onBeforeCallEvent checks.
     */
    private void dialRealPhone() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", this.presenter.syncUserByPhone(this.selectedWaybill.expressCode).expressName + "　" + this.selectedWaybill.billCode, "呼叫 " + this.selectedWaybill.receiverPhone);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + WaybillSearchActivity.this.selectedWaybill.receiverPhone));
                WaybillSearchActivity.this.startActivity(intent);
                SpConfig.getInstance().setDianLianCall(true);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Confirming clears the direct-call flag and sets the virtual one, so onBeforeCallEvent can
     * match this call only through its virtual branch; the bottom tip shows when the number has a
     * '-' part.
     */
    private void dialVirtualPhone() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", this.presenter.syncUserByPhone(this.selectedWaybill.expressCode).expressName + "　" + this.selectedWaybill.billCode, "呼叫 " + this.selectedWaybill.virtualNumber);
        dialog.setConfirmText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmAction() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent("android.intent.action.DIAL");
                // The extension after "-" is dialled after a pause
                intent.setData(Uri.parse("tel:" + WaybillSearchActivity.this.selectedWaybill.virtualNumber.replaceAll("-", ",")));
                WaybillSearchActivity.this.startActivity(intent);
                SpConfig.getInstance().setDianLianCall(false);
                SpConfig.getInstance().setVirtualDianLianCall(true);
            }
        }).setShowBottomTips(this.selectedWaybill.virtualNumber.contains("-"));
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Passes the input to the history page only when PhoneUtils.isDigits accepts it at its full
     * length; otherwise it passes an empty string.
     */
    private void openSearchHistory() {
        Router.build("/history/WaybillHistoryActivity").withString("content", PhoneUtils.isDigits(this.binding.etSearch.getText().toString(), this.binding.etSearch.getText().length()) ? this.binding.etSearch.getText().toString() : "").start();
    }

    @Override
    public String getPageTitle() {
        return "快递搜索";
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_search;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
