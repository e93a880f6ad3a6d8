package com.taldano.android.starfast.ui.my.setting.expmanage;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ExpressManageBinding;

/**
 * 快递公司管理: the companies the site cooperates with, each of which can be given up; more are added
 * on the add screen, and the list is read again on coming back.
 */
public class ExpressManageActivity extends ExpressListActivity<ExpressManageBinding> {

    public ExpressManageActivity() {
        super(true);
    }

    @Override
    public void initView() {
        super.initView();
        binding.tvAdd.setOnClickListener(v -> Router.build("/my/setting/expmanage/AddCooperateExpressActivity").navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadExpresses(true);
    }

    @Override
    public String getToolbarTitle() {
        return "快递公司管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.express_manage;
    }
}
