/*
 * Takes a string from a SearchLayout (typed, scanned or spoken) and, depending on the
 * "cacheParameter" intent extra, either runs one of four server requests or hands the string back
 * to the caller. onCreate uses that extra to choose the layout's cache class, and onStringResult
 * later branches on the same field, so one extra sets both the history list and the action. Voice
 * input first passes a record-audio permission check, then opens a recognition dialog whose text
 * is pushed back into the layout. Request callbacks report results with toasts, a short vibration
 * on failure and a sound on success. They may also open record, detail or submit-result screens,
 * whose results return through onActivityResult using the pendingShippingRequest, lastDeliveryCode
 * and resultType fields set earlier.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.helper.cache.AllCache;
import com.selmerex.android.helper.cache.BindCache;
import com.selmerex.android.helper.cache.BoundCache;
import com.selmerex.android.helper.cache.ChangeOrderCache;
import com.selmerex.android.helper.cache.CheckCache;
import com.selmerex.android.helper.cache.DraftCache;
import com.selmerex.android.helper.cache.NoMessageCache;
import com.selmerex.android.helper.cache.PrintCache;
import com.selmerex.android.helper.cache.ReceiverCache;
import com.selmerex.android.helper.cache.SenderCache;
import com.selmerex.android.helper.cache.ShoppingCodeCache;
import com.selmerex.android.helper.cache.SignFailCache;
import com.selmerex.android.helper.cache.SignedCache;
import com.selmerex.android.helper.cache.SimpleAndNormalCache;
import com.selmerex.android.helper.cache.TransitCache;
import com.selmerex.android.model.DeliveryCodeResult;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.SearchLayout;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.BindDeliveryCodeRequest;
import com.ziniu.logistics.mobile.protocol.request.order.FindRealOrder4PrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GlobalSearchRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.order.FindRealOrder4PrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResultType;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResultType;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the layout's VoiceInputListener, so the layout calls back here both when the voice
 * button needs permission handling and when a final string is submitted.
 */
public class SmartSearchActivity extends BaseActivity implements SearchLayout.VoiceInputListener {

	private SearchLayout searchLayout;
	/**
	 * Read once from the launching intent in loadCacheList. It is null when the extra is absent;
	 * then no cache class is set and onStringResult falls to its default branch, which returns the
	 * string.
	 */
	private String cacheParameter;
	/** 缓存session */
	private AppSession orderCache;

	/**
	 * Fetched on the first vibrate call and reused afterwards.
	 */
	private Vibrator vibrator;
	private SoundPool soundPool;
    /**
     * Handle returned by load in initViews and the sample playSound plays.
     */
    private int soundId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.activity_smart_search);
		orderCache = AppSession.getInstance(this);
		// initViews must run before loadCacheList, because loadCacheList calls setClassz on the
		// searchLayout field that initViews assigns.
		this.initViews();
		this.loadCacheList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		searchLayout = (SearchLayout) findViewById(AppResources.IdRes.search_layout);
		// Registers this activity as the layout's listener for both the voice button and submitted
		// strings.
		searchLayout.setOnVoicePermissionListener(this);
		//设置成功音效
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//提供参数为当前Activity 的Context
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,0);
		// SoundPool loading is asynchronous, so a playSound call made before loading finishes may
		// be silent.
		soundId = soundPool.load(this, AppResources.RawRes.success_sound,1);
	}

	/**
	 * 根据不同缓存列表类型加载不同数据
	 */
	private void loadCacheList() {
		// Each known value picks the cache class the SearchLayout uses, and an unknown or missing
		// value leaves it unset. The same values also steer onStringResult; for example
		// "cacheBind" selects BindCache here and sends submitted text to bindDeliveryCode.
		cacheParameter = this.getIntent().getStringExtra("cacheParameter");
		if ("cacheReceiver".equals(cacheParameter)) {
			searchLayout.setClassz(ReceiverCache.class);
		} else if ("cacheSender".equals(cacheParameter)) {
			searchLayout.setClassz(SenderCache.class);
		} else if ("cacheDraft".equals(cacheParameter)) {
			searchLayout.setClassz(DraftCache.class);
		} else if ("cacheBound".equals(cacheParameter)) {
			searchLayout.setClassz(BoundCache.class);
		} else if ("cacheNoMessage".equals(cacheParameter)) {
			searchLayout.setClassz(NoMessageCache.class);
		} else if ("cacheTransit".equals(cacheParameter)) {
			searchLayout.setClassz(TransitCache.class);
		} else if ("cacheSigned".equals(cacheParameter)) {
			searchLayout.setClassz(SignedCache.class);
		} else if ("cacheSigFail".equals(cacheParameter)) {
			searchLayout.setClassz(SignFailCache.class);
		} else if ("cacheAll".equals(cacheParameter)) {
			searchLayout.setClassz(AllCache.class);
		} else if ("cacheCheck".equals(cacheParameter)) {
			searchLayout.setClassz(CheckCache.class);
		} else if ("cachePrint".equals(cacheParameter)) {
			searchLayout.setClassz(PrintCache.class);
		} else if ("cacheBind".equals(cacheParameter)) {
			searchLayout.setClassz(BindCache.class);
		} else if ("cacheSimpleAndNormal".equals(cacheParameter)) {
			searchLayout.setClassz(SimpleAndNormalCache.class);
		} else if ("cacheShoppingCode".equals(cacheParameter)) {
			searchLayout.setClassz(ShoppingCodeCache.class);
		} else if ("cacheChangeOrder".equals(cacheParameter)) {
			searchLayout.setClassz(ChangeOrderCache.class);
		}

	}

	@Override
	public void onVoicePermissionRequested() {
		// With the permission, recognition starts at once. Otherwise a request is made, and
		// onRequestPermissionsResult starts recognition once the user grants it.
		if (PermissionUtil.hasRecordAudioPermission(this)) {
			// 有语音录制权限，开始语音识别搜索
			startVoiceRecognition(this);
		} else {
			// 申请语音录制权限
			PermissionUtil.requestRecordAudioPermission(this);
		}
	}

	/** 查询返回String值 */
	@Override
	public void onStringResult(String str) {
		// Five values start an action or a checked return. Every other value, including null and
		// "cacheShoppingCode", returns the string through the default branch: with "cacheReceiver"
		// and input "abc", the caller gets RESULT_OK with cacheString "abc" and this screen
		// closes.
		if ("cacheCheck".equals(cacheParameter)) {
			// 查单（扫描或语音输入查询订单）
			this.searchOrder(str);
		} else if ("cachePrint".equals(cacheParameter)) {
			// 补录（扫描或语音输入快单查询订单）
			this.searchPrintOrder(str);
		} else if ("cacheBind".equals(cacheParameter)) {
			// 绑定（输入或扫描快单号绑定电商订单）
			this.bindDeliveryCode(str);
		} else if ("cacheSimpleAndNormal".equals(cacheParameter)) {
			// 百世简单模式-同时兼容普通单（扫描商家单号生成订单）
			this.printOrder(str);
		} else if ("cacheChangeOrder".equals(cacheParameter)) {
			// 添加订单
			if (StringUtil.isEmpty(str)) {
				// Only this branch rejects an empty string; the default branch returns even an
				// empty one.
				Toast.makeText(SmartSearchActivity.this, "不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("cacheString", str);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// 其他列表跳转
			Intent intent = new Intent();
			intent.putExtra("cacheString", str);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * @param requestCode 接受系统回调函数的权限申请requestCode
	 * @param permissions 权限申请成功或失败的数据列表
	 * @param grantResults 权限申请成功或失败的结果列表
	 * @see android.app.Activity#onRequestPermissionsResult(int, java.lang.String[], int[])
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 10001 is handled, and other codes are ignored. The grant is checked by asking
		// PermissionUtil again about the returned permissions; grantResults is not read.
		switch (requestCode) {
		case 10001:
			// 请求语音录制权限的请求
			if (PermissionUtil.hasPermissions(this, permissions)) {
				startVoiceRecognition(this);
			} else {
				String msg = getResources().getString(AppResources.StringRes.record_audio_permission_denied);
				showMessage(msg, false);
			}
			break;
		}
	}

	/**
	 * 语音识别搜索
	 *  
	 */
	private void startVoiceRecognition(Activity activity) {
		// Empty recognition results are ignored. Non-empty text goes back into the layout through
		// setVoiceText.
		ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {

			@Override
			public void onResult(String s) {
				if (!TextUtils.isEmpty(s)) {
					searchLayout.setVoiceText(s);
				}
			}
		});
	}

	/**
	 * 通过输入框的值调用(查单)接口
	 */
	public void searchOrder(String voiceInput) {

		// Empty input stops here with a toast, before any request or loading dialog.
		if (TextUtils.isEmpty(voiceInput)) {
			ToastUtils.showShort(this, "请输入搜索关键字");
			return;
		}

		GlobalSearchRequest request = new GlobalSearchRequest();
		request.setKeywords(voiceInput);
		request.setNeedPrint(false);
		
		// success hands the response to handleSearchResponse. Both the success path and the error
		// path dismiss the loading dialog first.
		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				handleSearchResponse((GlobalSearchResponse) response);
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(SmartSearchActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					String errorMessage = ex.getErrMsg();

					Toast.makeText(SmartSearchActivity.this, "操作失败:" + errorMessage, Toast.LENGTH_SHORT).show();
				}
				vibrate();
			}

			public void handleSearchResponse(GlobalSearchResponse response) {

				LoadingDialog.dismiss();

				// Failures vibrate. A NORMAL_WAYBILL result opens RecordOrderActivity with request
				// code 1, DELIVERY_CODE only shows a toast, and ORDER opens the order detail
				// through orderDetailHandler.
				if (response == null) {
					Toast.makeText(SmartSearchActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
					vibrate();
				}
				else if (!response.isSuccess()) {
					// 登录错误处理
					LoginErrorHandler.handleErrorInActivity(SmartSearchActivity.this, response);
					Toast.makeText(SmartSearchActivity.this, "操作失败:" + response.getErrorMsg() + ",不是该账号的订单", Toast.LENGTH_SHORT).show();
					vibrate();
				} else {

					if (response.getResultType() == null || response.getResultType().toString() == null) {
						vibrate();
						Toast.makeText(SmartSearchActivity.this, "返回快递类型数据为空", Toast.LENGTH_SHORT).show();
						return;
					}

					// The type is compared by its string form here but by enum identity in the
					// branch below.
					if (response.getResultType().toString().equals("NORMAL_WAYBILL")) {
						// 返回订单
						if (StringUtil.isEmpty(response.getBillCode())) {
							vibrate();
							Toast.makeText(SmartSearchActivity.this, "未返回订单号！", Toast.LENGTH_SHORT).show();
							return;
						}
						// Request code 1 makes onActivityResult read the returned order and open
						// its detail. Only the first list entry is passed as JSON, under the extra
						// key exactly as spelled.
						Intent intent = new Intent(SmartSearchActivity.this, RecordOrderActivity.class);
						intent.putExtra("billCode", response.getBillCode());
						if (response.getList() != null && response.getList().size() != 0)
							intent.putExtra("ShippintRequest", JsonUtil.toJson(response.getList().get(0)));
						playSound();
						startActivityForResult(intent, 1);
					} else {

						// 返回快单
						GlobalSearchResultType resultType = response.getResultType();
						// Any other result type falls through with no toast, sound or vibration.
						if (resultType == GlobalSearchResultType.DELIVERY_CODE) {
							Toast.makeText(SmartSearchActivity.this, "订单打印成功", Toast.LENGTH_SHORT).show();
							playSound();
						} else if (resultType == GlobalSearchResultType.ORDER) {

							List<ShippingRequest> deliveryCodeEntities = response.getList();
							if (deliveryCodeEntities == null || deliveryCodeEntities.size() == 0) {
								Toast.makeText(SmartSearchActivity.this, "未找到对应订单", Toast.LENGTH_SHORT).show();
								vibrate();
							} else {
								// The first entry is stored in the field before the message is
								// posted, because orderDetailHandler reads pendingShippingRequest
								// when it handles the message; the message itself carries nothing
								// but what = 0.
								pendingShippingRequest = deliveryCodeEntities.get(0);
								Message msg = new Message();
								msg.what = 0;
								orderDetailHandler.sendMessage(msg);
								playSound();
							}

						}
					}

				}
			}

		};
		
		this.sendRequest(request, callBack, callbackHandler);
		// The callbacks dismiss this dialog whichever way the request ends.
		LoadingDialog.show(SmartSearchActivity.this, null);
	}

	/**
	 * 通过输入框的值调用(补录)接口
	 */
	private void searchPrintOrder(String voiceInput) {

		if (TextUtils.isEmpty(voiceInput)) {
			ToastUtils.showShort(this, "请输入搜索关键字");
			return;
		}

		FindRealOrder4PrintRequest request = new FindRealOrder4PrintRequest();
		// The input is sent as a delivery code, not as free keywords as in searchOrder.
		request.setDeliveryCode(voiceInput);
		
		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				handlePrintOrderResponse((FindRealOrder4PrintResponse) response);
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				vibrate();
				if (ex == null) {
					Toast.makeText(SmartSearchActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					String errorMessage = ex.getErrMsg();
					Toast.makeText(SmartSearchActivity.this, "操作失败:" + errorMessage, Toast.LENGTH_SHORT).show();
				}
			}

			public void handlePrintOrderResponse(FindRealOrder4PrintResponse response) {

				LoadingDialog.dismiss();

				if (response == null) {
					vibrate();
					Toast.makeText(SmartSearchActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					// 登录错误处理
					LoginErrorHandler.handleErrorInActivity(SmartSearchActivity.this, response);
					vibrate();
					Toast.makeText(SmartSearchActivity.this, "操作失败:" + response.getErrorMsg() + ",不是该账号的订单", Toast.LENGTH_SHORT).show();
				} else {

					if (response.getResultType() == null || response.getResultType().toString() == null) {
						vibrate();
						Toast.makeText(SmartSearchActivity.this, "返回快递类型数据为空", Toast.LENGTH_SHORT).show();
						return;
					}

					// A NORMAL_WAYBILL result goes to RecordOrderActivity with request code 2.
					// resultType and lastDeliveryCode are kept in fields because onActivityResult
					// needs them to add the finished order to the print list.
					if (response.getResultType().toString().equals("NORMAL_WAYBILL")) {
						// NORMAL_WAYBILL 普通电子面单
						// 保存resultType值，用于加入打印列表时使用
						resultType = response.getResultType();
						if (StringUtil.isEmpty(response.getDeliveryCode())) {
							vibrate();
							Toast.makeText(SmartSearchActivity.this, "返回快递单号数据为空", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// 补录单处理
						lastDeliveryCode = response.getDeliveryCode();
						Intent intent = new Intent(SmartSearchActivity.this, RecordOrderActivity.class);
						// The raw input travels as resultString next to the returned delivery code
						// in billCode.
						intent.putExtra("resultString", voiceInput);
						intent.putExtra("billCode", response.getDeliveryCode());
						if (response.getShippingRequest() != null)
							intent.putExtra("ShippintRequest", JsonUtil.toJson(response.getShippingRequest()));
						startActivityForResult(intent, 2);
						playSound();
						return;
					}

					// Other result types need both a receiver name and a delivery code, and are
					// then added to the print list directly without opening another screen.
					if (StringUtil.isEmpty(response.getReceiverName())) {
						vibrate();
						Toast.makeText(SmartSearchActivity.this, "返回收件人用户名为空" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else if (StringUtil.isEmpty(response.getDeliveryCode())) {
						vibrate();
						Toast.makeText(SmartSearchActivity.this, "返回百世快单为空" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else {

						// An entry whose waybill number equals the returned code only gets a
						// toast, so the same code scanned twice is added once.
						List<DeliveryCodeResult> deliveryCodeEntities = orderCache.getExpressTypes();
						// 对比用户列表
						for (DeliveryCodeResult item : deliveryCodeEntities) {
							if (item.getWaybillNo().equals(response.getDeliveryCode())) {
								Toast.makeText(SmartSearchActivity.this, "该订单已经在列表当中", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						playSound();
						Toast.makeText(SmartSearchActivity.this, "百世快单对应订单已经加入列表", Toast.LENGTH_SHORT).show();
						// The new entry records the receiver name, delivery code, order id and
						// result type from the response.
						orderCache.getExpressTypes().add(
								new DeliveryCodeResult(response.getReceiverName(), response.getDeliveryCode(), response.getOrderId(),response.getResultType()));
					}

				}
			}

		};
		
		LoadingDialog.show(SmartSearchActivity.this, null);
		this.sendRequest(request, callBack, orderDetailHandler);
	}

	/**
	 * 绑定快单
	 *  
	 */
	private void bindDeliveryCode(String voiceInput) {

		BindDeliveryCodeRequest request = new BindDeliveryCodeRequest();
		// Without a shippingRequest extra the input is dropped silently, with no toast and no
		// loading dialog. Otherwise the request binds the given code to that order's id.
		final ShippingRequest shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("shippingRequest");

		if (shippingRequest == null)
			return;

		if (shippingRequest != null)
			request.setId(shippingRequest.getId());
		request.setDeliveryCode(voiceInput); 
		
		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				this.handleBindResponse((BindDeliveryCodeResponse) response);
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(SmartSearchActivity.this, "获取数据失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					String errorMessage = ex.getErrMsg();

					Toast.makeText(SmartSearchActivity.this, "获取数据失败-调用异常:" + errorMessage, Toast.LENGTH_SHORT).show();
				}
				vibrate();
			}

			public void handleBindResponse(BindDeliveryCodeResponse response) {

				LoadingDialog.dismiss();
				if (response == null) {
					vibrate();
					Toast.makeText(SmartSearchActivity.this, "获取数据失败：结果为空", Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					// 登录错误处理
					LoginErrorHandler.handleErrorInActivity(SmartSearchActivity.this, response);
					vibrate();
					Toast.makeText(SmartSearchActivity.this, "百世快单绑定失败" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {

					// On success the session retry counter goes up by one, the order id is stored
					// with setWalletId, and notifyEnabled is set to true before this screen
					// finishes.
					orderCache.setRetryCount(orderCache.getRetryCount() + 1);

					// The toast names the receiver and the bound code only when the order has an
					// id; otherwise a generic message is shown.
					if (shippingRequest != null && shippingRequest.getId() != null) {
						orderCache.setWalletId(shippingRequest.getId());
						Toast.makeText(SmartSearchActivity.this, "收件人姓名为【" + shippingRequest.getReceiverMan() + "】的订单已经成功绑定百世快单【" + response.getDeliveryCode() + "】",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SmartSearchActivity.this, "订单已经成功绑定百世快单", Toast.LENGTH_SHORT).show();
					}
					orderCache.setNotifyEnabled(true);
					playSound();
					finish();
				}
			}

		};
		
		LoadingDialog.show(SmartSearchActivity.this, null);
		this.sendRequest(request, callBack, callbackHandler);
	}

	/**
	 * Submits the order carried in the intent as a one-entry list, after setting the scanned code
	 * as its delivery code. The order object from the intent is changed in place, and the callback
	 * later writes the mail number and order string into that same object.
	 */
	private void printOrder(String deliveryCode) {

		PrintOrderDetailRequest request = new PrintOrderDetailRequest();
		final ShippingRequest shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("shippingRequest");

		if (shippingRequest == null)
			return;

		// Delivery-code mode is on, while draft and print are off for this submission; the source
		// value is set on both the request and the order.
		request.setDeliveryCodeMode(true);
		request.setDraft(false);
		request.setOrderSource("androidSTAR");
		request.setPrint(false);
		shippingRequest.setDeliveryCode(deliveryCode);
		shippingRequest.setOrderSource("androidSTAR");

		// 可动态修改循环次数
		int shippingRequestNum = 1;
		final List<ShippingRequest> orders = new ArrayList<ShippingRequest>();
		for (int k = 0; k < shippingRequestNum; k++) {
			orders.add(shippingRequest);
		}
		Log.i("TAG", "打单" + shippingRequestNum);

		request.setOrders(orders);

		ApiCallBack callback = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				this.handlePrintDetailResponse((PrintOrderDetailResponse) response);
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(SmartSearchActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					String errorMessage = ex.getErrMsg();

					Toast.makeText(SmartSearchActivity.this, "操作失败:" + errorMessage, Toast.LENGTH_SHORT).show();
				}
				vibrate();
			}

			public void handlePrintDetailResponse(PrintOrderDetailResponse response) {

				LoadingDialog.dismiss();
				if (response == null) {
					vibrate();
					Toast.makeText(SmartSearchActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (!response.isSuccess()) {
					// 登录错误处理
					LoginErrorHandler.handleErrorInActivity(SmartSearchActivity.this, response);
					vibrate();
					Toast.makeText(SmartSearchActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {

					// The counter is raised on any successful response, before the first result is
					// checked.
					orderCache.setRetryCount(orderCache.getRetryCount() + 1);

					// Only the first OrderResultInfo is read. An empty or missing list leaves the
					// screen open with no toast.
					if (response.getList() != null && response.getList().size() > 0) {
						final OrderResultInfo orderResultInfo = response.getList().get(0);
						orders.get(0).setMailNo(orderResultInfo.getLogisticsMailNo());
						orders.get(0).seteShippingOrderString(orderResultInfo.geteShippingOrderString());
						OrderResultInfo result = response.getList().get(0);
						// On success the updated order, the QR code URL and the server print
						// request go to OrderSubmitResultActivity and this screen finishes. A
						// provider code replaces the order's own only when it is non-empty.
						if (result.isSuccess()) { // 成功
							Intent intent = new Intent(SmartSearchActivity.this, OrderSubmitResultActivity.class);
							ShippingRequest order = orders.get(0);
							OrderResultInfo orderResult = response.getList().get(0);
							order.setMailNo(orderResult.getLogisticsMailNo());
							order.setOrderId(orderResult.getOrderId());
							if (!StringUtil.isEmpty(orderResult.getLogisticsProviderCode())) {
								order.setLogisticsProviderCode(orderResult.getLogisticsProviderCode());
							}
							intent.putExtra("ShippingRequestVO", order);
							intent.putExtra("qrCodeUrl", result.getQrcodeUrl());
							intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
							SmartSearchActivity.this.startActivity(intent);
							orderCache.setRetryCount(orderCache.getRetryCount() + 1);
							playSound();
							finish();
						} else {
							// 失败
							vibrate();
							// The failure toast joins the result's error code and description with
							// a comma.
							Toast.makeText(SmartSearchActivity.this, "操作失败:" + result.getErrorCode() + "," + result.getErrorDesc(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			}

		};

		LoadingDialog.show(this, null);
		this.sendRequest(request, callback, orderDetailHandler);
	}

	/**
	 * 震动提示
	 *  
	 */
	public void vibrate() {

			if (vibrator == null) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			}
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200);
	}
	
	/**
     * 发出提示音
     *  
     */
    public void playSound() {
    	// Plays at full left and right volume, priority 1, no loop, normal rate. It does nothing
    	// once onDestroy has released and nulled the pool.
    	if (soundPool!=null){
    		//播放音频，左右声道音量为1，不循环
            soundPool.play(soundId, 1, 1, 1, 0, 1);
    	}
    }

	
	/**
	 * Set by searchOrder or onActivityResult and read by orderDetailHandler; it holds the order
	 * whose detail screen opens next.
	 */
	private ShippingRequest pendingShippingRequest;
	/**
	 * Delivery code from the last NORMAL_WAYBILL lookup, used by the request-code-2 branch of
	 * onActivityResult in its toasts and in the new list entry.
	 */
	private String lastDeliveryCode;
	/**
	 * Saved alongside lastDeliveryCode for the same print-list entry.
	 */
	private ValidateDeliveryCodeResultType resultType;
	
	/**
	 * Created during field initialization with the no-argument constructor, so it is bound to the
	 * looper of the thread that builds the activity.
	 */
	private Handler callbackHandler = new Handler();
	
	/**
	 * Reads pendingShippingRequest when message 0 arrives and opens the detail screen. Unlike
	 * OrderDetailHandler, it leaves this screen open.
	 */
	private Handler orderDetailHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		
			if (msg.what == 0) {
				Intent intent = new Intent(SmartSearchActivity.this, OrderDetailActivity.class);
				intent.putExtra("ShippingRequestVO", pendingShippingRequest);
				startActivity(intent);
			}
		}
		
	};

	private OrderDetailHandler recordHandler = null;
	
	/**
	 * Holds the activity through a WeakReference, so a queued message does not keep the activity
	 * alive, and the message is dropped if the activity is gone. The order is captured at
	 * construction instead of being read from the field, and after opening the detail this handler
	 * finishes the screen.
	 */
	private static class OrderDetailHandler extends Handler {
		
		private WeakReference<SmartSearchActivity> activityRef = null;
		private ShippingRequest shippingRequest;
		
		public OrderDetailHandler(SmartSearchActivity activity, ShippingRequest shippingRequest) {
			activityRef = new WeakReference<SmartSearchActivity>(activity);
			this.shippingRequest = shippingRequest;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		
			if (msg.what == 0) {
				if (activityRef.get() != null) {
					Intent intent = new Intent(activityRef.get(), OrderDetailActivity.class);
					intent.putExtra("ShippingRequestVO", shippingRequest);
					activityRef.get().startActivity(intent);
					activityRef.get().finish(); 
				}
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// A null data intent ends handling for both request codes, including any toast.
		if (data == null) {
			return;
		}
		
		// Code 1 follows RecordOrderActivity opened from searchOrder. A returned order JSON
		// replaces pendingShippingRequest; if none is returned, the field's current value is used,
		// and a null field gives the "not generated" toast.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			
			String orderStr = data.getStringExtra("resultShippingRequest");
			if (!StringUtil.isEmpty(orderStr)) {
				pendingShippingRequest = JsonUtil.fromJson(orderStr, ShippingRequest.class);
			}
			
			if (pendingShippingRequest == null) {
				Toast.makeText(SmartSearchActivity.this, "未生成订单！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Message msg = new Message();
			msg.what = 0;
			recordHandler = new OrderDetailHandler(SmartSearchActivity.this, pendingShippingRequest);
			recordHandler.sendMessage(msg);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			
			ShippingRequest shippingRequest = JsonUtil.fromJson(data.getStringExtra("resultShippingRequest"), ShippingRequest.class);
			if (shippingRequest == null) {
				Toast.makeText(SmartSearchActivity.this, "订单【" + lastDeliveryCode + "】未能加入打印列表", Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			// 加入列表
			orderCache.getExpressTypes().add(new DeliveryCodeResult(shippingRequest.getReceiverMan(), lastDeliveryCode, shippingRequest.getId(), resultType));
			Toast.makeText(SmartSearchActivity.this, "订单【" + lastDeliveryCode + "】成功加入打印列表", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the pool's resources. Nulling the field makes later playSound calls skip
		// playback.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}

}
