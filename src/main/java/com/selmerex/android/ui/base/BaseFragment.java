/*
 * Base fragment that, on each resume while the app is in the foreground, offers a pending
 * screenshot image for preview and reads the clipboard to look up a receiver address. Both flows
 * share the AppSession: its mail-number value holds the image file path, and its user-id and
 * company-id values act as millisecond times that gate each flow. The screenshot path needs
 * storage permission, so it either shows the dialog at once or waits for
 * onRequestPermissionsResult. Clipboard text is sent through sendRequest to the session client,
 * and a non-empty parsed address opens a ReceiverAddressDialog.
 */
package com.selmerex.android.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.ui.BillSimpleScreenShotActivity;
import com.selmerex.android.util.AppUtils;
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

import java.util.List;

public abstract class BaseFragment extends Fragment {
	
	protected static final String TAG = "BaseFragment";

	/**
	 * Captured in onCreate and refreshed inside the request callbacks, so callers must not use it
	 * before onCreate.
	 */
	private Activity hostActivity;
	private AppSession appState;
	private AreaLoader screenshotObserver;
	private Handler handler = new Handler();
	/**
	 * Non-null only while a screenshot dialog is shown; every dismissal path sets it back to null.
	 */
	private AlertDialog screenshotDialog = null;
	private ImageView screenshotView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		this.appState = AppSession.getInstance(hostActivity);
	}

    	/**
    	 * Scans the running processes for one whose name equals this package at foreground
    	 * importance; a null process list counts as background.
    	 */
    	public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) hostActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = hostActivity.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
	@Override
	public void onResume() {
		super.onResume();

		//监听是否截图.
		screenshotObserver = new AreaLoader(hostActivity,appState);
		screenshotObserver.loadAreas();
		
		if(isAppInForeground()){
		    // The user-id value is compared as a time: once 120 s or more have passed since it,
		    // the stored image path is dropped so a stale screenshot is not offered.
		    if (isTimedOut(appState.getUserId(), 120)) {
			    appState.setMailNo(null);
		    }
		
		    if (!StringUtil.isEmpty(appState.getMailNo())) {
			    // Without storage permission the dialog is shown later, from
			    // onRequestPermissionsResult, once the user grants it.
			    if (!PermissionUtil.hasStoragePermission((Context) hostActivity)) {
				    PermissionUtil.requestStoragePermission(hostActivity);
			    } else {
				    if (appState.getReceiverAddress() != null) {
					    appState.setReceiverAddress(null);
				    }
				    showScreenshotDialog(screenshotClickListener);
			    }
		    }
		    if(AppUtils.isLoggedIn(hostActivity)){
		    } else{
		    	ToastUtils.showShort(hostActivity,"请登录！");
		    	return;
		    }
		
		    // Clipboard lookups are throttled: if the last lookup time was under 5 s ago, nothing
		    // more is done on this resume.
		    if (!isTimedOut(appState.getCompanyId(), 5)) {
			    return;
		    }
		
		    // Posting to the decor view defers the clipboard read to a later pass of the UI
		    // thread's message queue instead of running it during onResume.
		    hostActivity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardHelper.readClipboardText(hostActivity, new ClipboardHelper.TextCallback() {
                            @Override
                            public void onTextCopied(String text) {
                                // Empty text, or text equal to the last order id, is skipped, so
                                // the same clipboard content is looked up only once.
                                if (TextUtils.isEmpty(text) || TextUtils.equals(text, appState.getOrderId())) {
                                    return;
                                }
                                appState.setOrderId(text);
                                // Stores the lookup time that the 5-second check above reads on
                                // the next resume.
                                appState.setCompanyId(System.currentTimeMillis());
                                parseReceiverAddress(text);
                            }
                        });
                    }
                });		
		
		    }
	}

	/**
	 * 接口解析
	 */
	private void parseReceiverAddress(String addressStr) {
		// Sends the raw text as the full address with the info flag set; the response is checked
		// in handleAddressResponse.
		ParseAddressRequest req1 = new ParseAddressRequest();
		req1.setFullAddress(addressStr);
		req1.setHasInfo(Boolean.TRUE);
		sendRequest(req1, new ApiCallBack() {
			@Override
			public void success(BestResponse bestResponse) {
				handleAddressResponse((ParseAddressResponse) bestResponse);
			}

			@Override
			public void error(ApiException ex) {
				// The callback can arrive after the fragment is detached or the activity is
				// finishing; then nothing is shown.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				hostActivity = getActivity();
				if (ex == null) {
					ToastUtils.showShort(hostActivity, "获取收件人数据异常为空");
				} else {
					ToastUtils.showShort(hostActivity, "获取收件人数据异常:" +ex.getErrMsg());
				}
			}

			public void handleAddressResponse(ParseAddressResponse bestResponse) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				hostActivity = getActivity();
				if (bestResponse == null) {
					ToastUtils.showShort(hostActivity, "获取收件人数据失败:返回为空");
					return;
				}

				if (!bestResponse.isSuccess()) {
					LoginErrorHandler.handleError(hostActivity, bestResponse);
					ToastUtils.showShort(hostActivity, "获取收件人数据失败:" + bestResponse.getErrorCode());
				} else {
					// The dialog opens only when the parsed address has at least one of province,
					// city or district; an all-empty result is dropped without a message.
					if (bestResponse.getAddress() != null && (!StringUtil.isEmpty(bestResponse.getAddress().getProvince())
							|| !StringUtil.isEmpty(bestResponse.getAddress().getCity())
							|| !StringUtil.isEmpty(bestResponse.getAddress().getDistrict()))) {
						new ReceiverAddressDialog(hostActivity, bestResponse).show();
					}

				}

			}
		}, handler);
	}

	/**
	 * Example: a time 130,000 ms in the past with a 120 s limit gives 130000 >= 120000, so it has
	 * timed out; a time in the future is never timed out.
	 */
	private boolean isTimedOut(long time, int timeoutInSeconds) {
		return System.currentTimeMillis() - time >= timeoutInSeconds * 1000;
	}

	/**
	 * The image path is put into the intent before it is cleared, so the preview screen still
	 * receives it while onResume will not offer it again.
	 */
	final View.OnClickListener screenshotClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			screenshotDialog.dismiss();
			screenshotDialog = null;

			Intent intent = new Intent(hostActivity, BillSimpleScreenShotActivity.class);
			intent.putExtra("imagePath", appState.getMailNo());
			hostActivity.startActivity(intent);

			appState.setMailNo(null);
		}
	};

	/**
	 * Replaces any open screenshot dialog, then builds a non-cancelable one showing the bitmap
	 * decoded from the stored path. Confirm runs the given listener; cancel drops the path and
	 * closes the dialog.
	 */
	public void showScreenshotDialog(View.OnClickListener clickListener) {
		if (screenshotDialog != null && !getActivity().isFinishing()) {
			screenshotDialog.dismiss();
			screenshotDialog = null;
		}

		screenshotDialog = new AlertDialog.Builder(hostActivity).create();
		View layout = LayoutInflater.from(hostActivity).inflate(AppResources.LayoutRes.dialog_screenshot, null);
		screenshotDialog.setCancelable(false);

		screenshotView = (ImageView) layout.findViewById(AppResources.IdRes.screenshot_image);
		int width = DensityUtil.dpToPx(hostActivity, 270.0F);
		screenshotView.setMaxWidth(width);
		// The height cap is twice the width cap, e.g. 1080 px when 270 dp converts to 540 px.
		screenshotView.setMaxHeight(2 * width);
		screenshotView.setImageBitmap(BitmapFactory.decodeFile(appState.getMailNo()));

		layout.findViewById(AppResources.IdRes.btn_confirm).setOnClickListener(clickListener);
		layout.findViewById(AppResources.IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appState.setMailNo(null);
				screenshotDialog.dismiss();
				screenshotDialog = null;
			}
		});

		screenshotDialog.setView(layout, 0, 0, 0, 0);
		screenshotDialog.show();
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog window from outliving the fragment's activity.
		if (screenshotDialog != null) {
			screenshotDialog.dismiss();
			screenshotDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 10009 is handled; other results are ignored.
		if (requestCode == 10009) {
			if (PermissionUtil.isGranted(hostActivity, permissions)) {
				if (appState.getReceiverAddress() != null) {
					appState.setReceiverAddress(null);
				}
				showScreenshotDialog(screenshotClickListener);
			} else {
				// On denial the path is dropped so the next resume does not request permission
				// again for the same image.
				appState.setMailNo(null);
				showMessageDialog("无法获取文件数据，请检查是否已经打开读写文件权限",false);
			}
		}
	}

	public void sendRequest(BestRequest request, ApiCallBack apiCallback, Handler handler) {
		appState.getClient().execute(request, apiCallback, handler);
	}

	/**
	 * Delegates to showMessageDialog2, which does the work.
	 */
	protected void showMessageDialog(String msg, boolean isCloseActivity){
		showMessageDialog2(msg,isCloseActivity);
	}
	protected void checkPermissionAndShow(String permission,String msg, boolean isCloseActivity){
		int permissionCheck = PermissionChecker.checkSelfPermission(hostActivity, permission);
		// The dialog appears only when the permission is missing; if granted, nothing happens.
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			showMessageDialog2(msg,isCloseActivity);
		} 
	}


	/**
	 * Builds a non-cancelable message dialog whose confirm button dismisses it and, when
	 * isCloseActivity is true, finishes the host activity.
	 */
	public void showMessageDialog2(String msg,final boolean isCloseActivity) {
		final AlertDialog dialog = new AlertDialog.Builder(hostActivity).create();
		dialog.setCancelable(false);
		View layout = LayoutInflater.from(hostActivity).inflate(AppResources.LayoutRes.dialog_message, null);
		TextView tv = (TextView) layout.findViewById(AppResources.IdRes.message_text);
		tv.setText(msg);
		layout.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (isCloseActivity) {
					getActivity().finish();
				}
			}
		});
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
	}
}
