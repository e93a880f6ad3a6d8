package com.taldano.android.starfast.ui.my.info.site.alliance.qrcode;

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
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityQrcodeBinding;
import com.taldano.android.starfast.model.request.AllianceQrReqModel;
import com.taldano.android.starfast.model.response.AllianceQrResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.Arrays;

/**
 * The site's alliance QR code for the express companies in "expressCodes": the code's text is
 * fetched and drawn. An alliance leader who scans it is related to the site for those companies.
 */
public class QRCodeActivity extends AppCompatActivity implements BaseView<ActivityQrcodeBinding> {

    private static final int QR_SIZE = 480;

    private ActivityQrcodeBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public String getTitleText() {
        return "关联二维码";
    }

    @Override
    public void setBinding(ActivityQrcodeBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initData() {
        String[] expressCodes = getIntent().getStringArrayExtra("expressCodes");
        StringBuilder names = new StringBuilder();
        for (String code : expressCodes) {
            Express express = ExpressDao.findByCode(code);
            names.append(names.length() > 0 ? "、" : "").append(express == null ? code : express.getExpressName());
        }
        binding.tvExpressNames.setText(names);
        AllianceQrReqModel request = new AllianceQrReqModel();
        request.expressCodes = Arrays.asList(expressCodes);
        requestExecutor.getAllianceQrCode(request, new ApiCallback<AllianceQrResModel>() {
            @Override
            public void onSuccess(AllianceQrResModel data) {
                if (data == null || TextUtils.isEmpty(data.qrContent)) {
                    ToastUtils.show("获取二维码失败");
                    return;
                }
                binding.ivQrCode.setImageBitmap(createQrCode(data.qrContent));
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    /** A QR code of this text, black on white, QR_SIZE pixels square. */
    public static Bitmap createQrCode(String content) {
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
