package com.taldano.android.starfast.ui.home.needdispatch;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityNeedDispatchExpressBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The express companies whose parcels the site still has to dispatch (route /home/needdispatch/NeedDispatchActivity).
 */
public class NeedDispatchActivity extends AppCompatActivity implements BaseView<ActivityNeedDispatchExpressBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_need_dispatch_express;
    }

    @Override
    public String getPageTitle() {
        return "需派送快递";
    }
}
