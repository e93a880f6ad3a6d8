package com.taldano.android.starfast.ui.my.setting.expmanage.add;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.databinding.AddCooExpressBinding;
import com.taldano.android.starfast.databinding.NoCooperateExpressListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManageContract;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManagePresenter;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * 添加合作快递: the site's companies it does not cooperate with yet; one added leaves this list.
 */
public class AddCooExpressActivity extends AppCompatActivity implements BaseView<AddCooExpressBinding>, ExpressManageContract.ExpressView {
    private AddCooExpressBinding binding;
    private ExpressManageContract.ExpressPresenter presenter;
    private BindingAdapter<NoCooperateExpressListItemBinding> adapter;

    @Override
    public void setBinding(AddCooExpressBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new ExpressManagePresenter(this);
    }

    @Override
    public void initView() {
        adapter = new BindingAdapter<NoCooperateExpressListItemBinding>(R.layout.no_cooperate_express_list_item) {
            @Override
            public void onBindView(NoCooperateExpressListItemBinding binding, int position) {
                Express express = (Express) getItem(position);
                binding.tvName.setText(express.expressName);
                binding.tvAdd.setOnClickListener(v -> presenter.setCooperate(express, true));
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.loadExpresses(false);
    }

    @Override
    public void showExpresses(List<Express> list) {
        adapter.setData(list);
    }

    @Override
    public String getToolbarTitle() {
        return "添加合作快递";
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_coo_express;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
