/*
 * Lists the bound boxes, with an online or offline status on each row. Admin accounts also get a
 * button that opens the scan-to-bind screen. initView sets up the adapter and the button's click
 * stream, then asks the presenter to load. The presenter's result comes back through showBoxes. A
 * new intent delivered to an existing instance, such as the clear-top route used after a
 * successful bind, reloads the list.
 */
package com.taldano.android.starfast.ui.kdjl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.KdjlListBinding;
import com.taldano.android.starfast.databinding.KdjlListItemBinding;
import com.taldano.android.starfast.model.response.KDJLResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class KDJLListActivity extends AppCompatActivity implements BaseView<KdjlListBinding>,
        KDJLListContract.ListView2 {

    private KDJLListContract.ListPresenter presenter;
    private KdjlListBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Rows are bound from KDJLResModel.Item objects, which must be what showBoxes passes to
     * setData.
     */
    private BindingAdapter<KdjlListItemBinding> adapter = new BindingAdapter<KdjlListItemBinding>
            (R.layout.kdjl_list_item) {

        @Override
        public void onBindView(KdjlListItemBinding viewBinding, int position) {
            KDJLResModel.Item item = (KDJLResModel.Item) getItem(position);
            viewBinding.tvDeviceId.setText(item.deviceId);
            Drawable drawableLeft;
            // Both branches set the text, colour and drawable, so a recycled row never keeps the
            // other status's styling.
            if (item.online) {
                viewBinding.tvStatus.setText("在线");
                viewBinding.tvStatus.setTextColor(getResources().getColor(R.color.c_40ba49));
                drawableLeft = getResources().getDrawable(R.drawable.circle_dot_green_40ba49);
            } else {
                viewBinding.tvStatus.setText("离线");
                viewBinding.tvStatus.setTextColor(getResources().getColor(R.color.c_ee4747));
                drawableLeft = getResources().getDrawable(R.drawable.circle_dot_red_ee4747);
            }
            // The dot drawable is placed left of the text at its own intrinsic size.
            viewBinding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }

        @Override
        public void onBindEmptyView(EmptyViewBinding viewBinding) {
            // The default empty-view binding runs first, and then its text is replaced.
            super.onBindEmptyView(viewBinding);
            viewBinding.tvEmpty.setText("服务点暂无精灵魔盒");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(KdjlListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new KDJLListPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new io.reactivex.disposables.CompositeDisposable();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 10.0F)));
        // The bind button is shown only to admin accounts. For everyone else it is GONE and takes
        // no space.
        if (AccountUtil.getInstance().isAdmin()) {
            binding.bindButton.setVisibility(View.VISIBLE);
        } else {
            binding.bindButton.setVisibility(View.GONE);
        }
        // throttleFirst passes the first click and drops any further clicks within 600 ms. For
        // example, taps at 0, 300 and 700 ms navigate at 0 and 700.
        Disposable rxDis = com.jakewharton.rxbinding3.view.RxView.clicks(binding.bindButton)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(KDJLListActivity::navigateToBind);
        disposables.add(rxDis);

        // Loading starts last, after the adapter is attached, so showBoxes has somewhere to put
        // the data.
        presenter.loadList();
    }

    private static void navigateToBind(kotlin.Unit ignored) throws Exception {
        Router.build("/kdjl/KDJLBindActivity").navigation();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showBoxes(KDJLResModel result) {
        // A null model and an empty box list are both turned into setData(null).
        if (result == null || CollectionUtils.isEmpty(result.kdjlBoxList)) {
            adapter.setData((List) null);
        } else {
            adapter.setData(result.kdjlBoxList);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads its data instead of showing the list it had before.
        presenter.loadList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kdjl_list;
    }

    @Override
    public String getToolbarTitle() {
        return "我的精灵魔盒";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
