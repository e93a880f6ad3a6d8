package com.taldano.android.starfast.ui.home.orderqr;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityQrcodeBinding;
import com.taldano.android.starfast.model.response.QrderQrInfoResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.util.ImageLoader;

/**
 * The site's order QR code that customers scan to look up and order (opened from the home page's QR code and the scan-rate page):
 * the site's mini-program code the server gives.
 */
public class OrderQrCodeActivity extends AppCompatActivity implements BaseView<ActivityQrcodeBinding> {

    private ActivityQrcodeBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public String getPageTitle() {
        return "我的下单二维码";
    }

    @Override
    public void setBinding(ActivityQrcodeBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initData() {
        requestExecutor.getQrderQrInfo(new Callbacks.ApiCallback<QrderQrInfoResModel>() {
            @Override
            public void onSuccess(QrderQrInfoResModel data) {
                ImageLoader.load(OrderQrCodeActivity.this, data.qrCode, binding.ivQrCode);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
