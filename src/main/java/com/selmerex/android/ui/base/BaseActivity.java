/*
 * Base activity that gives every subclass shared session state, a single tracked dialog and
 * clipboard address parsing. onCreate gets the AppSession and registers with ActivityStackManager;
 * onDestroy dismisses the tracked dialog and unregisters. On each resume it reloads areas and
 * offers a pending screenshot image. For logged-in users it also reads the clipboard at most once
 * per five seconds and sends new text to the server for address parsing, showing a
 * ReceiverAddressDialog when a province, city or district comes back. Most show methods replace
 * the dialog held in the dialog field, so only one of them is open at a time.
 */
package com.selmerex.android.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.manager.ActivityStackManager;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.BillSimpleScreenShotActivity;
import com.selmerex.android.util.ActivityCollector;
import com.selmerex.android.util.AreaLoader;
import com.selmerex.android.util.ClipboardHelper;
import com.selmerex.android.util.DensityUtil;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.ReceiverAddressDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.request.address.ParseAddressRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.ParseAddressResponse;
import com.ziniu.logistics.socket.protocal.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

	protected static final String TAG = "BaseActivity";
	/**
	 * Static, so the last chosen print copy count is shared by all activities; parseCopyCount
	 * keeps it between 1 and 10.
	 */
	protected static int copyCount = 1;
	private AppSession appStore;
	/**
	 * The one dialog the show methods manage: each replaces the previous one, and the cancel
	 * handlers set it back to null.
	 */
	private AlertDialog dialog = null;
	private ImageView previewImage;
	private BluetoothPrinterHelper bluetoothService;
	private Handler handler = new Handler();
	private AreaLoader sessionRefresher;
	/**
	 * Checked by class simple name when leaving through the back button or the close button.
	 */
	private Context foregroundContext = null;

	public void setForegroundContext(Context context) {
		this.foregroundContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appStore = AppSession.getInstance(this);
		bluetoothService = new BluetoothPrinterHelper(this);
		ActivityStackManager.getInstance().register(this);
	}

	public void bindCloseButton() {
		View back = findViewById(AppResources.IdRes.back_button);
		if (back != null) {
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(Activity.RESULT_OK);
					// If the context set through setForegroundContext is an
					// OrderBindDeveliverCodeActivity, every activity held by ActivityCollector is
					// finished and the collector emptied before this one finishes.
					if (foregroundContext != null
							&& foregroundContext.getClass() != null
							&& foregroundContext.getClass()
									.getSimpleName() != null
							&& foregroundContext.getClass().getSimpleName()
									.equals("OrderBindDeveliverCodeActivity")) {
						ActivityCollector.finishAll();
						ActivityCollector.clear();
					}
					finish();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the stored mail number before leaving; onResume and showImageDialog use that
		// value as an image path.
		appStore.setMailNo(null);
		setResult(Activity.RESULT_OK);
		if (foregroundContext != null
				&& foregroundContext.getClass() != null
				&& foregroundContext.getClass().getSimpleName() != null
				&& foregroundContext.getClass().getSimpleName()
						.equals("OrderBindDeveliverCodeActivity")) {
			ActivityCollector.finishAll();
			ActivityCollector.clear();
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new AreaLoader is created and started on every resume.
		this.sessionRefresher = new AreaLoader(this, appStore);
		sessionRefresher.loadAreas();
		// Everything below runs only when isAppForeground finds this package's process at
		// foreground importance.
		if (isAppForeground()) {
			// hasElapsed treats the stored user id as a millisecond timestamp. Once 120000 ms have
			// passed since it, the pending mail number is dropped.
			if (hasElapsed(appStore.getUserId(), 120)) {
				appStore.setMailNo(null);
			}
			// A remaining non-empty mail number is an image file path. Storage permission is
			// requested first, and the grant is handled in onRequestPermissionsResult.
			if (!StringUtil.isEmpty(appStore.getMailNo())) {
				if (!PermissionUtil.hasStoragePermission(this)) {
					PermissionUtil.requestStoragePermission(this);
				} else {
					if (appStore.getDefaultAddress() != null) {
						appStore.setDefaultAddress(null);
					}
					showImageDialog(screenShotListener);
				}
			}

			if (com.selmerex.android.util.AppUtils.isLoggedIn(this)) {
				// The company id holds the time of the last clipboard text taken. If that was
				// under 5000 ms ago the clipboard is skipped, so new text is taken at most once
				// per five seconds.
				if (!hasElapsed(appStore.getCompanyId(), 5)) {
					return;
				}

				// Posting to the decor view queues the clipboard read on the UI thread after the
				// current resume work.
				getWindow().getDecorView().post(new Runnable() {
					public void run() {
						ClipboardHelper.readClipboardText(BaseActivity.this,
								new ClipboardHelper.TextCallback() {
									public void onTextCopied(String text) {
										if (TextUtils.isEmpty(text)) {
											return;
										}
										// Text equal to the last stored order id was already sent
										// and is ignored. New text is stored along with the
										// current time before it is parsed.
										if (TextUtils.equals(text,
												appStore.getOrderId())) {
											return;
										}
										appStore.setOrderId(text);
										appStore.setCompanyId(System
												.currentTimeMillis());
										onStringResult(text);
									}
								});
					}
				});
			} else {
				ToastUtils.showShort(this, "请登录！");
			}
		}
	}

	/**
	 * Sends the clipboard text as a full address with hasInfo set. The callback is given the
	 * activity's handler, and every toast or dialog checks isFinishing first.
	 */
	private void onStringResult(String result) {
		ParseAddressRequest request = new ParseAddressRequest();
		request.setFullAddress(result);
		request.setHasInfo(Boolean.TRUE);
		final Activity activity = (Activity) BaseActivity.this;
		sendRequest(request, new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				this.handleResponse((ParseAddressResponse) response);
			}

			public void handleResponse(ParseAddressResponse response) {

				if (response == null) {
					if (!activity.isFinishing()) {
						ToastUtils.showShort(activity, "获取收件人数据失败:返回为空");
					}
				} else if (!response.isSuccess()) {
					// Error responses go through LoginErrorHandler with the application context,
					// then a toast shows the error code.
					LoginErrorHandler.handleError(getApplicationContext(),
							response);
					if (!activity.isFinishing()) {
						ToastUtils.showShort(activity,
								"获取收件人数据失败:" + response.getErrorCode());
					}
				} else {
					// A dialog appears only if at least one of province, city or district is
					// non-empty; a result with all three empty is dropped without notice.
					if (response.getAddress() != null) {
						if (StringUtil.isEmpty(response.getAddress()
								.getProvince())
								&& StringUtil.isEmpty(response.getAddress()
										.getCity())
								&& StringUtil.isEmpty(response.getAddress()
										.getDistrict())) {

						} else {
							if (!activity.isFinishing()) {
								ReceiverAddressDialog dialog = new ReceiverAddressDialog(
										activity, response);
								dialog.show();
							}
						}
					}
				}
			}

			@Override
			public void error(ApiException error) {
				if (!activity.isFinishing()) {
					if (error == null) {
						ToastUtils.showShort(activity, "获取收件人数据异常为空");
					} else {
						ToastUtils.showShort(activity,
								"获取收件人数据异常:" + error.getErrMsg());
					}
				}
			}
		}, handler);
	}

	@Override
	protected void onDestroy() {
		// The tracked dialog is dismissed before super.onDestroy so it is not left on the
		// destroyed window.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
		ActivityStackManager.getInstance().unregister(this);
	}

	public void dismissDialog() {
		try {
			// Any exception from dismissing is caught and printed, so callers never see it.
			if (dialog != null && !this.isFinishing()) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void showConfirmDialog(String title, DebouncedClickListener listener) {
		if (dialog != null && !this.isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		View view = getLayoutInflater().inflate(
				AppResources.LayoutRes.dialog_confirm, null);
		TextView message = (TextView) view
				.findViewById(AppResources.IdRes.message_text);
		message.setText(title);

		// Only the cancel button dismisses and clears the dialog here; the confirm button runs the
		// caller's listener as given.
		view.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(
				listener);
		view.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog = null;
					}
				});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	public void showDialogWithButtons(String title, DebouncedClickListener listener) {
		if (dialog != null && !this.isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		View view = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_confirm,
				null);
		TextView message = (TextView) view.findViewById(AppResources.IdRes.message_text);
		// When Bluetooth is allowed, a heading line is added in front of the message.
		if (bluetoothService.isBluetoothAllowed()) {
			message.setText("提示\n\n" + title);
		} else {
			message.setText(title);
		}
		view.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(listener);
		view.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog = null;
					}
				});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * Unlike the other tracked dialogs, this one stays cancelable and uses the choice layout. Both
	 * of its buttons are handled entirely by the caller's listeners.
	 */
	public void showDialogWithButtons(String content,
			OnClickListener negativeListener, OnClickListener positiveListener) {

		if (dialog != null && !this.isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_choice,
				null);
		TextView message = (TextView) view.findViewById(AppResources.IdRes.message_text);
		message.setText(content);
		view.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(
				positiveListener);
		view.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(
				negativeListener);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	public void showImageDialog(OnClickListener clickListener) {
		if (dialog != null && !this.isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_image,
				null);
		previewImage = (ImageView) view.findViewById(AppResources.IdRes.preview_image);
		// Caps the preview at 270 dp wide and twice that high, converted to pixels.
		int value = DensityUtil.dpToPx(this, 270.0F);
		previewImage.setMaxWidth(value);
		previewImage.setMaxHeight(2 * value);
		// The mail number is decoded as the path of an image file.
		previewImage.setImageBitmap(BitmapFactory.decodeFile(appStore
				.getMailNo()));
		view.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(
				clickListener);
		view.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling clears the path so the image is not offered again on the next
						// resume.
						appStore.setMailNo(null);
						dialog.dismiss();
						dialog = null;
					}
				});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();

	}

	public void showCopyCountDialog(String title, DebouncedClickListener listener) {
		try {
			if (dialog != null && !this.isFinishing()) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new AlertDialog.Builder(this).create();
			dialog.setCancelable(false);
			View view = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_print,
					null);
			final EditText editText = (EditText) view
					.findViewById(AppResources.IdRes.copies_input);
			final View addView = view.findViewById(AppResources.IdRes.copies_plus);
			final View minusView = view.findViewById(AppResources.IdRes.copies_minus);
			// Each opening resets the count to 1, both in the field and in copyCount.
			editText.setText(String.valueOf(1));
			copyCount = parseCopyCount(editText);
			TextView message = (TextView) view
					.findViewById(AppResources.IdRes.message_text);
			if (bluetoothService.isBluetoothAllowed()) {
				message.setText("蓝牙打印\n\n" + title);
			} else {
				message.setText(title);
			}
			view.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(
					listener);
			view.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							dialog = null;
						}
					});

			minusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Minus stops at 1 and plus stops at 10. copyCount is reread from the field
					// after each press, so with 10 shown, another plus leaves it at 10.
					int temp = parseCopyCount(editText);
					if (temp > 1) {
						applyCopyCount(String.valueOf(temp - 1), editText);
					}
					copyCount = parseCopyCount(editText);
				}
			});
			addView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int temp = parseCopyCount(editText);
					if (temp < 10) {
						applyCopyCount(String.valueOf(temp + 1), editText);
					}
					copyCount = parseCopyCount(editText);
				}
			});

			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes count into the field, clamped to 1..10: "12" becomes "10" and "0" becomes "1". Empty
	 * or non-numeric text, or a null field, leaves the field unchanged.
	 */
	private void applyCopyCount(String count, EditText editText) {

		try {
			if (StringUtil.isEmpty(count)) {
				return;
			}
			if (editText == null) {
				return;
			}
			int i;
			try {
				i = Integer.parseInt(count);
			} catch (Exception e) {
				return;
			}
			if (i > 10) {
				count = String.valueOf(10);
			} else if (i < 1) {
				count = String.valueOf(1);
			}
			System.out.println("set input: " + count);
			editText.setText(count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the field as a copy count in 1..10. A null field, or empty or non-numeric text, gives
	 * 1; out-of-range numbers are clamped, so "25" gives 10 and "-3" gives 1.
	 */
	private int parseCopyCount(EditText editText) {
		if (editText == null) {
			return 1;
		}
		try {
			String str = editText.getText().toString();
			if (StringUtil.isEmpty(str)) {
				return 1;
			}
			int i;
			try {
				i = Integer.parseInt(str);
			} catch (Exception e) {
				return 1;
			}
			if (i < 1) {
				return 1;
			} else if (i > 10) {
				return 10;
			}
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Returns true when any running process named after this package has foreground importance; a
	 * null process list or any exception gives false.
	 */
	public boolean isAppForeground() {
		boolean inBackground = false;
		try {
			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			String currentPackageName = getApplicationContext()
					.getPackageName();
			List<RunningAppProcessInfo> appProcesses = am
					.getRunningAppProcesses();
			if (appProcesses == null)
				return inBackground;

			for (RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.processName.equals(currentPackageName)) {
					inBackground = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inBackground;
	}

	/**
	 * True once at least seconds*1000 ms have passed since the millisecond timestamp now; with 120
	 * that is 120000 ms, and a timestamp of 0 is true at once.
	 */
	private boolean hasElapsed(long now, int seconds) {
		return System.currentTimeMillis() - now >= (seconds * 1000);
	}

	/**
	 * Confirm handler for the image dialog: opens BillSimpleScreenShotActivity with the path under
	 * imagePath, then clears the stored path.
	 */
	OnClickListener screenShotListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			dialog = null;
			Intent intent = new Intent(BaseActivity.this,
					BillSimpleScreenShotActivity.class);
			intent.putExtra("imagePath", appStore.getMailNo());
			BaseActivity.this.startActivity(intent);
			appStore.setMailNo(null);
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// If every permission is granted, the image dialog is shown as onResume would show it.
		// Otherwise the pending path is dropped and a message dialog is shown.
		case 10009:
			if (PermissionUtil.isAllGranted(this, permissions)) {
				if (appStore.getDefaultAddress() != null) {
					appStore.setDefaultAddress(null);
				}
				showImageDialog(screenShotListener);
			} else {
				appStore.setMailNo(null);
				showMessage("无法获取文件数据，请检查是否已经打开读写文件权限", false);
			}
			break;
		}
	}

	public Long now() {
		return System.currentTimeMillis();
	}
	
	public Long elapsedSince(Long start) {
		return System.currentTimeMillis() - start;
	}

	public void sendRequest(BestRequest request, ApiCallBack callBack, Handler handler){
		try {
			// Exceptions thrown while starting the request are printed and not passed on.
			appStore.getClient().execute(request, callBack, handler);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	protected void showMessage(String message, boolean pop) {
		showMessageDialog(message, pop);
	}

	protected void checkPermissionOrShowMessage(String permission,
			String message, boolean pop) {
		if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			showMessageDialog(message, pop);
		}
	}

	/**
	 * Uses a local dialog instead of the tracked field, so it neither replaces the other dialogs
	 * nor is dismissed by them. With pop true, confirming also finishes the activity.
	 */
	public void showMessageDialog(String message, final boolean pop) {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setCancelable(false);
			View view = getLayoutInflater().inflate(
					AppResources.LayoutRes.dialog_message, null);
			TextView messageView = (TextView) view
					.findViewById(AppResources.IdRes.message_text);
			messageView.setText(message);
			view.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							if (pop) {
								finish();
							}
						}
					});

			dialog.setView(view, 0, 0, 0, 0);
			dialog.show();
	}
	
	
	/**
	 * Attaches the client version, the OS release and a fixed order source to the client session
	 * as user-defined fields; a missing or empty version is left out.
	 */
	public void reportClientInfo() {
		Map<String, String> udf = new HashMap<String, String>();
		String package_name = getPackageName();
		String versionName = null;
		try {
			versionName = this.getPackageManager().getPackageInfo(
					package_name, 0).versionName;
		} catch (NameNotFoundException e) {
		}
		if (!com.ziniu.logistics.mobile.protocol.util.StringUtil.isEmpty(versionName)) {
			udf.put("clientVersion",versionName );
		}
		String release = android.os.Build.VERSION.RELEASE;
		if (!com.ziniu.logistics.mobile.protocol.util.StringUtil.isEmpty(release)) {
			udf.put("systemVersion", release);
		}
		udf.put("orderSource", "androidSTAR");
		appStore.getClient().getSession().setUdf(udf);
	}
}
