/*
 * Lists waybills page by page under four status tabs, lets the user narrow the list from a side
 * drawer of storage-time, outbound-time, courier, call-status and sign-not-outbound filters, and
 * runs per-row actions such as outbound, exception outbound, messages, calls and problem reports.
 * Tab and filter choices live in fields that buildListRequest copies into one reused request,
 * which loadList hands to the presenter; pages come back through showWaybillList or showError. A
 * row action first records its row in selectedPosition or pendingItemIndex, and the presenter
 * callbacks, activity results and RxBus events that follow use that index to patch, redraw or
 * remove the row in place. initView must run before lazyInit, because initToolbar creates both
 * presenters that lazyInit and every load depend on. All Rx subscriptions go into one
 * CompositeDisposable that onDestroyView disposes.
 */
package com.taldano.android.starfast.ui.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.bigkoo.pickerview.TimePickerView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jakewharton.rxbinding3.appcompat.RxToolbar;
import com.jakewharton.rxbinding3.material.RxTabLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ViewWayBillRelatedHintBinding;
import com.taldano.android.starfast.databinding.WaybillListItemBinding;
import com.taldano.android.starfast.databinding.WaybillManageBinding;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.FilterTimeReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.ReturnPickReqModel;
import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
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
import com.taldano.android.starfast.widget.SmsTemplateDialog;
import com.taldano.android.starfast.widget.WaybillOperationPopup;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

import org.joda.time.DateTime;

/**
 * Acts as the view for two presenters: the waybill presenter calls back into the show* methods for
 * lists, outbound, returns, messages, templates and bind status, and the phone presenter calls
 * showPhoneSingle with a full receiver number.
 */
public class WaybillManageFragment extends LazyLoadFragment<WaybillManageBinding> implements PhoneContract.PhoneView, WaybillManageContract.WaybillManageView {

  /**
   * Single request object reused by buildListRequest; each load overwrites its fields, so anything
   * still holding this reference sees the values of the latest load.
   */
  private WaybillListReqModel listRequest;
  /**
   * Page number sent with the next load. It is set to 1 to restart the list, and showWaybillList
   * increments it after a page that is not the last, so a load-more request asks for the following
   * page.
   */
  private int pageNo;

  /**
   * Positions into expressList rather than courier codes; a TreeSet keeps them ascending, so codes
   * are collected in list order. They go stale when expressList is reloaded, which is why
   * refreshExpressSelection rebuilds them from selectedExpressCodes.
   */
  private Set<Integer> selectedExpressIndexes;

  /**
   * Positions into both callStatusOptionNames and callStatusCodes, which are read in parallel by
   * index.
   */
  private Set<Integer> selectedCallStatusIndexes;
  /**
   * Status code of the selected tab; "00" stands for the all-status tab and buildListRequest sends
   * it as null.
   */
  private String currentStatusCode;
  /**
   * Adapter row targeted by the latest outbound, return, message, detail or menu action; the
   * result callbacks read it to patch that row and most of them put it back to -1 afterwards.
   */
  private int selectedPosition = -1;
  private WaybillListItemResModel selectedItem;
  /**
   * Row whose phone call is awaiting its call record from a BeforeCallEvent; -1 means no call is
   * pending, and visibility changes and row clicks clear it.
   */
  private int pendingItemIndex = -1;
  private List<String> instorageOptionNames = Arrays.asList(StatusHelper.FULL_DATE_RANGES);
  private List<String> pickupOptionNames = Arrays.asList(StatusHelper.RECENT_DATE_RANGES);
  private List<String> callStatusOptionNames = Arrays.asList(StatusHelper.CALL_STATUSES);
  private List<Express> expressList;
  private List<String> selectedExpressCodes;
  private WaybillListReqModel filterRequest;
  /**
   * Request values matched to callStatusOptionNames by position: selecting option index 0 sends
   * -1, index 1 sends 1 and index 2 sends 0.
   */
  private List<Integer> callStatusCodes = Arrays.asList(-1, 1, 0);
  private FilterTimeReqModel instorageFilter;
  private FilterTimeReqModel pickupFilter;
  /**
   * Selected storage-time option index, -1 when none; index 5 is the custom range read from the
   * start and end text fields.
   */
  private int instorageType = -1;
  /**
   * Selected outbound-time option index, -1 when none; index 4 is the custom range read from the
   * start and end text fields.
   */
  private int pickupType = -1;
  private boolean signNotPickupSelected = false;
  // 入库起止时间是否已手动调整，未手动调整的一端会随另一端自动设置
  private boolean instorageStartChanged = false;
  private boolean instorageEndChanged = false;
  private boolean pickupStartChanged = false;
  private boolean pickupEndChanged = false;
  /**
   * Set by any change inside the drawer; only when it is true does closing the drawer validate the
   * dates, rebuild the filters and reload page 1.
   */
  private boolean filterDirty = false;
  private boolean showToolBar = false;
  /**
   * Stays 0 until the first list response or error; selectTab, setFilter and the tab listener skip
   * loading while it is 0, because lazyInit's own first load is still pending.
   */
  private long lastLoadMillis;

  private WaybillManageContract.WaybillManagePresenter presenter;
  private PhoneContract.PhonePresenter phonePresenter;
  /**
   * Row binder for the list. Every view property is reset or set on each bind because rows are
   * recycled, and click listeners capture the row index at bind time.
   */
  private BindingAdapter<WaybillListItemBinding> adapter = new BindingAdapter<WaybillListItemBinding>(R.layout.waybill_list_item) {

    @Override
    public void onBindView(WaybillListItemBinding b, int index) {
      // Binding after the fragment has been detached would reach getResources and the presenter
      // with no host, so the row is left untouched.
      if (isDetached())
        return;
      WaybillListItemResModel item = (WaybillListItemResModel) getItem(index);

      String billCode = item.billCode;
      String expressCode = item.expressCode;

      b.ivExpressLogo.setImageResource(StatusHelper.getCourierIcon(item.expressCode));
      b.tvBillCode.setText(item.expressName + "　" + billCode);
      b.tvStatus.setText(StatusHelper.getStatusText(item
          .statusCode));
      b.tvReceiverName.setText("收件人："
                  + (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));

      if (TextUtils.isEmpty(item.remark)) {
        b.tvRemark.setVisibility(View.GONE);
      } else {
        b.tvRemark.setVisibility(View.VISIBLE);
        b.tvRemark.setText(String.format("备注：%s", item.remark));
      }
      // 上次电联时间
      BeforeCallInfoModel beforeCallInfoModel = null;
      Logger.debug("", item.billCode + (item.virtualCallInfo == null ? "v-null" : "v-not null"));
      // With both a direct call record and a virtual-number record carrying times, the later one
      // is shown. The chosen virtual record has its virtual status and time copied into the
      // before-call fields so the display below reads one shape, and isVirtualNum marks the
      // source. Example: direct record at 10:00, virtual at 11:00 on the same day, so the virtual
      // record wins and the virtual tag is shown. These writes change the item's own models.
      if (item.beforeCallInfo != null && item.virtualCallInfo != null &&
              !TextUtils.isEmpty(item.beforeCallInfo.beforeCallTime) &&
              !TextUtils.isEmpty(item.virtualCallInfo.virtualCallTime)) {
        // Both times are parsed with the same pattern; a time string in another format would make
        // this comparison depend on StringUtils.isLater's handling of unparsable input.
        if (StringUtils.isLater(item.beforeCallInfo.beforeCallTime, item.virtualCallInfo.virtualCallTime, "yyyy-MM-dd HH:mm:ss")) {
          beforeCallInfoModel = item.beforeCallInfo;
          beforeCallInfoModel.isVirtualNum = false;
        } else {
          beforeCallInfoModel = item.virtualCallInfo;
          beforeCallInfoModel.beforeCallStatus = beforeCallInfoModel.virtualCallStatus;
          beforeCallInfoModel.beforeCallTime = beforeCallInfoModel.virtualCallTime;
          beforeCallInfoModel.isVirtualNum = true;
        }
      } else if (item.beforeCallInfo != null && !TextUtils.isEmpty(item.beforeCallInfo.beforeCallTime)) {
        beforeCallInfoModel = item.beforeCallInfo;
        beforeCallInfoModel.isVirtualNum = false;
      } else if (item.virtualCallInfo != null) {
        Logger.debug("", item.billCode + item.virtualCallInfo.virtualCallTime);
        // A virtual record is chosen here even without a time; its copied time may then be empty,
        // and the check below hides the call block in that case.
        beforeCallInfoModel = item.virtualCallInfo;
        Logger.debug("", item.billCode + beforeCallInfoModel.virtualCallTime);
        beforeCallInfoModel.beforeCallStatus = beforeCallInfoModel.virtualCallStatus;
        beforeCallInfoModel.beforeCallTime = beforeCallInfoModel.virtualCallTime;
        beforeCallInfoModel.isVirtualNum = true;
      }
      // The call block is shown only when the chosen record has a time. Status 1 shows the called
      // label in grey; any other value shows the not-answered label in orange.
      if (beforeCallInfoModel != null &&
              !TextUtils.isEmpty(beforeCallInfoModel.beforeCallTime)) {
        b.llCallInfo.setVisibility(View.VISIBLE);
        b.tvCallStatus.setVisibility(View.VISIBLE);
        if (beforeCallInfoModel.beforeCallStatus == 1) {
          b.tvCallStatus.setText("已电联");
          b.tvCallStatus.setTextColor(getResources().getColor(R.color.c_999999));
        } else {
          b.tvCallStatus.setText("未接听");
          b.tvCallStatus.setTextColor(getResources().getColor(R.color.c_fff98a2f));
        }
        b.tvCallTime.setText(String.format("上次电联时间：%s", beforeCallInfoModel
                .beforeCallTime));
        b.layoutVirtualTag.getRoot().setVisibility(beforeCallInfoModel.isVirtualNum ? View.VISIBLE : View.GONE);
      } else {
        b.llCallInfo.setVisibility(View.GONE);
        b.tvCallStatus.setVisibility(View.GONE);
      }

      // Picks what the phone field shows and what tapping it does; an empty receiverPhone leaves
      // the text empty and keeps whatever icon and listener the recycled row had.
      String phone = "";
      if (!TextUtils.isEmpty(item.receiverPhone)) {
        // A number containing an asterisk without hasFullPhone is masked, so the real number
        // cannot be dialled from the row.
        if (item.receiverPhone.contains("*") && !item.hasFullPhone) {
          // The virtual number is offered only for parcels stored 15 days or fewer. Example:
          // instorageDays 16 falls through to the masked number.
          if (!TextUtils.isEmpty(item.virtualNumber) && item.instorageDays <= 15) {
            phone = item.virtualNumber;
            b.tvReceiverPhone.setTextColor(AppContext.getContext2().getResources().getColor(R.color.c_333333));
            b.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillManageFragment.this.getResources().getDrawable(R.drawable.icon_phone), null);
            b.tvReceiverPhone.setOnClickListener(v -> onVirtualCallClick(index, v));
          } else {
            // The masked number is rendered by PhoneMaskUtils, which sets the text, and the plain
            // assignment to the field after this block then overwrites that text with the raw
            // value.
            phone = item.receiverPhone;
            PhoneMaskUtils.setPhone(b.tvReceiverPhone, phone, item.hasFullPhone, "");
            if (item.hasFullPhone) {
              b.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillManageFragment.this.getResources().getDrawable(R.drawable.icon_phone), null);
              b.tvReceiverPhone.setOnClickListener(v -> onPhoneRequestClick(index, item, v));
            } else {
              b.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
              b.tvReceiverPhone.setOnClickListener(null);
            }
          }
        } else {
          // Unmasked or fully known numbers are formatted, get the dial icon and start the
          // direct-call flow.
          phone = StringUtils.formatPhone(item.receiverPhone);
          b.tvReceiverPhone.setTextColor(AppContext.getContext2().getResources().getColor(R.color.c_333333));
          b.tvReceiverPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillManageFragment.this.getResources().getDrawable(R.drawable.icon_phone), null);
          b.tvReceiverPhone.setOnClickListener(v -> onReceiverCallClick(index, v));
        }
      }
      b.tvReceiverPhone.setText(phone);
      b.tvGoodsNumber.setText(item.goodsNumber);
      // Message status is cleared first so a recycled row does not keep a previous parcel's text
      // or icon when messageList is empty.
      b.tvMessageStatus.setText("");
      b.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      if (!CollectionUtils.isEmpty(item.messageList)) {
        int messageResultIcon = StatusHelper.getMsgStatusIcon(item.messageList);
        // Only the first message entry decides the text: result -1 shows a dash, a failure icon
        // with a result other than 2 shows the failure label, and anything else leaves it blank.
        if (item.messageList.get(0).result == -1) {
          b.tvMessageStatus.setText("--");
        } else if (StatusHelper.isSendFailIcon(messageResultIcon) && item.messageList.get(0).result != 2) {
          b.tvMessageStatus.setText("失败");
        } else {
          b.tvMessageStatus.setText("");
        }
        // getMsgStatusIcon returns -1 when there is no icon to show, so no drawable is set for
        // that case.
        if (messageResultIcon != -1) {
          b.tvMessageStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(messageResultIcon), null);
          b.tvMessageStatus.setCompoundDrawablePadding(12);
        }
      }
      b.tvInstorageTime.setText("入库时间："
                  + new DateTime(item
                  .instorageTime).toString("YYYY-MM-dd HH:mm"));

      // Default row layout before the status switch: outbound button, photo outbound and more
      // visible, everything status-specific hidden. Each case below changes only what differs.
      b.btnPickup.setText("出库");
      b.btnPickup.setVisibility(View.VISIBLE);
      b.tvPhotoPickup.setVisibility(View.VISIBLE);
      b.tvMore.setVisibility(View.VISIBLE);
      b.tvRejectOutbound.setVisibility(View.GONE);
      b.tvProblem.setVisibility(View.GONE);
      b.tvPhoto.setVisibility(View.GONE);
      b.tvInstorageDays.setVisibility(View.GONE);
      b.tvOperateTime.setVisibility(View.GONE);
      b.llTags.setVisibility(View.GONE);
      b.layoutSignNotPickup.getRoot().setVisibility(View.GONE);
      b.tvCancelSign.setVisibility(View.GONE);

      if (!TextUtils.isEmpty(item.statusCode)) {
        switch (item.statusCode) {
          // Status 20 has no row actions, so the outbound button, photo outbound, more and tags
          // are hidden.
          case "20":
            b.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));

            b.btnPickup.setVisibility(View.GONE);
            b.tvPhotoPickup.setVisibility(View.GONE);
            b.tvMore.setVisibility(View.GONE);
            b.llTags.setVisibility(View.GONE);
            break;

          // Status 30 is the awaiting-outbound tab: it shows days in storage, the
          // sign-not-outbound marker when signNotPickup is 1, and receiver tags.
          case "30":
            b.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));

            b.tvInstorageDays.setVisibility(View.VISIBLE);
            b.tvInstorageDays.setText(String.format("入库天数：%s天", item.instorageDays));

            b.layoutSignNotPickup.getRoot().setVisibility(item.signNotPickup == 1 ? View.VISIBLE : View.GONE);
            // Tags are looked up once per item and cached on it; a null result is replaced by an
            // empty list so the sort and limit below never receive null.
            if (item.tags == null) {
              item.tags = presenter.queryTags(item
                  .receiverName, presenter.resolvePhone(item
                  .receiverPhone, item.customerId), item
                  .hasFullPhone);
            }
            if (item.tags == null) {
              item.tags = new ArrayList<>();
            }
            Collections.sort(item.tags, new Tag.TagComparator());
            // limitTags is asked for up to 4 tags; if more than 3 come back, the last is dropped
            // and a more marker is added. Example: 4 tags returned gives 3 tag views plus the
            // marker; 3 tags returned gives 3 views and no marker.
            List<Tag> foldTagList = presenter.limitTags(item.tags, 4);
            if (CollectionUtils.isEmpty(foldTagList)) {
              b.llTags.setVisibility(View.GONE);
            } else {
              b.llTags.setVisibility(View.VISIBLE);
              // The first child of the tag row is kept and every later child removed, since a
              // recycled row may still hold the previous item's tag views.
              if (b.llTags.getChildCount() > 1) {
                b.llTags.removeViews(1, b.llTags.getChildCount() - 1);
              }
              boolean hasFolded = false;
              if (foldTagList.size() > 3) {
                hasFolded = true;
                foldTagList.remove(foldTagList.size() - 1);
              }
              for (Tag tag : foldTagList) {
                View view = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                ShelfUtils.bindTagView(view, tag, true);
                b.llTags.addView(view);
              }
              if (hasFolded) {
                TextView textView = new TextView(getViewContext());
                // The more marker is styled from the isSysTag flag of the last tag still shown,
                // after the removal above.
                ShelfUtils.bindMoreTagView(textView, foldTagList.get(foldTagList.size() - 1).isSysTag);
                b.llTags.addView(textView);
              }
            }
            break;

          // Status 40 has been taken out: shows the outbound time from lastUpdateTime and an
          // outbound label that opens the photo viewer only when the item has photos.
          case "40":
            b.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));

            b.tvOperateTime.setVisibility(View.VISIBLE);
            b.tvOperateTime.setText(String.format("出库时间：%s",
                new DateTime(item
                    .lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

            b.btnPickup.setVisibility(View.GONE);
            b.tvPhotoPickup.setVisibility(View.GONE);
            b.tvMore.setVisibility(View.GONE);

            if (!CollectionUtils.isEmpty(item.photos)) {
              b.tvPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, WaybillManageFragment.this.getResources().getDrawable(R.drawable.icon_show_pic), null);
              b.tvPhoto.setCompoundDrawablePadding(DensityUtils.dp2px(activity, 6.0F));
              b.tvPhoto.setOnClickListener(v -> onPhotoClick(item, v));
            } else {
              b.tvPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
              b.tvPhoto.setOnClickListener(null);
            }
            b.tvPhoto.setVisibility(View.VISIBLE);
            b.tvPhoto.setText("已出库");
            b.llTags.setVisibility(View.GONE);
            break;

          // Status 60 shows the return time; the button reads exception outbound for the special
          // courier code or an empty code, and outbound-again for any other courier.
          case "60":
            b.tvStatus.setTextColor(getResources().getColor(R.color.status_reject));

            b.tvOperateTime.setVisibility(View.VISIBLE);
            b.tvOperateTime.setText(String.format(
                "退回时间：%s",
                new DateTime(item
                    .lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

            b.btnPickup.setText("BESTEXP".equals(item.expressCode) || "".equals(item.expressCode) ? "异常出库" : "再次出库");
            b.tvPhotoPickup.setVisibility(View.GONE);
            b.tvMore.setVisibility(View.GONE);
            b.llTags.setVisibility(View.GONE);
            // cancelSign is a Boolean; null is treated as not cancelled. A cancelled item shows a
            // disabled grey label.
            if (item.cancelSign != null && item.cancelSign) {
              b.tvCancelSign.setVisibility(View.VISIBLE);
              b.tvCancelSign.setText("已申请取消");
              b.tvCancelSign.setTextColor(getResources().getColor(R.color.c_999999));
              b.tvCancelSign.setEnabled(false);
            } else {
              b.tvCancelSign.setVisibility(View.GONE);
            }
            break;

          // Status 70 shows the exception-outbound time; for the special or empty courier code the
          // button is hidden and a static label is shown instead, with the problem entry visible
          // only for the special code.
          case "70":
            b.tvStatus.setTextColor(getResources().getColor(R.color.status_reject));

            b.tvOperateTime.setVisibility(View.VISIBLE);
            b.tvOperateTime.setText(String.format(
                "异常出库时间：%s",
                new DateTime(item
                    .lastUpdateTime).toString("YYYY-MM-dd HH:mm")));

            b.tvPhotoPickup.setVisibility(View.GONE);
            b.tvMore.setVisibility(View.GONE);
            if ("BESTEXP".equals(item.expressCode) || "".equals(item.expressCode)) {
              b.btnPickup.setVisibility(View.GONE);
              if ("BESTEXP".equals(item.expressCode)) {
                b.tvProblem.setVisibility(View.VISIBLE);
              }
              b.tvPhoto.setVisibility(View.VISIBLE);
              b.tvPhoto.setText("已异常出库");
              b.tvPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
              b.tvPhoto.setOnClickListener(null);
            } else {
              b.btnPickup.setVisibility(View.VISIBLE);
              b.tvPhoto.setVisibility(View.GONE);
              b.btnPickup.setText("再次出库");
            }
            break;

          default:
            break;
        }
      }

      // Listeners are rebound on every bind so each one captures this row's current index and
      // item.
      b.btnPickup.setOnClickListener(v -> onStatusActionClick(index, item, billCode, expressCode, v));
      b.tvPhotoPickup.setOnClickListener(v -> onPhotoPreviewClick(index, item, v));
      b.tvMore.setOnClickListener(v -> onMoreClick(item, index, billCode, expressCode, v));
      b.tvProblem.setOnClickListener(v -> onCheckBindClick(item, v));
      b.tvRejectOutbound.setOnClickListener(v -> onExceptionOutboundClick(index, v));
    }

    // Records the row for the call, then asks for the call-log permissions with request code 1006;
    // onRequestPermissionsResult dials the virtual number whether or not they were granted.
    private void onVirtualCallClick(int i, View v) {
      selectedItem = (WaybillListItemResModel) getItem(i);
      pendingItemIndex = i;
      if (!PermissionUtils.hasPermissions(getActivity(),
              new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
        PermissionUtils.requestPermissions(WaybillManageFragment.this, 1006, false,
                new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
      } else {
        callVirtualNumber();
      }
    }

    // A masked number cannot be dialled, so the full number is fetched first; showPhoneSingle
    // stores it in selectedItem and continues with the call.
    private void onPhoneRequestClick(int i, WaybillListItemResModel item, View v) {
      selectedItem = (WaybillListItemResModel) getItem(i);
      pendingItemIndex = i;
      phonePresenter.getPhoneSingle(new PhoneSingleGetReqModel(item.billCode, item.expressCode));
    }

    // Same flow as the virtual call but with request code 1005, which makes
    // onRequestPermissionsResult dial the receiver's own number.
    private void onReceiverCallClick(int i, View v) {
      selectedItem = (WaybillListItemResModel) getItem(i);
      pendingItemIndex = i;
      if (!PermissionUtils.hasPermissions(WaybillManageFragment.this.getActivity(),
              new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
        PermissionUtils.requestPermissions(WaybillManageFragment.this, 1005, false,
                new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
      } else {
        callReceiver();
      }
    }

    // Opens the full-width viewer on the first photo, passing the photo list as JSON.
    private void onPhotoClick(WaybillListItemResModel item, View v) {
      Router.build("/photo/FullWidthPhotoActivity").with("data", JsonUtils.toJson(item.photos)).with("index", 0).navigation();
    }

    // Chooses the action for the row button by status: 30 asks to confirm outbound; 60 asks to
    // confirm for ordinary couriers and starts the exception-outbound call for the special or
    // empty code; 70 asks to confirm unless the code is the special one.
    private void onStatusActionClick(int i, WaybillListItemResModel item, String billCode, String expressCode, View v) {
      selectedPosition = i;
      if ("30".equals(item.statusCode)) {
        showPickupConfirm(billCode, expressCode, item.statusCode);
      } else if ("60".equals(item.statusCode)) {
        if ("BESTEXP".equals(item.expressCode) || "".equals(item.expressCode)) {
          presenter.defaultTagList();
        } else {
          showPickupConfirm(billCode, expressCode, item.statusCode);
        }
      } else if ("70".equals(item.statusCode)) {
        if (!"BESTEXP".equals(item.expressCode) || "".equals(item.expressCode)) {
          showPickupConfirm(billCode, expressCode, item.statusCode);
        }
      }
    }

    // Opens the photo outbound screen with request code 2004; a successful result is handled in
    // onActivityResult, which marks this row as taken out.
    private void onPhotoPreviewClick(int i, WaybillListItemResModel item, View v) {
      selectedPosition = i;
      Router.build("/outbound/WaybillPhotoSingleActivity")
              .with("billCode", item.billCode)
              .with("expressCode", item.expressCode)
              .navigation(activity, 2004);
    }

    // Popup actions are matched by their label text, and selectedPosition is set before each so
    // the later presenter callbacks patch the right row.
    private void onMoreClick(WaybillListItemResModel item, int i, String billCode, String expressCode, View v) {
      WaybillOperationPopup popup = new WaybillOperationPopup(activity);
      popup.setListModel(item, operationName -> {
        selectedPosition = i;
        switch (operationName) {
          case "签收不出库":
            presenter.loadDefaultTemplate(new WaybillInfoModel(item.billCode, item.expressCode, item.expressName, item.goodsNumber));
            break;

          case "异常出库":
            presenter.defaultTagList();
            break;

          case "信息发送":
            // The dialog hands back the chosen templates, which are sent for this single bill.
            SmsTemplateDialog dialog = new SmsTemplateDialog(activity, list -> sendSmsToList(billCode, expressCode, list));
            dialog.show();
            break;

          case "做问题件":
            presenter.checkBindStatus(item);
            break;

          default:
            break;
        }
      });
      popup.show();
    }

    // Bridges the dialog's untyped list to sendSms, which expects send templates.
    private void sendSmsToList(String billCode, String expressCode, List list2) {
      sendSms(list2, billCode, expressCode);
    }

    private void onCheckBindClick(WaybillListItemResModel item, View v) {
      presenter.checkBindStatus(item);
    }

    // Records the row before starting the exception-outbound call, since pickReturn later reads
    // the bill from selectedPosition.
    private void onExceptionOutboundClick(int i, View v) {
      selectedPosition = i;
      presenter.defaultTagList();
    }

    @Override
    public void onReload() {
      pageNo = 1;
      loadList();
    }

    // Clears any pending call so a late call record is not written into a row after leaving for
    // the detail screen; the detail screen's result, request code 4001, is applied to this row by
    // onActivityResult.
    @Override
    public void onItemClick(WaybillListItemBinding binding, int position) {
      selectedPosition = position;
      pendingItemIndex = -1;
      WaybillListItemResModel item = (WaybillListItemResModel) getItem(position);
      if (item == null) {
        return;
      }
      Router.build("/manage/WaybillDetailActivity")
              .with("billCode", item.billCode)
              .with("expressCode", item.expressCode)
              .navigation(activity, 4001);
    }
  };

  /**
   * Host activity, set in onAttach and cleared in onDetach; getViewContext returns it, so it is
   * null after detach.
   */
  private AppCompatActivity activity;
  /**
   * Built once on first need and then reused; a DispatchEvent with status 1 dismisses it once an
   * account has been bound.
   */
  public AlertDialog accountBindDialog;
  /**
   * Last message request built by sendSms; kept so a call with no templates, as from
   * onContinueSend, can submit it again.
   */
  private SmsSendReqModel smsRequest;
  private CompositeDisposable disposables;
  /**
   * Set by setFilter when its refresh flag is true; the next tab change that alters the status
   * code resets all drawer filters and then clears it.
   */
  private boolean resetFilterPending = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Arguments are read before the base class builds the view: showToolBar decides the toolbar
    // mode in initToolbar, and filterRequest carries a JSON filter from another screen.
    if(getArguments() != null){
      showToolBar = getArguments().getBoolean("showToolBar");
      filterRequest = JsonUtils.fromJson(getArguments().getString("filterRequest"), WaybillListReqModel.class);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (AppCompatActivity) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Hiding the page closes an open filter drawer and clears the call flag and pendingItemIndex,
    // so a call record arriving later is not attached to a row on this page.
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser && viewBinding != null && viewBinding.drawerLayout.isDrawerOpen(viewBinding.filterLayout.getRoot())) {
      viewBinding.drawerLayout.closeDrawer(viewBinding.filterLayout.getRoot());
    }
    SpConfig.getInstance().setDianLianCall(false);
    pendingItemIndex = -1;
  }

  @Override
  public void initView(WaybillManageBinding waybillManageBinding, Bundle savedInstanceState) {
    Logger.info("", "===init===");
    disposables = new CompositeDisposable();
    initTabs();
    initToolbar();
    // Subscribes with a full Observer so its Disposable is captured in onSubscribe and disposed
    // with the rest.
    RxBus.getInstance().toObservable(EventHolders.IndexEvent.class).subscribe(new Observer<Object>() {
      @Override
      public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override
      public void onNext(Object o) {
        handleIndexEvent((EventHolders.IndexEvent) o);
      }

      @Override
      public void onError(Throwable e) {
        Logger.error("", e.getMessage());
      }

      @Override
      public void onComplete() {

      }

      // An event index of 0 selects the first tab; any other index reselects the tab for the
      // current status code, or the first tab when none is set. A Wake event is posted afterwards.
      public void handleIndexEvent(EventHolders.IndexEvent event) {
        Logger.info("", "RxBus2 get event");
        int index = 0;
        if (event.getIndex() == 0) {
          index = 0;
        } else if (currentStatusCode != null) {
          index = StatusHelper.getStatusIndex(currentStatusCode);
        } else {
          index = 0;
        }

        selectTab(index);
        RxBus.getInstance().post(new EventHolders.Wake());
      }
    });
    // A NameEvent updates the customer id of the selected row when the name is not empty and
    // re-queries its tags with that name; any exception while reading the row is only printed, so
    // a stale position does not crash the app.
    Disposable d = RxBus.getInstance().toObservable(EventHolders.NameEvent.class)
            .subscribe(nameEvent -> {
              if (selectedPosition != -1) {
                try {
                  if (!nameEvent.getName().isEmpty()) {
                    ((WaybillListItemResModel) adapter.getItem(selectedPosition)).customerId = nameEvent.getName();
                  }
                  ((WaybillListItemResModel) adapter.getItem(selectedPosition)).tags = presenter.queryTags(((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName, presenter.resolvePhone(((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone, nameEvent.getName()), true);
                  adapter.notifyItemChanged(selectedPosition);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
    disposables.add(d);
    // The base initView is called after every subscription here is in place.
    super.initView(waybillManageBinding, savedInstanceState);
  }

  @Override
  public void lazyInit(WaybillManageBinding binding, Bundle savedInstanceState) {
    Logger.info("", "===lazyInit===");
    // Loaded before initFilters, which builds the courier options and maps selected codes to
    // positions in this list.
    expressList = presenter.getExpresses();
    selectedExpressIndexes = new TreeSet<>();
    selectedCallStatusIndexes = new TreeSet<>();
    if (filterRequest == null) {
      adapter.setLoadFailed(false);
      pageNo = 1;
      loadList();
    } else { // 从其他界面的筛选跳转过来的
      // Copies the passed filter into the fields that buildListRequest reads, so the first load
      // already applies it.
      pageNo = 1;
      currentStatusCode = filterRequest.statusCode;
      instorageFilter = filterRequest.instorageTime;
      pickupFilter = filterRequest.pickupTime;
      selectedExpressCodes = filterRequest.expressCodes;
      this.viewBinding.tabLayout.getTabAt(StatusHelper.getStatusIndex(currentStatusCode)).select(); // 更新Tab和内容
      // Fills the range only when the passed model has no start and end yet; otherwise its times
      // are sent as given.
      if (instorageFilter != null) {
        fillInstorageTimeRange(instorageFilter.type, instorageFilter);
      }
      if (pickupFilter != null) {
        fillPickupTimeRange(pickupFilter.type, pickupFilter);
      }
      loadList();
    }
    // Called after the filter copy so the drawer options show the restored storage and outbound
    // types.
    initFilters();
    initRecyclerView();

    // Acts only when the selected tab's status code differs from the current one; position 0 maps
    // to "00", 1 to "30", 2 to "70" and 3 to "40", matching the order in initTabs.
    Disposable tabSub = RxTabLayout.selections(this.viewBinding.tabLayout).subscribe(tab -> {
      if (!TextUtils.equals(currentStatusCode, StatusHelper.getStatusCodeByIndex(tab.getPosition()))) {
        // performClick runs the reset subscription, clearing every drawer filter before the new
        // tab's list is loaded.
        if (resetFilterPending) {
          viewBinding.filterLayout.btnReset.performClick();
          updateFilterIcon();
          resetFilterPending = false;
        }
        switch (tab.getPosition()) {
          case 0:
            FirebaseTracker.logStringEvent("", "");
            currentStatusCode = "00";
            viewBinding.filterLayout.llPickupTime.setVisibility(SpConfig.getInstance().isWayBillFilterPickUp() ? View.VISIBLE : View.GONE);
            viewBinding.filterLayout.llSignNotPickup.setVisibility(View.VISIBLE);
            updateFilterIcon();
            break;

          // The awaiting-outbound tab hides the outbound-time section, so any outbound-time filter
          // is dropped and its options redrawn unselected.
          case 1:
            FirebaseTracker.logStringEvent("", "");
            currentStatusCode = "30";
            pickupFilter = null;
            pickupType = -1;
            refreshPickupOptions();
            updateFilterIcon();
            viewBinding.filterLayout.llPickupTime.setVisibility(View.GONE);
            viewBinding.filterLayout.llSignNotPickup.setVisibility(View.VISIBLE);
            break;

          // The exception-outbound tab hides both the outbound-time and sign-not-outbound sections
          // and drops the outbound-time filter.
          case 2:
            FirebaseTracker.logStringEvent("", "");
            currentStatusCode = "70";
            pickupFilter = null;
            pickupType = -1;
            refreshPickupOptions();
            updateFilterIcon();
            viewBinding.filterLayout.llPickupTime.setVisibility(View.GONE);
            viewBinding.filterLayout.llSignNotPickup.setVisibility(View.GONE);
            break;

          case 3:
            FirebaseTracker.logStringEvent("", "");
            currentStatusCode = "40";
            viewBinding.filterLayout.llPickupTime.setVisibility(SpConfig.getInstance().isWayBillFilterPickUp() ? View.VISIBLE : View.GONE);
            viewBinding.filterLayout.llSignNotPickup.setVisibility(View.GONE);
            updateFilterIcon();
            break;

          default:
            break;
        }
        // Page restarts at 1, but the load waits until the first response has arrived.
        pageNo = 1;
        if (lastLoadMillis != 0) {
          loadList();
        }
      }
      // Runs on every emission, including ones with an unchanged status code, so the buttons
      // follow both the tab and the account's current permissions.
      updateActionButtons();
    });
    disposables.add(tabSub);

    // On a Pause event the courier list is reloaded and the selected positions are rebuilt from
    // the selected codes, since positions may have shifted.
    RxBus.getInstance().toObservable(EventHolders.Pause.class).subscribe(new Observer<Object>() {
      @Override
      public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override
      public void onNext(Object o) {
        handlePause((EventHolders.Pause) o);
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {

      }

      public void handlePause(EventHolders.Pause event) {
        expressList = presenter.getExpresses();
        refreshExpressSelection();
      }
    });
  }


  @Override
  public void refreshData() {
    Logger.info("", "===refreshData===");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.info("", "onDestroyView()");
    presenter.onDestroy();
    phonePresenter.onDestroy();
    disposables.dispose();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The detail screen returns the new status in goodsType and the edited goods as JSON; both are
    // applied to selectedPosition.
    if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
      Logger.info("", "Fragment onActivityResult()");
      updateItemStatus(data.getStringExtra("goodsType"), JsonUtils.fromJson(data.getStringExtra("request"), StoreGoodsReqModel.class));
    }
    // A successful photo outbound marks the row as taken out; other parcels for the same receiver
    // returned as JSON open the follow-up dialog.
    if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
      updateItemStatus("40", null);
      if (data != null) {
        List<WaybillListItemResModel> waybillsRelated = JsonUtils.fromJson(data.getStringExtra("waybillRelated"),
                new TypeReference<List<WaybillListItemResModel>>() {
                });
        if (!CollectionUtils.isEmpty(waybillsRelated)) {
          showRelatedDialog(data.getStringExtra("express"), data.getStringExtra("billCode"), waybillsRelated);
        }
      }
    }
    // After batch outbound or editing a problem bill the list reloads from page 1, because more
    // than one row may have changed.
    if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
      pageNo = 1;
      loadList();
    }
    if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
      pageNo = 1;
      loadList();
    }
  }

  /**
   * Tab order is fixed: all, awaiting outbound, exception outbound, taken out; the tab listener
   * and StatusHelper's index mapping rely on these positions.
   */
  private void initTabs() {
    List<String> tabTitles = new ArrayList<>();
    tabTitles.add("全部");
    tabTitles.add("待出库");
    tabTitles.add("异常出库");
    tabTitles.add("已出库");
    viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles.get(0)));
    viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles.get(1)));
    viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles.get(2)));
    viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(tabTitles.get(3)));
  }

  private void initFilters() {
    // Drawer set-up: restores any passed filter, draws every option group, then attaches the
    // drawer listener, reset and close buttons and the four date pickers.
    viewBinding.filterLayout.llFilterContent.setVisibility(View.VISIBLE);
    if (selectedExpressCodes == null) {
      selectedExpressCodes = new ArrayList<>();
    }
    // The outbound-time filter row in the drawer starts hidden.
    viewBinding.drawerLayout.findViewById(R.id.llFilterPickupTime).setVisibility(View.GONE);

    // A passed filter with a storage or outbound time highlights the filter button and restores
    // both option types; selected courier positions are restored only inside this branch, when at
    // least one time filter was passed.
    if (filterRequest != null) {
      if (filterRequest.instorageTime != null || filterRequest.pickupTime != null) {
        viewBinding.tvFilter.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        Drawable img = getResources().getDrawable(R.drawable.icon_filter);
        viewBinding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        viewBinding.tvFilter.setCompoundDrawablePadding(DensityUtils.dp2px(activity, 8.0F));
        if (filterRequest.instorageTime != null) {
          instorageType = filterRequest.instorageTime.type;
        }
        if (filterRequest.pickupTime != null) {
          pickupType = filterRequest.pickupTime.type;
        }
        if (expressList != null) {
          for (int i = 0; i < expressList.size(); i++) {
            if (selectedExpressCodes.contains(expressList.get(i).expressCode)) {
              selectedExpressIndexes.add(i);
            }
          }
        }
      }
    }

    viewBinding.filterLayout.tvFilterTitle.setText("");

    // Option groups are drawn after the restore above, so they reflect the restored types and
    // positions.
    refreshInstorageOptions();
    resetInstorageDates();
    refreshPickupOptions();
    resetPickupDates();
    refreshExpressOptions();
    refreshCallStatusOptions();
    refreshSignNotPickupItem();

    viewBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(View drawerView, float v) {
        // The status bar style switches once the drawer is at least half open.
        if (v >= 0.5) {
          ShelfUtils.setStatusBar(getActivity(), new StatusBarModel(true));
        } else {
          ShelfUtils.setStatusBar(getActivity(), new StatusBarModel(false));
        }
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        // The outbound-time section is offered only on the all and taken-out tabs, and there only
        // when the stored preference enables it.
        if (viewBinding.tabLayout.getSelectedTabPosition() == 0 || viewBinding.tabLayout.getSelectedTabPosition() == 3) {
          viewBinding.filterLayout.llPickupTime.setVisibility(SpConfig.getInstance().isWayBillFilterPickUp() ? View.VISIBLE : View.GONE);
        } else {
          viewBinding.filterLayout.llPickupTime.setVisibility(View.GONE);
        }
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        // Nothing is applied when the drawer closes without changes, so a plain open and close
        // does not reload.
        if (filterDirty) {
          DateTime startDispatch = new DateTime(viewBinding.filterLayout.tvInstorageStart.getText().toString());
          DateTime endDispatch = new DateTime(viewBinding.filterLayout.tvInstorageEnd.getText().toString());

          // Date texts are parsed as dates at midnight; a start after its end shows a message and
          // reopens the drawer without applying anything.
          if (startDispatch.isAfter(endDispatch.getMillis())) {
            ToastUtils.show("入库开始时间不能大于结束时间");
            viewBinding.drawerLayout.openDrawer(viewBinding.filterLayout.getRoot());
            return;
          }
          // The span may cover at most 31 days: end minus 30 days must not be after the start.
          // Example: start 30 days before end passes; start 31 days before end fails.
          DateTime pastThirtyDay = endDispatch.minusDays(30);
          if (pastThirtyDay.isAfter(startDispatch.getMillis())) {
            ToastUtils.show("入库时间最多只能查询31天的数据");
            viewBinding.drawerLayout.openDrawer(viewBinding.filterLayout.getRoot());
            return;
          }

          // The outbound dates are validated the same way even when their section is hidden; the
          // default texts always pass, since resetPickupDates sets a 30-day span.
          DateTime startPickup = new DateTime(viewBinding.filterLayout.tvPickupStart.getText().toString());
          DateTime endPickup = new DateTime(viewBinding.filterLayout.tvPickupEnd.getText().toString());

          if (startPickup.isAfter(endPickup.getMillis())) {
            ToastUtils.show("出库开始时间不能大于结束时间");
            viewBinding.drawerLayout.openDrawer(viewBinding.filterLayout.getRoot());
            return;
          }
          pastThirtyDay = endPickup.minusDays(30);
          if (pastThirtyDay.isAfter(startPickup.getMillis())) {
            ToastUtils.show("出库时间最多只能查询31天的数据");
            viewBinding.drawerLayout.openDrawer(viewBinding.filterLayout.getRoot());
            return;
          }

          // Filters are rebuilt from the selected types; a fresh model has zero start and end, so
          // fillInstorageTimeRange computes them.
          instorageFilter = null;
          if (instorageType != -1) { // 时间已选择
            instorageFilter = new FilterTimeReqModel(); // 将筛选条件的时间选择提交给服务器端
            instorageFilter.type = instorageType;
            fillInstorageTimeRange(instorageType, instorageFilter);
          }

          pickupFilter = null;
          if (pickupType != -1) { // 时间已选择
            pickupFilter = new FilterTimeReqModel(); // 将筛选条件的时间选择提交给服务器端
            pickupFilter.type = pickupType;
            fillPickupTimeRange(pickupType, pickupFilter);
          }

          // Courier codes are rebuilt from the selected positions in ascending order.
          selectedExpressCodes.clear(); // 将筛选条件的快递公司选择提交给服务器端
          if (!selectedExpressIndexes.isEmpty()) {
            for (Integer idx : selectedExpressIndexes) {
              collectExpressCode(idx, selectedExpressCodes);
            }
          }
          // The filter icon is updated before the reload so it matches the request being sent.
          updateFilterIcon();
          pageNo = 1;
          loadList();
          filterDirty = false;
        }
      }

      @Override
      public void onDrawerStateChanged(int i) {

      }
    });


    // 重置
    Disposable resetSub = RxView.clicks(viewBinding.filterLayout.btnReset).subscribe(aVoid -> {
      // Clears every drawer filter and redraws all groups; the clears come first because the
      // redraw reads these fields.
      instorageType = -1;
      instorageFilter = null;
      pickupType = -1;
      pickupFilter = null;
      selectedExpressIndexes.clear();
      selectedExpressCodes.clear();
      selectedCallStatusIndexes.clear();
      refreshInstorageOptions();
      resetInstorageDates();
      refreshPickupOptions();
      resetPickupDates();
      refreshExpressOptions();
      refreshCallStatusOptions();
      refreshSignNotPickupItem();
      // Marks the drawer dirty so closing it applies the cleared filter and reloads.
      filterDirty = true;
      // Hides the day-range tip that options 3 and 4 may have shown.
      viewBinding.filterLayout.tvInstorageTip.setVisibility(View.GONE);
    });
    disposables.add(resetSub);
    // 关闭
    Disposable closeFindrSub = RxView.clicks(viewBinding.filterLayout.btnClose).subscribe(aVoid -> {
      // Closing marks the drawer dirty, so the drawer listener validates and applies the current
      // choices.
      filterDirty = true;
      viewBinding.drawerLayout.closeDrawer(viewBinding.filterLayout.getRoot());
    });
    disposables.add(closeFindrSub);

    // 入库开始时间
    Disposable dispatchTimeStartSub = RxView.clicks(viewBinding.filterLayout.tvInstorageStart).subscribe(aVoid -> {
      // A picked date in the future is replaced by now. Unless the end was changed by hand, the
      // end is set to start plus 30 days, capped at today, keeping the span within the 31-day
      // limit.
      TimePickerView pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
        DateTime start = null;
        if (new DateTime(date.getTime()).isAfterNow()) {
          start = DateTime.now();
        } else {
          start = new DateTime(date.getTime());
        }
        viewBinding.filterLayout.tvInstorageStart.setText(start.toString("YYYY-MM-dd"));
        instorageStartChanged = true;
        filterDirty = true;
        if (!instorageEndChanged) { // 没有手动调整过结束时间的话，那么自动设置结束时间
          DateTime end = start.plusDays(30);
          if (end.isAfterNow()) {
            end = DateTime.now();
          }
          viewBinding.filterLayout.tvInstorageEnd.setText(end.toString("YYYY-MM-dd"));
        }
      }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("请选择开始时间").setTitleColor(getResources().getColor(R.color.c_999999)).setSubmitText("").setCancelText("").setTitleSize(14).setSubmitColor(getResources().getColor(R.color.colorPrimary)).setCancelColor(getResources().getColor(R.color.colorPrimary)).setTitleBgColor(Color.WHITE).setRangDate(null, DateTime.now().toCalendar(Locale.CHINA)).setLabel("", "", "", "", "", "").build();
      // The picker opens on the date currently shown in the start field.
      pvTime.setDate(new DateTime(viewBinding.filterLayout.tvInstorageStart.getText().toString()).toCalendar(Locale.CHINA));
      pvTime.show();
    });
    disposables.add(dispatchTimeStartSub);

    // 入库结束时间
    Disposable dispatchTimeEndSub = RxView.clicks(viewBinding.filterLayout.tvInstorageEnd).subscribe(aVoid -> {
      // A picked end in the future becomes now; unless the start was changed by hand, the start is
      // set to end minus 30 days.
      TimePickerView pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
        DateTime end = null;
        if (new DateTime(date.getTime()).isAfterNow()) {
          end = DateTime.now();
        } else {
          end = new DateTime(date.getTime());
        }
        viewBinding.filterLayout.tvInstorageEnd.setText(end.toString("YYYY-MM-dd"));
        instorageEndChanged = true;
        filterDirty = true;
        if (!instorageStartChanged) { // 没有手动调整过开始时间的话，那么自动设置开始时间
          DateTime start = end.minusDays(30);
          viewBinding.filterLayout.tvInstorageStart.setText(start.toString("YYYY-MM-dd"));
        }
      }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("请选择结束时间").setTitleColor(getResources().getColor(R.color.c_999999)).setSubmitText("").setCancelText("").setTitleSize(14).setSubmitColor(getResources().getColor(R.color.colorPrimary)).setCancelColor(getResources().getColor(R.color.colorPrimary)).setTitleBgColor(Color.WHITE).setRangDate(null, DateTime.now().toCalendar(Locale.CHINA)).setLabel("", "", "", "", "", "").build();
      pvTime.setDate(new DateTime(viewBinding.filterLayout.tvInstorageEnd.getText().toString()).toCalendar(Locale.CHINA));
      pvTime.show();
    });
    disposables.add(dispatchTimeEndSub);

    //出库开始时间
    Disposable pickupTimeStartSub = RxView.clicks(viewBinding.filterLayout.tvPickupStart).subscribe(aVoid -> {
      // The outbound start picker only allows dates from six months ago to now; an automatic end
      // is start plus 30 days, capped at today.
      TimePickerView pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
        DateTime start = null;
        if (new DateTime(date.getTime()).isAfterNow()) {
          start = DateTime.now();
        } else {
          start = new DateTime(date.getTime());
        }
        viewBinding.filterLayout.tvPickupStart.setText(start.toString("YYYY-MM-dd"));
        pickupStartChanged = true;
        filterDirty = true;
        if (!pickupEndChanged) { // 没有手动调整过结束时间的话，那么自动设置结束时间
          DateTime end = start.plusDays(30);
          if (end.isAfterNow()) {
            end = DateTime.now();
          }
          viewBinding.filterLayout.tvPickupEnd.setText(end.toString("YYYY-MM-dd"));
        }
      }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("").setSubmitText("").setSubmitColor(getActivity().getResources().getColor(R.color.green)).setCancelColor(getActivity().getResources().getColor(R.color.colorPrimary)).setTitleBgColor(Color.WHITE).setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA)).setLabel("", "", "", "", "", "").build();
      pvTime.setDate(new DateTime(viewBinding.filterLayout.tvPickupStart.getText().toString()).toCalendar(Locale.CHINA));
      pvTime.show();
    });
    disposables.add(pickupTimeStartSub);

    // 出库结束时间
    Disposable pickupTimeEndSub = RxView.clicks(viewBinding.filterLayout.tvPickupEnd).subscribe(aVoid -> {
      // The outbound end picker has the same six-month range; an automatic start is end minus 30
      // days, but never earlier than six months ago.
      TimePickerView pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
        DateTime end = null;
        if (new DateTime(date.getTime()).isAfterNow()) {
          end = DateTime.now();
        } else {
          end = new DateTime(date.getTime());
        }
        viewBinding.filterLayout.tvPickupEnd.setText(end.toString("YYYY-MM-dd"));
        pickupEndChanged = true;
        filterDirty = true;
        if (!pickupStartChanged) { // 没有手动调整过开始时间的话，那么自动设置开始时间
          DateTime start = end.minusDays(30);
          // Example: an end picked five months and twenty days back gives a start more than six
          // months back, so the start is moved to exactly six months ago.
          if (DateTime.now().minusMonths(6).isAfter(start.getMillis())) {
            start = DateTime.now().minusMonths(6);
          }
          viewBinding.filterLayout.tvPickupStart.setText(start.toString("YYYY-MM-dd"));
        }
      }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("").setSubmitText("").setSubmitColor(getActivity().getResources().getColor(R.color.green)).setCancelColor(getActivity().getResources().getColor(R.color.colorPrimary)).setTitleBgColor(Color.WHITE).setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA)).setLabel("", "", "", "", "", "").build();
      pvTime.setDate(new DateTime(viewBinding.filterLayout.tvPickupEnd.getText().toString()).toCalendar(Locale.CHINA));
      pvTime.show();
    });
    disposables.add(pickupTimeEndSub);
  }

  /**
   * Rebuilds every storage-time option from instorageOptionNames; each option reads instorageType
   * to decide whether it is drawn selected.
   */
  private void refreshInstorageOptions() {
    if (viewBinding.filterLayout.flInstorageTime.getChildCount() > 0) {
      viewBinding.filterLayout.flInstorageTime.removeAllViews();
    }
    for (int i = 0; i < instorageOptionNames.size(); i++) {
      addInstorageOption(instorageOptionNames.get(i), i);
    }
  }

  /**
   * Rebuilds every outbound-time option; each reads pickupType to decide whether it is drawn
   * selected.
   */
  private void refreshPickupOptions() {
    if (viewBinding.filterLayout.flPickupTime.getChildCount() > 0) {
      viewBinding.filterLayout.flPickupTime.removeAllViews();
    }
    for (int i = 0; i < pickupOptionNames.size(); i++) {
      addPickupOption(pickupOptionNames.get(i), i);
    }
  }

  /**
   * Rebuilds the courier options from expressList, drawing nothing when the list has not been
   * loaded.
   */
  private void refreshExpressOptions() {
    if (viewBinding.filterLayout.flExpress.getChildCount() > 0) {
      viewBinding.filterLayout.flExpress.removeAllViews();
    }
    if (expressList == null) {
      return;
    }
    for (int i = 0; i < expressList.size(); i++) {
      addExpressOption(expressList.get(i), i);
    }
  }

  /**
   * Does nothing while the section is hidden; otherwise the single sign-not-outbound item is
   * redrawn unselected, since the flag is cleared before it is drawn.
   */
  private void refreshSignNotPickupItem() {
    if (viewBinding.filterLayout.llSignNotPickup.getVisibility() == View.GONE) return;
    if (viewBinding.filterLayout.flSignNotPickup.getChildCount() > 0) {
      viewBinding.filterLayout.flSignNotPickup.removeAllViews();
    }
    signNotPickupSelected = false;

    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
    TextView tvFlexContent = itemView.findViewById(R.id.tvFlexContent);
    ImageView ivSelectBadge = itemView.findViewById(R.id.ivSelectBadge);
    tvFlexContent.setText("");
    tvFlexContent.setTextSize(2, 14.0F);
    if (signNotPickupSelected) {
      itemView.setSelected(true);
      tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_select);
      ivSelectBadge.setVisibility(View.VISIBLE);
    } else {
      itemView.setSelected(false);
      tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
      ivSelectBadge.setVisibility(View.GONE);
    }
    // Toggles the item and the flag together; buildListRequest sends the flag only while the
    // section is visible.
    itemView.setOnClickListener(v -> {
      if (itemView.isSelected()) {
        signNotPickupSelected = false;
        itemView.setSelected(false);
        tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_normal);
        ivSelectBadge.setVisibility(View.GONE);
      } else {
        signNotPickupSelected = true;
        itemView.setSelected(true);
        tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_select);
        ivSelectBadge.setVisibility(View.VISIBLE);
      }
      filterDirty = true;
    });
    viewBinding.filterLayout.flSignNotPickup.addView(itemView);
  }

  /**
   * Rebuilds the call-status options; selection comes from selectedCallStatusIndexes.
   */
  private void refreshCallStatusOptions() {
    if (viewBinding.filterLayout.flCallStatus.getChildCount() > 0) {
      viewBinding.filterLayout.flCallStatus.removeAllViews();
    }
    for (int i = 0; i < callStatusOptionNames.size(); i++) {
      addCallStatusOption(callStatusOptionNames.get(i), i);
    }
  }

  /**
   * Without a storage filter the fields show the last 30 days up to today; with one they show the
   * filter's own start and end. Both manual-change flags are cleared so the next pick adjusts the
   * other end again.
   */
  private void resetInstorageDates() {
    if (instorageFilter == null) {
      DateTime now = DateTime.now();
      viewBinding.filterLayout.tvInstorageStart.setText(now.minusDays(30).toString("YYYY-MM-dd"));
      viewBinding.filterLayout.tvInstorageEnd.setText(now.toString("YYYY-MM-dd"));
    } else {
      viewBinding.filterLayout.tvInstorageStart.setText(new DateTime(instorageFilter.timeStart).toString("YYYY-MM-dd"));
      viewBinding.filterLayout.tvInstorageEnd.setText(new DateTime(instorageFilter.timeEnd).toString("YYYY-MM-dd"));
    }
    instorageStartChanged = false;
    instorageEndChanged = false;
  }

  /**
   * Same rule for the outbound fields, using pickupFilter.
   */
  private void resetPickupDates() {
    if (pickupFilter == null) {
      DateTime now = DateTime.now();
      viewBinding.filterLayout.tvPickupStart.setText(now.minusDays(30).toString("YYYY-MM-dd"));
      viewBinding.filterLayout.tvPickupEnd.setText(now.toString("YYYY-MM-dd"));
    } else {
      viewBinding.filterLayout.tvPickupStart.setText(new DateTime(pickupFilter.timeStart).toString("YYYY-MM-dd"));
      viewBinding.filterLayout.tvPickupEnd.setText(new DateTime(pickupFilter.timeEnd).toString("YYYY-MM-dd"));
    }
    pickupStartChanged = false;
    pickupEndChanged = false;
  }

  /**
   * Storage-time options are single-choice: choosing one sets instorageType and redraws the whole
   * group so only it looks selected.
   */
  private void addInstorageOption(String optionName, Integer i) {
    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
    TextView textView = itemView.findViewById(R.id.tvFlexContent);
    ImageView ivSelectBadge = itemView.findViewById(R.id.ivSelectBadge);

    textView.setText(optionName);
    textView.setTag(i);
    textView.setTextSize(2, 14.0F);
    // The selected option shows the custom date panel only when it is option 5, and the fields are
    // reset to the filter's range or the default 30 days.
    if (instorageType == i) {
      itemView.setSelected(true);
      textView.setBackgroundResource(R.drawable.bg_filter_item_select);
      ivSelectBadge.setVisibility(View.VISIBLE);
      if (i == 5) {
        viewBinding.filterLayout.llInstorageCustom.setVisibility(View.VISIBLE);
      } else {
        viewBinding.filterLayout.llInstorageCustom.setVisibility(View.GONE);
      }
      resetInstorageDates();
    } else {
      itemView.setSelected(false);
      textView.setBackgroundResource(R.drawable.bg_filter_item_normal);
      ivSelectBadge.setVisibility(View.GONE);
      if (i == 5) {
        viewBinding.filterLayout.llInstorageCustom.setVisibility(View.GONE);
        resetInstorageDates();
      }
    }
    itemView.setOnClickListener(v -> {
      // Selecting option 3 or 4 shows a tip built from the string resource with a pair of numbers
      // per option; any other click hides it.
      if ((i == 3 || i == 4) && !itemView.isSelected()) {
        viewBinding.filterLayout.tvInstorageTip.setVisibility(View.VISIBLE);
        String string = i == 3 ?
          String.format(getString(R.string.filter_instorage_time_tip), 2, 33) :
          String.format(getString(R.string.filter_instorage_time_tip), 5, 36);
        viewBinding.filterLayout.tvInstorageTip.setText(string);
      } else {
        viewBinding.filterLayout.tvInstorageTip.setVisibility(View.GONE);
      }
      // Any click drops the computed storage filter so closing the drawer rebuilds it from
      // instorageType with fresh times.
      instorageFilter = null;
      if (itemView.isSelected()) {
        instorageType = -1;

        itemView.setSelected(false);
        textView.setBackgroundResource(R.drawable.bg_filter_item_normal);
        ivSelectBadge.setVisibility(View.GONE);
        if (i == 5) {
          viewBinding.filterLayout.llInstorageCustom.setVisibility(View.GONE);
          resetInstorageDates();
        }
      } else {
        // Only the type is stored here; the times are computed when the drawer closes.
        instorageType = i;

        refreshInstorageOptions();
      }
      filterDirty = true;
    });
    viewBinding.filterLayout.flInstorageTime.addView(itemView);

  }

  /**
   * Outbound-time options follow the same single-choice rules, with option 4 as the custom range.
   */
  private void addPickupOption(String optionName, Integer i) {
    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
    TextView textView = itemView.findViewById(R.id.tvFlexContent);
    ImageView ivSelectBadge = itemView.findViewById(R.id.ivSelectBadge);

    textView.setText(optionName);
    textView.setTag(i);
    textView.setTextSize(2, 14.0F);
    if (pickupType == i) {
      itemView.setSelected(true);
      textView.setBackgroundResource(R.drawable.bg_filter_item_select);
      ivSelectBadge.setVisibility(View.VISIBLE);
      if (i == 4) {
        viewBinding.filterLayout.llPickupCustom.setVisibility(View.VISIBLE);
      } else {
        viewBinding.filterLayout.llPickupCustom.setVisibility(View.GONE);
      }
      resetPickupDates();
    } else {
      itemView.setSelected(false);
      textView.setBackgroundResource(R.drawable.bg_filter_item_normal);
      ivSelectBadge.setVisibility(View.GONE);
      if (i == 4) {
        viewBinding.filterLayout.llPickupCustom.setVisibility(View.GONE);
        resetPickupDates();
      }
    }
    itemView.setOnClickListener(v -> {
      pickupFilter = null;
      if (itemView.isSelected()) {
        pickupType = -1;

        itemView.setSelected(false);
        textView.setBackgroundResource(R.drawable.bg_filter_item_normal);
        ivSelectBadge.setVisibility(View.GONE);
        if (i == 4) {
          viewBinding.filterLayout.llPickupCustom.setVisibility(View.GONE);
          resetPickupDates();
        }
      } else {
        pickupType = i;

        refreshPickupOptions();
      }
      filterDirty = true;
    });
    viewBinding.filterLayout.flPickupTime.addView(itemView);
  }

  /**
   * Courier options are multi-choice: each click toggles its position in selectedExpressIndexes;
   * the codes are derived from these positions when the drawer closes.
   */
  private void addExpressOption(Express express, Integer i) {
    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_filter_express_item, null);
    TextView textView = itemView.findViewById(R.id.tvExpressName);
    ImageView ivExpLogo = itemView.findViewById(R.id.ivExpLogo);
    ImageView ivSelectBadge = itemView.findViewById(R.id.ivSelectBadge);

    ivExpLogo.setImageResource(StatusHelper.getCourierIcon(express.expressCode));
    textView.setText(express.expressName);
    textView.setTag(express.expressCode);
    textView.setTextSize(2, 14.0F);
    if (!selectedExpressIndexes.isEmpty() && selectedExpressIndexes.contains(i)) {
      itemView.setSelected(true);
      itemView.setBackgroundResource(R.drawable.bg_filter_item_select);
      ivSelectBadge.setVisibility(View.VISIBLE);
    } else {
      itemView.setSelected(false);
      itemView.setBackgroundResource(R.drawable.bg_filter_item_normal);
      ivSelectBadge.setVisibility(View.GONE);
    }
    itemView.setOnClickListener(v -> {
      if (itemView.isSelected()) {
        selectedExpressIndexes.remove(i);

        itemView.setSelected(false);
        itemView.setBackgroundResource(R.drawable.bg_filter_item_normal);
        ivSelectBadge.setVisibility(View.GONE);
      } else {
        selectedExpressIndexes.add(i);

        itemView.setSelected(true);
        itemView.setBackgroundResource(R.drawable.bg_filter_item_select);
        ivSelectBadge.setVisibility(View.VISIBLE);
      }
      filterDirty = true;
    });
    viewBinding.filterLayout.flExpress.addView(itemView);
  }

  /**
   * Call-status options are multi-choice; each click toggles its position in
   * selectedCallStatusIndexes.
   */
  private void addCallStatusOption(String optionName, Integer i) {
    View itemView = LayoutInflater.from(activity).inflate(R.layout.view_filter_date_item, null);
    TextView textView = itemView.findViewById(R.id.tvFlexContent);
    ImageView ivSelectBadge = itemView.findViewById(R.id.ivSelectBadge);

    textView.setText(optionName);
    textView.setTextSize(2, 14.0F);
    if (!selectedCallStatusIndexes.isEmpty() && selectedCallStatusIndexes.contains(i)) {
      itemView.setSelected(true);
      textView.setBackgroundResource(R.drawable.bg_filter_item_select);
      ivSelectBadge.setVisibility(View.VISIBLE);
    } else {
      itemView.setSelected(false);
      textView.setBackgroundResource(R.drawable.bg_filter_item_normal);
      ivSelectBadge.setVisibility(View.GONE);
    }
    itemView.setOnClickListener(v -> {
      if (itemView.isSelected()) {
        selectedCallStatusIndexes.remove(i);

        itemView.setSelected(false);
        textView.setBackgroundResource(R.drawable.bg_filter_item_normal);
        ivSelectBadge.setVisibility(View.GONE);
      } else {
        selectedCallStatusIndexes.add(i);

        itemView.setSelected(true);
        textView.setBackgroundResource(R.drawable.bg_filter_item_select);
        ivSelectBadge.setVisibility(View.VISIBLE);
      }
      filterDirty = true;
    });
    viewBinding.filterLayout.flCallStatus.addView(itemView);
  }

  private void initRecyclerView() {
    viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    viewBinding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(activity, 9.0F)));
    // Empty view enabled so an empty result shows the placeholder instead of a blank list.
    viewBinding.recyclerView.setEmptyViewEnabled(true).setAdapter(adapter);
    viewBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());
    viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        FirebaseTracker.logIntEvent("", "", 1);
        adapter.setLoadFailed(false);
        pageNo = 1;
        loadList();
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadList();
      }
    });
  }

  /**
   * Extends the toolbar and drawer by the status bar height so content starts below it. With
   * showToolBar the toolbar becomes the support action bar with a back arrow; otherwise it shows
   * its own menu.
   */
  private void initToolbar() {
    viewBinding.toolbar.setTitle("包裹管理");
    viewBinding.toolbar.setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
    ViewGroup.LayoutParams params = viewBinding.toolbar.getLayoutParams();
    params.height += CollectionUtils.getStatusBarHeight(activity);
    viewBinding.toolbar.setLayoutParams(params);
    viewBinding.filterLayout.getRoot().setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
    if (showToolBar) {
      activity.setSupportActionBar(viewBinding.toolbar);
      activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      Disposable homeBtnClickSub = RxToolbar.navigationClicks(viewBinding.toolbar).subscribe(aVoid -> {
        activity.onBackPressed();
      });
      disposables.add(homeBtnClickSub);
    } else {
      viewBinding.toolbar.inflateMenu(R.menu.menu_waybill_manage);
      viewBinding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
    }

    setHasOptionsMenu(true);
    pageNo = 1;
    // Both presenters are created here, so initToolbar must run before lazyInit and before any
    // load.
    presenter = new WaybillManagePresenterImpl(this);
    phonePresenter = new PhoneSingleGetPresenter<>(this);
    // filter
    Disposable filterSub = RxView.clicks(viewBinding.tvFilter).subscribe(aVoid -> {
      FirebaseTracker.logStringEvent("", "");
      viewBinding.drawerLayout.openDrawer(viewBinding.filterLayout.getRoot());
    });
    disposables.add(filterSub);
    // remind
    Disposable remindSub = RxView.clicks(viewBinding.tvRemind).subscribe(aVoid -> {
      // Without the account permission a message is shown and no screen opens.
      if (!AccountUtil.getInstance().hasPermission("")) {
        ToastUtils.show("本账号暂无催件权限，请联系店主进行开启。");
        return;
      }
      // Builds a separate request for the remind screen from the current storage time and courier
      // codes, with an empty status and up to 999 rows on page 1. buildListRequest also refreshes
      // the shared listRequest as it goes.
      WaybillListReqModel listRequest = new WaybillListReqModel();
      listRequest.statusCode = "";
      listRequest.instorageTime = buildListRequest().instorageTime;
      listRequest.expressCodes = buildListRequest().expressCodes;
      listRequest.page = 1;
      listRequest.size = 999;
      Router.build("/remind/WaybillFilterActivity").with("filterCondition", JsonUtils.toJson(listRequest)).with("filter_type", "remind").with("remind_type", "normal").navigation();
    });
    disposables.add(remindSub);
    // pick
    Disposable pickSub = RxView.clicks(viewBinding.tvBatchPickup).subscribe(aVoid -> {
      if (!AccountUtil.getInstance().hasPermission("")) {
        ToastUtils.show("本账号暂无批量出库权限，请联系店主进行开启。");
        return;
      }
      // The batch-outbound screen gets a filter only when a storage time or courier filter is set;
      // otherwise null is serialized as the condition.
      WaybillListReqModel listRequest = null;
      if (instorageFilter != null || !CollectionUtils.isEmpty(selectedExpressCodes)) {
        listRequest = new WaybillListReqModel();
        listRequest.statusCode = "";
        listRequest.instorageTime = buildListRequest().instorageTime;
        listRequest.expressCodes = buildListRequest().expressCodes;
        listRequest.page = 1;
        listRequest.size = 999;
      }
      Router.build("/remind/WaybillFilterActivity").with("filterCondition", JsonUtils.toJson(listRequest)).with("filter_type", "pick").navigation();
    });
    disposables.add(pickSub);
    // Applies a call record to the row in pendingItemIndex. A direct call counts only when the
    // direct-call flag is set and the recorded number equals the receiver phone; a virtual call
    // counts only when the virtual flag is set and the row's virtual number contains the recorded
    // one. In either case the record is stored, uploaded, the flag cleared and the row redrawn.
    Disposable dSub = RxBus.getInstance().toObservable(EventHolders.BeforeCallEvent.class).subscribe(event -> {
      if (event == null) return;
      if (pendingItemIndex != -1) {
        BeforeCallInfoModel beforeCallInfoModel = event.getBeforeCallInfo();
        WaybillListItemResModel resModel = (WaybillListItemResModel) adapter.getItem(pendingItemIndex);
        if (pendingItemIndex < adapter.dataList.size() && SpConfig.getInstance().isDianLianCall() &&
                event.getBeforeCallInfo().phoneNum != null &&
                event.getBeforeCallInfo().phoneNum.equals(resModel.receiverPhone) &&
                !TextUtils.isEmpty(beforeCallInfoModel.beforeCallTime)) {
          resModel.beforeCallInfo = beforeCallInfoModel;
          SpConfig.getInstance().setDianLianCall(false);

          BeforeCallReqModel info = new BeforeCallReqModel();
          info.expressCode = resModel.expressCode;
          info.billCode = resModel.billCode;
          info.beforeCallInfo = resModel.beforeCallInfo;
          info.virtualCallInfo = null;
          presenter.uploadCallInfo(info);

          adapter.notifyItemChanged(pendingItemIndex);
          pendingItemIndex = -1;
        } else if (pendingItemIndex < adapter.dataList.size() && SpConfig.getInstance().isVirtualDianLianCall() &&
                event.getBeforeCallInfo().virtualPhoneNum != null &&
                resModel.virtualNumber.contains(event.getBeforeCallInfo().virtualPhoneNum) && !TextUtils.isEmpty(beforeCallInfoModel.virtualCallTime)) {
          // Only the virtual record is uploaded, with the direct one set to null, so the direct
          // record stored on the server is left as sent before.
          resModel.virtualCallInfo = beforeCallInfoModel;
          SpConfig.getInstance().setVirtualDianLianCall(false);

          BeforeCallReqModel info = new BeforeCallReqModel();
          info.expressCode = resModel.expressCode;
          info.billCode = resModel.billCode;
          info.virtualCallInfo = beforeCallInfoModel;
          info.beforeCallInfo = null;
          presenter.uploadCallInfo(info);

          adapter.notifyItemChanged(pendingItemIndex);
          pendingItemIndex = -1;
        }
      }
    });
    disposables.add(dSub);

    Disposable ds = RxBus.getInstance().toObservable(EventHolders.DispatchEvent.class).subscribe(event -> {
      // A dispatch status of 1 closes the bind prompt left open by showBindStatus.
      if (event.getDispatchInfo().status == 1) {
        if (accountBindDialog != null) {
          accountBindDialog.dismiss();
        }
      }
    });
    disposables.add(ds);
  }

  /**
   * Returns false for both entries, leaving the event unconsumed after navigating.
   */
  private static boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.menu_action_search) {
      FirebaseTracker.logStringEvent("", "");
      Router.build("/search/WaybillSearchActivity").navigation();
    } else if (item.getItemId() == R.id.menu_action_problem) {
      FirebaseTracker.logStringEvent("", "");
      Router.build("/manage/problem/ProblemHistoryActivity").navigation();
    }
    return false;
  }

  /**
   * Converts an option index into a start and end time, and only when both are still 0, so a model
   * already carrying times is left as it is. Floor of the day property gives midnight at the start
   * of that day; ceiling gives the next midnight, and subtracting 1 makes the end the last
   * millisecond of the day.
   */
  private void fillInstorageTimeRange(int type, FilterTimeReqModel filterTimeReqModel) {
    if (filterTimeReqModel.timeStart == 0 && filterTimeReqModel.timeEnd == 0) {
      switch (type) {
        case 0:
          // Option 0 covers today; options 1 and 2 cover the single day one or two days back.
          filterTimeReqModel.timeStart = DateTime.now().dayOfWeek()
                  .roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        case 1:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(1).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .minusDays(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        case 2:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(2).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .minusDays(2).dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        // Option 3 runs from the start of the day 33 days back to the end of the day 3 days back;
        // option 4 from 36 days back to 6 days back.
        case 3:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(33).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .minusDays(3).dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        case 4:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(36).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .minusDays(6).dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        // The custom texts parse to midnight. The end adds 1 ms before rounding up because the
        // ceiling of an exact midnight is that same midnight; the added millisecond moves it to
        // the next midnight, so the end day is fully included.
        case 5:
          filterTimeReqModel.timeStart = new DateTime(viewBinding.filterLayout.tvInstorageStart.getText().toString())
                  .dayOfWeek()
                  .roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = new DateTime(viewBinding.filterLayout.tvInstorageEnd.getText().toString())
                  .plusMillis(1)
                  .dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;

        default:
          break;
      }
    }
  }

  /**
   * Same contract as fillInstorageTimeRange, with outbound-time options whose spans all end today
   * from option 2 on.
   */
  private void fillPickupTimeRange(int type, FilterTimeReqModel filterTimeReqModel) {
    if (filterTimeReqModel.timeStart == 0 && filterTimeReqModel.timeEnd == 0) {
      switch (type) {
        case 0:
          filterTimeReqModel.timeStart = DateTime.now()
                  .dayOfWeek()
                  .roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        case 1:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(1).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .minusDays(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        // Option 2 runs from two days back through today, three days; option 3 from six days back
        // through today, seven days.
        case 2:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(2).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        case 3:
          filterTimeReqModel.timeStart = DateTime.now()
                  .minusDays(6).dayOfWeek().roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = DateTime.now()
                  .dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;
        case 4:
          filterTimeReqModel.timeStart = new DateTime(viewBinding.filterLayout.tvPickupStart.getText().toString())
                  .dayOfWeek()
                  .roundFloorCopy().getMillis();
          filterTimeReqModel.timeEnd = new DateTime(viewBinding.filterLayout.tvPickupEnd.getText().toString())
                  .plusMillis(1)
                  .dayOfWeek().roundCeilingCopy().getMillis() - 1;
          break;

        default:
          break;
      }
    }
  }

  /**
   * Looks up the courier code for a selected position; the position must still be within
   * expressList.
   */
  private void collectExpressCode(Integer i, List<String> selectedExpressCodes) {
    selectedExpressCodes.add(expressList.get(i).expressCode);
  }

  /**
   * Recomputes the selected positions from the selected codes against the current expressList,
   * then redraws the courier options.
   */
  private void refreshExpressSelection() {
    selectedExpressIndexes.clear();
    if (!CollectionUtils.isEmpty(selectedExpressCodes)) {
      for (int i = 0; i < expressList.size(); i++) {
        if (selectedExpressCodes.contains(expressList.get(i).expressCode)) {
          selectedExpressIndexes.add(i);
        }
      }
    }
    refreshExpressOptions();
  }

  /**
   * With templates, builds a request for one bill and keeps it in smsRequest; with none, the
   * request from the earlier call is submitted again unchanged.
   */
  private void sendSms(List<SmsSendReqModel.SendSmsTemplate> templates, String billCode, String expressCode) {
    if (!CollectionUtils.isEmpty(templates)) {
      smsRequest = new SmsSendReqModel();
      smsRequest.templates = templates;
      List<SmsSendReqModel.Waybills> waybills = new ArrayList<>();
      SmsSendReqModel.Waybills model = new SmsSendReqModel.Waybills();
      model.billCode = billCode;
      model.expressCode = expressCode;
      waybills.add(model);
      smsRequest.sort = 1;
      // The flag comes from MessageTemplateUtils and is sent with each request built here.
      smsRequest.uptoStandard = MessageTemplateUtils.isAppointmentScanRateLow();
      smsRequest.waybills = waybills;
    }
    presenter.sendSms(smsRequest);
  }

  private void loadList() {
    // Clears the failed state before each load, and the load is skipped when the presenter does
    // not exist yet.
    adapter.setLoadFailed(false);
    if (presenter != null) {
      presenter.loadWaybillList(buildListRequest());
    }
  }

  /**
   * Fills the shared request from the tab and filter fields with 10 rows per page.
   */
  private WaybillListReqModel buildListRequest() {
    if (listRequest == null) {
      listRequest = new WaybillListReqModel();
    }
    listRequest.page = pageNo;
    listRequest.size = 10;
    listRequest.statusCode = TextUtils.equals(currentStatusCode, "00") ? null : currentStatusCode;
    listRequest.instorageTime = instorageFilter;
    listRequest.pickupTime = pickupFilter;

    // Courier codes are copied so later edits of selectedExpressCodes do not change a request in
    // flight; a selection containing "OTHERS" also gets every code from presenter.getExpressCodes
    // appended.
    listRequest.expressCodes = CollectionUtils.isEmpty(selectedExpressCodes) ? null : new ArrayList<>(selectedExpressCodes);
    if (listRequest.expressCodes != null && listRequest.expressCodes.contains("OTHERS")) {
      List<String> favExpress = presenter.getExpressCodes();
      listRequest.expressCodes.addAll(favExpress);
    }
    // Maps selected positions through callStatusCodes. Example: positions 0 and 2 send the list
    // [-1, 0]; no selection sends an empty list.
    listRequest.beforeCallStatus = new ArrayList<>();
    for (Integer index : selectedCallStatusIndexes) {
      listRequest.beforeCallStatus.add(callStatusCodes.get(index));
    }

    // The sign-not-outbound filter is sent as 2 only while its section is visible; otherwise 0.
    if (signNotPickupSelected && viewBinding.filterLayout.llSignNotPickup.getVisibility() == View.VISIBLE) {
      listRequest.needFilterSignNotPickup = 2;
    } else {
      listRequest.needFilterSignNotPickup = 0;
    }

    return listRequest;
  }

  /**
   * Always records the status code, but selects the tab and reloads only after the first load and
   * when the index has a tab.
   */
  public void selectTab(int index) {
    currentStatusCode = StatusHelper.getStatusCodeByIndex(index);
    if (lastLoadMillis != 0 && this.viewBinding.tabLayout.getTabAt(index) != null) {
      this.viewBinding.tabLayout.getTabAt(index).select();
      pageNo = 1;
      loadList();
    }
  }

  /**
   * Stores a filter from another screen. Before the first load only filterRequest and the reset
   * flag are stored; after it the fields are overwritten, times filled, the list reloaded and the
   * drawer redrawn.
   */
  public void setFilter(WaybillListReqModel waybillListReqModel, boolean refresh) {
    resetFilterPending = refresh;
    filterRequest = waybillListReqModel;
    if (lastLoadMillis != 0) {
      pageNo = 1;
      currentStatusCode = filterRequest.statusCode;
      instorageFilter = filterRequest.instorageTime;
      pickupFilter = filterRequest.pickupTime;
      selectedExpressCodes = filterRequest.expressCodes == null ? new ArrayList<>() : filterRequest.expressCodes;
      this.viewBinding.tabLayout.getTabAt(StatusHelper.getStatusIndex(currentStatusCode)).select();

      // Option types come from the passed models, -1 when absent, so the redrawn options match
      // them.
      instorageType = instorageFilter == null ? -1 : instorageFilter.type;
      pickupType = pickupFilter == null ? -1 : pickupFilter.type;

      if (instorageFilter != null) {
        fillInstorageTimeRange(instorageType, instorageFilter);
      }
      if (pickupFilter != null) {
        fillPickupTimeRange(pickupType, pickupFilter);
      }

      // The load is started before the drawer is redrawn; buildListRequest reads the fields, which
      // are already final at this point.
      loadList();
      updateActionButtons();
      refreshExpressSelection();
      updateFilterIcon();
      refreshInstorageOptions();
      resetInstorageDates();
      refreshPickupOptions();
      resetPickupDates();
    }
  }

  /**
   * Each button is shown only with its account permission, and enabled in green only on the all
   * and awaiting-outbound tabs; otherwise it is grey and disabled.
   */
  private void updateActionButtons() {
    if (AccountUtil.getInstance().hasPermission("")) {
      viewBinding.tvRemind.setVisibility(View.VISIBLE);
    } else {
      viewBinding.tvRemind.setVisibility(View.GONE);
    }
    if (AccountUtil.getInstance().hasPermission("")) {
      viewBinding.tvBatchPickup.setVisibility(View.VISIBLE);
    } else {
      viewBinding.tvBatchPickup.setVisibility(View.GONE);
    }
    if (TextUtils.equals(currentStatusCode, "00") || TextUtils.equals(currentStatusCode, "30")) {
      viewBinding.tvBatchPickup.setTextColor(activity.getResources().getColor(R.color.green));
      viewBinding.tvBatchPickup.setEnabled(true);

      viewBinding.tvRemind.setTextColor(activity.getResources().getColor(R.color.green));
      viewBinding.tvRemind.setEnabled(true);
    } else {
      viewBinding.tvBatchPickup.setTextColor(activity.getResources().getColor(R.color.c_999999));
      viewBinding.tvBatchPickup.setEnabled(false);

      viewBinding.tvRemind.setTextColor(activity.getResources().getColor(R.color.c_999999));
      viewBinding.tvRemind.setEnabled(false);
    }
  }

  private void updateFilterIcon() {
    // The filter button is highlighted when any time filter, courier code or call status is set,
    // or when sign-not-outbound is selected on the all or awaiting-outbound tab.
    // selectedExpressCodes must not be null here.
    if (instorageFilter != null || pickupFilter != null || !selectedExpressCodes.isEmpty() || selectedCallStatusIndexes.size() > 0 || ((TextUtils.equals(currentStatusCode, "00") || TextUtils.equals(currentStatusCode, "30")) && signNotPickupSelected)) {
      viewBinding.tvFilter.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
      Drawable img = getResources().getDrawable(R.drawable.icon_filter);
      viewBinding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
      viewBinding.tvFilter.setCompoundDrawablePadding(DensityUtils.dp2px(activity, 8.0F));
    } else {
      viewBinding.tvFilter.setTextColor(activity.getResources().getColor(R.color.c_999999));
      Drawable img = getResources().getDrawable(R.drawable.icon_no_filter);
      viewBinding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
      viewBinding.tvFilter.setCompoundDrawablePadding(DensityUtils.dp2px(activity, 8.0F));
    }
  }

  public boolean isDrawerOpen() {
    // Returns false when the view binding has not been created.
    return viewBinding != null && viewBinding.drawerLayout.isDrawerOpen(viewBinding.filterLayout.getRoot());
  }

  public void closeDrawer() {
    viewBinding.drawerLayout.closeDrawer(viewBinding.filterLayout.getRoot());
  }

  private void showPickupConfirm(String billCode, String expressCode, String statusCode) {
    // Confirming sends an outbound request for this bill; the result arrives in showSelectPickup.
    new AlertDialog.Builder(activity)
            .setMessage("是否确认出库？")
            .setPositiveButton("确认", (dialog, i) -> pickupBill(billCode, expressCode, dialog, i))
            .setNegativeButton("取消", null)
            .show();
  }

  private void pickupBill(String billCode, String expressCode, DialogInterface dialog, int i) {
    // Only the bill and courier codes are set on the waybill sent for selection outbound.
    WayBill stay2PickWaybill = new WayBill();
    stay2PickWaybill.billCode = billCode;
    stay2PickWaybill.expressCode = expressCode;

    ScanSelectPickupReqModel model = new ScanSelectPickupReqModel(stay2PickWaybill);
    presenter.submitSelectPickup(model);
  }

  /**
   * Tells the user the bill was taken out and how many parcels remain for the same receiver, using
   * the first related parcel's phone. Example: three related parcels show a count of 3. The dialog
   * cannot be dismissed by tapping outside.
   */
  private void showRelatedDialog(String expressCode, String billCode, List<WaybillListItemResModel> waybillsRelated) {
    ViewWayBillRelatedHintBinding waybillRelatedHintBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_way_bill_related_hint, null, false);
    waybillRelatedHintBinding.tvTitle
        .setText(String.format("%s %s 出库成功", presenter.syncUserByPhone(expressCode).expressName, billCode));
    waybillRelatedHintBinding.tvContent
        .setText(StringUtils.fromHtml(String.format("收件人%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件",
                StringUtils.formatPhone(waybillsRelated.get(0).receiverPhone), waybillsRelated.size())));

    new AlertDialog.Builder(activity)
            .setView(waybillRelatedHintBinding.getRoot())
            .setCancelable(false)
            .setPositiveButton("去出库", (dialog, which) -> {
              batchPickup(waybillsRelated, dialog, which);
            })
            .setNegativeButton("忽略", null)
            .show();
  }

  /**
   * The related list is stored in SpConfig for the batch screen; its result, request code 5002,
   * reloads the list.
   */
  private void batchPickup(List waybillsRelated, DialogInterface dialog, int i) {
    SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(waybillsRelated));
    Router.build("/outbound/BatchPickupActivity").with("title", "出库").with("pickupType", "billCode").navigation(getActivity(), 5002);
  }

  /**
   * Applies a status change to the row in selectedPosition. A position past the end of the data is
   * dropped; no position at all posts an IndexEvent so the tab reselects and reloads.
   */
  private void updateItemStatus(String toStatus, StoreGoodsReqModel model) {
    if (selectedPosition >= adapter.dataList.size()) {
      selectedPosition = -1;
      return;
    }
    if (selectedPosition != -1 && adapter.getItem(selectedPosition) != null) {
      // A changed status updates the row, and with a model its editable fields too, including
      // re-queried tags.
      if (!TextUtils.equals(toStatus, ((WaybillListItemResModel) adapter.getItem(selectedPosition)).statusCode)) {
        ((WaybillListItemResModel) adapter.getItem(selectedPosition)).statusCode = toStatus;
        if (model != null) {
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressCode = model.expressCode;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressName = model.expressName;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName = model.receiverName;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone = model.receiverPhone;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).cancelSign = model.cancelSign;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).agencySign = model.agencySign;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).tags = presenter.queryTags(model.receiverName, presenter.resolvePhone(model.receiverPhone, model.customerId), model.hasFullPhone);
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).goodsNumber = model.goodsNumber;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult = model.messageResult;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageType = model.messageType;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).beforeCallInfo = model.beforeCallInfo;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).virtualCallInfo = model.virtualCallInfo;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).virtualNumber = model.virtualNumber;
          ((WaybillListItemResModel) adapter.getItem(selectedPosition)).remark = model.remark;
        }
        // On the all tab the row stays and is redrawn; on a status tab it no longer belongs and is
        // removed. The following rows are rebound so their listeners capture the new indexes.
        // Example: row 2 on the awaiting-outbound tab moving to 40 is removed and rows from 2 on
        // rebind.
        if (TextUtils.equals(currentStatusCode, "00")) {
          adapter.notifyItemChanged(selectedPosition);
        } else {
          adapter.dataList.remove(selectedPosition);
          adapter.notifyItemRemoved(selectedPosition);
          adapter.notifyItemRangeChanged(selectedPosition, adapter.dataList.size());
        }
        selectedPosition = -1;
        RxBus.getInstance().post(new EventHolders.Wake());
      } else {
        // Same status: the row is patched only when the model differs in virtual number, remark or
        // call info, or, for status 30, in courier, receiver, goods number or message result, or,
        // for 60, in cancel sign.
        if (model != null) {
          boolean doNotify = false;

          if (!TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) adapter.getItem(selectedPosition)).virtualNumber), StringUtils.nullToEmpty(model.virtualNumber))
                  || !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(selectedPosition)).remark, StringUtils.nullToEmpty(model.remark))
                  || ShelfUtils.isCallInfoChanged((WaybillListItemResModel) adapter.getItem(selectedPosition), model)) {
            ((WaybillListItemResModel) adapter.getItem(selectedPosition)).virtualNumber = model.virtualNumber;
            ((WaybillListItemResModel) adapter.getItem(selectedPosition)).beforeCallInfo = model.beforeCallInfo;
            ((WaybillListItemResModel) adapter.getItem(selectedPosition)).virtualCallInfo = model.virtualCallInfo;
            ((WaybillListItemResModel) adapter.getItem(selectedPosition)).remark = model.remark;
            doNotify = true;
          }

          if (TextUtils.equals(toStatus, "30")) {
            if (!TextUtils.equals(((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressCode,
                    StringUtils.nullToEmpty(model.expressCode))
                    || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName),
                    StringUtils.nullToEmpty(model.receiverName))
                    || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone),
                    StringUtils.nullToEmpty(model.receiverPhone))
                    || !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) adapter.getItem(selectedPosition)).goodsNumber),
                    StringUtils.nullToEmpty(model.goodsNumber))
                    || (model.messageResult != null && ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult != model.messageResult.intValue())) {
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressCode = model.expressCode;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressName = model.expressName;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverName = model.receiverName;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).receiverPhone = model.receiverPhone;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).tags = presenter.queryTags(model.receiverName, presenter.resolvePhone(model.receiverPhone, model.customerId), model.hasFullPhone);
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).goodsNumber = model.goodsNumber;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult = model.messageResult;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageType = model.messageType;
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).hasFullPhone = model.hasFullPhone;
              doNotify = true;
            }
          } else if (TextUtils.equals(toStatus, "60")) {
            // A null cancelSign on the row is never replaced here.
            if (((WaybillListItemResModel) adapter.getItem(selectedPosition)).cancelSign != null && ((WaybillListItemResModel) adapter.getItem(selectedPosition)).cancelSign != model.cancelSign) {
              ((WaybillListItemResModel) adapter.getItem(selectedPosition)).cancelSign = model.cancelSign;
              doNotify = true;
            }
          }
          // selectedPosition is cleared and a Wake posted only when something changed.
          if (doNotify) {
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = -1;
            RxBus.getInstance().post(new EventHolders.Wake());
          }
        }
      }
    } else {
      RxBus.getInstance().post(new EventHolders.IndexEvent());
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clears the menu before inflating so repeated calls do not add duplicate items.
    menu.clear();
    inflater.inflate(R.menu.menu_search, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the search item is handled; others go to the base class.
    switch (item.getItemId()) {
      case R.id.menu_action_search:
        FirebaseTracker.logStringEvent("", "");
        Router.build("/search/WaybillSearchActivity").navigation();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public Context getViewContext() {
    return activity;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.waybill_manage;
  }

  @Override
  public void showWaybillList(WaybillListResModel responseModel) {
    // After each page the refresh ends and load-more is enabled again.
    viewBinding.refreshLayout.finishRefresh();
    viewBinding.refreshLayout.setEnableLoadMore(true);
    // Treats records as the last page number. Example: records 3 and pageNo 3 appends and marks no
    // more data; pageNo 2 appends, ends load-more and advances pageNo to 3. Page 1 replaces the
    // data and scrolls to the top.
    if (pageNo >= responseModel.records) {
      if (pageNo == 1) {
        adapter.setData(responseModel.rows);
        viewBinding.recyclerView.smoothScrollToPosition(0);
      } else {
        adapter.addData(responseModel.rows);
      }
      viewBinding.refreshLayout.finishLoadMoreWithNoMoreData();
    } else {
        if (pageNo == 1) {
            adapter.setData(responseModel.rows);
            viewBinding.recyclerView.smoothScrollToPosition(0);
            viewBinding.refreshLayout.setNoMoreData(false);
        } else {
          adapter.addData(responseModel.rows);
        }
      viewBinding.refreshLayout.finishLoadMore();
      pageNo++;
    }
      // Recorded after either branch, so later tab changes and setFilter calls may start loads.
      lastLoadMillis = DateTime.now().getMillis();
  }

  @Override
  public void showError(String errMsg) {
    viewBinding.refreshLayout.finishRefresh();
    viewBinding.refreshLayout.finishLoadMore();
    adapter.setLoadFailed(true);
    ToastUtils.show(errMsg);
    lastLoadMillis = DateTime.now().getMillis();
  }

  @Override
  public void showSelectPickup(SelectPickupResModel responseModel) {
    if (responseModel.resultCode == 1) {
      updateItemStatus("40", null);
      FirebaseTracker.logNamedEvent("出库数量统计", "列表单号出库");
      if (CollectionUtils.isEmpty(responseModel.waybillsRelated)) {
        ToastUtils.show(String.format("%s %s出库成功", presenter.syncUserByPhone(responseModel.expressCode).expressName, responseModel.billCode));
      } else {
        showRelatedDialog(responseModel.expressCode, responseModel.billCode, responseModel.waybillsRelated);
      }
    } else {
      new AlertDialog.Builder(activity)
              .setTitle("出库结果")
              .setMessage("单号【" + responseModel.billCode + "】出库失败\n"
                      + responseModel.resultDesc)
              .setPositiveButton("知道了", null)
              .show();
    }
    selectedPosition = -1;
  }

  @Override
  public void showSmsResult(final SmsSendResModel responseModel, String title, String message, int m_code) {
    if (responseModel != null) {
      if (responseModel.success) {
        ToastUtils.show("信息已发送");
        ((WaybillListItemResModel) adapter.getItem(selectedPosition)).messageResult = 1;
        adapter.notifyItemChanged(selectedPosition);
        RxBus.getInstance().post(new EventHolders.Wake());
      } else {
        new AlertDialog.Builder(activity)
                .setTitle("信息发送结果")
                .setMessage("单号【" + responseModel.billCode
                        + "】\n" + responseModel.message)
                .setPositiveButton("知道了", null)
                .show();
      }
      selectedPosition = -1;
    } else {
      // Code 2020 offers to continue with the changed template; continuing resubmits the kept
      // smsRequest.
      if (m_code == 2020) {
        new CommStyleDialog()
                .setTitle("通知模版变更")
                .setMessage("服务点扫码取件近7日平均扫码率未达标。\n通知模版已变更为系统通知模版。")
                .setTextColor(getResources().getColor(R.color.c_333333))
                .setTextSize(15)
                .setExtraText("是否确认继续发送信息？")
                .setButton3("继续发送", v -> onContinueSend(v))
                .setButton2TextDismiss("暂不发送")
                .show(getChildFragmentManager());
      } else {
        // Any other code shows the message with bracketed parts highlighted and an option to buy,
        // when the host activity is alive and the message is not empty.
        if (getActivity() != null && !getActivity().isFinishing()) {
          if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(getViewContext())
                    .setMessage(CollectionUtils.highlight(message, Color.parseColor("#F98A2F"), "【", "】"))
                    .setCancelable(false)
                    .setPositiveButton("去购买", (mdialog, mwhich) -> onRechargeClick(m_code, mdialog, mwhich))
                    .setNegativeButton("取消", null)
                    .show();
          }
        }
      }
    }
  }

  private void onContinueSend(View v) {
    // Passes no templates so sendSms resubmits the request built for the earlier attempt.
    sendSms((List<SmsSendReqModel.SendSmsTemplate>)null, "", "");
  }

  /**
   * Opens the purchase screen carrying the server's code.
   */
  private static void onRechargeClick(int m_code, DialogInterface mdialog, int mwhich) {
    FirebaseTracker.logStringEvent("", "");
    FirebaseTracker.logIntEvent("", "信息发送时购买", 1);
    Router.build("/communication/activity/recharge/PackageActivity")
            .with("from_server", m_code)
            .navigation();
  }

  @Override
  public void showRejections(List<Rejection> rejections) {
    new ChoiceDialog(activity)
            .setTitle("请选择异常出库原因")
            .setMode(1)
            .setItems(rejections, (i, o) -> pickReturn(i, o))
            .show();
  }

  private void pickReturn(int i, Object o) {
    // Builds a one-bill request from the row in selectedPosition and the chosen reason's code.
    ReturnPickReqModel request = new ReturnPickReqModel();
    request.rejectList = new ArrayList<>();
    ReturnPickReqModel.BillInfo billInfo = new ReturnPickReqModel.BillInfo();
    billInfo.billCode = ((WaybillListItemResModel) adapter.getItem(selectedPosition)).billCode;
    billInfo.expressCode = ((WaybillListItemResModel) adapter.getItem(selectedPosition)).expressCode;
    billInfo.rejectCode = ((Rejection) o).code;
    request.rejectList.add(billInfo);
    presenter.submitReturnPick(request);
  }

  @Override
  public void showReturnPick(ReturnPickResModel responseModel) {
    if (responseModel.rejectList.get(0).success) {
      ToastUtils.show("异常出库成功");
      updateItemStatus("70", null);
      selectedPosition = -1;
    } else {
      new AlertDialog.Builder(activity)
              .setTitle("异常出库结果")
              .setMessage("单号【" + responseModel.rejectList.get(0).billCode
                      + "】异常出库失败\n" + responseModel.rejectList.get(0).message)
              .setPositiveButton("知道了", null)
              .show();
      selectedPosition = -1;
    }
  }

  @Override
  public void showUploadResult(boolean success) {
    if (success) {
      ToastUtils.show("电联信息上传成功");
    }
  }

  @Override
  public void showTemplate(MessageTemplate template, WaybillInfoModel waybillInfo) {
    if (template == null) {
      return;
    }
    SignNotOutboundDialog dialog = new SignNotOutboundDialog(getActivity(), template.getMessage(), waybillInfo);
    dialog.setOnSendListener(new SignNotOutboundDialog.OnSendListener() {
      @Override
      public void onSend() {
        presenter.queryBillInfo(waybillInfo);
      }
    });
    dialog.show();
  }

  @Override
  public void showBillInfo(ReturnPickResModel.BillInfo billInfo) {
    if (billInfo == null) return;
    if (billInfo.success) {
      ToastUtils.show("操作成功");
      if (selectedPosition != -1 && adapter.getItem(selectedPosition) != null) {
        ((WaybillListItemResModel) adapter.getItem(selectedPosition)).signNotPickup = 1;
        adapter.notifyItemChanged(selectedPosition);
      }
    } else {
      new AlertDialog.Builder(activity)
              .setTitle("操作结果")
              .setMessage("单号【" + billInfo.billCode
                      + "】签收不出库失败\n" + billInfo.message)
              .setPositiveButton("知道了", null)
              .show();
    }
  }

  @Override
  public void showBindStatus(int status, WaybillListItemResModel billInfo) {
    if (status == 1) {
      openProblemEdit(billInfo);
    } else if (AccountUtil.getInstance().isAdmin() || AccountUtil.getInstance().hasPermission("")) {
      // The bind prompt is created once and reused so the DispatchEvent handler can dismiss the
      // same instance.
      if (accountBindDialog == null) {
        accountBindDialog = new AlertDialog.Builder(getActivity())
                .setTitle("请绑定百世快递员")
                .setMessage("请先绑定百世快递员账号")
                .setPositiveButton("去绑定", (dialog, which) -> onAccountBindClick(dialog, which))
                .setNegativeButton("取消", null)
                .create();
      }
      accountBindDialog.show();
    } else {
      new AlertDialog.Builder(getActivity())
              .setMessage(String.format("请先联系店主，在%s-百世快递辅助功能中绑定如来神掌小件员账号。", ""))
              .setCancelable(false)
              .setPositiveButton("知道了", null)
              .show();
    }
  }

  private static void onAccountBindClick(DialogInterface dialog, int which) {
    Router.build("/my/accountbind/AccountBindActivity")
            .with("key_from_problem", true)
            .navigation();
  }

  /**
   * The editor's result, request code 2002, reloads the list; the has-problem flag is true only
   * for a non-empty problemType.
   */
  private void openProblemEdit(WaybillListItemResModel billInfo) {
    Router.build("/problem/edit/ProblemBillEditActivity")
            .with(ProblemBillEditActivity.EXTRA_BILL_PROBLEM, JsonUtils.toJson(buildBillProblem(billInfo)))
            .with(ProblemBillEditActivity.EXTRA_FROM_MANAGE, true)
            .with(ProblemBillEditActivity.EXTRA_HAS_PROBLEM, billInfo.problemType != null && !billInfo.problemType.isEmpty())
            .navigation(getActivity(), 2002);
  }

  private BillProblem buildBillProblem(WaybillListItemResModel billInfo) {
    // Fills the problem with entries 0 and 1 of the last selected problem info, so that list must
    // hold at least two entries.
    return new BillProblem(billInfo.billCode, SpConfig.getInstance().getLastSelectProblemInfo().get(0),
            SpConfig.getInstance().getLastSelectProblemInfo().get(1), "", billInfo.expressCode, billInfo.receiverName, billInfo.receiverPhone,
            billInfo.expressName, "", billInfo.customerId, billInfo.hasFullPhone);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 1005 ||
            requestCode == 1006) {
      if (!PermissionUtils.isAllGranted(grantResults)) {
        ToastUtils.show("请确认授权，以保证电联标记的正常显示");
      }
      if (requestCode == 1005) {
        callReceiver();
      } else {
        callVirtualNumber();
      }
    }
  }

  /**
   * call receiver
   */
  private void callReceiver() {
    // Uses selectedItem, set by the row click or filled by showPhoneSingle, so a row click must
    // come first.
    ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", presenter.syncUserByPhone(selectedItem.expressCode).expressName + "　" + selectedItem.billCode, "呼叫 " + selectedItem.receiverPhone);
    dialog.setConfirmText("呼叫");
    dialog.setListener(new ConfirmDialog.ConfirmAction() {
      @Override
      public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + selectedItem.receiverPhone);
        intent.setData(data);
        startActivity(intent);
        // The flag is set after the dialler opens so the next BeforeCallEvent is accepted as a
        // direct call for pendingItemIndex.
        SpConfig.getInstance().setDianLianCall(true);
      }
    });
    dialog.show(getChildFragmentManager());
  }

  /**
   * call virtual number
   */
  private void callVirtualNumber() {
    // Shows the extra bottom tips only when the virtual number contains a hyphen.
    ConfirmDialog dialog = ConfirmDialog.newInstance("拨打电话", presenter.syncUserByPhone(selectedItem.expressCode).expressName + "　" + selectedItem.billCode, "呼叫 " + selectedItem.virtualNumber);
    dialog.setConfirmText("呼叫");
    dialog.setListener(new ConfirmDialog.ConfirmAction() {
      @Override
      public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Hyphens become commas, which Android dialling treats as pauses, so the part after each
        // hyphen is dialled after a pause.
        Uri data = Uri.parse("tel:" + selectedItem.virtualNumber.replaceAll("-", ","));
        intent.setData(data);
        startActivity(intent);
        // Switches the flags so the next call record is matched against the virtual number rather
        // than the receiver phone.
        SpConfig.getInstance().setDianLianCall(false);
        SpConfig.getInstance().setVirtualDianLianCall(true);
      }
    }).setShowBottomTips(selectedItem.virtualNumber.contains("-"));
    dialog.show(getChildFragmentManager());
  }

  @Override
  public void showPhoneSingle(PhoneSingleGetResModel phone) {
    // Stores the fetched full number on the selected item, then follows the same permission and
    // call path as a direct call.
    selectedItem.receiverPhone = phone.getReceiverPhone();
    if (!PermissionUtils.hasPermissions(getActivity(),
            new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"})) {
      PermissionUtils.requestPermissions(this, 1005, false,
              new String[]{"android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG"});
    } else {
      callReceiver();
    }
  }
}
