/*
 * Shows the outcome of a printed shipping order and, on first creation, sends a Bluetooth print
 * command. The ShippingRequest and a QR code URL come from the launching Intent and fill the
 * detail views. The command string in the Intent extra "bluetoothPrintOrder" is sent at once if a
 * printer is already connected; otherwise a connect is started and onConnected sends it. Both
 * paths read the same extra from getIntent(). LocationHelper.locate runs at creation, and again
 * after the permission result or the activity result handled below.
 */
package com.selmerex.android.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;
import com.ziniu.logistics.socket.protocal.MessageHead;

import java.util.Date;

public class OrderPrintResultActivity extends BaseActivity implements
		BluetoothPrinterHelper.ConnectedListener {

	private ImageView qrCodeImage;
	private ShippingRequest shippingRequest;
	private MessageHead messageHead= null;
	/**
	 * Created on the thread that builds the activity, normally the main thread, and passed to
	 * every printJson call as its handler.
	 */
	private Handler handler20=new Handler();
	private String qrCodeUrl;

	/**
	 * One helper per activity instance; the listener registered in onCreate is how a connection
	 * started here reaches onConnected.
	 */
	private BluetoothPrinterHelper bluetoothService10;

	private AppSession printerManager;

	// Views
	private TextView printStatusText;
	private TextView orderIdText;
	private TextView mailNoText;
	private TextView printTimeText;
	private LinearLayout confirmLayout;

	private LinearLayout expressTypeLayout;
	private TextView expressTypeText;
	private TextView specialMoneyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_order_print_result);

		printerManager = AppSession.getInstance(this);

		bluetoothService10 = new BluetoothPrinterHelper(this);
		bluetoothService10.setConnectedListener(this);

		printStatusText = (TextView) findViewById(AppResources.IdRes.title_text);
		orderIdText = (TextView) findViewById(AppResources.IdRes.delivery_code_text);
		mailNoText = (TextView) findViewById(AppResources.IdRes.mail_no_copy);
		printTimeText = (TextView) findViewById(AppResources.IdRes.print_time_text);
		confirmLayout = (LinearLayout) findViewById(AppResources.IdRes.confirm_layout);

		expressTypeLayout = (LinearLayout) findViewById(AppResources.IdRes.express_type_layout);
		expressTypeText = (TextView) findViewById(AppResources.IdRes.express_type_text);
		specialMoneyText = (TextView) findViewById(AppResources.IdRes.special_money_text);

		bindCloseButton();
		requestLocationPermission();

		shippingRequest = (ShippingRequest) getIntent().getSerializableExtra(
				"ShippingRequestVO");
		qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");

		// The null check on savedInstanceState keeps a recreated activity, for example after
		// rotation, from sending the same print command a second time.
		if (savedInstanceState == null && bluetoothService10.isBluetoothAllowed()) {
			if (bluetoothService10.isConnected()) {
				String bluetoothPrintOrder = getIntent().getStringExtra(
						"bluetoothPrintOrder");
				// A missing or empty extra means nothing is printed, and no success toast is
				// shown.
				if (!TextUtils.isEmpty(bluetoothPrintOrder)) {
					Toast.makeText(OrderPrintResultActivity.this,
							"蓝牙打印指令发送成功!",
							Toast.LENGTH_SHORT).show();
					bluetoothService10
							.printJson(OrderPrintResultActivity.this,
									handler20, bluetoothPrintOrder, null,
									false, false);
				}
			} else {
				// The printer address is read through AppUtils.getString2 under this key; the
				// outcome of connect arrives later through onConnected.
				String address = AppUtils.getString2(
						"com.ziniu.mobile.bluetooth.address.mvc", this);
				bluetoothService10.connect(this, address);
			}
		}
		// The Bluetooth step above runs before this check, so a print can be sent even when no
		// ShippingRequest came with the Intent; only the detail display is skipped.
		if (shippingRequest == null) {
			finish();
			return;
		}

		qrCodeImage = (ImageView) findViewById(AppResources.IdRes.qr_code_image);

		// An empty URL hides the image view entirely; otherwise Glide loads the image into it
		// asynchronously.
		if (StringUtil.isEmpty(qrCodeUrl)) {
			qrCodeImage.setVisibility(View.GONE);
		} else {
			Glide.with(this).load(qrCodeUrl)
					.into(qrCodeImage);
		}

		((TextView) findViewById(AppResources.IdRes.order_id_text)).setText(shippingRequest
				.getOrderId());
		((TextView) findViewById(AppResources.IdRes.mail_no_text)).setText(shippingRequest
				.getMailNo());
		// Fills in a missing creation time with the current time; the time shown on screen comes
		// from printTimeText below instead.
		if (shippingRequest.getCreateTime() == null) {
			shippingRequest.setCreateTime(new Date());
		}
		TextView tvItemName = (TextView) findViewById(AppResources.IdRes.item_name_text);
		// An empty item name hides its whole row rather than showing a blank label, and the remark
		// row below follows the same rule.
		if (TextUtils.isEmpty(shippingRequest.getItemName())) {
			findViewById(AppResources.IdRes.item_name_layout).setVisibility(View.GONE);

		} else {
			tvItemName.setText(shippingRequest.getItemName());
		}

		if (TextUtils.isEmpty(shippingRequest.getRemark())) {
			findViewById(AppResources.IdRes.remark_layout).setVisibility(View.GONE);

		} else {
			((TextView) findViewById(AppResources.IdRes.remark_text))
					.setText(shippingRequest.getRemark());
		}

		((TextView) findViewById(AppResources.IdRes.sender_text)).setText(
				StringUtils.nullToEmpty(shippingRequest.getSenderMan()) + "  " +
						StringUtils.nullToEmpty(shippingRequest.getSenderManPhone()));
		((TextView) findViewById(AppResources.IdRes.sender_address_text)).setText(
				StringUtils.nullToEmpty(shippingRequest.getSenderProvince()) +
						StringUtils.nullToEmpty(shippingRequest.getSenderCity()) +
						StringUtils.nullToEmpty(shippingRequest.getSenderArea()) + "  " +
						StringUtils.nullToEmpty(shippingRequest.getSenderManAddress()));

		((TextView) findViewById(AppResources.IdRes.receiver_text)).setText(

				StringUtils.nullToEmpty(shippingRequest.getReceiverMan()) + "  " +
						StringUtils.nullToEmpty(shippingRequest.getReceiverManPhone()));
		((TextView) findViewById(AppResources.IdRes.receiver_address_text)).setText(
				StringUtils.nullToEmpty(shippingRequest.getReceiverProvince()) +
						StringUtils.nullToEmpty(shippingRequest.getReceiverCity()) +
						StringUtils.nullToEmpty(shippingRequest.getReceiverArea()) + "  " +
						StringUtils.nullToEmpty(shippingRequest.getReceiverManAddress()));

		// Copies the mail number as plain text to the system clipboard so it can be pasted
		// elsewhere.
		mailNoText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("danhao", shippingRequest.getMailNo()));
				Toast.makeText(OrderPrintResultActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});

		// Shows the current time at creation, not any time stored on the request.
		printTimeText.setText(DateUtils.nowAsDateTimeString());

		// 设置快递类型
		int expType = shippingRequest.getExpressType();
		Double specialMoney = shippingRequest.getSpecialMoney();
		// Express type 0 hides the type and special money row. Any other value shows the name from
		// ExpressConverter and the special money, with null shown as "0"; for example 12.5 is
		// shown as "12.5".
		if (expType == 0) {
			expressTypeLayout.setVisibility(View.GONE);
		} else {
			expressTypeLayout.setVisibility(View.VISIBLE);
			String typeName = ExpressConverter.getExpressName(expType);
			expressTypeText.setText(typeName);
			specialMoneyText.setText(
					specialMoney == null ? "0" : String.valueOf(specialMoney));
		}

		// Returns RESULT_OK to the caller before closing, so the caller can tell confirmation
		// apart from a back press.
		confirmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the title tracks whether Bluetooth is currently allowed; the
		// styled variant comes from StringUtils.buildStyledText.
		if (bluetoothService10.isBluetoothAllowed()) {
			SpannableString span = StringUtils.buildStyledText(this,
					"打印完成 蓝牙", 4);
			printStatusText.setText(span, TextView.BufferType.SPANNABLE);
		} else {
			printStatusText.setText("打印完成");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConnected() {
		// Checks the connection again before printing; when not connected it only prompts the user
		// to connect a printer.
		if (bluetoothService10.isConnected()) {
			String bluetoothPrintOrder = getIntent().getStringExtra(
					"bluetoothPrintOrder");
			if (!StringUtil.isEmpty(bluetoothPrintOrder)) {
				Toast.makeText(OrderPrintResultActivity.this,
						"蓝牙打印指令发送成功!",
						Toast.LENGTH_SHORT).show();
				bluetoothService10.printJson(
						OrderPrintResultActivity.this, handler20,
						bluetoothPrintOrder, null, false, false);
			}
		} else {
			Toast.makeText(OrderPrintResultActivity.this, "请连接蓝牙打印机!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {
		// Only request code 10005 is handled. When every listed permission is granted, the locate
		// call is repeated; otherwise a toast asks the user to enable location in settings.
		if (requestCode == 10005) {
			if (PermissionUtil.isAllGranted(OrderPrintResultActivity.this,
					permissions)) {
				requestLocationPermission();
			} else {
				ToastUtils.showShort(OrderPrintResultActivity.this,
						"未开启定位权限，请手动到设置去开启");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code 1002 is checked without looking at resultCode, so any return from that
		// request repeats the locate call.
		if (requestCode == 1002) {
			requestLocationPermission();
		}
	}

	/**
	 * Delegates directly to the LocationHelper singleton's locate method with this activity.
	 */
	private void requestLocationPermission() {
		LocationHelper.getInstance().locate(this);
	}
}
