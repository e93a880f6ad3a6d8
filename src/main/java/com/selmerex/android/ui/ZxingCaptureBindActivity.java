/*
 * Scans a code and sends it, together with the id of the order passed in the launching intent, as
 * a bind request, then reports the outcome on the camera view. onCreate reads the order before any
 * scan can arrive. onStringResult builds the request, shows a loading dialog and passes a callback
 * to sendRequest, and the callback dismisses the dialog in every branch. On success it updates
 * session state, shows a toast and finishes. On a null or failed response, or an error, it shows a
 * countdown message and vibrates, and the screen stays open for another scan.
 */
package com.selmerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StatusBarUtils;
import com.selmerex.android.widget.CameraLayout;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.BindDeliveryCodeRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;

/**
 * 扫描百世快单并绑定到订单.
 */
public class ZxingCaptureBindActivity extends BaseActivity implements
		CameraLayout.ScanCodeListener {
	private CameraLayout mZixingView;
	private BluetoothPrinterHelper mBlueToothSearch;
	private AppSession mRecordStore;
	/**
	 * Order to bind, taken from the launching intent's "shippingRequest" extra; it may be null,
	 * and then the bind request carries only the scanned code.
	 */
	private ShippingRequest shippingRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_zxing_capture);
		StatusBarUtils.setFullScreen(getWindow(), true);
		// Routes the hardware volume keys to the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mRecordStore = AppSession.getInstance(this);
		mBlueToothSearch = new BluetoothPrinterHelper(this);

		mZixingView = (CameraLayout) findViewById(AppResources.id.camera_layout);
		// Registers this activity so that decoded text is delivered to onStringResult.
		mZixingView.setScanCodeAfterWhatListener(this);
		// Called in onCreate so the order is available both to scan results and to the search
		// button.
		readShippingRequest();
		initHints();
	}

	private void readShippingRequest() {
		shippingRequest = (ShippingRequest) getIntent().getSerializableExtra(
				"shippingRequest");
	}

	private void initHints() {
		mZixingView.setSearchText("百世快单");
		mZixingView.setPromptText("绑定百世快单");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, because the camera permission can be revoked while the activity
		// is paused.
		checkPermissionOrShowMessage(Manifest.permission.CAMERA,
				"无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
		mZixingView.setTitleText("绑定百世快单", mBlueToothSearch.isBluetoothAllowed());

		// The listener is set again on every resume. It forwards the same order with the
		// "cacheBind" marker, and finish() removes this scanner from the back stack, so leaving
		// SmartSearchActivity does not return here.
		mZixingView.setSearchOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 智能搜索
				Intent intent = new Intent(ZxingCaptureBindActivity.this,
						SmartSearchActivity.class);
				intent.putExtra("shippingRequest", shippingRequest);
				intent.putExtra("cacheParameter", "cacheBind");
				startActivity(intent);
				finish();
			}
		});
		// Ensures the flash is off each time the screen resumes.
		if (mZixingView.isFlashOn()) {// 判断是否需要关闭闪光灯
			mZixingView.setFlashState(false);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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

	@Override
	public void onStringResult(String scanData) {

		final BindDeliveryCodeRequest request = new BindDeliveryCodeRequest();

		// With no order the id stays unset, and only the delivery code is sent.
		if (shippingRequest != null) {
			request.setId(shippingRequest.getId());
		}

		request.setDeliveryCode(scanData);

		// 请求回调对象
		final ApiCallBack callBack = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				// The cast relies on sendRequest delivering the response type that belongs to
				// BindDeliveryCodeRequest.
				BindDeliveryCodeResponse bindDeliveryCodeResponse = (BindDeliveryCodeResponse) response;
				handleBindResponse(bindDeliveryCodeResponse);
			}

			public void handleBindResponse(
					BindDeliveryCodeResponse bindDeliveryCodeResponse) {
				// Pairs with the LoadingDialog.show call made before the request, so every branch
				// below runs with the dialog closed.
				LoadingDialog.dismiss();
				if (bindDeliveryCodeResponse == null) {
					mZixingView.startCountDown("获取数据失败：结果为空");
					mZixingView.vibrate();
				} else if (!bindDeliveryCodeResponse.isSuccess()) {
					// 先处理错误消息
					LoginErrorHandler.handleErrorInActivity(
							ZxingCaptureBindActivity.this,
							bindDeliveryCodeResponse);
					// The server's error text is appended directly after the fixed prefix, with no
					// separator.
					mZixingView.startCountDown("百世快单绑定失败"
							+ bindDeliveryCodeResponse.getErrorMsg());
					mZixingView.vibrate();
				} else {

					// 当前扫描的次数加1
					int retryCount = mRecordStore.getRetryCount();
					// Session counter carried across scans; for example, a stored 3 becomes 4
					// after this successful bind.
					retryCount++;
					mRecordStore.setRetryCount(retryCount);
					mZixingView.playBeep();

					// The detailed toast needs both the order and its id; without them a generic
					// success message is shown instead.
					if (shippingRequest != null && shippingRequest.getId() != null) {
						// 存放当前的ID
						mRecordStore.setWalletId(shippingRequest.getId());
						Toast.makeText(
								ZxingCaptureBindActivity.this,
								"收件人姓名为【"
										+ shippingRequest.getReceiverMan()
										+ "】的订单已经成功绑定百世快单【"
										+ bindDeliveryCodeResponse
												.getDeliveryCode() + "】",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								ZxingCaptureBindActivity.this,
								"订单已经成功绑定百世快单",
								Toast.LENGTH_SHORT).show();
					}
					// Sets a session flag before finish() returns to the calling screen.
					mRecordStore.setNotifyEnabled(Boolean.TRUE);
					finish();
				}
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				// Both branches show a fixed message; the exception's own text is not displayed.
				if (ex == null) {
					mZixingView.startCountDown("获取数据失败:异常为空");
				} else {
					mZixingView.startCountDown("获取数据失败:调用异常");
				}
				mZixingView.vibrate();
			}
		};

		// Shown before sending so that each callback path has a dialog to dismiss.
		LoadingDialog.show(ZxingCaptureBindActivity.this, null);
		sendRequest(request, callBack, mHandler);
	}

	/**
	 * Created while the activity is being constructed and passed to sendRequest with each request.
	 */
	private Handler mHandler = new Handler();

}
