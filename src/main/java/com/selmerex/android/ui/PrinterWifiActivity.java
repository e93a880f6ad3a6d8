/*
 * Collects a Wi-Fi SSID and password for a printer and sends them to the server as a
 * SetWifiRequest for that printer's machine code. The intent extra isBluetooth picks the path: by
 * default the screen shows a Bluetooth printer number from stored settings, otherwise it needs a
 * serialized Printer and fills its current Wi-Fi values. Both paths apply the same length checks
 * to the input. The request is sent only on the printer path, through BaseActivity.sendRequest,
 * with a loading dialog that every callback outcome dismisses.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ActivityCollector;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.SetWifiRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.SetWifiResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

/**
 * 设置wifi 信息
 */
public class PrinterWifiActivity extends BaseActivity implements Handler.Callback {

	private Printer printer;
	private AppSession settings;
	private EditText ssidInput;
	private EditText passwordInput;
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_printer_wifi);

		TitleBarUtils.setTitle(this,"设置打印机的wifi信息");

		Intent intent = getIntent();
		// A missing extra counts as true, so the Bluetooth path is the default.
		if (intent.getBooleanExtra("isBluetooth",true)){
			settings = AppSession.getInstance(this);
			initBluetoothViews();
		}else {
			printer = (Printer) intent.getSerializableExtra("printer");
			// The printer path cannot work without a Printer, so the screen closes at once.
			if (printer == null) {
				finish();
				return;
			}

			settings = AppSession.getInstance(this);

			loadPrinterInfo();
		}
		TitleBarUtils.setLeftClickListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the simple name of getClass() equals the given string, every activity
				// tracked by ActivityCollector is finished and the list cleared; finish() then
				// closes this screen in either case.
				if (getClass() != null && getClass().getSimpleName() != null && getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
					ActivityCollector.finishAll();
					ActivityCollector.clear();
				}
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	private void loadPrinterInfo() {
		ssidInput = (EditText) findViewById(AppResources.IdRes.ssid_input);
		passwordInput = (EditText) findViewById(AppResources.IdRes.password_input);

		// Null Wi-Fi values from the printer show as empty fields rather than the text "null".
		ssidInput.setText(StringUtils.nullToEmpty(printer.getWifiSsid()));
		passwordInput.setText(StringUtils.nullToEmpty(printer.getWifiPassword()));

		((TextView) findViewById(AppResources.IdRes.machine_code)).setText(printer.getMachineCode());
		((TextView) findViewById(AppResources.IdRes.machine_name)).setText(printer.getMachineName());

		findViewById(AppResources.IdRes.submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String ssid = ssidInput.getText().toString().trim();
				// The trimmed SSID must have 1 to 32 characters; for example a 33-character name
				// is rejected here.
				if (StringUtil.isEmpty(ssid)) {
					ToastUtils.showShort(PrinterWifiActivity.this, "ssid不能为空");
					return;
				} else if (ssid.length() > 32) {
					ToastUtils.showShort(PrinterWifiActivity.this, "ssid不能超过32个字符");
					return;
				}

				String password = passwordInput.getText().toString().trim();
				int passLength = password.length();
				// An empty password is accepted, any other must have 8 to 32 characters; for
				// example "abc1234" (7) fails and "abc12345" (8) passes.
				if (passLength > 32) {
					ToastUtils.showShort(PrinterWifiActivity.this, "密码不能超过32个字符");
					return;
				} else if (passLength > 0 && passLength < 8) {
					ToastUtils.showShort(PrinterWifiActivity.this, "非空密码不能少于8个字符");
					return;
				}

				sendWifiSettings(ssid, password);
			}
		});
	}
	/**
	 * Fills the machine code from the stored value "bluetoothNumber" and a fixed label instead of
	 * a Printer, so printer stays null on this path.
	 */
	private void initBluetoothViews(){
		ssidInput = (EditText) findViewById(AppResources.IdRes.ssid_input);
		passwordInput = (EditText) findViewById(AppResources.IdRes.password_input);
		((TextView) findViewById(AppResources.IdRes.machine_code)).setText(AppUtils.getString2("bluetoothNumber",this));
		((TextView) findViewById(AppResources.IdRes.machine_name)).setText("蓝牙打印机");
		// Applies the same SSID and password checks as loadPrinterInfo, showing the same toasts.
		findViewById(AppResources.IdRes.submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String ssid = ssidInput.getText().toString().trim();
				if (StringUtil.isEmpty(ssid)) {
					ToastUtils.showShort(PrinterWifiActivity.this, "ssid不能为空");
					return;
				} else if (ssid.length() > 32) {
					ToastUtils.showShort(PrinterWifiActivity.this, "ssid不能超过32个字符");
					return;
				}

				String password = passwordInput.getText().toString().trim();
				int passLength = password.length();
				if (passLength > 32) {
					ToastUtils.showShort(PrinterWifiActivity.this, "密码不能超过32个字符");
					return;

				} else if (passLength > 0 && passLength < 8) {
					ToastUtils.showShort(PrinterWifiActivity.this, "非空密码不能少于8个字符");
					return;
				}
			}
		});
	}

	private void sendWifiSettings(final String ssid, final String password) {
		// 检查登录情况
		if (!AppUtils.isLoggedIn(this)) {
			// When not logged in the method returns before showing the dialog, so no request is
			// sent and nothing is shown here.
			return;
		}

		SetWifiRequest request = new SetWifiRequest();
		// printer is set only on the non-Bluetooth path, which is the only one that calls this
		// method.
		request.setMachineCode(printer.getMachineCode());
		request.setSsid(ssid);
		request.setPassword(password);
		// success casts the response to SetWifiResponse, so it relies on sendRequest answering a
		// SetWifiRequest with that type.
		ApiCallBack callBack = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				handleSetWifiResponse((SetWifiResponse)response);
			}

			@Override
			public void error(ApiException exception) {
				LoadingDialog.dismiss();

				if (exception == null) {
					ToastUtils.showShort(PrinterWifiActivity.this, "操作失败:异常为空");
					return;
				}

				ToastUtils.showShort(PrinterWifiActivity.this, "操作失败:" + exception.getErrMsg());
			}

			public void handleSetWifiResponse(SetWifiResponse response) {
				LoadingDialog.dismiss();

				if (response == null) {
					ToastUtils.showShort(PrinterWifiActivity.this, "操作失败:返回为空");
				} else if (!response.isSuccess()) {
					// LoginErrorHandler runs on both failure and success, so login problems
					// reported in the response are handled either way.
					LoginErrorHandler.handleError(PrinterWifiActivity.this, response);
					ToastUtils.showShort(PrinterWifiActivity.this, "操作失败:" + response.getErrorMsg());
				} else {
					// 检查登录情况
					LoginErrorHandler.handleError(PrinterWifiActivity.this, response);
					// Each accepted command adds one to the retry count stored in AppSession.
					settings.setRetryCount(settings.getRetryCount() + 1);
					ToastUtils.showShort(PrinterWifiActivity.this, "已成功发送wifi设置命令");
				}
			}
		};

		// Shown before sending and dismissed in error and in handleSetWifiResponse, so each
		// outcome closes it.
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every message, so it handles none itself.
		return false;
	}
}
