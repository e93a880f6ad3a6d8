package com.taldano.android.starfast.ui.life.promotion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.LifePromoteBinding;
import com.taldano.android.starfast.model.response.LQLifeInfoResModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The bound life store's promotion code: a QR code of the store's page for customers to scan.
 */
public class LifePromoteActivity extends AppCompatActivity implements BaseView<LifePromoteBinding> {

    private static final int QR_SIZE = 480;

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
                    binding.ivQrCode.setImageBitmap(createQrCode(data.promoteUrl));
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private static Bitmap createQrCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
