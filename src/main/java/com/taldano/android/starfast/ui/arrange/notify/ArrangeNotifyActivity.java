/*
 * Shows a list of waybills for sending pickup notices, grouped into three status tabs, and sends
 * notices for the ones the user selects. initView reads the waybill list from the intent, counts
 * it per tab through the presenter, builds the tabs, and loads a tab's items whenever a tab is
 * selected. The adapter's isSelect flags and selectedCount must agree, so every path that changes
 * one also changes the other before updateButtons redraws the select-all and confirm buttons.
 * Confirming builds a request from the selected rows; the presenter sends it and calls
 * showSendResult, which drops sent rows, marks failed ones and lowers the current tab's count.
 */
package com.taldano.android.starfast.ui.arrange.notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.databinding.ArrangeNotifyBinding;
import com.taldano.android.starfast.databinding.WaybillRemindListItemBinding;
import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.MsgStatusModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.util.PhoneMaskUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

import org.joda.time.DateTime;

/**
 * 理货管理-通知
 */
public class ArrangeNotifyActivity extends AppCompatActivity implements BaseView<ArrangeNotifyBinding>, ArrangeNotifyContract.View {
  /**
   * Set through setBinding and used by every view update, so it must be set before initView runs.
   */
  private ArrangeNotifyBinding binding;
  /**
   * Number of rows in the current tab whose isSelect is true; the confirm button shows it and is
   * disabled at zero.
   */
  private int selectedCount = 0;
  private ArrangeNotifyContract.Presenter presenter;
  /**
   * Status code of the selected tab ("30", "70" or "40"); null until the first tab selection
   * arrives.
   */
  private String tabStatus = null;

  /**
   * Binds one waybill row; rows are recycled, so every optional view is set to shown or hidden on
   * each bind rather than left as it was.
   */
  private final BindingAdapter<WaybillRemindListItemBinding> waybillAdapter = new BindingAdapter<WaybillRemindListItemBinding>(R.layout.waybill_remind_list_item) {
    @Override
    public void onBindView(WaybillRemindListItemBinding bd, int position) {
      WaybillListItemResModel waybill = (WaybillListItemResModel) waybillAdapter.getItem(position);
      bd.ivExpressLogo.setImageResource(StatusHelper.getCourierIcon(waybill.expressCode));
      bd.tvBillCode.setText(waybill.expressName + "　" + waybill.billCode);
      bd.tvStatus.setText(StatusHelper.getStatusText(waybill.statusCode));
      bd.layoutReceiver.setVisibility(View.GONE);
      bd.tvPhone.setVisibility(View.VISIBLE);
      PhoneMaskUtils.setPhone(bd.tvPhone, waybill.receiverPhone, waybill.hasFullPhone, "#333333");

      bd.layoutExtra.setVisibility(View.GONE);
      bd.tvExtraStatus.setVisibility(View.GONE);
      bd.tvInstorageDays.setText(String.format("%s天", waybill.instorageDays));
      bd.tvShelf.setText(ShelfUtils.buildGoodsNumber(waybill.shelfName, waybill.shelfNumber));
      bd.tvInstorageTime.setText("入库时间：" + new DateTime(waybill.instorageTime).toString("YYYY-MM-dd HH:mm"));
      bd.tvPrecost.setVisibility(View.VISIBLE);
      bd.tvPrecost.setText(String.format("预扣费%s条", waybill.precost));
      bd.layoutSignNotPickup.getRoot().setVisibility(View.GONE);
      // Colour and extra views depend on the status, so they are only set when a status is
      // present.
      if (!TextUtils.isEmpty(waybill.statusCode)) {
        startColor(waybill, bd);
      }
      // The types of all sent messages are joined into one string and turned into a single channel
      // label; with no messages the row shows the "unnotified" marker instead.
      if (waybill.messageList.size() > 0) {
        bd.layoutNotifyInfo.setVisibility(View.VISIBLE);
        bd.tvNotifyType.setVisibility(View.VISIBLE);
        bd.tvUnnotified.setVisibility(View.GONE);
        StringBuilder type = new StringBuilder();
        for (MsgStatusModel msg : waybill.messageList) {
          type.append(msg.type);
        }
        bd.tvNotifyType.setText(String.format("通知方式：%s", StatusHelper.getSendChannelLabel(type.toString())));

      } else {
        bd.tvNotifyType.setVisibility(View.GONE);
        bd.tvUnnotified.setVisibility(View.VISIBLE);
      }

      // Tags are looked up once per waybill and stored on the model, so later binds of the same
      // row skip the lookup.
      if (waybill.tags == null) {
        waybill.tags = presenter.queryTags(waybill.receiverName,
            presenter.resolvePhone(waybill.receiverPhone, waybill.customerId), waybill.hasFullPhone);

      }
      // A null lookup result becomes an empty list, which also stops the lookup from running again
      // on the next bind.
      if (waybill.tags == null) {
        waybill.tags = new ArrayList<>();

      }
      // The tag row is hidden when there are no tags, or when the only tag is a system tag while
      // system tag reminders are turned off.
      if (waybill.tags.isEmpty() || (waybill.tags.size() == 1 && waybill.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
        bd.llTags.setVisibility(View.GONE);
      } else {
        bd.llTags.setVisibility(View.VISIBLE);
        // The first child is kept and every tag view added by an earlier bind of this recycled row
        // is removed, so tags do not pile up.
        if (bd.llTags.getChildCount() > 1) {
          bd.llTags.removeViews(1, bd.llTags.getChildCount() - 1);
        }
        Collections.sort(waybill.tags, new Tag.TagComparator());
        for (Tag tag : waybill.tags) {
          // System tags are skipped while the reminder switch is off, the same rule used for
          // hiding the row.
          if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) {
            continue;
          }
          View tv = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
          ShelfUtils.bindTagView(tv, tag, false);
          bd.llTags.addView(tv);
        }
      }
      if (waybill.isSelect) {
        bd.ivSelect.setSelected(true);
      } else {
        bd.ivSelect.setSelected(false);
      }

      if (waybill.isFail) {
        bd.layoutFail.setVisibility(View.VISIBLE);

        // Reads the reason stored by showSendResult under the bill code joined with the express
        // code.
        bd.tvFailReason.setText(failReasons.get(waybill.billCode + waybill.expressCode));
      } else {
        bd.layoutFail.setVisibility(View.GONE);
      }
    }

    // Sets status colour and stay-days visibility for "30" (the first tab), "60"/"70" (the second
    // tab) and "40" (the third); other codes keep whatever the row last showed.
    private void startColor(WaybillListItemResModel waybill, WaybillRemindListItemBinding bd) {
      switch (waybill.statusCode) {
        case "30":
          bd.tvStatus.setTextColor(ArrangeNotifyActivity.this.getResources().getColor(R.color.colorPrimary));
          bd.tvInstorageDays.setVisibility(View.VISIBLE);
          // The sign-not-picked-up badge is shown only for status "30" and only when signNotPickup
          // is 1.
          bd.layoutSignNotPickup.getRoot().setVisibility(waybill.signNotPickup == 1 ? View.VISIBLE : View.GONE);
          break;
        case "60":
        case "70":
          bd.tvStatus.setTextColor(getResources().getColor(R.color.status_reject));
          bd.tvInstorageDays.setVisibility(View.GONE);
          break;
        case "40":
          bd.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));
          bd.tvInstorageDays.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    }

    @Override
    public void onItemClick(WaybillRemindListItemBinding bd, int position) {
      WaybillListItemResModel item = (WaybillListItemResModel) waybillAdapter.getItem(position);
      if (item == null) {
        return;
      }
      if (!item.isSelect) {
        item.isSelect = true;
        bd.ivSelect.setSelected(true);
        selectedCount++;
      } else {
        item.isSelect = false;
        bd.ivSelect.setSelected(false);
        selectedCount--;
      }
      updateButtons();
    }
  };
  private io.reactivex.disposables.CompositeDisposable disposables;

  /**
   * Per-tab totals in tab order; index 0 holds "30", 1 holds "60" and "70", 2 holds "40".
   */
  private int[] counts;
  /**
   * Full waybill list from the intent; tab lists are filtered from it, so rows sent successfully
   * must also be removed here or they would come back on the next tab switch.
   */
  private List<WaybillListItemResModel> waybills;
  /**
   * Send failure messages keyed by bill code plus express code; created on the first failure and
   * cleared at the start of each result.
   */
  private HashMap<String, String> failReasons;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public BasePresenter2 getPresenter() {
    return presenter;
  }

  @Override
  public void setBinding(ArrangeNotifyBinding binding) {
    this.binding = binding;
  }

  @Override
  public void createPresenter() {
    presenter = new ArrangeNotifyPresenter(this);
  }

  @Override
  public void initView() {
    disposables = new io.reactivex.disposables.CompositeDisposable();

    // The "source" extra holds the waybill list as JSON.
    waybills = JsonUtils.fromJson(getIntent().getStringExtra("source"),
        new TypeReference<List<WaybillListItemResModel>>() {
        });
    // Counting and creating the tabs comes before the selection subscription below, so the tabs
    // exist when it subscribes.
    counts = presenter.countByStatus(waybills);
    updateTabs(counts[0], counts[1], counts[2]);
    initRecycler();

    // A positive "fail" extra tells how many waybills no longer have a pending record; the user
    // must dismiss the dialog.
    int failed = getIntent().getIntExtra("fail", 0);
    if (failed > 0) {
      new AlertDialog.Builder(this)
          .setCancelable(false)
          .setMessage(String.format("%d条单号已不存在待发送记录", failed))
          .setPositiveButton("知道了", null)
          .show();
    }

    io.reactivex.disposables.Disposable d;
    // The button text is read before it is changed: "全选" means every row becomes selected and
    // selectedCount becomes the list size, otherwise every row is cleared and the count drops to
    // 0.
    d = com.jakewharton.rxbinding3.view.RxView.clicks(binding.cbSelectAll).subscribe(ignore -> {
      for (Object waybillListItemResModel : waybillAdapter.dataList) {
        ((WaybillListItemResModel) waybillListItemResModel).isSelect = TextUtils.equals("全选", binding.cbSelectAll.getText());
      }
      if (TextUtils.equals("全选", binding.cbSelectAll.getText())) {
        binding.cbSelectAll.setText("取消全选");
        selectedCount = waybillAdapter.dataList.size();
      } else {
        binding.cbSelectAll.setText("全选");
        selectedCount = 0;
      }
      updateButtons();
      waybillAdapter.notifyDataSetChanged();
    });
    disposables.add(d);

    // Adding the first tab selects it, and the selections stream also reports a tab already
    // selected when subscribed, so the first tab's list loads right away.
    d = com.jakewharton.rxbinding3.material.RxTabLayout.selections(binding.tabLayout).subscribe(tab -> {
      switch (tab.getPosition()) {
        case 0:
          tabStatus = "30";
          break;
        case 1:
          tabStatus = "70";
          break;
        case 2:
          tabStatus = "40";
          break;
        default:
          break;
      }
      loadTabData();
    });
    disposables.add(d);

    // Confirm is blocked with a toast when nothing is selected; both dialogs end in sendNotify.
    d = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(ignore -> {
      if (selectedCount == 0) {
        ToastUtils.show("请至少选择一项");
        return;
      }
      // Tab "40" holds items already taken out, so it gets an extra warning before sending.
      if (tabStatus.equals("40")) {
        // 快递已出库
        new AlertDialog.Builder(this).setMessage("快递已出库，是否确认依旧发送信息？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认发送", (dialog, which) -> sendNotify()).show();
      } else {
        new AlertDialog.Builder(this).setMessage("是否确认发送通知？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认通知", (dialog, which) -> sendNotify()).show();
      }
    });
    disposables.add(d);

  }

  @Override
  public io.reactivex.disposables.CompositeDisposable getDisposables() {
    return disposables;
  }

  @Override
  public void showSendResult(List<SmsSendResModel> sendRes) {
    if (failReasons != null) failReasons.clear();
    int errorNotifyCount = 0;
    int successNotifyCount = 0;
    int successWaybillCount = 0;
    // Starts at one message per result; a row with two messages adds one more to the total and to
    // its success or failure count.
    int allNotifyCount = sendRes.size();
    Log.e("理货通知", sendRes.toString());
    // Example: three results where one success has two messages and two failures have one each
    // give a total of 4, 2 sent and 2 failed.
    for (int i = 0; i < sendRes.size(); i++) {
      for (Iterator<Object> it = waybillAdapter.dataList.iterator(); it.hasNext(); ) {
        WaybillListItemResModel item = (WaybillListItemResModel) it.next();
        if (item.isSelect && TextUtils.equals(item.billCode, sendRes.get(i).billCode) &&
            TextUtils.equals(item.expressCode, sendRes.get(i).expressCode)) {
          if (sendRes.get(i).success) {
            successNotifyCount++;
            if (item.messageList.size() == 2) {
              successNotifyCount++;
              allNotifyCount++;
            }
            item.isFail = false;
            // Removing through the iterator keeps the loop valid; the row also leaves the master
            // list and its selection leaves selectedCount.
            it.remove();
            waybills.remove(item);
            successWaybillCount++;
            selectedCount--;
          } else {
            errorNotifyCount++;
            if (item.messageList.size() == 2) {
              errorNotifyCount++;
              allNotifyCount++;
            }
            item.isFail = true;
            if (failReasons == null) {
              failReasons = new HashMap<>();
            }
            // Stored under the same key onBindView reads to show the reason.
            failReasons.put(sendRes.get(i).billCode + sendRes.get(i).expressCode, sendRes.get(i).message);
          }
          // Only the first matching row is handled for each result.
          break;
        }
      }
    }
    waybillAdapter.notifyDataSetChanged();
    updateRecordCount(waybillAdapter.dataList.size());
    updateButtons();

    new AlertDialog.Builder(this)
        .setTitle("通知结果")
        .setMessage(String.format("本次信息发送数量 %d 条，其中\n%d 条信息发送成功\n%d 条信息发送失败",
            allNotifyCount, successNotifyCount, errorNotifyCount))
        .setPositiveButton("知道了", null)
        .show();
    // Only the current tab loses the sent waybills; the other tab counts are unchanged.
    switch (tabStatus) {
      case "30":
        counts[0] = counts[0] - successWaybillCount;
        break;
      case "70":
        counts[1] = counts[1] - successWaybillCount;
        break;
      case "40":
        counts[2] = counts[2] - successWaybillCount;
        break;
      default:
        break;
    }
    updateTabs(counts[0], counts[1], counts[2]);

    // Posts events so other screens can refresh after sending.
    RxBus.getInstance().post(new EventHolders.Verify());
    RxBus.getInstance().post(new EventHolders.IndexEvent());
    RxBus.getInstance().post(new EventHolders.Wake());
  }

  @Override
  public String getPageTitle() {
    return "理货通知";
  }

  @Override
  public int getLayoutId() {
    return R.layout.arrange_notify;
  }

  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  public void onBackPressed() {
    // While the first tab still has waybills the user confirms before leaving; both paths go to
    // the wait-notify page through the router.
    if (counts[0] > 0) {
      new AlertDialog.Builder(this)
          .setMessage("理货通知未发送，是否确认返回？")
          .setNegativeButton("取消", null)
          .setPositiveButton("返回", (dialog, which) -> com.ixvoro.android.route.Router.build("/communication/activity/resend/wait/WaitNotifyActivity").navigation())
          .show();
    } else {
      com.ixvoro.android.route.Router.build("/communication/activity/resend/wait/WaitNotifyActivity").navigation();
    }
  }

  /**
   * Counts of 100 or more show as "99+"; the tabs are created on the first call and only retitled
   * after that, which keeps the current selection.
   */
  private void updateTabs(int count0, int count1, int count2) {
    List<String> labels = new ArrayList<>();
    labels.add("待出库 " + (count0 >= 100 ? "99+" : count0));
    labels.add("异常出库 " + (count1 >= 100 ? "99+" : count1));
    labels.add("已出库 " + (count2 >= 100 ? "99+" : count2));
    if (binding.tabLayout.getTabCount() == 0) {
      binding.tabLayout.addTab(binding.tabLayout.newTab().setText(labels.get(0)));
      binding.tabLayout.addTab(binding.tabLayout.newTab().setText(labels.get(1)));
      binding.tabLayout.addTab(binding.tabLayout.newTab().setText(labels.get(2)));
    } else {
      binding.tabLayout.getTabAt(0).setText(labels.get(0));
      binding.tabLayout.getTabAt(1).setText(labels.get(1));
      binding.tabLayout.getTabAt(2).setText(labels.get(2));
    }
  }

  private void updateRecordCount(int count) {
    binding.tvRecordCount.setText(StringUtils.fromHtml(String.format("共 <b><font color='#338fff'>%d</font></b> 条记录", count)));
  }

  /**
   * Select-all shows as checked when selectedCount equals the list size and hides when the list is
   * empty.
   */
  private void updateButtons() {
    if (waybillAdapter.dataList.isEmpty()) {
      binding.cbSelectAll.setVisibility(View.GONE);
    } else {
      binding.cbSelectAll.setVisibility(View.VISIBLE);
    }
    if (selectedCount == waybillAdapter.dataList.size()) {
      binding.cbSelectAll.setText("取消全选");
      binding.cbSelectAll.setChecked(true);
    } else {
      binding.cbSelectAll.setText("全选");
      binding.cbSelectAll.setChecked(false);
    }
    if (selectedCount == 0) {
      binding.btnConfirm.setBackgroundResource(R.drawable.btn_default_disable);
      binding.btnConfirm.setEnabled(false);
      binding.btnConfirm.setText("确认通知");
    } else {
      binding.btnConfirm.setBackgroundResource(R.drawable.btn_fill_primary);
      binding.btnConfirm.setEnabled(true);
      binding.btnConfirm.setText(StringUtils.fromHtml(String.format("确认通知（%d）", selectedCount)));
    }
  }

  private void initRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 9.0F)));
    binding.recyclerView.setAdapter(waybillAdapter);
    binding.recyclerView.setItemAnimator(new FadeInRightAnimator());
  }

  /**
   * filterByStatus marks every returned item as selected, so selectedCount is set to the list size
   * to match.
   */
  private void loadTabData() {
    List<WaybillListItemResModel> data = presenter.filterByStatus(waybills, tabStatus);
    waybillAdapter.setData(data);
    binding.recyclerView.smoothScrollToPosition(0);
    updateRecordCount(data.size());

    // 默认全选
    selectedCount = data.size();
    updateButtons();
  }

  /**
   * The request carries only the bill and express codes of the rows selected in the current tab.
   */
  private void sendNotify() {
    FirebaseTracker.logStringEvent("理货通知", "确认通知");
    WaitNotifySendReqModel reqModel = new WaitNotifySendReqModel();
    reqModel.waybills = new ArrayList<>();

    for (WaybillListItemResModel item : (List<WaybillListItemResModel>) (List) waybillAdapter.dataList) {
      if (item.isSelect) {
        WaitNotifySendReqModel.Waybills waybills = new WaitNotifySendReqModel.Waybills();
        waybills.billCode = item.billCode;
        waybills.expressCode = item.expressCode;
        reqModel.waybills.add(waybills);
      }
    }

    presenter.submitNotify(reqModel);
  }
}
