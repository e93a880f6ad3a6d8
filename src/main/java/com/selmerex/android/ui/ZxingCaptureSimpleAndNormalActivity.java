package com.selmerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StatusBarUtils;
import com.selmerex.android.widget.CameraLayout;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描百世快单生成订单: the order filled in on the bill screen ("shippingRequest") is created with
 * the scanned code as its delivery code, as the search screen's cacheSimpleAndNormal mode does; the result screen
 * prints it over Bluetooth.
 */
public class ZxingCaptureSimpleAndNormalActivity extends BaseActivity implements CameraLayout.ScanCodeListener {
    private CameraLayout mZixingView;
    private BluetoothPrinterHelper mBlueToothSearch;
    private AppSession orderCache;
    private ShippingRequest shippingRequest;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_zxing_capture);
        StatusBarUtils.setFullScreen(getWindow(), true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        orderCache = AppSession.getInstance(this);
        mBlueToothSearch = new BluetoothPrinterHelper(this);
        mZixingView = (CameraLayout) findViewById(AppResources.id.camera_layout);
        mZixingView.setScanCodeAfterWhatListener(this);
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("shippingRequest");
        mZixingView.setSearchText("百世快单");
        mZixingView.setPromptText("扫描百世快单生成订单");
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissionOrShowMessage(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
        mZixingView.setTitleText("扫描百世快单", mBlueToothSearch.isBluetoothAllowed());
        mZixingView.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZxingCaptureSimpleAndNormalActivity.this, SmartSearchActivity.class);
                intent.putExtra("shippingRequest", shippingRequest);
                intent.putExtra("cacheParameter", "cacheSimpleAndNormal");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mZixingView.turnFlashOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mZixingView.release();
    }

    @Override
    public void onStringResult(String scanData) {
        if (shippingRequest == null) {
            return;
        }
        shippingRequest.setDeliveryCode(scanData);
        shippingRequest.setOrderSource("androidSTAR");
        final List<ShippingRequest> orders = new ArrayList<>();
        orders.add(shippingRequest);
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setDeliveryCodeMode(true);
        request.setDraft(false);
        request.setOrderSource("androidSTAR");
        request.setPrint(false);
        request.setOrders(orders);
        LoadingDialog.show(this, null);
        sendRequest(request, new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                LoadingDialog.dismiss();
                PrintOrderDetailResponse resp = (PrintOrderDetailResponse) response;
                if (resp != null) {
                    LoginErrorHandler.handleErrorInActivity(ZxingCaptureSimpleAndNormalActivity.this, resp);
                }
                if (resp == null || !resp.isSuccess() || resp.getList() == null || resp.getList().isEmpty()
                        || !resp.getList().get(0).isSuccess()) {
                    mZixingView.startCountDown("生成订单失败:" + (resp == null ? "返回为空" : resp.getErrorMsg()));
                    mZixingView.vibrate();
                    return;
                }
                OrderResultInfo result = resp.getList().get(0);
                ShippingRequest order = orders.get(0);
                order.setMailNo(result.getLogisticsMailNo());
                order.setOrderId(result.getOrderId());
                orderCache.setRetryCount(orderCache.getRetryCount() + 1);
                mZixingView.playBeep();
                Intent intent = new Intent(ZxingCaptureSimpleAndNormalActivity.this, OrderSubmitResultActivity.class);
                intent.putExtra("ShippingRequestVO", order);
                intent.putExtra("qrCodeUrl", result.getQrcodeUrl());
                intent.putExtra("bluetoothPrintOrder", resp.getServerPrintRequest());
                startActivity(intent);
                finish();
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                mZixingView.startCountDown("生成订单失败:" + (e == null ? "异常为空" : e.getErrMsg()));
                mZixingView.vibrate();
            }
        }, handler);
    }
}
