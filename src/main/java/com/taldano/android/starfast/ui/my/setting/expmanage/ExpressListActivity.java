package com.taldano.android.starfast.ui.my.setting.expmanage;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * A list of the site's companies, those it cooperates with (快递公司管理) or the others (添加合作快递): each row's
 * button (tvRemove, tvAdd) moves its company to the other list.
 */
public abstract class ExpressListActivity<B extends ViewDataBinding> extends AppCompatActivity implements BaseView<B>, ExpressManageContract.ExpressView {
    protected B binding;
    protected ExpressManageContract.ExpressPresenter presenter;
    private BindingAdapter<ViewDataBinding> adapter;
    private final boolean cooperating;

    protected ExpressListActivity(boolean cooperating) {
        this.cooperating = cooperating;
    }

    @Override
    public void setBinding(B binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new ExpressManagePresenter(this);
    }

    @Override
    public void initView() {
        adapter = new BindingAdapter<ViewDataBinding>(cooperating ? R.layout.cooperate_express_list_item : R.layout.no_cooperate_express_list_item) {
            @Override
            public void onBindView(ViewDataBinding binding, int position) {
                Express express = (Express) getItem(position);
                View row = binding.getRoot();
                ((TextView) row.findViewById(R.id.tvName)).setText(express.expressName);
                row.findViewById(cooperating ? R.id.tvRemove : R.id.tvAdd).setOnClickListener(v -> presenter.setCooperate(express, !cooperating));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showExpresses(List<Express> list) {
        adapter.setData(list);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
