package com.taldano.android.starfast.ui.my.purchase;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.LaiquMallBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 来取商城: reached by its route only; nothing in the app opens it or names what it shows, so it is the titled page of its layout.
 */
public class LaiQuMallActivity extends AppCompatActivity implements BaseView<LaiquMallBinding> {

    @Override
    public String getToolbarTitle() {
        return "来取商城";
    }

    @Override
    public int getLayoutId() {
        return R.layout.laiqu_mall;
    }
}
