/*
 * Shows a list of waybills filtered by a status tab, an in-storage date range and chosen express
 * companies, lets the user tick rows, and asks the presenter to send notifications for the ticked
 * rows. A tab change, pull-to-refresh, closing the filter drawer, a new intent and the detail or
 * edit results all lead to loadWaybills. It builds a request from the shared fields statusCode,
 * filterTime, expressCodes and pageNo and passes it to the presenter. Results come back through
 * showList, showEmpty and showSendResult. Selection lives in each row model's isSelect flag, and
 * selectedCount mirrors it; refreshSelectionState turns that count into the select-all and confirm
 * button state. initViews reads both the presenter and the binding, so createPresenter and
 * bindView must run before it.
 */
package com.taldano.android.starfast.ui.communication.activity.resend.wait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.common.EventHolders.IndexEvent;
import com.taldano.android.starfast.common.EventHolders.Verify;
import com.taldano.android.starfast.common.EventHolders.Wake;
import com.taldano.android.starfast.databinding.ActivityWaitNotifyBinding;
import com.taldano.android.starfast.databinding.EmptyViewSadBinding;
import com.taldano.android.starfast.databinding.WaybillRemindListItemBinding;
import com.taldano.android.starfast.model.request.FilterTimeReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.WaitNotifyReqModel;
import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.MsgStatusModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaitNotifyListResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.util.PhoneMaskUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import org.joda.time.DateTime;

/**
 * description：待通知
 */
public class WaitNotifyActivity extends AppCompatActivity implements BaseView<ActivityWaitNotifyBinding>, WaitNotifyContract.View {
    /**
     * Set by bindView. Every view update in this class goes through it, so it must be assigned
     * before initViews or any presenter callback.
     */
    private ActivityWaitNotifyBinding binding;
    private WaitNotifyContract.Presenter presenter;
    private CompositeDisposable disposables;
    /**
     * Page number sent by loadWaybills. A refresh, a tab change, a new intent and an applied
     * filter reset it to 1; showList advances it only while more pages remain.
     */
    private int pageNo;
    /**
     * Number of rows whose isSelect is true. The row toggle, select-all, the recount in showList,
     * send results and row removals keep it in step with the list.
     */
    private int selectedCount = 0;
    /**
     * Status sent with each request. It stays null until a tab selection sets it to "30", "70" or
     * "40".
     */
    private String statusCode = null;
    /**
     * Labels for the date chips. Position 3 is the chip that reveals the custom start and end
     * fields that fillTimeRange reads.
     */
    private List<String> dateOptions = Arrays.asList(StatusHelper.SHORT_DATE_RANGES);
    /**
     * Set by any interaction in the filter drawer. Closing the drawer rebuilds and applies the
     * filters only while this is true, so opening and closing it without changes does not reload.
     */
    private boolean filterChanged = false;
    /**
     * Applied date range for the request; null means no date filter. It is rebuilt from
     * selectedDateIndex when the drawer closes.
     */
    private FilterTimeReqModel filterTime;
    /**
     * Chosen date chip, or -1 for none. It holds the pending choice in the drawer until the close
     * handler turns it into filterTime.
     */
    private int selectedDateIndex = -1;
    /**
     * Pending express choices as indexes into expresses. The TreeSet ignores duplicate clicks and
     * rebuilds expressCodes in ascending index order.
     */
    private Set<Integer> selectedExpressIndexes;
    /**
     * Express companies from the presenter. They are loaded in initViews before initDrawer renders
     * the options that index into this list.
     */
    private List<Express> expresses;
    /**
     * Applied express filter codes, rebuilt in place when the drawer closes. loadWaybills sends a
     * copy of it, expanded when it holds "OTHERS".
     */
    private List<String> expressCodes;
    /**
     * Null until onCreateOptionsMenu runs, and the app bar offset listener returns early while it
     * is null.
     */
    private MenuItem menuItem;
    /**
     * Created on the first failed send. Keys are billCode followed by expressCode, the same
     * concatenation onBindView uses to show a failed row's reason.
     */
    private HashMap<String, String> failReasons;
    /**
     * Row last opened for detail or edit, or -1 for none. onActivityResult and handleEditResult
     * use it to find which row the returned data belongs to.
     */
    private int clickedPosition = -1;
    /**
     * Single-layout adapter. Its dataList holds WaybillListItemResModel objects, which every
     * method here casts back from Object.
     */
    private BindingAdapter<WaybillRemindListItemBinding> adapter = new BindingAdapter<WaybillRemindListItemBinding>(R.layout.waybill_remind_list_item) {
        @Override
        public void onReload() {
            // Reload asks for the first page again, as a pull-to-refresh does.
            pageNo = 1;
            loadWaybills();
        }

        @Override
        public void onBindView(WaybillRemindListItemBinding binding, int position) {
            // Rows are recycled, so every view that some model state can change is set or reset on
            // each bind.
            WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(position);
            binding.ivExpressLogo.setImageResource(StatusHelper.getCourierIcon(model.expressCode));
            binding.tvExpressBill.setText(String.format("%s　%s", model.expressName, model.billCode));
            binding.tvStatus.setText(StatusHelper.getStatusText(model.statusCode));
            binding.layoutReceiver.setVisibility(View.GONE);
            binding.tvPhone.setVisibility(View.VISIBLE);
            PhoneMaskUtils.setPhone(binding.tvPhone, model.receiverPhone, model.hasFullPhone, "#333333");
            binding.layoutOperation.setVisibility(View.GONE);
            binding.tvRemark.setVisibility(View.GONE);
            binding.tvInstorageDays.setText(String.format("%s天", model.instorageDays));
            binding.tvGoodsNumber.setText(model.goodsNumber);
            // instorageTime goes to the Joda DateTime constructor and is shown to the minute.
            binding.tvInstorageTime.setText(String.format("入库时间：%s", new DateTime(model.instorageTime).toString("YYYY-MM-dd HH:mm")));
            binding.tvPrecost.setVisibility(View.VISIBLE);
            binding.tvPrecost.setText(String.format("预扣费%s条",  model.precost));
            binding.tvGoodsNumber.setSelected(true);
            // Hidden by default and shown again only for status "30" with signNotPickup equal to
            // 1.
            binding.layoutSignNotPickup.getRoot().setVisibility(View.GONE);
            // Status "30" uses the primary color and shows the days in storage. "40", "60" and
            // "70" each use their own color and hide the days. Any other code leaves the color and
            // days view as set before.
            if (!TextUtils.isEmpty(model.statusCode)) {
                switch (model.statusCode) {
                    case "30":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
                        binding.tvInstorageDays.setVisibility(View.VISIBLE);
                        binding.layoutSignNotPickup.getRoot().setVisibility(model.signNotPickup == 1 ? View.VISIBLE : View.GONE);
                        break;
                    case "40":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_picked));
                        binding.tvInstorageDays.setVisibility(View.GONE);
                        break;
                    case "60":
                    case "70":
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.status_reject));
                        binding.tvInstorageDays.setVisibility(View.GONE);
                        break;
                }
            }

            // The type of each message entry is concatenated into one key, and the channel label
            // is looked up for that combined key. One long label is shortened for display.
            if (model.messageList != null && model.messageList.size() > 0) {
                binding.layoutNotifyType.setVisibility(View.VISIBLE);
                StringBuilder type = new StringBuilder();
                for (MsgStatusModel msgStatusModel : model.messageList) {
                    type.append(msgStatusModel.type);
                }
                binding.tvNotifyType.setText(String.format("通知方式：%s", StatusHelper.getSendChannelLabel(type.toString()).equals("云呼（语音短信）") ? "云呼"
                        : StatusHelper.getSendChannelLabel(type.toString())));
                // The edit button works only for rows that have message entries. Otherwise its
                // listener is cleared so a recycled view does not keep an earlier row's action.
                binding.btnEdit.setOnClickListener(view -> onEditClick(position, model, view));
            } else {
                binding.layoutNotifyType.setVisibility(View.GONE);
                binding.tvNotifyType.setText("");
                binding.btnEdit.setOnClickListener(null);
            }

            // Tags are worked out lazily and cached on the model, so the customer lookup runs once
            // per model rather than on every bind.
            if (model.tags == null) {
                model.tags = presenter.getTags(model.receiverName,
                        presenter.findCustomer(model.receiverPhone, model.customerId), model.hasFullPhone);
            }

            // A null result becomes an empty list, so the checks below need no null test.
            if (model.tags == null) {
                model.tags = new ArrayList<>();
            }


            // The tag row is hidden when there are no tags, or when the only tag is a system tag
            // and the system-tag switch is off.
            if (model.tags.isEmpty() || (model.tags.size() == 1 && model.tags.get(0).isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch())) {
                binding.flexTags.setVisibility(View.GONE);
            } else {
                binding.flexTags.setVisibility(View.VISIBLE);
                // Child 0 of flexTags is kept and the rest are removed before tags are added, so
                // rebinding a recycled view does not stack duplicate tags.
                if (binding.flexTags.getChildCount() > 1) {
                    binding.flexTags.removeViews(1, binding.flexTags.getChildCount() - 1);
                }
                // Sorts the model's own list in place, so the cached order changes too.
                Collections.sort(model.tags, new Tag.TagComparator());
                for (Tag tag : model.tags) {
                    // System tags are skipped while the switch is off. This matches the visibility
                    // rule above.
                    if (tag.isSysTag == 1 && !SpConfig.getInstance().isSystemTagRemindSwitch()) continue;
                    View tagView = LayoutInflater.from(getViewContext()).inflate(R.layout.view_tag_item_normal, null);
                    ShelfUtils.bindTagView(tagView, tag, false);
                    binding.flexTags.addView(tagView);
                }
            }

            if (model.isSelect) {
                binding.ivSelect.setSelected(true);
            } else {
                binding.ivSelect.setSelected(false);
            }

            // The failure reason is looked up with the same billCode plus expressCode key that
            // showSendResult writes.
            if (model.isFail) {
                binding.layoutFail.setVisibility(View.VISIBLE);
                binding.tvFailReason.setText(failReasons.get(model.billCode + model.expressCode));
            } else {
                binding.layoutFail.setVisibility(View.GONE);
            }

            // The listener captures the bind-time position. That is why removals elsewhere also
            // notify the range after the removed row, so later rows rebind with their new
            // positions.
            binding.layoutSelect.setOnClickListener(v -> onSelectClick(position, binding, v));
        }

        @Override
        public void onItemClick(WaybillRemindListItemBinding binding, int position) {
            // Repeated fast taps are dropped, so the detail page is not opened twice.
            if (CollectionUtils.isFastClick()) {
                return;
            }
            // Remembered so the result for request code 4001 can be matched to this row in
            // handleEditResult.
            clickedPosition = position;
            WaybillListItemResModel model = (WaybillListItemResModel) getItem(position);
            Router.build("/manage/WaybillDetailActivity").withString("billCode", model.billCode).withString("expressCode", model.expressCode).withBoolean("wait_notify_activity_tag", true).navigation(WaitNotifyActivity.this, 4001);
        }

        // Sends the whole row model as JSON to the edit page. The result arrives under request
        // code 10012.
        private void onEditClick(int position, WaybillListItemResModel model, View view) {
            clickedPosition = position;
            openEditPage(JsonUtils.toJson(model));
        }

        // Flips the model flag and the icon directly instead of rebinding the row, then adjusts
        // the count and refreshes the select-all and confirm state.
        private void onSelectClick(int position, WaybillRemindListItemBinding binding, View view) {
            WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(position);
            if (model == null) {
                return;
            }
            if (!model.isSelect) {
                model.isSelect = true;
                binding.ivSelect.setSelected(true);
                selectedCount++;
            } else {
                model.isSelect = false;
                binding.ivSelect.setSelected(false);
                selectedCount--;
            }
            refreshSelectionState();
        }
    }
            .setEmptyView(R.layout.empty_view_sad, WaitNotifyActivity::bindEmptyView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only calls the superclass. The binding, presenter and views are set in bindView,
        // createPresenter and initViews.
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void bindView(ActivityWaitNotifyBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new WaitNotifyPresenter(this);
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        return new StatusBarModel(-1, false);
    }

    @Override
    public void initViews() {
        // Created first because every click subscription below is added to it.
        disposables = new CompositeDisposable();
        // Pushes the drawer's filter panel down by the status bar height.
        binding.layoutFilter.getRoot().setPadding(0, CollectionUtils.getStatusBarHeight(this), 0, 0);
        selectedExpressIndexes = new TreeSet<>();
        // Must come before initDrawer, which renders one option per entry of this list.
        expresses = presenter.getExpressList();

        // Creates the three tabs with zero counts. This happens before the tab selection
        // subscription below, which sets statusCode and starts loading.
        setTabCounts(0, 0, 0);
        initAppBar();
        initRecycler();
        initDrawer();

        updateFilterIcon();

        Disposable disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvFilter).subscribe(v -> {
            FirebaseTracker.logStringEvent("TAG", "筛选");
            binding.drawerLayout.openDrawer(binding.layoutFilter.getRoot());
        });
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.cbSelectAll).subscribe(v -> {
            // The select-all text is the toggle state. Rows are marked selected when the text
            // currently shows the select-all label, so the text is read before it is flipped.
            for (Object item : adapter.dataList) {
                ((WaybillListItemResModel) item).isSelect = TextUtils.equals("全选", binding.cbSelectAll.getText());
            }
            if (TextUtils.equals("全选", binding.cbSelectAll.getText())) {
                binding.cbSelectAll.setText("取消全选");
                // Every loaded row is now selected, so the count equals the list size.
                selectedCount = adapter.dataList.size();
            } else {
                binding.cbSelectAll.setText("全选");
                selectedCount = 0;
            }
            refreshSelectionState();
            adapter.notifyDataSetChanged();
        });
        disposables.add(disposable);
        // Tab 0 maps to "30", tab 1 to "70" and tab 2 to "40". Any selection restarts at page 1.
        disposable = com.jakewharton.rxbinding3.material.RxTabLayout.selections(binding.tabLayout).subscribe(tab -> {
            switch (tab.getPosition()) {
                case 0:
                    statusCode = "30";
                    break;
                case 1:
                    statusCode = "70";
                    break;
                case 2:
                    statusCode = "40";
                    break;
            }
            pageNo = 1;
            loadWaybills();
        });
        disposables.add(disposable);
        // Opens the inbound page with arrange set to true, the same target as the
        // collapsed-toolbar menu item.
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnArrange).subscribe(v -> Router.build("/inbound/InBoundActivity").withBoolean("arrange", true).navigation());
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(y -> {
            // Nothing is sent with zero rows selected; the user only sees a prompt.
            if (selectedCount == 0) {
                ToastUtils.show("请至少选择一项");
                return;
            }
            // On the "40" tab the dialog uses a different warning text. Both dialogs call
            // sendNotify only from the positive button.
            if (statusCode.equals("40")) {
                new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("快递已出库，是否确认依旧发送信息？").setNegativeButton("取消", null)
                        .setPositiveButton("确认发送", (dialog, which) -> sendNotify()).show();
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("是否确认通知？").setPositiveButton("通知", (dialog, which) -> sendNotify())
                        .setNegativeButton("取消", null).show();
            }
        });
        disposables.add(disposable);
    }

    /**
     * Gathers the bill and express codes of the selected rows in list order and hands them to the
     * presenter. The outcome comes back through showSendResult.
     */
    private void sendNotify() {
        FirebaseTracker.logStringEvent("待通知", "确认通知");
        WaitNotifySendReqModel sendReqModel = new WaitNotifySendReqModel();
        sendReqModel.waybills = new ArrayList<>();
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) (List) adapter.dataList) {
            WaitNotifySendReqModel.Waybills waybills = null;
            if (model.isSelect) {
                waybills = new WaitNotifySendReqModel.Waybills();
                waybills.billCode = model.billCode;
                waybills.expressCode = model.expressCode;
                sendReqModel.waybills.add(waybills);
            }
        }
        presenter.sendNotify(sendReqModel);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showList(WaitNotifyListResModel waitNotifyListResModel) {
        // With pageNo at or above records, the response counts as the last page: it replaces (page
        // 1) or is appended, load-more is closed and pageNo stays put. Otherwise pageNo grows by
        // one. Example: records 3 and pageNo 1 sets the data and moves to 2; at pageNo 3 the rows
        // are appended and no more data is flagged.
        binding.refreshLayout.finishRefresh();
        adapter.showEmpty(false);
        if (pageNo >= waitNotifyListResModel.records) {
            if (pageNo == 1) {
                adapter.setData(waitNotifyListResModel.rows);
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                adapter.addData(waitNotifyListResModel.rows);
            }
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (pageNo == 1) {
                adapter.setData(waitNotifyListResModel.rows);
                binding.recyclerView.smoothScrollToPosition(0);
                binding.refreshLayout.setNoMoreData(false);
            } else {
                adapter.addData(waitNotifyListResModel.rows);
            }
            binding.refreshLayout.finishLoadMore();
            pageNo += 1;
        }
        showTotal(waitNotifyListResModel.total);
        // Recounted from the list because setData and addData bring in models whose isSelect
        // values may not match the old count.
        selectedCount = 0;
        for (Object item : adapter.dataList) {
            if (((WaybillListItemResModel) item).isSelect) {
                selectedCount++;
            }
        }
        refreshSelectionState();
        // Depends only on this response's rows, so an empty later page also hides the bottom bar.
        if (CollectionUtils.isEmpty(waitNotifyListResModel.rows)) {
            binding.layoutBottom.setVisibility(View.GONE);
        } else {
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        // Tab labels are refreshed from the totals in each response.
        setTabCounts(waitNotifyListResModel.waitPickTotal, waitNotifyListResModel.rejectTotal, waitNotifyListResModel.pickupTotal);
    }

    @Override
    public void showEmpty() {
        binding.refreshLayout.finishRefresh();
        adapter.setData((List) null);
        adapter.showEmpty(true);
        showTotal(0);
        binding.cbSelectAll.setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    @Override
    public void showSendResult(List<SmsSendResModel> list) {
        // Reasons from an earlier send are dropped before the new results are recorded.
        if (failReasons != null) {
            failReasons.clear();
        }
        // total starts at the number of responses and grows for rows with two message entries.
        int successCount = 0, failCount = 0, total = list.size();
        Log.e("待通知", list.toString());
        for (int i = 0; i < list.size(); i++) {
            // Each response is matched with the first selected row that has the same bill and
            // express codes and at least one message entry. The break stops after that row.
            // iterator.remove lets successful rows leave the list during the loop without a
            // ConcurrentModificationException.
            for (Iterator iterator = adapter.dataList.iterator(); iterator.hasNext(); ) {
                WaybillListItemResModel model = (WaybillListItemResModel) iterator.next();
                if (model.isSelect && !CollectionUtils.isEmpty(model.messageList) && TextUtils.equals(model.billCode, list.get(i).billCode) && TextUtils.equals(model.expressCode, list.get(i).expressCode)) {
                    if (list.get(i).success) {
                        successCount += 1;
                        // A row with two message entries counts as two messages. Example: 3
                        // responses where one such row succeeds give total 4 and success 2 for
                        // that row.
                        if (model.messageList.size() == 2) {
                            successCount += 1;
                            total += 1;
                        }
                        model.isFail = false;
                        iterator.remove();
                        selectedCount -= 1;
                    } else {
                        failCount += 1;
                        if (model.messageList.size() == 2) {
                            failCount += 1;
                            total += 1;
                        }
                        // Failed rows stay in the list and selected, and show their reason on the
                        // next bind.
                        model.isFail = true;
                        if (failReasons == null) {
                            failReasons = new HashMap<>();
                        }
                        failReasons.put(list.get(i).billCode + list.get(i).expressCode, list.get(i).message);
                    }
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The total shown is now the number of rows left after the successful ones were removed.
        showTotal(adapter.dataList.size());
        refreshSelectionState();

        new AlertDialog.Builder(this).setTitle("通知结果").setMessage(String.format("本次信息发送数量 %d 条，其中\n%d 条信息发送成功\n%d 条信息发送失败", total, successCount, failCount))
                .setPositiveButton("知道了", null).show();
        // Reloads the current page, then posts three bus events so other screens can refresh.
        loadWaybills();
        RxBus.getInstance().post(new Verify());
        RxBus.getInstance().post(new IndexEvent());
        RxBus.getInstance().post(new Wake());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads from the first page with the current filters.
        pageNo = 1;
        loadWaybills();
    }

    private void loadWaybills() {
        WaitNotifyReqModel reqModel = new WaitNotifyReqModel();
        reqModel.statusCode = statusCode;
        reqModel.instorageTime = filterTime;
        // An "OTHERS" entry is expanded by adding the presenter's other express codes to a copy of
        // the list, and that copy is what gets sent as expressCodes.
        reqModel.expressCodes = expressCodes == null ? null : new ArrayList<>(expressCodes);
        if (expressCodes != null && expressCodes.contains("OTHERS")) {
            List<String> otherExpresses = presenter.getOtherExpressCodes();
            reqModel.expressCodes.addAll(otherExpresses);
        }
        reqModel.page = pageNo;
        // The page size of 9999 means one request normally returns every matching row.
        reqModel.size = 9999;
        presenter.getWaitNotifyList(reqModel);
    }

    private void initAppBar() {
        binding.appBarLayout.setExpanded(true);
        // The listener switches the menu item and header color as the app bar collapses.
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (menuItem == null) {
            return;
        }
        // The menu item appears once the bar has collapsed by a third of its height. Example:
        // height 300 gives a threshold of -100, so offset -120 shows it and -80 hides it.
        if (verticalOffset <= -appBarLayout.getHeight() / 3) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        // The header background changes once the offset passes 72dp converted to pixels.
        if (verticalOffset <= -DensityUtils.dp2px(getViewContext(), 72)) {
            binding.layoutHeader.setBackgroundColor(Color.parseColor("#FFF9F9"));
        } else {
            binding.layoutHeader.setBackgroundColor(Color.parseColor("#FFD3CC"));
        }
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Adds a 9dp gap between rows.
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 9f)));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Hides the empty view before reloading page 1, so the list can show again if rows come
        // back.
        adapter.showEmpty(false);
        pageNo = 1;
        loadWaybills();
    }

    /**
     * Static so it can be passed as a method reference while the adapter field is built. It only
     * sets the empty-view text.
     */
    private static void bindEmptyView(ViewDataBinding vb) {
        EmptyViewSadBinding emptyBinding = (EmptyViewSadBinding) vb;
        emptyBinding.tvEmpty.setText("暂无数据");

    }

    private void showTotal(int total) {
        // The count is drawn bold and colored through the HTML helper.
        binding.tvTotal.setText(StringUtils.fromHtml(String.format("共 <b><font color='#FF003400'>%d</font></b> 条记录", total)));
    }

    /**
     * 刷新全选及确认通知按钮状态
     */
    private void refreshSelectionState() {
        if (adapter.dataList.isEmpty()) {
            binding.cbSelectAll.setVisibility(View.GONE);
        } else {
            binding.cbSelectAll.setVisibility(View.VISIBLE);
        }

        // On an empty list a count of 0 also equals the size, so the box is checked. It is hidden
        // by the check above in that case.
        if (selectedCount == adapter.dataList.size()) {
            binding.cbSelectAll.setText("取消全选");
            binding.cbSelectAll.setChecked(true);
        } else {
            binding.cbSelectAll.setText("全选");
            binding.cbSelectAll.setChecked(false);
        }

        // The confirm button is disabled at zero. Otherwise its label carries the count, for
        // example 3 when three rows are selected.
        if (selectedCount == 0) {
            binding.btnConfirm.setBackgroundResource(R.drawable.btn_default_disable);
            binding.btnConfirm.setEnabled(false);
            binding.btnConfirm.setText("确认通知");
        } else {
            binding.btnConfirm.setBackgroundResource(R.drawable.btn_fill_primary);
            binding.btnConfirm.setEnabled(true);
            binding.btnConfirm.setText(new StringBuilder().append(StringUtils.fromHtml(String.format("确认通知（%d）", selectedCount))));
        }
    }

    /**
     * 重新发送
     */
    private void openEditPage(String json) {
        // Must match the 10012 case in onActivityResult.
        int requestCode = 10012;
        Router.build("/communication/activity/resend/wait/edit/WaitNotifyEditActivity").withString("wait_notify_waybill_json", json).navigation(this, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        super.onActivityResult(requestCode, resultCode, results);
        // Cancelled or failed results are ignored. Both cases below read extras from a non-null
        // result intent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4001:
                // The detail page returns the saved request as JSON and the waybill's status under
                // "goodsType". This local statusCode hides the field of the same name.
                String requestJson = results.getStringExtra("request");
                String statusCode = results.getStringExtra("goodsType");
                StoreGoodsReqModel goodsReqModel = JsonUtils.fromJson(requestJson, StoreGoodsReqModel.class);
                handleEditResult(statusCode, goodsReqModel);
                break;
            case 10012:
                // A returned JSON replaces the row but keeps its isSelect flag, so selectedCount
                // stays correct. An empty value means the row is gone, so it is removed and the
                // count is lowered if the row was selected.
                WaybillListItemResModel model = (WaybillListItemResModel) adapter.getItem(clickedPosition);
                if (!TextUtils.isEmpty(results.getStringExtra("wait_notify_waybill_json"))) {
                    WaybillListItemResModel waybillListItemResModel = JsonUtils.fromJson(results.getStringExtra("wait_notify_waybill_json"), WaybillListItemResModel.class);
                    waybillListItemResModel.isSelect = model.isSelect;
                    adapter.dataList.set(clickedPosition, waybillListItemResModel);
                    adapter.notifyItemChanged(clickedPosition);
                } else {
                    if (model.isSelect) {
                        selectedCount -= 1;
                    }
                    adapter.dataList.remove(clickedPosition);
                    adapter.notifyItemRemoved(clickedPosition);
                    // Rows after the removed one are rebound so their captured positions match the
                    // list again.
                    adapter.notifyItemRangeChanged(clickedPosition, adapter.getItemCount());
                    refreshSelectionState();
                }
                break;
        }
    }

    private void handleEditResult(String statusCode, StoreGoodsReqModel goodsReqModel) {
        // A position past the end means the list changed meanwhile, so the result is dropped and
        // the position cleared.
        if (clickedPosition >= adapter.dataList.size()) {
            clickedPosition = -1;
            return;
        }
        // With no known row the whole list is reloaded and the index screen is told to refresh.
        if (clickedPosition == -1 || adapter.getItem(clickedPosition) == null) {
            loadWaybills();
            RxBus.getInstance().post(new IndexEvent());
            return;
        }
        //状态已变化，移除该条并重新加载
        if (!TextUtils.equals(statusCode, ((WaybillListItemResModel) adapter.getItem(clickedPosition)).statusCode)) {
            adapter.dataList.remove(clickedPosition);
            adapter.notifyItemRemoved(clickedPosition);
            adapter.notifyItemRangeChanged(clickedPosition, adapter.getItemCount());
            clickedPosition = -1;
            loadWaybills();
            RxBus.getInstance().post(new IndexEvent());
            return;
        }

        // Without the saved request there is nothing to compare, so the row is left as it is.
        if (null == goodsReqModel) {
            return;
        }
        //待出库
        if (TextUtils.equals(statusCode, "30")) {
            // Compares the row with the saved request field by field, treating a null from the
            // request as empty. On any difference it copies the fields, rebuilds the cached tags
            // for the new receiver and rebinds the row. With no difference clickedPosition stays
            // set.
            if (!TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).expressCode, StringUtils.nullToEmpty(goodsReqModel.expressCode)) ||
                    !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName, StringUtils.nullToEmpty(goodsReqModel.receiverName)) ||
                    !TextUtils.equals(((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone, StringUtils.nullToEmpty(goodsReqModel.receiverPhone)) ||
                    !TextUtils.equals(StringUtils.nullToEmpty(((WaybillListItemResModel) adapter.getItem(clickedPosition)).goodsNumber), StringUtils.nullToEmpty(goodsReqModel.goodsNumber)) ||
                    ((goodsReqModel.messageResult != null) &&
                            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult != goodsReqModel.messageResult)) {
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).expressCode = goodsReqModel.expressCode;
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).expressName = goodsReqModel.expressName;
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverName = goodsReqModel.receiverName;
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).receiverPhone = goodsReqModel.receiverPhone;
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).tags = presenter.getTags(goodsReqModel.receiverName,
                        presenter.findCustomer(goodsReqModel.receiverPhone, goodsReqModel.customerId), goodsReqModel.hasFullPhone);
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).goodsNumber = goodsReqModel.goodsNumber;
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageResult = goodsReqModel.messageResult;
                ((WaybillListItemResModel) adapter.getItem(clickedPosition)).messageType = goodsReqModel.messageType;
                adapter.notifyItemChanged(clickedPosition);
                clickedPosition = -1;
                return;
            }
            return;
        } else if (TextUtils.equals(statusCode, "60")) {
            // Status "60" updates only the cancel sign, and only when the row already has one that
            // differs from the returned value.
            if (((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign == null || ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign == goodsReqModel.cancelSign) {

                return;
            }
            ((WaybillListItemResModel) adapter.getItem(clickedPosition)).cancelSign = goodsReqModel.cancelSign;
            adapter.notifyItemChanged(clickedPosition);
            clickedPosition = -1;
            return;
        }

    }

    /**
     * A count of 100 or more shows as "99+". Example: 150 shows "99+" and 99 shows "99".
     */
    private void setTabCounts(int waitPickTotal, int rejectTotal, int pickupTotal) {
        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("待出库 " + (waitPickTotal >= 100 ? "99+" : waitPickTotal));
        tabTexts.add("异常出库 " + (rejectTotal >= 100 ? "99+" : rejectTotal));
        tabTexts.add("已出库 " + (pickupTotal >= 100 ? "99+" : pickupTotal));
        // The first call adds the three tabs; later calls only rename them, so tab positions stay
        // fixed for the tab listener.
        if (binding.tabLayout.getTabCount() == 0) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTexts.get(0)));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTexts.get(1)));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabTexts.get(2)));
        } else {
            binding.tabLayout.getTabAt(0).setText(tabTexts.get(0));
            binding.tabLayout.getTabAt(1).setText(tabTexts.get(1));
            binding.tabLayout.getTabAt(2).setText(tabTexts.get(2));
        }
    }


    private void initDrawer() {
        // Created once and then only cleared and refilled, because loadWaybills reads it on every
        // request.
        if (expressCodes == null) {
            expressCodes = new ArrayList<>();
        }
        // Only the in-storage date chips and the express options are shown. The extra time and
        // "more" controls are hidden.
        binding.layoutFilter.tvDateTitle.setText("入库时间");
        binding.layoutFilter.layoutTimeSetting.setVisibility(View.GONE);
        binding.layoutFilter.layoutCustomTime.setVisibility(View.GONE);
        binding.layoutFilter.tvMoreTime.setVisibility(View.GONE);
        binding.layoutFilter.tvMoreExpress.setVisibility(View.GONE);
        binding.layoutFilter.layoutCalendar.setVisibility(View.VISIBLE);
        renderDateOptions();

        renderExpressOptions();

        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing without any filter interaction keeps the current results.
                if (!filterChanged) return;
                DateTime start = new DateTime(binding.layoutFilter.tvStartTime.getText().toString()),
                        end = new DateTime(binding.layoutFilter.tvEndTime.getText().toString());
                // The custom fields are checked on every applied close, whichever chip is chosen.
                // When start is after end, the drawer reopens and filterChanged stays true, so the
                // next close checks again.
                if (start.isAfter(end.getMillis())) {
                    ToastUtils.show("开始时间不能大于结束时间");
                    binding.drawerLayout.openDrawer(binding.layoutFilter.getRoot());
                    return;
                }
                // Rebuilt in place from the pending indexes. No selection leaves it empty.
                expressCodes.clear();
                if (!selectedExpressIndexes.isEmpty()) {
                    for (Integer index : selectedExpressIndexes) {
                        addExpressCodeAt(index, expressCodes);
                    }
                }

                // Cleared first, so choosing no chip removes the date filter.
                filterTime = null;
                if (selectedDateIndex != -1) {
                    filterTime = new FilterTimeReqModel();
                    fillTimeRange(selectedDateIndex, filterTime);
                }

                // Runs after the new filter is applied, so the icon shows the filter now in
                // effect.
                updateFilterIcon();

                pageNo = 1;
                loadWaybills();
                // Reset only after a successful apply.
                filterChanged = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        Disposable disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.layoutFilter.btnReset).subscribe(this::onResetFilter);
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.layoutFilter.btnConfirm).subscribe(this::onConfirmFilter);
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.layoutFilter.tvStartTime).subscribe(this::onPickStartTime);
        disposables.add(disposable);
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.layoutFilter.tvEndTime).subscribe(this::onPickEndTime);
        disposables.add(disposable);
    }

    /**
     * Clears the pending date and express choices and redraws both groups. The reset takes effect
     * only when the drawer closes, which filterChanged allows.
     */
    private void onResetFilter(Unit result) throws Exception {
        filterTime = null;
        selectedDateIndex = -1;
        renderDateOptions();
        selectedExpressIndexes.clear();
        renderExpressOptions();
        filterChanged = true;
    }

    /**
     * Only marks a change and closes the drawer. Applying happens in onDrawerClosed.
     */
    private void onConfirmFilter(Unit result) throws Exception {
        filterChanged = true;
        binding.drawerLayout.closeDrawer(binding.layoutFilter.getRoot());
    }


    private void onPickStartTime(Unit result) throws Exception {
        // Picks a date only (year, month, day). The range runs from the start of the day three
        // days ago up to now, and the picker opens on the date in tvStartTime.
        TimePickerView timePicker = new TimePickerView.Builder(this, this::onStartTimePicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择开始时间")
                .setTitleColor(getResources().getColor(R.color.c_999999))
                .setSubmitText("确定").setCancelText("取消").setTitleSize(14).setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary)).setTitleBgColor(0xFFFFFFFF)
                .setRangDate(DateTime.now().minusDays(3).dayOfWeek().roundFloorCopy().toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        timePicker.setDate(new DateTime(binding.layoutFilter.tvStartTime.getText().toString()).toCalendar(Locale.CHINA));
        timePicker.show();
    }

    private void onStartTimePicked(Date date, View v) {
        // A picked date after now is replaced with now before it is shown.
        DateTime dateTime = new DateTime(date.getTime());
        if (dateTime.isAfterNow()) {
            dateTime = DateTime.now();
        }
        binding.layoutFilter.tvStartTime.setText(dateTime.toString("YYYY-MM-dd"));
        filterChanged = true;
    }

    private void onPickEndTime(Unit result) throws Exception {
        // Same bounds and date-only mode as the start picker, opening on the date in tvEndTime.
        TimePickerView timePicker = new TimePickerView.Builder(this, this::onEndTimePicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("请选择结束时间")
                .setTitleColor(getResources().getColor(R.color.c_999999))
                .setSubmitText("确定").setCancelText("取消").setTitleSize(14).setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary)).setTitleBgColor(0xFFFFFFFF)
                .setRangDate(DateTime.now().minusDays(3).dayOfWeek().roundFloorCopy().toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        timePicker.setDate(new DateTime(binding.layoutFilter.tvEndTime.getText().toString()).toCalendar(Locale.CHINA));
        timePicker.show();
    }

    private void onEndTimePicked(Date date, View v) {
        DateTime dateTime = new DateTime(date.getTime());
        if (dateTime.isAfterNow()) {
            dateTime = DateTime.now();
        }
        binding.layoutFilter.tvEndTime.setText(dateTime.toString("YYYY-MM-dd"));
        filterChanged = true;
    }

    private void renderDateOptions() {
        // Redraws every chip from selectedDateIndex, so at most one chip appears selected.
        if (binding.layoutFilter.flexDate.getChildCount() > 0) {
            binding.layoutFilter.flexDate.removeAllViews();
        }
        for (int index = 0; index < dateOptions.size(); index++) {
            addDateOption(dateOptions.get(index), index);
        }
    }

    private void addDateOption(String text, Integer index) {
        View dateItemView = LayoutInflater.from(this).inflate(R.layout.view_filter_date_item, null);
        TextView tvDate = dateItemView.findViewById(R.id.tvFlexContent);
        ImageView ivSelected = dateItemView.findViewById(R.id.ivSelectBadge);
        tvDate.setText(text);
        tvDate.setTag(index);
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Chip 3 shows the custom range fields when selected. Drawing it, selected or not, resets
        // both fields to today's date.
        if (selectedDateIndex == index) {
            dateItemView.setSelected(true);
            tvDate.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivSelected.setVisibility(View.VISIBLE);
            if (index == 3) {
                binding.layoutFilter.layoutCustomTime.setVisibility(View.VISIBLE);
                setTodayRange();
            } else {
                binding.layoutFilter.layoutCustomTime.setVisibility(View.GONE);
            }
        } else {
            dateItemView.setSelected(false);
            tvDate.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivSelected.setVisibility(View.GONE);
            if (index == 3) {
                binding.layoutFilter.layoutCustomTime.setVisibility(View.GONE);
                setTodayRange();
            }
        }

        // Clicking the selected chip clears the choice. Clicking another one stores its index and
        // redraws all chips, which deselects the old one.
        dateItemView.setOnClickListener(view1 -> {
            filterTime = null;
            if (dateItemView.isSelected()) {
                selectedDateIndex = -1;
                dateItemView.setSelected(false);
                tvDate.setBackgroundResource(R.drawable.bg_filter_item_normal);
                ivSelected.setVisibility(View.GONE);
                if (index == 3) {
                    binding.layoutFilter.layoutCustomTime.setVisibility(View.GONE);
                    setTodayRange();
                }
            } else {
                selectedDateIndex = index;
                renderDateOptions();
            }
            filterChanged = true;
        });
        binding.layoutFilter.flexDate.addView(dateItemView);
    }

    /**
     * Chips 0 to 2 cover today, yesterday and the day before, each from the start of the day to
     * one millisecond before the next day starts.
     */
    private void fillTimeRange(int selectedDateIndex, FilterTimeReqModel request) {
        switch (selectedDateIndex) {
            case 0: {
                DateTime now = DateTime.now();
                request.timeStart = now.dayOfWeek().roundFloorCopy().getMillis();
                request.timeEnd = now.dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            }
            case 1: {
                DateTime yesterday = DateTime.now().minusDays(1);
                request.timeStart = yesterday.dayOfWeek().roundFloorCopy().getMillis();
                request.timeEnd = yesterday.dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            }
            case 2: {
                DateTime beforeYesterday = DateTime.now().minusDays(2);
                request.timeStart = beforeYesterday.dayOfWeek().roundFloorCopy().getMillis();
                request.timeEnd = beforeYesterday.dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            }
            case 3: {
                request.timeStart = new DateTime(binding.layoutFilter.tvStartTime.getText().toString()).dayOfWeek().roundFloorCopy().getMillis();
                // The end text parses to midnight of its day. Adding 1 ms makes the ceiling round
                // up to the next midnight, and subtracting 1 gives the last millisecond of the
                // chosen day. Without the 1 ms, a time already at midnight would stay there and
                // the range would end in the previous day.
                request.timeEnd = new DateTime(binding.layoutFilter.tvEndTime.getText().toString()).plusMillis(1).dayOfWeek().roundCeilingCopy().getMillis() - 1;
                break;
            }
        }
    }

    private void setTodayRange() {
        DateTime now = DateTime.now();
        // Both fields show today: the start from the start of the day, the end from now.
        binding.layoutFilter.tvStartTime.setText(new DateTime(now.dayOfWeek().roundFloorCopy().getMillis()).toString("YYYY-MM-dd"));
        binding.layoutFilter.tvEndTime.setText(new DateTime(now).toString("YYYY-MM-dd"));
    }

    private void addExpressCodeAt(Integer index, List<String> codes) {
        // Looks up the express code by the stored index into expresses.
        codes.add(expresses.get(index).expressCode);
    }

    private void renderExpressOptions() {
        if (binding.layoutFilter.flexExpress.getChildCount() > 0) {
            binding.layoutFilter.flexExpress.removeAllViews();
        }
        // With no express list the option group stays empty.
        if (expresses == null) return;
        for (int index = 0; index < expresses.size(); index++) {
            Express express = expresses.get(index);
            addExpressOption(express, index);
        }
    }

    private void addExpressOption(Express express, Integer index) {
        View expressItemView = LayoutInflater.from(this).inflate(R.layout.view_filter_express_item, null);
        TextView tvExp = expressItemView.findViewById(R.id.tvExpressName);
        ImageView ivExpSelected = expressItemView.findViewById(R.id.ivSelectBadge);
        ImageView ivLogo = expressItemView.findViewById(R.id.ivExpLogo);

        ivLogo.setImageResource(StatusHelper.getCourierIcon(express.expressCode));
        tvExp.setText(express.expressName);
        tvExp.setTag(express.expressCode);
        tvExp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Several companies can be chosen at once. Clicking only changes the pending index set;
        // expressCodes changes when the drawer closes.
        if (!selectedExpressIndexes.isEmpty() && selectedExpressIndexes.contains(index)) {
            expressItemView.setSelected(true);
            expressItemView.setBackgroundResource(R.drawable.bg_filter_item_select);
            ivExpSelected.setVisibility(View.VISIBLE);
        } else {
            expressItemView.setSelected(false);
            expressItemView.setBackgroundResource(R.drawable.bg_filter_item_normal);
            ivExpSelected.setVisibility(View.GONE);
        }
        expressItemView.setOnClickListener(view -> {
            if (expressItemView.isSelected()) {
                selectedExpressIndexes.remove(index);
                expressItemView.setSelected(false);
                expressItemView.setBackgroundResource(R.drawable.bg_filter_item_normal);
                ivExpSelected.setVisibility(View.GONE);
            } else {
                selectedExpressIndexes.add(index);
                expressItemView.setSelected(true);
                expressItemView.setBackgroundResource(R.drawable.bg_filter_item_select);
                ivExpSelected.setVisibility(View.VISIBLE);
            }
            filterChanged = true;
        });
        binding.layoutFilter.flexExpress.addView(expressItemView);
    }

    private void updateFilterIcon() {
        // The filter icon and color mark whether a date chip or any express is chosen.
        if (selectedDateIndex == -1 && selectedExpressIndexes.size() == 0) {
            binding.tvFilter.setTextColor(getResources().getColor(R.color.c_999999));
            Drawable img = getResources().getDrawable(R.drawable.icon_no_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dp2px(this, 8));
        } else {
            binding.tvFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
            Drawable img = getResources().getDrawable(R.drawable.icon_filter);
            binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            binding.tvFilter.setCompoundDrawablePadding(DensityUtils.dp2px(this, 8));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        menuItem = menu.findItem(R.id.menu_action_text);
        // Hidden at creation; the app bar offset listener shows it once the bar collapses far
        // enough.
        menuItem.setVisible(false);
        menuItem.setTitle("理货");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_text) {
            // Opens the same arrange target as btnArrange, for use when the bar is collapsed.
            Router.build("/inbound/InBoundActivity").withBoolean("arrange", true).navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageName() {
        return "待通知";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_notify;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
