package com.taldano.android.starfast.ui.inbound.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.InBoundListBinding;
import com.taldano.android.starfast.databinding.InBoundListItemBinding;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.inbound.BillPhotoUploader;
import com.taldano.android.starfast.ui.inbound.list.contract.InBoundListView;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The pending inbound list: the bills scanned in and not yet stored, submitted to the server in
 * batches by InBoundListPresenter. Stored bills leave the list; failed ones stay with their error.
 * Opening it sends again the inbound photos whose upload failed.
 */
public class InBoundListActivity extends AppCompatActivity implements BaseView<InBoundListBinding>, InBoundListView {

    private InBoundListBinding binding;
    private InBoundListPresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<WayBill> wayBills = new ArrayList<>();
    private BindingAdapter<InBoundListItemBinding> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_list;
    }

    @Override
    public String getPageTitle() {
        return "待入库列表";
    }

    @Override
    public void setBinding(InBoundListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InBoundListPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initViews() {
        adapter = new BindingAdapter<InBoundListItemBinding>(R.layout.in_bound_list_item) {
            @Override
            public void onBindView(InBoundListItemBinding item, int position) {
                WayBill bill = (WayBill) getItem(position);
                item.tvBillCode.setText(bill.expressName + " " + bill.billCode);
                item.tvReceiver.setText(bill.receiverName == null ? "" : bill.receiverName);
                item.tvReceiverPhone.setText(bill.receiverPhone);
                item.tvShelf.setText(TextUtils.isEmpty(bill.shelfName) ? bill.shelfNum : bill.shelfName + "-" + bill.shelfNum);
                item.tvProblemType.setText(bill.status == -1 ? bill.errorMsg : "");
                item.flexbox.removeAllViews();
                if (bill.tags != null) {
                    for (Tag tag : bill.tags) addTag(item.flexbox, tag);
                }
                item.flexboxIntercept.removeAllViews();
                if (bill.interceptInfo != null) {
                    // the marks the bill's company or the site put on it, as system tags
                    for (BillIntercept intercept : bill.interceptInfo) {
                        Tag mark = new Tag();
                        mark.tagName = intercept.interceptName;
                        mark.isSysTag = 1;
                        addTag(item.flexboxIntercept, mark);
                    }
                }
            }

            private void addTag(ViewGroup box, Tag tag) {
                View view = LayoutInflater.from(box.getContext()).inflate(R.layout.view_tag_item_normal, box, false);
                ShelfUtils.bindTagView(view, tag);
                box.addView(view);
            }

            @Override
            public void onItemClick(InBoundListItemBinding item, int position) {
                WayBill bill = (WayBill) getItem(position);
                Router.build("/inbound/InBoundEditActivity").put("expressCode", bill.expressCode)
                        .put("billCode", bill.billCode).navigation();
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.btnSubmit.setText("确认入库");
        binding.btnSubmit.setOnClickListener(v -> submit());
    }

    @Override
    public void loadData() {
        presenter.filterWayBills(null);
        // Inbound photos whose upload failed go again, each with a new upload address.
        List<BillPhoto> failedPhotos = presenter.getBillPhotos();
        if (failedPhotos != null) {
            BillPhotoUploader.getInstance().uploadPhotos(failedPhotos);
        }
    }

    /** Back from editing a bill: the list is read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.filterWayBills(null);
    }

    private void submit() {
        if (wayBills.isEmpty()) {
            ToastUtils.show("没有待入库的快递");
            return;
        }
        // the account's notice switch, then the notice templates the inbound screen kept
        presenter.checkAccountStatus();
    }

    /** The bills go with the inbound's notice way and templates, sent when the account may notify. */
    private void submit(List<MessageTemplate> templates, int sendSms) {
        String type = SpConfig.getInstance().getLastNotifyType();
        presenter.submitInBound(new ArrayList<>(wayBills), type, MessageTemplateUtils.buildStoreGoodsTemplates(type, templates), sendSms);
    }

    @Override
    public void onFilterResult(List<WayBill> list) {
        wayBills.clear();
        wayBills.addAll(list);
        adapter.setData(list);
        binding.tvCount.setText(String.format("共%d件", list.size()));
    }

    @Override
    public void onInBoundResult(int successCount, int failCount, String errorMsg, int errorCode) {
        String message = String.format("入库成功%d件，失败%d件", successCount, failCount);
        ToastUtils.show(TextUtils.isEmpty(errorMsg) ? message : message + "，" + errorMsg);
        presenter.filterWayBills(null);
    }

    @Override
    public void showBalanceNotEnough(String selectedType, LastMsgCountModel model) {
        ToastUtils.show("短信余额不足，请充值后再入库");
    }

    @Override
    public void onAccountStatus(boolean enabled) {
        if (enabled) {
            presenter.checkTemplatesExist(SpConfig.getInstance().getLastNotifyType(), MessageTemplateUtils.loadMessageTemplates());
        } else {
            submit(MessageTemplateUtils.loadMessageTemplates(), 0);
        }
    }

    @Override
    public void onTagList(ArrayList<String> tags) {
    }

    @Override
    public void onTemplatesChecked(List<MessageTemplate> templates) {
        for (MessageTemplate template : templates) {
            if (template != null && template.exist == 0) {
                ToastUtils.show("通知模板已删除，请在入库页重新选择模板");
                return;
            }
        }
        submit(templates, SpConfig.getInstance().getSendSmsWithInstorage());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void release() {
        presenter.destroy();
    }
}
