package com.taldano.android.starfast.ui.intercept;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.databinding.InterceptListBinding;
import com.taldano.android.starfast.databinding.InterceptListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.intercept.BillIntercept.BillInterceptView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * The site's own intercepted bills (home tile 入库拦截): each bill with its intercept tags; bills
 * are added by hand and the tags managed on the screens this one opens.
 */
public class InterceptListActivity extends AppCompatActivity implements BaseView<InterceptListBinding>, BillInterceptView {

    private InterceptListBinding binding;
    private InterceptPresenter presenter;
    private BindingAdapter<InterceptListItemBinding> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.intercept_list;
    }

    @Override
    public String getPageTitle() {
        return "入库拦截";
    }

    @Override
    public void setBinding(InterceptListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InterceptPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        adapter = new BindingAdapter<InterceptListItemBinding>(R.layout.intercept_list_item) {
            @Override
            public void onBindView(InterceptListItemBinding item, int position) {
                CustomBillIntercept bill = (CustomBillIntercept) getItem(position);
                StringBuilder tags = new StringBuilder();
                if (bill.getInterceptTags() != null) {
                    for (InterceptTag tag : bill.getInterceptTags()) {
                        tags.append(tags.length() == 0 ? "" : "、").append(tag.interceptName);
                    }
                }
                ((TextView) item.getRoot().findViewById(R.id.tvBillCode)).setText(bill.billCode);
                ((TextView) item.getRoot().findViewById(R.id.tvExpressName)).setText(bill.expressName);
                ((TextView) item.getRoot().findViewById(R.id.tvTags)).setText(tags.toString());
            }
        };
        RecyclerView list = binding.getRoot().findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        binding.getRoot().findViewById(R.id.btnManualAdd).setOnClickListener(v -> Router.build("/intercept/InterceptManualAddActivity").navigation());
        binding.getRoot().findViewById(R.id.btnTagManage).setOnClickListener(v -> Router.build("/intercept/InterceptTagManageActivity").navigation());
    }

    @Override
    public void loadData() {
        List<CustomBillIntercept> bills = presenter.getCustomBills();
        adapter.setData(bills);
        ((TextView) binding.getRoot().findViewById(R.id.tvCount)).setText(String.format("共%d件", bills.size()));
    }

    /** Back from adding a bill: the list is read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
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
