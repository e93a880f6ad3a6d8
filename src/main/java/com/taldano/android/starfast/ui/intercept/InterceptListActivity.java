package com.taldano.android.starfast.ui.intercept;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InterceptListBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The site's own intercepted bills (home tile 入库拦截).
 */
public class InterceptListActivity extends AppCompatActivity implements BaseView<InterceptListBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.intercept_list;
    }

    @Override
    public String getPageTitle() {
        return "入库拦截";
    }
}
