package com.taldano.android.starfast.ui.my.setting.expmanage;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.databinding.CooperateExpressListItemBinding;
import com.taldano.android.starfast.databinding.ExpressManageBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * 快递公司管理: the companies the site cooperates with, each of which can be given up; more are added
 * on the add screen, and the list is read again on coming back.
 */
public class ExpressManageActivity extends AppCompatActivity implements BaseView<ExpressManageBinding>, ExpressManageContract.ExpressView {
    private ExpressManageBinding binding;
    private ExpressManageContract.ExpressPresenter presenter;
    private BindingAdapter<CooperateExpressListItemBinding> adapter;

    @Override
    public void setBinding(ExpressManageBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new ExpressManagePresenter(this);
    }

    @Override
    public void initView() {
        adapter = new BindingAdapter<CooperateExpressListItemBinding>(R.layout.cooperate_express_list_item) {
            @Override
            public void onBindView(CooperateExpressListItemBinding binding, int position) {
                Express express = (Express) getItem(position);
                binding.tvName.setText(express.expressName);
                binding.tvRemove.setOnClickListener(v -> presenter.setCooperate(express, false));
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.tvAdd.setOnClickListener(v -> Router.build("/my/setting/expmanage/AddCooperateExpressActivity").navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadExpresses(true);
    }

    @Override
    public void showExpresses(List<Express> list) {
        adapter.setData(list);
    }

    @Override
    public String getToolbarTitle() {
        return "快递公司管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.express_manage;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
