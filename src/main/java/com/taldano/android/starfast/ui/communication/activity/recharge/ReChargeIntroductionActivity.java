package com.taldano.android.starfast.ui.communication.activity.recharge;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.RechargeIntroductionLayoutBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 充值说明 (a screen its route names; nothing opens it yet).
 */
public class ReChargeIntroductionActivity extends AppCompatActivity implements BaseView<RechargeIntroductionLayoutBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.recharge_introduction_layout;
    }

    @Override
    public String getPageTitle() {
        return "充值说明";
    }
}
