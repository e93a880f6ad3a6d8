package com.taldano.android.starfast.ui.home.orderqr;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityQrcodeBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The site's order QR code that customers scan to look up and order (opened from the home page's QR code and the scan-rate page).
 */
public class OrderQrCodeActivity extends AppCompatActivity implements BaseView<ActivityQrcodeBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public String getPageTitle() {
        return "我的下单二维码";
    }
}
