package com.taldano.android.starfast.ui.home.orderqr;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.OrderCustomTitleBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The custom title printed above the site's order QR code (route /home/orderqr/OrderCustomTitleActivity).
 */
public class OrderCustomTitleActivity extends AppCompatActivity implements BaseView<OrderCustomTitleBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.order_custom_title;
    }

    @Override
    public String getPageTitle() {
        return "自定义标题";
    }
}
