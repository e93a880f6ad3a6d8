/*
 * Scans a code, sends it as a global search keyword with printing turned off, and opens a screen
 * that depends on the kind of result returned. A NORMAL_WAYBILL result opens RecordOrderActivity
 * for a result, passing the bill code and the first matching order as JSON. When that screen
 * returns OK, onActivityResult decodes the returned order and opens OrderDetailActivity. An ORDER
 * result opens OrderDetailActivity directly with the first match, and a DELIVERY_CODE result only
 * reports success. shippingRequest is shared by the search callback and onActivityResult, and
 * failures show a countdown message and vibrate.
 */
package com.selmerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StatusBarUtils;
import com.selmerex.android.widget.CameraLayout;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.GlobalSearchRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResultType;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;

/**
 * 扫描跳转到查单界面.
 */
public class ZxingCaptureCheckActivity extends BaseActivity implements
		CameraLayout.ScanCodeListener {
	private CameraLayout mZixingView;
	private BluetoothPrinterHelper mBlueToothSearch;
	/**
	 * Starts as null. It is set by an ORDER result or by the order returned from
	 * RecordOrderActivity, and onActivityResult reuses it when the returned JSON is empty.
	 */
	private ShippingRequest shippingRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_zxing_capture);
		StatusBarUtils.setFullScreen(getWindow(), true);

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
		mZixingView.setTitleText("查一查", mBlueToothSearch.isBluetoothAllowed());

		mZixingView.setSearchOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports a smart-search event before the search screen opens.
				LogisticsNotifier
						.getInstance()
						.notifyStatus(ZxingCaptureCheckActivity.this,
								AppResources.string.event_smart_search);
				// 跳转到智能搜索界面
				Intent intent = new Intent(ZxingCaptureCheckActivity.this,
						SmartSearchActivity.class);
				// Uses the "cacheCheck" marker. This scanner stays open, and request code 0 is not
				// matched in onActivityResult, so that result opens nothing.
				intent.putExtra("cacheParameter", "cacheCheck");
				startActivityForResult(intent, 0);
			}
		});
		if (mZixingView.isFlashOn()) {// 判断是否需要关闭闪光灯
			mZixingView.setFlashState(false);
		}
	}

	private void initHints() {
		mZixingView.setSearchText("百世快单/快递号");
		mZixingView.setPromptText("通过百世快单/快递号，查看订单详情");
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

		final GlobalSearchRequest request = new GlobalSearchRequest();
		request.setKeywords(scanData);
		// Searches only and asks for no printing.
		request.setNeedPrint(Boolean.FALSE);

		final ApiCallBack callBack = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				GlobalSearchResponse result = (GlobalSearchResponse) response;
				handleSearchResponse(result);
			}

			public void handleSearchResponse(GlobalSearchResponse result) {
				LoadingDialog.dismiss();
				// Each failure returns early, so the checks below can assume a successful
				// response.
				if (result == null) {
					mZixingView.startCountDown("操作失败:返回为空");
					mZixingView.vibrate();
					return;
				} else if (!result.isSuccess()) {
					LoginErrorHandler.handleErrorInActivity(
							ZxingCaptureCheckActivity.this, result);
					// A fixed suffix saying the order does not belong to this account follows the
					// server's error text.
					mZixingView.startCountDown("操作失败:" + result.getErrorMsg()
							+ ",不是该账号的订单");
					mZixingView.vibrate();
					return;
				}
				// A missing result type, or one whose string form is null, is reported instead of
				// being routed.
				if (result.getResultType() == null
						|| result.getResultType().toString() == null) {
					mZixingView.vibrate();
					mZixingView.startCountDown("返回快递类型数据为空");
				} else {
					// The waybill case is matched by its string name, while the other cases below
					// are compared against enum constants.
					if (result.getResultType().toString()
							.equals("NORMAL_WAYBILL")) {
						// A bill code is required before RecordOrderActivity is opened.
						if (StringUtil.isEmpty(result.getBillCode())) {
							mZixingView.vibrate();
							mZixingView.startCountDown("未返回订单号！");
						} else {
							Intent intent = new Intent(
									ZxingCaptureCheckActivity.this,
									RecordOrderActivity.class);
							intent.putExtra("billCode", result.getBillCode());
							// Only the first match is passed, as JSON under the key
							// "ShippintRequest"; the receiving screen must read that exact key.
							if (result.getList() != null
									&& result.getList().size() != 0) {
								String json = JsonUtil.toJson(result.getList()
										.get(0));
								intent.putExtra("ShippintRequest", json);
							}
							mZixingView.playBeep();
							// Request code 1 is the one onActivityResult checks before opening the
							// order detail.
							startActivityForResult(intent, 1);
						}
					} else {
						GlobalSearchResultType type = result.getResultType();
						// Result types other than DELIVERY_CODE and ORDER fall through here with
						// no message, beep or vibration.
						if (type == GlobalSearchResultType.DELIVERY_CODE) {
							mZixingView.startCountDown("订单打印成功");
							mZixingView.playBeep();
						} else if (type == GlobalSearchResultType.ORDER) {
							List<ShippingRequest> list = result.getList();
							if (list == null || list.size() == 0) {
								mZixingView.startCountDown("未找到对应订单");
								mZixingView.vibrate();
							} else {
								// Kept in the field, so a later RecordOrderActivity result with
								// empty JSON would fall back to this order.
								shippingRequest = list.get(0);

								mZixingView.playBeep();

								Intent orderOptionsActivity = new Intent(
										ZxingCaptureCheckActivity.this,
										OrderDetailActivity.class);
								orderOptionsActivity.putExtra(
										"ShippingRequestVO", shippingRequest);
								startActivity(orderOptionsActivity);
							}
						}
					}
				}
			}

			@Override
			public void error(ApiException errorMsg) {
				LoadingDialog.dismiss();
				if (errorMsg == null) {
					mZixingView.startCountDown("操作失败:异常为空");
				} else {
					// Unlike the bind screen, this shows the exception's own message after the
					// prefix.
					mZixingView.startCountDown("操作失败:" + errorMsg.getErrMsg());
				}
				mZixingView.vibrate();
			}
		};

		LoadingDialog.show(ZxingCaptureCheckActivity.this, null);
		sendRequest(request, callBack, mHandler);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that come back without data, such as a cancel, are ignored.
		if (data == null)
			return;
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String json = data.getStringExtra("resultShippingRequest");
			// Empty JSON leaves shippingRequest unchanged, so it may still hold an order from an
			// earlier ORDER search.
			if (!StringUtil.isEmpty(json)) {
				shippingRequest = JsonUtil.fromJson(json,
						ShippingRequest.class);
			}

			// Reached when neither the returned JSON nor an earlier search supplied an order.
			if (shippingRequest == null) {
				Toast.makeText(this, "未生成订单！", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent orderOptionsActivity = new Intent(
					ZxingCaptureCheckActivity.this,
					OrderDetailActivity.class);
			orderOptionsActivity.putExtra("ShippingRequestVO", shippingRequest);

			startActivity(orderOptionsActivity);
		}

	}

	/**
	 * Created while the activity is being constructed and passed to sendRequest along with each
	 * search request.
	 */
	private Handler mHandler = new Handler();

}
