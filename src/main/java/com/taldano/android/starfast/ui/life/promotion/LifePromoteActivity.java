package com.taldano.android.starfast.ui.life.promotion;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.LifePromoteBinding;
import com.taldano.android.starfast.model.response.LQLifeInfoResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.my.info.site.alliance.qrcode.QRCodeActivity;

/**
 * The bound life store's promotion code: a QR code of the store's page for customers to scan.
 */
public class LifePromoteActivity extends AppCompatActivity implements BaseView<LifePromoteBinding> {

    private LifePromoteBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.life_promote;
    }

    @Override
    public String getTitleText() {
        return "推广小店";
    }

    @Override
    public void setBinding(LifePromoteBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initData() {
        requestExecutor.getLifeStoreInfo(new ApiCallback<LQLifeInfoResModel>() {
            @Override
            public void onSuccess(LQLifeInfoResModel data) {
                binding.tvStoreName.setText(data.storeName);
                if (!TextUtils.isEmpty(data.promoteUrl)) {
                    binding.ivQrCode.setImageBitmap(QRCodeActivity.createQrCode(data.promoteUrl));
                }
            }

            @Override
            public void onError(NetException e) {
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
