package com.taldano.android.starfast.ui.intercept.manage;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.InterceptTagManageBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The site's intercept tags, as routed.
 */
public class InterceptTagManageActivity extends AppCompatActivity implements BaseView<InterceptTagManageBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.intercept_tag_manage;
    }

    @Override
    public String getPageTitle() {
        return "拦截标签管理";
    }
}
