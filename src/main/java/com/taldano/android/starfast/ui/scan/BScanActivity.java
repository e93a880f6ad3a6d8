package com.taldano.android.starfast.ui.scan;

import android.Manifest;
import android.content.Intent;

import android.content.pm.PackageManager;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.decoder.telfinder.TelFinderDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.BscanBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 扫描 (/scan/BScanActivity): reads one code with the camera. Extra "mode": 0 (default) a waybill
 * number, 1 a shelf code, both handed back as "result" with RESULT_OK; 2 a receiver's phone number,
 * posted as a TitleImageEvent. From the home screen ("FROM_HOME") the waybill number is searched.
 */
public class BScanActivity extends AppCompatActivity implements BaseView<BscanBinding> {

    private BscanBinding binding;
    private ZManager scanner;
    private int mode;

    @Override
    public int getLayoutId() {
        return R.layout.bscan;
    }

    @Override
    public void setBinding(BscanBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return getIntent().getIntExtra("mode", 0) == 1 ? "扫描货架" : getIntent().getIntExtra("mode", 0) == 2 ? "扫描手机号" : "扫描单号";
    }

    @Override
    public void initView() {
        mode = getIntent().getIntExtra("mode", 0);
        CameraView cameraView = findViewById(R.id.cameraView);
        scanner = new ZManager(mode == 2 ? ZManager.MODE_TEL : ZManager.MODE_BAR);
        scanner.setEventName(getPageTitle());
        scanner.setWaitingMills(200L);
        scanner.setBarValidMills(1000L);
        scanner.setTelValidMills(1000L);
        scanner.setConsumeImageEnabled(false);
        if (mode == 2) {
            scanner.addTelDecoder(TelFinderDecoder.createDefault(this));
        } else {
            BarFinderDecoder barDecoder = BarFinderDecoder.createDefault(this);
            barDecoder.setZBarEnabled(false);
            BScanDecoder bscanDecoder = BScanDecoder.create();
            bscanDecoder.setQRCodeEnabled(true);
            scanner.addBarDecoder(barDecoder);
            scanner.addBarDecoder(bscanDecoder);
        }
        scanner.bindCameraView(cameraView);
        scanner.setOnDecodeListener(this::onDecodeResult);
        scanner.startDecode();
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            cameraView.openCamera(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    private void onDecodeResult(ZManager.Result result) {
        DecodeResult decoded = mode == 2 ? result.getTelResult() : result.getBarResult();
        if (decoded == null || !decoded.isDecoded()) {
            if (decoded != null) scanner.recordErrorResult(decoded);
            binding.getRoot().postDelayed(scanner::startDecode, 600L);
            return;
        }
        String content = decoded.getContent();
        if (mode == 2) {
            RxBus.getInstance().post(new EventHolders.TitleImageEvent(content));
        } else if (getIntent().getBooleanExtra("FROM_HOME", false)) {
            Router.build("/search/WaybillSearchActivity").withString("result", content).navigation();
        } else {
            Intent data = new Intent();
            data.putExtra("result", content);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) ((CameraView) findViewById(R.id.cameraView)).openCamera(this);
                else ToastUtils.show("已拒绝授权相机功能,无法扫描");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanner != null) scanner.release();
    }
}
