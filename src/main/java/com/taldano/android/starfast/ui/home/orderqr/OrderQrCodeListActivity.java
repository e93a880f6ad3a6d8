package com.taldano.android.starfast.ui.home.orderqr;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityOrderQrcodeListBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The site's order QR codes (route /home/orderqr/OrderQrCodeListActivity).
 */
public class OrderQrCodeListActivity extends AppCompatActivity implements BaseView<ActivityOrderQrcodeListBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_qrcode_list;
    }

    @Override
    public String getPageTitle() {
        return "二维码列表";
    }
}
