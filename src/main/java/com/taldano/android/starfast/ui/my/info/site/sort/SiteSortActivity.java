/*
 * Lets the user reorder their service sites by long-press drag and save the new order. The list
 * comes in as JSON in the "sort_site_list" intent extra and is shown through a lazily built
 * BindingAdapter. Each drag swaps entries in the adapter's dataList and sets sortChanged. Saving
 * sends that list, numbered from 1, to the presenter. The presenter answers through
 * onActionSelected, and showSites writes the final list back into the same extra as the activity
 * result, updates the cached user and closes the screen. Backing out with unsaved changes asks for
 * confirmation first.
 */
package com.taldano.android.starfast.ui.my.info.site.sort;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivitySiteSortBinding;
import com.taldano.android.starfast.databinding.ItemServiceSiteChangeBinding;
import com.taldano.android.starfast.model.request.ServiceSiteSortReqModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteSortActivity extends AppCompatActivity implements BaseView<ActivitySiteSortBinding>,
        SiteSortContract.SiteSortView {

    /**
     * Holds the save-button click subscription made in setupViews.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private BindingAdapter adapter;
    private ActivitySiteSortBinding binding;
    /**
     * True once any drag has happened and false again after showSites. It decides whether saving
     * sends a request and whether back asks for confirmation.
     */
    private boolean sortChanged = false;
    private SiteSortContract.SiteSortPresenter presenter;

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivitySiteSortBinding v) {
        binding = v;
    }

    @Override
    public void createPresenter() {
        presenter = new SiteSortPresenterImpl(this);
    }

    @Override
    public void setupViews() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // The same extra key is used to return the saved order in showSites.
        final String openServiceJson = this.getIntent().getStringExtra("sort_site_list");
        List<UserInfo.OpenService> openServices = JsonUtils.fromJson(openServiceJson, new TypeReference<List<UserInfo.OpenService>>() {
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 1f)));
        // getAdapter creates the adapter field, so it must run before adapter.setData on the next
        // line, which would otherwise hit a null field.
        binding.recyclerView.setAdapter(getAdapter());
        // The raw List cast lets the OpenService list go into the adapter, which the item binding
        // casts back per position.
        adapter.setData((List) openServices);
        binding.recyclerView.setLongPressDragEnabled(true);
        binding.recyclerView.setOnItemMoveListener(itemMoveListener);

        // Clicks on the save button are routed to onSaveClick, and the subscription is kept so
        // getDisposables can hand it out.
        final io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.saveButton)
                .subscribe(o -> onSaveClick(o));
        disposables.add(disposable);
    }

    private void onSaveClick(kotlin.Unit unit) throws Exception {
        // If nothing was dragged, no request is sent and the screen closes with the same success
        // toast as a real save.
        if (this.sortChanged) {
            final ServiceSiteSortReqModel reqModel = new ServiceSiteSortReqModel();
            reqModel.serviceSites = new ArrayList<>();
            for (int i = 0; i < (adapter).dataList.size(); i++) {
                UserInfo.OpenService openService = (UserInfo.OpenService) (adapter).getItem(i);
                ServiceSiteSortReqModel.serviceSite temp = new ServiceSiteSortReqModel.serviceSite();
                temp.serviceSiteCode = openService.serviceSiteCode;
                // Sort numbers are 1-based list positions. A list dragged to B, A, C sends B=1,
                // A=2 and C=3.
                temp.sortNumber = i + 1;
                reqModel.serviceSites.add(temp);
            }
            // The presenter's reply comes back through onActionSelected.
            this.presenter.saveSort(reqModel);
        } else {
            ToastUtils.show("保存成功");
            finish();
        }
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Handles drag events from the recycler view. Each event swaps the two positions in the data
     * list and notifies a move so the rows animate.
     */
    OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            Collections.swap((adapter).dataList, fromPosition, toPosition);
            (adapter).notifyItemMoved(fromPosition, toPosition);
            // Any drag marks the order unsaved, even one that puts the list back the way it was.
            sortChanged = true;
            return true;
        }

        // Swipe-dismiss events are ignored, so items can't be removed here.
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

        }
    };

    /**
     * Builds the adapter on first use and returns the same instance afterwards.
     */
    private BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ItemServiceSiteChangeBinding>(R.layout.item_service_site_change) {
                @Override
                public void onBindView(ItemServiceSiteChangeBinding binding, int position) {
                    // This screen hides the change indicator and shows the drag handle on the
                    // shared site row layout.
                    binding.changeIndicator.setVisibility(View.GONE);
                    binding.dragHandle.setVisibility(View.VISIBLE);
                    final UserInfo.OpenService openService = (UserInfo.OpenService) getItem(position);
                    binding.siteName.setText(openService.serviceSiteName);
                    binding.siteCode.setText(String.format("服务点编号:%s", openService.serviceSiteCode));
                    // isAdmin equal to 1 picks the boss icon, and any other value picks the staff
                    // icon.
                    binding.roleIcon.setImageResource(openService.isAdmin == 1 ? R.drawable.ic_boss : R.drawable.ic_staff);
                }
            };
        }
        return adapter;
    }

    @Override
    public void onBackPressed() {
        if (sortChanged) {
            new AlertDialog.Builder(this)
                    .setMessage("服务点排序未保存，是否直接返回？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> onExitConfirmed(dialog, which))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Finishing here sets no result, so the unsaved order is discarded.
        finish();
    }

    @Override
    public void onActionSelected(int action) {
        // Action 0 saves the locally dragged order as it is, while action 1 reloads the list from
        // the server first. Any other value does nothing.
        if (action == 0) {
            showSites(adapter.dataList);
        } else if (action == 1) {
            presenter.loadSites();
        }
    }

    @Override
    public void showSites(List<UserInfo.OpenService> openServices) {
        // Closes the dialog that saveSort left open.
        LoadingDialog.dismiss();
        sortChanged = false;
        // The launching intent is reused as the result, so its other extras go back to the caller
        // unchanged.
        Intent data = getIntent();
        data.putExtra("sort_site_list", JsonUtils.toJson(openServices));
        // The launching intent is returned with its list replaced by the saved order.
        this.setResult(RESULT_OK, data);
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        // The cached user's site list is replaced so other screens see the new order.
        userInfo.openService = openServices;
        AccountUtil.getInstance().setUserInfo(userInfo);
        ToastUtils.show("保存成功");
        finish();
    }

    @Override
    public String getPageTitle() {
        return "服务点排序";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_sort;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
