/*
 * Scans a single code and returns it to the caller as the "resultString" extra with RESULT_OK,
 * finishing after the first scan. No network request is made here. The search area is hidden, so
 * the only way to leave without a result is back, and then the caller gets the default canceled
 * result.
 */
package com.selmerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.StatusBarUtils;
import com.selmerex.android.widget.CameraLayout;

/**
 * 扫描百世快单号段码并返回扫描结果.
 */
public class ZxingCaptureShoppingCodeActivity extends BaseActivity implements
		CameraLayout.ScanCodeListener {
	private CameraLayout mZixingView;
	private BluetoothPrinterHelper mBlueToothSearch;
	private AppSession mRecordStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_zxing_capture);
		StatusBarUtils.setFullScreen(getWindow(), true);

		mRecordStore = AppSession.getInstance(this);
		mBlueToothSearch = new BluetoothPrinterHelper(this);

		mZixingView = (CameraLayout) findViewById(AppResources.id.camera_layout);
		mZixingView.setScanCodeAfterWhatListener(this);
		initHints();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkPermissionOrShowMessage(Manifest.permission.CAMERA,
				"无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
		mZixingView.setTitleText("新增百世快单", mBlueToothSearch.isBluetoothAllowed());

		if (mZixingView.isFlashOn()) {// 判断是否需要关闭闪光灯
			mZixingView.setFlashState(false);
		}
	}

	private void initHints() {
		// The search area is hidden, so unlike the other scanners, onResume sets no search
		// listener.
		mZixingView.setSearchLayoutVisible(false);
		mZixingView.setPromptText("扫描百世快单号段码");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStringResult(String result) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("resultString", result);
		resultIntent.putExtras(bundle);
		// The result is set before finish(), so the caller receives RESULT_OK together with the
		// scanned text.
		this.setResult(RESULT_OK, resultIntent);
		// The beep acknowledges the scan just before the screen closes.
		mZixingView.playBeep();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mZixingView.turnFlashOff();// 如果已打开闪光灯，则先关闭闪光灯
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mZixingView.release();
	}

}
