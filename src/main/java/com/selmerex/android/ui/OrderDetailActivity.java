/*
 * Shows one order passed in by the launching intent, loads its payment and flow records, and lets
 * the user copy its mail number, delete it, modify it, print it under its current or a new mail
 * number, or copy and share a link to it. Every network call goes through sendRequest with an
 * ApiCallBack and handler17. Each callback dismisses the loading dialog, shows a toast and puts
 * the busy button back to its idle text. Printing runs from a click action, through an optional
 * Bluetooth connect that reports back in onPrinted(), then preOrderPrint and dispatchPrint, and
 * ends in printOrder, printOrderDetail or a printer choice dialog. State shared across these steps
 * lives in fields: shippingRequest (a broadcast can replace it), printNewNoPending, relativePath
 * and the AppSession change markers.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.model.AppItem;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.adapter.OrderPayRecordAdapter;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.adapter.RecordAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ShareAppUtils;
import com.selmerex.android.util.ShareHelper;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetOrderAnonPageRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetRecordRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.payment.PaymentRecordsReq;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderAnonPageResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetRecordResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.payment.PaymentRecordsRsp;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/** 订单详情页面（查看、修改、打印、删除、分享） */
public class OrderDetailActivity  extends BaseActivity implements Handler.Callback, BluetoothPrinterHelper.PrintCallback {

	/**
	 * Builds the page in one pass. It registers the receiver, prepares the Bluetooth helper, reads
	 * the order, fills every label and wires the listeners. onDestroy unregisters modifiedReceiver
	 * without any check, so the receiver must be registered before the early finish() when no
	 * order was passed. If registration moved below that return, the unregister would run on a
	 * receiver that was never registered.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*渲染视图*/
		setContentView(AppResources.LayoutRes.activity_order_detail);
		// The session singleton holds the change markers. The delete and print callbacks write to
		// it: retry count, wallet id, source id and notify flag.
		shippingCounter = AppSession.getInstance(this);
		//注册广播
		modifiedReceiver = new ShippingUpdateReceiver();
		// The receiver listens on the same action string that it later re-broadcasts on. Its flag
		// check keeps it from handling its own copy. RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts sent from within this app.
		IntentFilter intentFilter = new IntentFilter("com.selmerex.android.ui.modifiedApproveActivity");
		registerReceiver(modifiedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		//初始化蓝牙打印服务
		bluetoothManager = new BluetoothPrinterHelper(this);
		// Registering this activity as the PrintCallback is what routes connect and print results
		// into the two onPrinted overloads at the end of the class.
		bluetoothManager.setPrintCallback(this);
		//标题与关闭按钮
		titleText = findViewById(AppResources.IdRes.tv_title);
		bindCloseButton();
		//获取上一页传递的订单对象
		shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestVO");
		if (shippingRequest == null) { finish(); return;}
		//初始化经纬度
		requestLocation();
		/*控件绑定*/
		deleteLayout = findViewById(AppResources.IdRes.layout_delete);
		deliveryCodeLayout = findViewById(AppResources.IdRes.layout_delivery_code);
		deliveryCodeView = findViewById(AppResources.IdRes.tv_delivery_code);
		expCompanyText = findViewById(AppResources.IdRes.tv_exp_company);
		expressFeeLayout = findViewById(AppResources.IdRes.layout_express_fee);
		expressFeeText = findViewById(AppResources.IdRes.tv_express_fee);
		specialMoneyText = findViewById(AppResources.IdRes.tv_special_money);
		expCompanyLogo = findViewById(AppResources.IdRes.iv_exp_company_logo);
		statusText = findViewById(AppResources.IdRes.tv_status);
		orderIdText = findViewById(AppResources.IdRes.tv_order_id);
		mailNoText = findViewById(AppResources.IdRes.tv_mail_no);
		createTimeText = findViewById(AppResources.IdRes.tv_create_time);
		itemNameText = findViewById(AppResources.IdRes.tv_item_name);
		remarkLayout = findViewById(AppResources.IdRes.layout_remark);
		remarkText = findViewById(AppResources.IdRes.tv_remark);
		accountTypeText = findViewById(AppResources.IdRes.tv_account_type);
		customerNameText = findViewById(AppResources.IdRes.tv_customer_name);
		senderInfoText = findViewById(AppResources.IdRes.tv_sender_info);
		senderAddressText = findViewById(AppResources.IdRes.tv_sender_address);
		receiverInfoText = findViewById(AppResources.IdRes.tv_receiver_info);
		receiverAddressText = findViewById(AppResources.IdRes.tv_receiver_address);
		copyMailNoView = findViewById(AppResources.IdRes.btn_copy_mail_no);
		copyLinkView = findViewById(AppResources.IdRes.btn_copy_link);
		shareView = findViewById(AppResources.IdRes.btn_share);
		printButton = findViewById(AppResources.IdRes.rb_print);
		printNewNoButton = findViewById(AppResources.IdRes.rb_print_new_no);
		modifyButton = findViewById(AppResources.IdRes.rb_modify);
		recordsLayout = findViewById(AppResources.IdRes.layout_records);
		recordListView = findViewById(AppResources.IdRes.lv_records);
		paymentLayout = findViewById(AppResources.IdRes.layout_payment);
		totalPaidText = findViewById(AppResources.IdRes.tv_total_paid);
		paymentRecyclerView = findViewById(AppResources.IdRes.rv_payment_records);
		onlineAmountLayout = findViewById(AppResources.IdRes.layout_online_pay);
		onlinePayText = findViewById(AppResources.IdRes.tv_online_pay);
		/*添加数据渲染*/
		//已扫描、已签收、运输中的订单不显示删除
		if (shippingRequest.getShippingStatus() == ShippingStatus.BOUND
				|| shippingRequest.getShippingStatus() == ShippingStatus.SIGNED
				|| shippingRequest.getShippingStatus() == ShippingStatus.TRANSIT) {
			// A null status falls into the else branch, so orders without a status still show the
			// delete row. Deletion is then gated again at click time by AppUtils.isStaleRequest.
			deleteLayout.setVisibility(View.GONE);
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
		}
		// When the code is absent the text is cleared as well as hidden, so no stale value stays
		// in the view.
		if (!StringUtil.isEmpty(shippingRequest.getDeliveryCode())) {
			deliveryCodeLayout.setVisibility(View.VISIBLE);
			deliveryCodeView.setText(shippingRequest.getDeliveryCode());
		} else {
			deliveryCodeLayout.setVisibility(View.GONE);
			deliveryCodeView.setText("");
		}
		//草稿类状态统一显示草稿；其他显示实际订单状态
		if (shippingRequest.getShippingStatus() != null) {
			// When the status is null the status label keeps whatever text the layout gave it.
			ShippingStatus shippingStatus = shippingRequest.getShippingStatus();
			if (shippingStatus == ShippingStatus.DRAFT || shippingStatus == ShippingStatus.NEWDRAFT
					|| shippingStatus == ShippingStatus.NEEDDELIVERYCODE) {
				// NEWDRAFT and NEEDDELIVERYCODE are shown under the DRAFT name, so the user sees
				// one draft label for all three states.
				statusText.setText(ShippingStatus.DRAFT.getName());
			} else {
				statusText.setText(shippingRequest.getShippingStatus().getName());
			}
		}
		orderIdText.setText(shippingRequest.getOrderId());
		mailNoText.setText(shippingRequest.getMailNo());
		createTimeText.setText(DateUtils.formatMinute(shippingRequest.getCreateTime()));
		//区分主账号与子账号
		if (shippingRequest.getUserId() != null && shippingRequest.getUserId().longValue() != 0L
                && shippingRequest.getMainId() != null
                && shippingRequest.getUserId().longValue() != shippingRequest.getMainId().longValue()) {
			// An order is a sub-account order only when userId is non-null and non-zero, mainId is
			// non-null, and the two differ. Example: userId 12 with mainId 5 gives sub-account.
			// userId 5 with mainId 5, userId 0, or a null mainId all give main account.
			accountTypeText.setText("[子账号]");
		} else {
			accountTypeText.setText("[主账号]");
		}
		if (!StringUtil.isEmpty(shippingRequest.getUdf5())) {
			// The customer name falls back in order: udf5 first, then username, then an empty
			// string. A blank udf5 never hides a present username.
			customerNameText.setText(shippingRequest.getUdf5());
		} else {
			if (!StringUtil.isEmpty(shippingRequest.getUsername())) {
				customerNameText.setText(shippingRequest.getUsername());
			} else {
				customerNameText.setText("");
			}
		}
		// 绑定寄件人收件人、费用、物品等
		bindShippingInfo();
		//加载支付记录、流转记录
		loadPaymentRecords(shippingRequest.getOrderId());
		// Payment records are keyed by the string orderId, while flow records use the numeric
		// database id. The two loads run independently, and either section can stay hidden.
		loadRecords(shippingRequest.getId());
		/*事件绑定*/
		copyMailNoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every click handler first reports a click event string to LogisticsNotifier,
				// then does its own work.
				LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_copy);
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequest.getMailNo()));
				//做一个提示
				Toast.makeText(OrderDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_delete);
				//无流转无更新3天后才可删除
				boolean flag = AppUtils.isStaleRequest(shippingRequest);
				if (!flag) {
					Toast.makeText(OrderDetailActivity.this, "订单不能删除：无流转无更新3天后才可以删除", Toast.LENGTH_SHORT).show();
				} else {
					showConfirmDialog("是否删除订单？", deleteAction);
				}
			}
		});
		printButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_print);
				// Printing needs confirmation. printAction disables the button only after the user
				// accepts, so cancelling the dialog leaves the button untouched.
				showConfirmDialog("是否打印订单？", printAction);
			}
		});
		printNewNoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_print_new_no);
				// printNewNoAction reads copyCount as the batch count after this dialog. A count
				// above one asks for a second confirmation before anything is sent.
				showCopyCountDialog("当前订单会创建新订单号，请选择打印批次？", printNewNoAction);
			}
		});
		// 如果没被扫描过，提供修改功能按钮(NOMESSAGE, BOUND, DRAFT, NEWDRAFT, NEEDDELIVERYCODE)
		if (shippingRequest.getShippingStatus() == ShippingStatus.NOMESSAGE || shippingRequest.getShippingStatus() == ShippingStatus.BOUND
				|| shippingRequest.getShippingStatus() == ShippingStatus.DRAFT || shippingRequest.getShippingStatus() == ShippingStatus.NEWDRAFT
				|| shippingRequest.getShippingStatus() == ShippingStatus.NEEDDELIVERYCODE) {
			// Receipt-type orders never get the modify button, even in statuses that would
			// otherwise allow it.
			if (shippingRequest.getExpressType() == ExpressTypeEnum.RECEIPT.getCode()) {
				modifyButton.setVisibility(View.GONE);
			} else {
				//功能显示
				modifyButton.setVisibility(View.VISIBLE);
				//修改按钮
				modifyButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_modify);
						//跳转到修改页面
						Intent intent = new Intent(OrderDetailActivity.this, ModifiedApproveActivity.class);
						// The current order object goes to the modify page under the key
						// "ShippingRequestModify".
						intent.putExtra("ShippingRequestModify", shippingRequest);
						startActivity(intent);
					}
				});
			}
		} else {
			modifyButton.setVisibility(View.GONE);
		}
		//复制链接
		copyLinkView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_copy);
				// Copy and share use the same link request. The constant passed in decides what
				// happens once relativePath arrives.
				fetchShareLink(copyLinkType);
			}
		});
		//分享订单
		shareView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(OrderDetailActivity.this, AppResources.StringRes2.click_share);
				fetchShareLink(shareType);
			}
		});
	}

	/**
	 * 加载支付记录
	 * @param orderId 订单号
	 */
	private void loadPaymentRecords(String orderId) {
		// The total-paid label is filled from udf8 before any request, so it appears even when the
		// user is not logged in or the request fails.
		totalPaidText.setText("总共支付：" + shippingRequest.getUdf8() + "元");
		paymentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is attached even without a request, so the list is simply empty when the
		// load is skipped.
		paymentAdapter = new OrderPayRecordAdapter();
		paymentRecyclerView.setAdapter(paymentAdapter);
		// No request is sent when the user is logged out or orderId is null. In that case the
		// payment section keeps its layout visibility.
		if (AppUtils.isLoggedIn(this) && orderId != null) {
			PaymentRecordsReq paymentRecordsReq = new PaymentRecordsReq();
			paymentRecordsReq.setOrderId(orderId);
			ApiCallBack paymentRecordsApiCallBack = new ApiCallBack() {
				@Override
				public void success(BestResponse data) {
					onPaymentRecords((PaymentRecordsRsp) data);
				}
				@Override
				public void error(ApiException excp) {
					// A null exception produces no message at all. Only a present exception shows
					// its error text.
					if (excp != null) {
						String msg = "获取支付记录发生异常：" + excp.getErrMsg();
						ToastUtils.showShort(OrderDetailActivity.this, msg);
					}
				}

				public void onPaymentRecords(PaymentRecordsRsp response) {
					if (response == null) {
						String msg = "获取支付记录失败：数据为空";
						ToastUtils.showShort(OrderDetailActivity.this, msg);
						return;
					}
					// LoginErrorHandler sees every non-null response before the success check, so
					// login-related errors are handled even when the response also counts as a
					// failure.
					LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
					if (!response.isSuccess()) {
						String msg = "获取支付记录失败：" + response.getErrorMsg();
						ToastUtils.showShort(OrderDetailActivity.this, msg);
						return;
					}
					// An empty or null list hides the whole payment section rather than showing an
					// empty list.
					if (response.getList() != null && response.getList().size() > 0) {
						paymentLayout.setVisibility(View.VISIBLE);
						paymentAdapter.setNewData(response.getList());
					} else {
						paymentLayout.setVisibility(View.GONE);
					}
				}
			};
			sendRequest(paymentRecordsReq, paymentRecordsApiCallBack, handler17);
		}
	}

	// 绑定寄件人收件人、费用、物品等
	private void bindShippingInfo() {
		//快递公司名称；无法识别时默认使用HTKY
		ExpCompanyEnum expCompanyEnum = ExpCompanyEnum.getEnum(shippingRequest.getLogisticsProviderCode());
		// An unknown or null provider code falls back to HTKY, so the name and logo always have an
		// enum to work from.
		if (expCompanyEnum == null) {
			expCompanyEnum = ExpCompanyEnum.HTKY;
		}
		expCompanyText.setText(expCompanyEnum.getName());
		//加载快递公司LOGO
		AppUtils.setCompanyLogo(this, expCompanyEnum, expCompanyLogo);
		//寄件人地址
		senderInfoText.setText(StringUtils.nullToEmpty(shippingRequest.getSenderMan()) + "  " + StringUtils.nullToEmpty(shippingRequest.getSenderManPhone()));
		// Each part passes through nullToEmpty, so missing parts vanish instead of printing null.
		// Example: province A, city B, area C and street D render as "ABC  D", with two spaces
		// before the street.
		senderAddressText.setText(StringUtils.nullToEmpty(shippingRequest.getSenderProvince()) + StringUtils.nullToEmpty(shippingRequest.getSenderCity())
				+ StringUtils.nullToEmpty(shippingRequest.getSenderArea()) + "  " + StringUtils.nullToEmpty(shippingRequest.getSenderManAddress()));
		//收件人地址
		receiverInfoText.setText(StringUtils.nullToEmpty(shippingRequest.getReceiverMan()) + "  " + StringUtils.nullToEmpty(shippingRequest.getReceiverManPhone()));
		receiverAddressText.setText( StringUtils.nullToEmpty(shippingRequest.getReceiverProvince()) + StringUtils.nullToEmpty(shippingRequest.getReceiverCity())
				+ StringUtils.nullToEmpty(shippingRequest.getReceiverArea()) + "  " + StringUtils.nullToEmpty(shippingRequest.getReceiverManAddress()));
		/*增值服务类型显示费用*/
		if (ExpressConverter.isValueAddedType(shippingRequest.getExpressType())) {
			expressFeeLayout.setVisibility(View.VISIBLE);
			//数据绑定
			ExpressConverter.showFeeViews(this, shippingRequest.getExpressType(), shippingRequest.getSpecialMoney(), expressFeeText, specialMoneyText);
		} else {
			expressFeeLayout.setVisibility(View.GONE);
		}
		//有线上支付金额则显示，否则隐藏
		if (TextUtils.isEmpty(shippingRequest.getUdf8()) || TextUtils.equals(shippingRequest.getUdf8(),"0.0")) {
			onlineAmountLayout.setVisibility(View.GONE);
		} else {
			onlineAmountLayout.setVisibility(View.VISIBLE);
			onlinePayText.setText("线上支付："+shippingRequest.getUdf8()+"元");
		}
		//物品名称
		itemNameText.setText(shippingRequest.getItemName());
		//无备注时隐藏备注栏
		if (StringUtil.isEmpty(shippingRequest.getRemark())) {
			// This branch only hides the row. When the receiver calls bindShippingInfo again with
			// a non-empty remark, the row keeps whatever visibility it already had.
			remarkLayout.setVisibility(View.GONE);
		}
		remarkText.setText(shippingRequest.getRemark());
	}

	@Override
	protected void onResume() {
		// Each return to the page resets both print buttons to enabled with their idle text. This
		// covers a button left in its submitting state after the user opened the account or
		// printer setup screen.
		super.onResume();
		printButton.setEnabled(true);
		printButton.setText("打印");
		printNewNoButton.setEnabled(true);
		printNewNoButton.setText("打印新单号");
		// When Bluetooth printing is allowed, the title carries an extra Bluetooth word styled by
		// StringUtils.buildStyledText. Otherwise it is plain text.
		if (bluetoothManager.isBluetoothAllowed()) {
			SpannableString text = StringUtils.buildStyledText(this, "订单详情 蓝牙", 4);
			titleText.setText(text, TextView.BufferType.SPANNABLE);
		} else {
			titleText.setText("订单详情");
		}
		//获取可分享的应用列表
		shareOptions = ShareAppUtils.getShareTargets(OrderDetailActivity.this, shareIntent);
	}
	@Override
	protected void onPause() { super.onPause(); }
	@Override
	protected void onDestroy() {  unregisterReceiver(modifiedReceiver);  super.onDestroy(); }
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets messages sent to handler17 fall through to the Handler's own
		// handleMessage. This activity adds no message handling of its own.
		return false;
	}

	/**
	 * 加载订单流转记录
	 * @param shippingRequestId 订单id
	 */
	private void loadRecords(Long shippingRequestId) {
		// Runs only when the user is logged in and the id is non-null. Otherwise the records
		// section keeps its layout visibility.
		if (AppUtils.isLoggedIn(this) && shippingRequestId != null) {
			/*初始化api接口*/
			GetRecordRequest getRecordRequest = new GetRecordRequest();
			getRecordRequest.setShippingRequestId(shippingRequestId);
			ApiCallBack getRecordApiCallBack = new ApiCallBack() {
				@Override
				public void success(BestResponse data) {
					onRecords((GetRecordResponse) data);
                }
				@Override
				public void error(ApiException excp) {
					String msg = "获取数据失败:"+excp.getErrMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				}

				public void onRecords(GetRecordResponse response) {
					if (response == null) {
						String msg = "获取数据异常为空";
						Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
						return;
					}
					// As with payments, the login error handler runs before the success check on
					// every non-null response.
					LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
					if (!response.isSuccess()) {
						String msg = "获取数据失败:" + response.getErrorMsg();
						Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
						return;
					}
					if (response.getList() != null && response.getList().size() > 0) {
						recordsLayout.setVisibility(View.VISIBLE);
						// A fresh RecordAdapter is built from the application context for each
						// successful response instead of updating an existing one.
						recordAdapter = new RecordAdapter(getApplication(), response.getList(), AppResources.LayoutRes.item_order_record);
						recordListView.setAdapter(recordAdapter);
					} else {
						recordsLayout.setVisibility(View.GONE);
					}
				}
			};
			sendRequest(getRecordRequest, getRecordApiCallBack, handler17);
		}
	}

	/**
	 * Replaces the order with the one sent in the broadcast and redraws only the shipping info
	 * part. Status, mail number, delete and modify visibility keep their values from onCreate. It
	 * then re-sends the order under the same action it listens on, marked as its own so that it does not take it again.
	 */
	private class ShippingUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			if (intent != null && intent.getSerializableExtra("shippingRequestVO") != null && !intent.getBooleanExtra("fromOrderDetail", false)) {
				// Click listeners read the shippingRequest field when they are clicked. After this
				// swap, copy, delete, modify, print and share all act on the order from the
				// broadcast.
				shippingRequest = (ShippingRequest) intent.getSerializableExtra("shippingRequestVO");
				//刷新页面
				bindShippingInfo();
				//推送广播
				Intent myIntent = new Intent();
				myIntent.setAction("com.selmerex.android.ui.modifiedApproveActivity");
				myIntent.putExtra("shippingRequestVO", shippingRequest);
				myIntent.putExtra("fromOrderDetail", true);
				sendBroadcast(myIntent);
			}
		}
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder() {
		// A logged-out user gets no request and no message.
		if (!AppUtils.isLoggedIn(this)) return;
		List<Long> ids = new ArrayList<Long>();
		// The delete request always carries exactly one id, the current order's database id.
		ids.add(shippingRequest.getId());

		final DeleteOrderRequest deleteOrderRequest = new DeleteOrderRequest();
		deleteOrderRequest.setIds(ids);

		ApiCallBack deleteOrderApiCallBack = new ApiCallBack() {
			@Override
			public void success(BestResponse data) {
				onDeleteOrder((DeleteOrderResponse)data);
			}
			@Override
			public void error(ApiException excp) {
				LoadingDialog.dismiss();
				if (excp == null) {
					Toast.makeText(OrderDetailActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
				} else {
					String msg = "操作异常:"+excp.getErrMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
			public void onDeleteOrder(DeleteOrderResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					String msg = "操作失败:返回为空";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					return;
				}
				LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
				if (!response.isSuccess()) {
					String msg = "操作失败:" + response.getErrorMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					return;
				}
				// When the response is successful, the markers are written, the notify flag is
				// set, and the page closes. Statuses outside both lists below record neither id.
				shippingCounter.setRetryCount(shippingCounter.getRetryCount() + 1);
				String msg = "订单删除成功！";
				Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				// Compared via getValue(); a null status skips both checks. Draft-like orders
				// record walletId and shipped-like ones record sourceId. The retry count is bumped
				// for every successful delete before either check.
				if (shippingRequest.getShippingStatus() != null && (shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.DRAFT.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEWDRAFT.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.BOUND.getValue()))) {
					//记录草稿类订单ID
					shippingCounter.setWalletId(shippingRequest.getId());
				}
				if (shippingRequest.getShippingStatus() != null && (shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NOMESSAGE.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.TRANSIT.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.SIGNED.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.SIGNFAIL.getValue())
						|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.ALL.getValue()))) {
					//记录已发货类订单ID
					shippingCounter.setSourceId(shippingRequest.getId());
				}
				//标记订单发生过变化
				shippingCounter.setNotifyEnabled(Boolean.TRUE);
				// The page closes only after a successful delete. Failures keep it open so the
				// user can retry.
				OrderDetailActivity.this.finish();
			}
		};
		// The loading dialog is shown before sending, and every callback path dismisses it first.
		LoadingDialog.show(this, null);
		sendRequest(deleteOrderRequest, deleteOrderApiCallBack, handler17);
	}
	final DebouncedClickListener deleteAction = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View dest) {
			// Closes the confirm dialog before the request starts.
			dismissDialog();
			deleteOrder();
		}
	};
	/**
	 * 打印当前订单
	 */
	final DebouncedClickListener printAction = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View dest) {
			// The button is disabled and relabelled first. Every failure path further down
			// restores it.
			printButton.setEnabled(false);
			printButton.setText("正在提交");
			dismissDialog();
			if (bluetoothManager.isBluetoothAllowed()) {
				if (bluetoothManager.isConnected()) {
					// With Bluetooth allowed and already connected, the original order prints
					// directly. This skips preOrderPrint and its account and printer checks.
					printOrder("bluetooth");
				} else {
					// Clearing the pending flag tells onPrinted() to print the original order once
					// the helper reports back. The printer address comes from the stored Bluetooth
					// address setting.
					printNewNoPending = false;
					bluetoothManager.connect(OrderDetailActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderDetailActivity.this));
				}
			} else {
				// Without Bluetooth, the server check decides the printer and account before
				// anything prints.
				preOrderPrint(false);
			}
		}
	};
	/**
	 * 打印并生成新订单号
	 */
	final DebouncedClickListener printNewNoAction = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View dest) {
			dismissDialog();
			// More than one batch asks for a second confirmation through batchPrintAction. A
			// single batch goes straight to batchPrintAction.
			if (copyCount > 1) {
				showConfirmDialog("是否打印" + copyCount + "个批次？", batchPrintAction);
			} else {
				batchPrintAction.onSingleClick(dest);
			}
		}
	};
	final DebouncedClickListener batchPrintAction = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View dest) {
			dismissDialog();
			// Unlike printAction, even a connected Bluetooth printer goes through
			// preOrderPrint(true). The new-number path always needs the account check.
			printNewNoButton.setEnabled(false);
			printNewNoButton.setText("正在提交");
			if (bluetoothManager.isBluetoothAllowed()) {
				if (bluetoothManager.isConnected()) {
					preOrderPrint(true);
				} else {
					// Setting the pending flag makes onPrinted() re-run preOrderPrint(true)
					// instead of printing the original order.
					printNewNoPending = true;
					bluetoothManager.connect(OrderDetailActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderDetailActivity.this));
				}
			} else {
				preOrderPrint(true);
			}
		}
	};
	/**
	 * 预先打印
	 * @param printNewNo 是否生成新单号 true-是 false-否
	 */
	private void preOrderPrint(final boolean printNewNo) {
		// When logged out, only the button for the current mode is restored. No request is sent.
		if (!AppUtils.isLoggedIn(this)) {
			if (printNewNo) {
				printNewNoButton.setEnabled(true);
				printNewNoButton.setText("打印新单号");
			} else {
				printButton.setEnabled(true);
				printButton.setText("打印");
			}
			return;
		}
		PreOrderPrintRequest getPrinterRequest = new PreOrderPrintRequest();
		//新单号必须验证电子面单账号，原单号则根据情况而定
		if (printNewNo) {
			getPrinterRequest.setCheckPrintAccount("true");
		} else {
			// The original number needs an account check only when the order has no mail number
			// yet. Example: an order with mail number 123 sends "false", while an order with an
			// empty mail number sends "true".
			if (StringUtil.isEmpty(shippingRequest.getMailNo())) {
				getPrinterRequest.setCheckPrintAccount("true");
			} else {
				getPrinterRequest.setCheckPrintAccount("false");
			}
		}
		//如果开启了蓝牙打印则无需验证是否有在线的物理打印机，否则需进行验证物理打印机是否存在
		if (bluetoothManager.isBluetoothAllowed()) {
			getPrinterRequest.setCheckPrinterOnline("false");
		} else {
			//如果未开启蓝牙打印, 直接进行物理打印机验证
			getPrinterRequest.setCheckPrinterOnline("true");
		}
		getPrinterRequest.setLogisticsProviderCode(shippingRequest.getLogisticsProviderCode());
		// The order source is the fixed string "androidSTAR". printOrderDetail sends the same
		// value on its request.
		getPrinterRequest.setOrderSource("androidSTAR");
		ApiCallBack getPrinterListApiCallBack = new ApiCallBack() {
			@Override
			public void success(BestResponse data) {
				onPreOrderPrint((PreOrderPrintResponse) data);
			}
			@Override
			public void error(ApiException excp) {
				LoadingDialog.dismiss();
				if (excp == null) {
					String msg = "打印机数据加载异常为空";
					ToastUtils.showShort(OrderDetailActivity.this, msg);
				} else {
					String msg = "打印机数据加载异常:"+excp.getErrMsg();
					ToastUtils.showShort(OrderDetailActivity.this, msg);
				}
				if (printNewNo) {
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
				} else {
					printButton.setEnabled(true);
					printButton.setText("打印");
				}
			}
			public void onPreOrderPrint(PreOrderPrintResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					String msg = "打印机数据加载失败:返回为空";
					ToastUtils.showShort(OrderDetailActivity.this, msg);
					if (printNewNo) {
						printNewNoButton.setEnabled(true);
						printNewNoButton.setText("打印新单号");
					} else {
						printButton.setEnabled(true);
						printButton.setText("打印");
					}
					return;
				}
				LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
				// Both buttons' states are restored before the error branches run. Even in the
				// branch that continues printing, the button is already enabled.
				if (!response.isSuccess()) {
					//恢复按钮状态
					if (printNewNo) {
						printNewNoButton.setEnabled(true);
						printNewNoButton.setText("打印新单号");
					} else {
						printButton.setEnabled(true);
						printButton.setText("打印");
					}
					// A missing print account opens a dialog that leads to the print account list.
					// A missing printer is handled differently depending on Bluetooth.
					if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
						//如果当前未配置电子面单账户, 则跳转到“电子面单账户配置”界面进行配置
						new AlertDialog.Builder(OrderDetailActivity.this).setTitle("尚未配置电子面单").
								setMessage(response.getErrorMsg()).setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(OrderDetailActivity.this, PrintAccountListActivity.class);
										startActivity(intent);
									}
								}).setNegativeButton("取消", null).setCancelable(false).show();
					} else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
						String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderDetailActivity.this);
						// The printer-setup dialog appears when the helper is null, Bluetooth is
						// not allowed, or no printer address is stored. The dialog leads to the
						// Bluetooth printer search screen.
						if (bluetoothManager == null || !bluetoothManager.isBluetoothAllowed() || TextUtils.isEmpty(address)) {
							new AlertDialog.Builder(OrderDetailActivity.this).setTitle("尚未配置打印机").
									setMessage(response.getErrorMsg()).setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(OrderDetailActivity.this, HPRTBluetoothSearchActivity.class);
											startActivity(intent);
										}
									}).setNegativeButton("取消", null).setCancelable(false).show();
						} else {
							// With Bluetooth allowed and an address stored, a missing server
							// printer is not fatal, and printing continues through dispatchPrint.
							dispatchPrint(printNewNo, response);
						}
					} else {
						// Any other error code only shows the server message.
						String msg = "数据加载失败:" + response.getErrorMsg();
						ToastUtils.showShort(OrderDetailActivity.this, msg);
					}
					return;
				}
				// A successful check always continues into dispatchPrint with the same mode flag.
				dispatchPrint(printNewNo, response);
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(getPrinterRequest, getPrinterListApiCallBack, handler17);
	}

	/**
	 * First checks the print account where a new number will be consumed, then routes to
	 * Bluetooth, a single server printer, or the printer choice dialog. The account check applies
	 * to every new-number print, and to original prints only when the order has no mail number.
	 */
	private void dispatchPrint(boolean printNewNo, PreOrderPrintResponse response) {
		//打印新单号
		if (printNewNo) {
			// A null account stops the new-number print and restores its button.
			PrintAccount printAccount = response.getAccount();
			if (printAccount == null) {
				String msg = "当前用户电子面单账号不存在，请前往网页配置！";
				ToastUtils.showShort(OrderDetailActivity.this, msg);
				printNewNoButton.setEnabled(true);
				printNewNoButton.setText("打印新单号");
				return;
			}
			// The account type label is computed before the try block, so the catch block can use
			// it in its message.
			String accountType = printAccount.isSubAccount()?"子账号":"主账号";
			try {
                int count = copyCount;
                // The available count is parsed from text. A null or non-numeric value throws
                // NumberFormatException, which leads to the abnormal-account message in the catch
                // block.
                int amount = Integer.parseInt(printAccount.getAvailableCount());
                //账号余额不足
                if (amount < count) {
                    // Example: available "3" with copyCount 5 fails, since 3 < 5. Accounts whose
                    // type flag is set show nickname, expiry and balance, while others show user
                    // name and balance.
                    if (printAccount.isCainiao()) {
                        String msg = "" + accountType + "菜鸟电子面单账号余额不足, 菜鸟账号为" + printAccount.getTaobaoUserNick() + ", 过期时间"
								+ printAccount.getExpiresTime() + ", 余额为" +amount;
                        ToastUtils.showShort(OrderDetailActivity.this, msg);
                    } else {
                        String msg = "" + accountType + "电子面单账号余额不足，账号为" + printAccount.getUserName() + ",余额为" + amount;
                        ToastUtils.showShort(OrderDetailActivity.this, msg);
                    }
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
                    return ;
                }
            } catch (Exception e) {
                // The catch shows the raw available count text, which is the value that failed to
                // parse.
                if (printAccount.isCainiao()) {
                    String msg = "" + accountType + "菜鸟电子面单账号异常, 菜鸟账号为" + printAccount.getTaobaoUserNick() + ", 过期时间"
							+ printAccount.getExpiresTime() + ", 余额为" +printAccount.getAvailableCount();
                    ToastUtils.showShort(OrderDetailActivity.this, msg);
                }else{
                    String msg = "" + accountType + "电子面单账号异常," + printAccount.getAvailableCount();
                    ToastUtils.showShort(OrderDetailActivity.this, msg);
                }
				printNewNoButton.setEnabled(true);
				printNewNoButton.setText("打印新单号");
                return ;
            }
		} else {
			//打印原单号
			if (StringUtil.isEmpty(shippingRequest.getMailNo())) {
				//如果运单号未生成则校验新的电子面单账号
				PrintAccount printAccount = response.getAccount();
				// This is the same account check as the new-number branch, still compared against
				// copyCount, but it restores the plain print button instead.
				if (printAccount == null) {
					String msg = "当前用户电子面单账号不存在，请前往网页配置！";
					ToastUtils.showShort(OrderDetailActivity.this, msg);
					printButton.setEnabled(true);
					printButton.setText("打印");
					return;
				}
				String accountType = printAccount.isSubAccount()?"子账号":"主账号";
				try {
					int count = copyCount;
					int amount = Integer.parseInt(printAccount.getAvailableCount());
					//账号余额不足
					if (amount < count) {
						if (printAccount.isCainiao()) {
							String msg = "" + accountType + "菜鸟电子面单账号余额不足, 菜鸟账号为" + printAccount.getTaobaoUserNick() + ", 过期时间"
									+ printAccount.getExpiresTime() + ", 余额为" +amount;
							ToastUtils.showShort(OrderDetailActivity.this, msg);
						} else {
							String msg = "" + accountType + "电子面单账号余额不足，账号为" + printAccount.getUserName() + ",余额为" + amount;
							ToastUtils.showShort(OrderDetailActivity.this, msg);
						}
						printButton.setEnabled(true);
						printButton.setText("打印");
						return ;
					}
				} catch (Exception e) {
					if (printAccount.isCainiao()) {
						String msg = "" + accountType + "菜鸟电子面单账号异常, 菜鸟账号为" + printAccount.getTaobaoUserNick() + ", 过期时间"
								+ printAccount.getExpiresTime() + ", 余额为" +printAccount.getAvailableCount();
						ToastUtils.showShort(OrderDetailActivity.this, msg);
					}else{
						String msg = "" + accountType + "电子面单账号异常," + printAccount.getAvailableCount();
						ToastUtils.showShort(OrderDetailActivity.this, msg);
					}
					printButton.setEnabled(true);
					printButton.setText("打印");
					return ;
				}
			}
		}
		// With Bluetooth allowed, the literal "bluetooth" is passed as the machine code.
		// printOrder later compares against that literal to choose local printing.
		if (bluetoothManager.isBluetoothAllowed()) {
			if (printNewNo) {//新单号
				printOrderDetail("bluetooth");
			} else {//原单号
				printOrder("bluetooth");
			}
		} else {
			List<Printer> printerList = response.getPrinterList();
			// A null or empty list stops here with a message and restores the button for the
			// current mode.
			if (printerList == null || printerList.size() == 0) {
				String msg = "当前用户无打印机可提供服务，请联系管理员！";
				ToastUtils.showShort(OrderDetailActivity.this, msg);
				if (printNewNo) {
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
				} else {
					printButton.setEnabled(true);
					printButton.setText("打印");
				}
				return;
			}
			//设置打印数据
			Printer currentPrinter = printerList.get(0);
			// Only the exact message text "false" means print on the first listed printer straight
			// away. Any other value, including null, opens the printer choice dialog.
			if("false".equals(response.getMessage())){ //默认打印
				// Only the first printer is inspected. A null entry or a blank machine code aborts
				// with a message.
				if(currentPrinter == null || TextUtils.isEmpty(currentPrinter.getMachineCode())) {
					String msg = "打印机服务异常，请联系管理员！";
					ToastUtils.showShort(OrderDetailActivity.this, msg);
					if (printNewNo) {
						printNewNoButton.setEnabled(true);
						printNewNoButton.setText("打印新单号");
					} else {
						printButton.setEnabled(true);
						printButton.setText("打印");
					}
					return;
				}
				if (printNewNo) {
					//新单号
					printOrderDetail(currentPrinter.getMachineCode());
				} else {
					//原单号
					printOrder(currentPrinter.getMachineCode());
				}
			}else{ //弹框选择打印机打印
				showPrinterDialog(printNewNo, printerList);
			}
		}
	}
	/**
	 * 打印新单号和订单详情
	 * @param machineCode 打印机标识
	 */
	private void printOrderDetail(String machineCode) {
		// A blank machine code, for example from an empty selection, restores the button and sends
		// nothing.
		if (StringUtil.isEmpty(machineCode)) {
			printNewNoButton.setEnabled(true);
			printNewNoButton.setText("打印新单号");
			return;
		}
		PrintOrderDetailRequest orderDetailRequest = new PrintOrderDetailRequest();
		orderDetailRequest.setMachineCode(machineCode);
		orderDetailRequest.setDraft(false);
		orderDetailRequest.setOrderSource("androidSTAR");
		// With Bluetooth, the print flag is false and the Bluetooth branch below prints from
		// getServerPrintRequest. Without it, the flag is true.
		if(bluetoothManager.isBluetoothAllowed()){
			orderDetailRequest.setPrint(false);
		} else{
			orderDetailRequest.setPrint(true);
		}

		// Only the listed fields are copied into a new order object. Ids, status and mail number
		// are left out of the orders sent.
		List<ShippingRequest> orderList = new ArrayList<ShippingRequest>();
		ShippingRequest orderVO = new ShippingRequest();
		orderVO.setMachineCode(machineCode);
		// The order itself carries "android" as its source, while the enclosing request carries
		// "androidSTAR".
		orderVO.setOrderSource("android");
		//设置发送者/接收者信息
		orderVO.setSenderMan(shippingRequest.getSenderMan());
		orderVO.setSenderManPhone(shippingRequest.getSenderManPhone());
		orderVO.setSenderProvince(shippingRequest.getSenderProvince());
		orderVO.setSenderCity(shippingRequest.getSenderCity());
		orderVO.setSenderArea(shippingRequest.getSenderArea());
		orderVO.setSenderManAddress(shippingRequest.getSenderManAddress());

		orderVO.setReceiverMan(shippingRequest.getReceiverMan());
		orderVO.setReceiverManPhone(shippingRequest.getReceiverManPhone());
		orderVO.setReceiverProvince(shippingRequest.getReceiverProvince());
		orderVO.setReceiverCity(shippingRequest.getReceiverCity());
		orderVO.setReceiverArea(shippingRequest.getReceiverArea());
		orderVO.setReceiverManAddress(shippingRequest.getReceiverManAddress());
		//设置快递公司CODE
		orderVO.setLogisticsProviderCode(shippingRequest.getLogisticsProviderCode());
		//设置支付方式
		orderVO.setUdf3("付款方式:个人付款");
		//设置物品名称和备注
		orderVO.setItemName(shippingRequest.getItemName());
		orderVO.setRemark(shippingRequest.getRemark());

		orderVO.setExpressType(shippingRequest.getExpressType());
		orderVO.setSpecialMoney(shippingRequest.getSpecialMoney());
		//根据打印张数复制订单数据
		int count = copyCount;
		// The same orderVO reference is added copyCount times. Example: copyCount 3 gives a list
		// of three entries pointing at one object, and copyCount 0 sends an empty list.
		for (int i = 0; i < count; i++) {
			orderList.add(orderVO);
		}
		orderDetailRequest.setOrders(orderList);
		ApiCallBack orderDetailApiCallBack = new ApiCallBack() {
			@Override
			public void success(BestResponse data) {
				onPrintOrderDetail((PrintOrderDetailResponse) data);
			}
			@Override
			public void error(ApiException excp) {
				LoadingDialog.dismiss();
				if (excp == null)  {
					String msg = "操作异常为空";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				} else {
					String msg = "操作失败:"+excp.getErrMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
				printNewNoButton.setEnabled(true);
				printNewNoButton.setText("打印新单号");
			}
			public void onPrintOrderDetail(PrintOrderDetailResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					String msg = "操作失败:返回为空";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
					return;
				}
				LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
				if (!response.isSuccess()) {
					String msg = "操作失败:" + response.getErrorMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
					return;
				}
				// A non-null result list counts as success, and its size is reported as the number
				// of new mail numbers.
				if (response.getList() != null) {
					//蓝牙打印
					if (bluetoothManager.isBluetoothAllowed()) {
						if (bluetoothManager.isConnected()) {
							String json = response.getServerPrintRequest();
							// An empty print payload sends nothing to the printer and shows no
							// toast, though the button is still restored below.
							if (!TextUtils.isEmpty(json)) {
								String msg = "蓝牙打印指令发送成功!\n成功创建" + response.getList().size() + "个新的快递单号";
								Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
								// No source order is passed here.
								bluetoothManager.printJson(OrderDetailActivity.this, handler17, json, null, true, false);
							}
						} else {
							String msg = "请连接蓝牙打印机!";
							Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						String msg = "成功创建" + response.getList().size() + "个新的快递单号";
						Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
				} else {
					String msg = "未能创建新的订单号，请联系管理员";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(orderDetailRequest, orderDetailApiCallBack, handler17);
	}
	/**
	 * 根据订单ID打印原单
	 * @param machineCode 打印机标识
	 */
	private void printOrder(final String machineCode) {
		// The ids list is final so the callback can compare the printed count against its size.
		final List<Long> ids = new ArrayList<Long>();
		if (StringUtil.isEmpty(machineCode)) {
			printButton.setEnabled(true);
			printButton.setText("打印");
			return;
		}
		ids.add(shippingRequest.getId());

		final PrintOrderRequest printOrderRequest = new PrintOrderRequest();
		printOrderRequest.setList(ids);
		printOrderRequest.setMachineCode(machineCode);
		ApiCallBack printOrderApiCallBack = new ApiCallBack() {
			@Override
			public void success(BestResponse data) {
				onPrintOrder((PrintOrderResponse) data);
			}
			@Override
			public void error(ApiException excp) {
				LoadingDialog.dismiss();
				String msg = "操作失败:"+excp.getErrMsg();
				Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				printButton.setEnabled(true);
				printButton.setText("打印");
			}
			public void onPrintOrder(PrintOrderResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					String msg = "操作失败:返回为空";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					printButton.setEnabled(true);
					printButton.setText("打印");
					return;
				}
				LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
				if (!response.isSuccess()) {
					String msg = "操作失败:" + response.getErrorMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					printButton.setEnabled(true);
					printButton.setText("打印");
					return;
				}
				//蓝牙打印，原单打印
				if ("bluetooth".equals(machineCode)) {
					if (bluetoothManager.isConnected()) {
						String json = response.getServerPrintRequest();
						if (!TextUtils.isEmpty(json)) {
							String msg = "蓝牙打印指令发送成功!";
							Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
							//开始打印
							bluetoothManager.printJson(OrderDetailActivity.this, handler17, json, shippingRequest, false, false);
						}
					} else {
						String msg = "请连接蓝牙打印机!";
						Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}
				//后端送印，原单打印
				if (!"bluetooth".equals(machineCode)) {
					//草稿类订单(带单号 或 草稿状态)
					if (shippingRequest.getShippingStatus() != null && (shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.DRAFT.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEWDRAFT.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.BOUND.getValue()))) {
						shippingCounter.setRetryCount(shippingCounter.getRetryCount()+1);
						shippingCounter.setWalletId(shippingRequest.getId());
					}
					if (shippingRequest.getShippingStatus() != null && (shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NOMESSAGE.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.TRANSIT.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.SIGNED.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.SIGNFAIL.getValue())
							|| shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.ALL.getValue()))) {
						shippingCounter.setSourceId(shippingRequest.getId());
					}
					//标记订单发生过变化
					shippingCounter.setNotifyEnabled(Boolean.TRUE);
				}
				// A null count shows no summary. Example: one id sent with count 0 gives a fail
				// count of 1, followed by the first result's error code and description when
				// present.
				if (response.getCount() != null) {
					if (response.getCount() == ids.size()) {
						String msg = "成功打印" + response.getCount()+"个订单!";
						ToastUtils.showLong(OrderDetailActivity.this, msg);
					} else {
						// The subtraction unboxes the Integer count and widens the result to long.
						long fail = ids.size() - response.getCount();
						String errorMsg = "";
						List orderResultInfos = response.getList();
						if (orderResultInfos != null && orderResultInfos.size() > 0) {
							OrderResultInfo info = (OrderResultInfo) orderResultInfos.get(0);
							errorMsg = "," +info.getErrorCode() +"," +info.getErrorDesc();
						}
						String msg = "成功打印" + response.getCount() + "个订单," + "失败" + fail +"个订单"+errorMsg;
						ToastUtils.showLong(OrderDetailActivity.this, msg);
					}
				}
				printButton.setEnabled(true);
				printButton.setText("打印");
				// A NEWDRAFT order closes the page once the print has been handled.
				if (shippingRequest.getShippingStatus() == ShippingStatus.NEWDRAFT) {
					OrderDetailActivity.this.finish();
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(printOrderRequest, printOrderApiCallBack, handler17);
	}
	/**
	 * 弹出选择打印机
	 * @param printNewNo true-打印新单号 false-打印原单
	 * @param printerList 打印机列表
	 */
	private void showPrinterDialog(final boolean printNewNo, List<Printer> printerList) {
		if (printerList == null || printerList.size() == 0) {
			if (printNewNo) {
				printNewNoButton.setEnabled(true);
				printNewNoButton.setText("打印新单号");
			} else {
				printButton.setEnabled(true);
				printButton.setText("打印");
			}
			return;
		}
		// The dialog cannot be dismissed with Back. It closes only through confirm with a
		// selection or through cancel, and both paths settle the button state.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);

		LayoutInflater _layoutInflater = getLayoutInflater();
		View comfirmPane = _layoutInflater.inflate(AppResources.LayoutRes.dialog_printer_select, null);
		ListView printersView = comfirmPane.findViewById(AppResources.IdRes.printer_list);

		View pageHeader = _layoutInflater.inflate(AppResources.LayoutRes.header_printer_list, null);
		// The header row is added as non-selectable.
		printersView.addHeaderView(pageHeader, null, false);

		final PrinterAdapter2 adapter = new PrinterAdapter2(getApplication(), printerList, AppResources.LayoutRes.item_printer);

		printersView.setAdapter(adapter);

		comfirmPane.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				String machineCode = adapter.getSelectedMachineCode();
				// With nothing selected the dialog stays open, but the triggering button is
				// re-enabled. A later confirm still proceeds normally.
				if (StringUtil.isEmpty(machineCode)) {
					Toast.makeText(OrderDetailActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
					if (printNewNo) {
						printNewNoButton.setEnabled(true);
						printNewNoButton.setText("打印新单号");
					} else {
						printButton.setEnabled(true);
						printButton.setText("打印");
					}
					return;
				}
				dialog.dismiss();
				if (printNewNo) {
					// The selected machine code is read again from the adapter instead of reusing
					// the local variable.
					printOrderDetail(adapter.getSelectedMachineCode());
				} else {
					printOrder(adapter.getSelectedMachineCode());
				}
			}
		});
		comfirmPane.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				if (printNewNo) {
					printNewNoButton.setEnabled(true);
					printNewNoButton.setText("打印新单号");
				} else {
					printButton.setEnabled(true);
					printButton.setText("打印");
				}
				dialog.dismiss();
			}
		});
		dialog.setView(comfirmPane, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * Fetches the order's share page path, stores it in relativePath, then either copies the link
	 * or opens the share type dialog.
	 */
	private void fetchShareLink(final int shareType) {
		GetOrderAnonPageRequest getOrderAnonPageRequest = new GetOrderAnonPageRequest();
		getOrderAnonPageRequest.setId(shippingRequest.getId());
		ApiCallBack getOrderAnonPageApiCallBack = new ApiCallBack() {
			@Override
			public void success(BestResponse data) { onOrderAnonPage((GetOrderAnonPageResponse) data); }
			@Override
			public void error(ApiException excp) {
				LoadingDialog.dismiss();
				if (excp == null) {
					String msg = "数据加载异常为空";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				} else {
					String msg = "数据加载失败:"+excp.getErrMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
			public void onOrderAnonPage(GetOrderAnonPageResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					String msg = "数据加载失败:返回为空";
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					return;
				}
				LoginErrorHandler.handleErrorInActivity(OrderDetailActivity.this, response);
				if (!response.isSuccess()) {
					String msg = "数据加载失败:" + response.getErrorMsg();
					Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					return;
				}
				// relativePath is stored in a field because copyLink, shareMiniProgram and
				// shareLink all read it later instead of receiving it as an argument.
				relativePath = response.getRelativePath();
				if(StringUtil.isEmpty(relativePath)) {
					Toast.makeText(OrderDetailActivity.this, "获取订单分享链接失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// The parameter shareType shadows the field of the same name.
				// OrderDetailActivity.this.shareType is needed to compare against the field value
				// 2.
				if (shareType == copyLinkType) {
					copyLink();
				} else if (shareType == OrderDetailActivity.this.shareType) {
					showShareDialog("选择分享类型", shareAppAction, shareLinkAction);
				}
			}
		};
		LoadingDialog.show(OrderDetailActivity.this, null);
		sendRequest(getOrderAnonPageRequest, getOrderAnonPageApiCallBack, handler17);
	}
	/**
	 * Null until the first successful share fetch, and overwritten by each later fetch.
	 */
	private String relativePath = null;
	/**
	 * Mode constants for fetchShareLink: 1 copies the link, and 2 opens the share type dialog.
	 */
	private final int copyLinkType = 1;
	private final int shareType = 2;
	/**
	 * Dismisses the share type dialog before starting the mini program share.
	 */
	final View.OnClickListener shareAppAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			shareMiniProgram();
		}
	};
	final View.OnClickListener shareLinkAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			shareLink();
		}
	};
	/**
	 * Any exception from the share helper is only printed to the stack trace, so the user sees no
	 * message.
	 */
	private void shareMiniProgram(){
		// The link is a fixed base address followed by relativePath.
		String url ="http://order-share.example/" + relativePath;
		try {
			ShareHelper shareHelper = new ShareHelper();
			shareHelper.shareMiniProgram(url, shippingRequest,this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void copyLink(){
		String url ="http://order-share.example/" + relativePath;
		// Replaces the clipboard content with the link, labelled "url".
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("url", url);
		clipboardManager.setPrimaryClip(clipData);
		String msg = "复制订单信息链接成功";
		Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * The instance initializer sets the MIME type to plain text when the activity is constructed,
	 * before onResume uses the intent to list share targets.
	 */
	private Intent shareIntent = new Intent(Intent.ACTION_SEND);{shareIntent.setType("text/plain");}
	/**
	 * The share target list comes from the last onResume, so it matches what was available when
	 * the page was last shown.
	 */
	private void shareLink(){
		String url ="http://order-share.example/" + relativePath;
		ShareHelper shareHelper = new ShareHelper();
		shareHelper.showShareDialog(shareOptions, url,shippingRequest,this);
	}
    private TextView titleText;
    private BluetoothPrinterHelper bluetoothManager;
    private RelativeLayout deleteLayout;
    private RelativeLayout deliveryCodeLayout;
	private TextView deliveryCodeView;
    private TextView expCompanyText;
    private LinearLayout expressFeeLayout;
    private TextView expressFeeText;
    private TextView specialMoneyText;
    private ImageView expCompanyLogo;
    private TextView statusText;
    private TextView orderIdText;
    private TextView mailNoText;
    private TextView createTimeText;
    private TextView itemNameText;
    private View remarkLayout;
    private TextView remarkText;
    private TextView accountTypeText;
    private TextView customerNameText;
    private TextView senderInfoText;
    private TextView senderAddressText;
    private TextView receiverInfoText;
    private TextView receiverAddressText;
    private View copyMailNoView;
    private View copyLinkView;
    private View shareView;
    private RadioButton printButton;
    private RadioButton printNewNoButton;
    private RadioButton modifyButton;
    private LinearLayout onlineAmountLayout;
    private TextView onlinePayText;
    private View recordsLayout;
    private ListView recordListView;
    private View paymentLayout;
    private TextView totalPaidText;
    private RecyclerView paymentRecyclerView;
    /**
     * This activity is the Handler's callback. Requests and Bluetooth print calls receive this
     * handler, and handleMessage ignores its messages.
     */
    private Handler handler17 = new Handler(this);
    private ShippingUpdateReceiver modifiedReceiver;
    /**
     * Set to false by printAction and true by batchPrintAction just before a Bluetooth connect.
     * onPrinted() reads it afterwards.
     */
    private Boolean printNewNoPending;
    private ShippingRequest shippingRequest;
	private RecordAdapter recordAdapter;
	private OrderPayRecordAdapter paymentAdapter;
    private AppSession shippingCounter;
    /**
     * Refreshed on every onResume and passed to ShareHelper when sharing a link.
     */
    private ArrayList<AppItem> shareOptions;
    /**
     * The one share type dialog. It is replaced on each show and dismissed by either share action.
     */
    private AlertDialog shareDialog;

    /**
     * Does nothing while the activity is finishing. Any earlier dialog is dismissed and cleared,
     * so only one share dialog exists at a time.
     */
    public void showShareDialog(final String title, View.OnClickListener action, View.OnClickListener linkAction) {
        if(!this.isFinishing()){
            if (this.shareDialog != null) {
                this.shareDialog.dismiss();
                this.shareDialog = null;
            }
            this.shareDialog = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = getLayoutInflater();
            View shareDialogView = inflater.inflate(AppResources.LayoutRes.dialog_share_type, null);
            TextView titlePane = shareDialogView.findViewById(AppResources.IdRes.tv_dialog_title);
            titlePane.setText(title);

            // The layout's confirm and cancel slots are reused: confirm becomes the mini program
            // share and cancel becomes the link share.
            View appPane = shareDialogView.findViewById(AppResources.IdRes.btn_confirm);
            TextView appNamePane = shareDialogView.findViewById(AppResources.IdRes.tv_confirm);
            appNamePane.setText("分享小程序");
            appPane.setOnClickListener(action);

            View linkPane = shareDialogView.findViewById(AppResources.IdRes.btn_cancel);
            TextView linkNamePane = shareDialogView.findViewById(AppResources.IdRes.tv_cancel);
            linkNamePane.setText("分享链接");
            linkPane.setOnClickListener(linkAction);

            this.shareDialog.setView(shareDialogView, 0, 0, 0, 0);
            this.shareDialog.show();
        }
    }

    @Override
	public void onPrinted() {
        // The pending flag chooses how to resume the deferred print: true re-runs the new-number
        // check, and false prints the original order over Bluetooth.
        if (printNewNoPending) {
            preOrderPrint(true);
        } else {
            printOrder("bluetooth");
        }
    }

    @Override
	public void onPrinted(Object source) {
    	// The local variable shadows the field. Markers are recorded for the order passed in, not
    	// necessarily the one on screen.
    	ShippingRequest shippingRequest = (ShippingRequest) source;
        //草稿类订单(带单号 或 草稿状态)打印后记录变更
        if (shippingRequest.getShippingStatus() != null && shippingRequest.getShippingStatus().getValue() != null) {
            // Only draft-like statuses are recorded after a Bluetooth print: retry count bump,
            // walletId and the notify flag. Shipped-like statuses record nothing here.
            if (shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                    || shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.DRAFT.getValue())
                    || shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                    || shippingRequest.getShippingStatus().getValue().equals(ShippingStatus.BOUND.getValue())) {
                shippingCounter.setRetryCount(shippingCounter.getRetryCount()+1);
                shippingCounter.setWalletId(shippingRequest.getId());
				//标记订单发生过变化
				shippingCounter.setNotifyEnabled(Boolean.TRUE);
            }
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 10005 is handled. Granted permissions retry the location request, and
		// denial shows a toast pointing to the settings.
		if (requestCode == 10005) {
			boolean result = PermissionUtil.checkPermissions(this, permissions);
			if (result) {
				requestLocation();
			} else {
				String msg = "未开启定位权限，请手动到设置去开启";
				ToastUtils.showShort(this, msg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1002 retries location whatever the result code is.
		if (requestCode == 1002) {
			requestLocation();
		}
	}

	private void requestLocation() {
		// Location is requested through the LocationHelper singleton with this activity as
		// context. onCreate and both permission callbacks use this one entry point.
		LocationHelper.getInstance().locate(this);
	}

	@Override
	protected void onStart() {
		// Adds nothing beyond the superclass start.
		super.onStart();
	}
}
