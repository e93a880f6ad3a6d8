package com.taldano.android.starfast.ui.my.setting;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.databinding.ActivityExpDredgeSettingBinding;
import com.taldano.android.starfast.databinding.ItemOtherExpSettingBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManageContract;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManagePresenter;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

/**
 * 开通其他快递: every express company of the site with a switch that opens it for inbound (the site
 * cooperates with it) or closes it.
 */
public class ExpDredgeSettingActivity extends AppCompatActivity implements BaseView<ActivityExpDredgeSettingBinding>, ExpressManageContract.ExpressView {
    private ActivityExpDredgeSettingBinding binding;
    private ExpressManageContract.ExpressPresenter presenter;
    private BindingAdapter<ItemOtherExpSettingBinding> adapter;

    @Override
    public void setBinding(ActivityExpDredgeSettingBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new ExpressManagePresenter(this);
    }

    @Override
    public void initView() {
        adapter = new BindingAdapter<ItemOtherExpSettingBinding>(R.layout.item_other_exp_setting) {
            @Override
            public void onBindView(ItemOtherExpSettingBinding binding, int position) {
                Express express = (Express) getItem(position);
                binding.tvName.setText(express.expressName);
                binding.ivSwitch.setImageResource(express.cooperate ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                binding.ivSwitch.setOnClickListener(v -> presenter.setCooperate(express, !express.cooperate));
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.loadAllExpresses();
    }

    @Override
    public void showExpresses(List<Express> list) {
        adapter.setData(list);
    }

    @Override
    public String getToolbarTitle() {
        return "开通其他快递";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exp_dredge_setting;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }
}
