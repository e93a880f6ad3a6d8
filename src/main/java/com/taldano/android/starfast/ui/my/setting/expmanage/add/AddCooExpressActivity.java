package com.taldano.android.starfast.ui.my.setting.expmanage.add;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.AddCooExpressBinding;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressListActivity;

/**
 * 添加合作快递: the site's companies it does not cooperate with yet; one added leaves this list.
 */
public class AddCooExpressActivity extends ExpressListActivity<AddCooExpressBinding> {

    public AddCooExpressActivity() {
        super(false);
    }

    @Override
    public void initData() {
        presenter.loadExpresses(false);
    }

    @Override
    public String getToolbarTitle() {
        return "添加合作快递";
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_coo_express;
    }
}
