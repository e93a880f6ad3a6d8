/*
 * Drives the order dashboard screen. On each resume it reloads the online printer count, the
 * WeChat follower count and the per-status order counts, throttled by the stored last-refresh
 * time. It then maps those counts onto the entry rows. The shoppingCodeEnabled flag is set in
 * updateShoppingEntry and read later by the status-count callback, the count display and the
 * pending-approval click, so it decides both how totals are summed and which status feeds the
 * pending row. Clicks first require a login, then open the matching list, scan, printer or
 * follower screen. Scan clicks record scanAction so the permission result can open the same screen
 * afterwards.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseFragment;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.NotificationSettings;
import com.selmerex.android.util.NotificationUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.SpUtils;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.DateUtils2;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LineLayout;
import com.selmerex.android.widget.VerticalSwipeRefreshLayout;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.StatusCount;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.GetWxFocusNumberRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetStatusCountRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetWxFocusNumberResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetStatusCountResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Acts as the click listener for every entry row and as the pull-to-refresh listener, so a single
 * onClick dispatches on view id.
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Holds the inflated layout returned from onCreateView; the view fields below are all looked
	 * up inside it by bindViews.
	 */
	private View rootView;
	/**
	 * Set in onCreate from getActivity(), so it stays null until onCreate runs; every toast,
	 * preference read and Intent here depends on it.
	 */
	private Context context;

	/**
	 * Its nested client session receives the version map built in updateSessionUdf; each link of
	 * that chain is null-checked before use.
	 */
	private AppSession apiClient;
	/**
	 * Only used to ask whether Bluetooth is on, which adds a styled suffix to the title text.
	 */
	private BluetoothPrinterHelper bluetoothHelper;

	private LineLayout allOrdersEntry, pendingApproveEntry, noMessageEntry, transitEntry, signedEntry,
			exceptionEntry, printerEntry;
	private LinearLayout orderToMeEntry, miniCodeEntry, printerEntry2, shoppingCodeEntry, scanCheckEntry,
			scanPrintEntry;
	private ImageView printerStatusIcon;
	private View wechatAttentionEntry;
	private TextView wechatFocusCountText, shippingEntryText, lastRefreshText, printerCountText;
	private VerticalSwipeRefreshLayout refreshLayout;
	/**
	 * Refreshed from the stored "isShoppingCodeEnabled" preference on every resume. When true, the
	 * pending row shows NEWDRAFT counts and the total leaves out DRAFT and NEEDDELIVERYCODE
	 * orders.
	 */
	private boolean shoppingCodeEnabled;

	/**
	 * Shared between the settings launch in the dialog and the check in onActivityResult, so the
	 * two must keep the same value.
	 */
	private static int notificationRequestCode = 3;
	/**
	 * Must be set before the camera permission check, because onRequestPermissionsResult reads it
	 * to choose between the check screen and the check-and-print screen.
	 */
	private int scanAction = 0; // 扫描动作: 0-验货 1-验货且打印
	/**
	 * Kept so that users who are not the same user can still see the count in a toast from
	 * onClick.
	 */
	private int focusNumber = 0; // 公众号关注量
	/**
	 * Starts far in the past so the first refreshData call always counts as timed out. Afterwards
	 * it is overwritten with the current time each time a refresh actually runs.
	 */
	private String lastRefreshTime = "1949-10-10 10:10:10"; // 上次页面刷新时间

	// 传给请求的Handler
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The Handler uses the host activity as its callback, so the fragment must be attached to
		// a MainActivity or the cast throws. Every request in this class is sent with this
		// Handler.
		handler = new Handler((MainActivity) getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null parent, so layout params from the container are not applied to the
		// root view.
		rootView = inflater.inflate(AppResources.LayoutRes2.app_fragment_order, null);
		bindViews(rootView);

		apiClient = AppSession.getInstance(context);
		bluetoothHelper = new BluetoothPrinterHelper(context);

		// 蓝牙模板未设置时写入默认值
		String key = SpUtils.getStringOrDefault(context, "bluetooth_template",
				"bluetooth_template_130_76");
		// The read passes the default value, so this write only happens when the stored value
		// itself is empty. It then stores the same default explicitly.
		if (TextUtils.isEmpty(key)) {
			SpUtils.putString2(context, "bluetooth_template", "bluetooth_template_130_76");
		}

		// 通知权限未开启时提示用户开启
		if (!NotificationUtils.isNotificationEnabled(context)) {
			// The dialog cannot be dismissed by back or outside touch, so the user must either
			// open the settings screen or get the manual-enable toast.
			new AlertDialog.Builder(context)
					.setTitle("开启通知权限！")
					.setMessage("否则将影响使用！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							// Starts settings with notificationRequestCode, so the result comes
							// back through onActivityResult and is checked there again.
							NotificationSettings.open(getActivity(), notificationRequestCode);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							ToastUtils.showLong(context, "请在【设置】中手动开启【通知权限】");
						}
					}).setCancelable(false).show();
		}

		return rootView;
	}

	/**
	 * Looks up every view, gives the LineLayout rows their icon, label and a starting count of
	 * "0", and registers this fragment as the listener. The order matters: the rows must be found
	 * before setLiLtRt and setOnClickListener are called on them.
	 */
	private void bindViews(View parentView) {
		pendingApproveEntry = parentView.findViewById(AppResources.IdRes2.ll_send_parcel);
		noMessageEntry = parentView.findViewById(AppResources.IdRes2.ll_no_message);
		transitEntry = parentView.findViewById(AppResources.IdRes2.ll_transit);
		signedEntry = parentView.findViewById(AppResources.IdRes2.ll_signed);
		exceptionEntry = parentView.findViewById(AppResources.IdRes2.ll_exception);
		allOrdersEntry = parentView.findViewById(AppResources.IdRes2.ll_all_orders);
		printerEntry = parentView.findViewById(AppResources.IdRes2.ll_iv_printer2);

		orderToMeEntry = parentView.findViewById(AppResources.IdRes2.ll_shipping_voucher);
		miniCodeEntry = parentView.findViewById(AppResources.IdRes2.ll_mini_code_lottery);
		printerStatusIcon = parentView.findViewById(AppResources.IdRes2.iv_printer_status);
		wechatAttentionEntry = parentView.findViewById(AppResources.IdRes2.ll_wechat_attention);
		wechatFocusCountText = parentView.findViewById(AppResources.IdRes2.tv_wechat_focus_count);
		shippingEntryText = parentView.findViewById(AppResources.IdRes2.tv_shopping_code);
		lastRefreshText = parentView.findViewById(AppResources.IdRes2.tv_order_refresh_time);

		shoppingCodeEntry = parentView.findViewById(AppResources.IdRes2.ll_shopping_code);
		scanCheckEntry = parentView.findViewById(AppResources.IdRes2.ll_scan_check);
		scanPrintEntry = parentView.findViewById(AppResources.IdRes2.ll_scan_print);
		printerCountText = parentView.findViewById(AppResources.IdRes2.tv_printer_count);
		printerEntry2 = parentView.findViewById(AppResources.IdRes2.ll_iv_printer);
		refreshLayout = parentView.findViewById(AppResources.IdRes2.order_info_refresh_vertical_swipe_refresh_layout);

		// This row (ll_iv_printer2) is labelled as the send-parcel entry with an empty count, and
		// onClick sends its id to BillChooseActivity.
		printerEntry.setLiLtRt(AppResources.DrawableRes2.icon_send_parcel, "我要寄件", "");
		pendingApproveEntry.setLiLtRt(AppResources.DrawableRes2.icon_pending_approve, "待审核", "0");
		noMessageEntry.setLiLtRt(AppResources.DrawableRes2.icon_no_message, "无流转", "0");
		transitEntry.setLiLtRt(AppResources.DrawableRes2.icon_transit, "流转中", "0");
		signedEntry.setLiLtRt(AppResources.DrawableRes2.icon_signed, "已签收", "0");
		exceptionEntry.setLiLtRt(AppResources.DrawableRes2.icon_exception, "异常", "0");
		allOrdersEntry.setLiLtRt(AppResources.DrawableRes2.icon_all_orders, "全部", "0");

		pendingApproveEntry.setOnClickListener(this);
		noMessageEntry.setOnClickListener(this);
		transitEntry.setOnClickListener(this);
		signedEntry.setOnClickListener(this);
		exceptionEntry.setOnClickListener(this);
		allOrdersEntry.setOnClickListener(this);
		printerEntry.setOnClickListener(this);
		orderToMeEntry.setOnClickListener(this);
		miniCodeEntry.setOnClickListener(this);

		scanCheckEntry.setOnClickListener(this);
		scanPrintEntry.setOnClickListener(this);

		printerEntry2.setOnClickListener(this);
		wechatAttentionEntry.setOnClickListener(this);

		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs when the user comes back from the notification settings screen. It re-checks the
		// permission and only shows the reminder if notifications are still off.
		if (requestCode == notificationRequestCode) {
			if (!NotificationUtils.isNotificationEnabled(context)) {
				ToastUtils.showLong(context, "请在【设置】中手动开启【通知权限】");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume passes true, so the order status counts are requested too. The request only goes
		// out if the refresh interval has passed.
		refreshData(true);
		updateShoppingEntry();
	}

	@Override
	public void onRefresh() {
		// Hides the spinner at once instead of waiting for the responses. Passing false reloads
		// printers and follower count but not the status counts.
		refreshLayout.setRefreshing(false);
		refreshData(false);
	}

	/**
	 * All the loads below run only when DateUtils2 reports that more than 2.0 has passed since
	 * lastRefreshTime. Calls within the window do nothing, including pull-to-refresh. The time is
	 * stamped right after the requests are sent, not when they finish, so a failed load is not
	 * retried until the window passes again.
	 */
	private void refreshData(boolean isAllow) {
		// 距上次刷新时间超过间隔时才刷新数据
		boolean isTimeout = DateUtils2.isTimeout(lastRefreshTime, 2.0F);
		if (isTimeout) {
			printerEntry2.setVisibility(View.VISIBLE);
			updateSessionUdf();
			loadPrinters();
			loadFocusNumber();
			if (isAllow) {
				// 请求后台，获取订单各状态数量并显示
				loadStatusCounts();
			}
			// Updating the time here restarts the window for both resume and pull-to-refresh
			// callers.
			lastRefreshTime = DateUtils2.getNowString();
			lastRefreshText.setText("上次刷新时间：" + lastRefreshTime);
		}
	}

	/**
	 * 是否隐藏【异常按钮】：有异常的运单则显示，没有则隐藏
	 */
	private void setExceptionHidden(boolean isHidden) {
		if (isHidden) {
			exceptionEntry.setVisibility(View.GONE);
		} else {
			exceptionEntry.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取在线打印机数量并显示
	 */
	private void loadPrinters() {
		// The callback runs through the shared Handler, so the icon and count views are updated
		// from its messages.
		sendRequest(new GetPrinterRequest(), new ApiCallBack<GetPrinterResponse>() {
			@Override
			public void success(GetPrinterResponse response) {
				handlePrinterResponse(response);
			}

			@Override
			public void error(ApiException exception) {
				// The network hint is only shown when AppUtils.isLoggedIn reports false; otherwise
				// the error leaves the previous printer display unchanged.
				if (!AppUtils.isLoggedIn(context)) {
					ToastUtils.showShort(context, "请检查网络！");
				}
			}

			// Counts printers that are both online and have a non-zero display value. For example,
			// with three printers where two are online and one of those has display 0, the count
			// is 1 and the online icon is shown.
			public void handlePrinterResponse(GetPrinterResponse response) {
				if (response == null) {
					ToastUtils.showShort(context, "获取打印机数据失败：结果为空");
					return;
				}

				if (!response.isSuccess()) {
					ToastUtils.showShort(context, "数据加载失败:" + response.getErrorMsg());
					return;
				}

				int count = 0;
				List<Printer> printers = response.getList();
				if (printers != null && printers.size() > 0) {
					for (Printer p : printers) {
						if (p.isOnLine() && p.getDisplay() != 0)
							count = count + 1;
					}
				}

				if (count == 0) {
					printerStatusIcon.setImageResource(AppResources.DrawableRes2.icon_printer_offline);
					printerCountText.setText("0");
				} else {
					printerStatusIcon.setImageResource(AppResources.DrawableRes2.icon_printer_online);
					printerCountText.setText(String.valueOf(count));
				}
			}
		}, handler);
	}

	/**
	 * 获取订单各状态数量并显示
	 */
	void loadStatusCounts() {
		// Without a login no request is sent and the loading dialog is never shown, so no dismiss
		// is needed on this path.
		if (!AppUtils.isLoggedIn(getActivity())) {
			navigateToLogin();
			return;
		}

		GetStatusCountRequest request = new GetStatusCountRequest();
		// Asks the server for the new-draft status as well, which showStatusCounts uses for the
		// pending row when shoppingCodeEnabled is true.
		request.setNewDraft(true);
		ApiCallBack<GetStatusCountResponse> callBack = new ApiCallBack<GetStatusCountResponse>() {
			@Override
			public void success(GetStatusCountResponse response) {
				handleStatusCounts(response);
			}

			@Override
			public void error(ApiException exception) {
				// The dialog shown before sending is dismissed on both the error path and the
				// success path, so it cannot stay on screen after a reply.
				LoadingDialog.dismiss();
				if (!AppUtils.isLoggedIn(context)) {
					ToastUtils.showShort(context, "请检查网络！");
				}
			}

			// Builds a map from status value to count and fills in the derived exception and total
			// entries. It then hands the map to showStatusCounts.
			public void handleStatusCounts(GetStatusCountResponse response) {
				LoadingDialog.dismiss();
				if (response == null || !response.isSuccess()) {
					return;
				}

				List<StatusCount> list = response.getList();
				// Every known status starts at 0, so a status missing from the reply still resets
				// its row instead of keeping an old number.
				Map<String, Long> counts = new HashMap<>();
				for (ShippingStatus status : ShippingStatus.values()) {
					counts.put(status.getValue(), 0L);
				}

				long all = 0;
				long signFail = 0;

				if (list != null) {
					for (StatusCount sc : list) {
						// Entries without a count are skipped completely: they add nothing to the
						// sums and leave that status at 0.
						if (sc.getCount() == null) {
							continue;
						}

						// ERROR, SIGNFAIL and NOTSHIPPED are summed into one exception figure. For
						// example, ERROR 2 and SIGNFAIL 3 give 5.
						if (sc.getStatus().equals(ShippingStatus.ERROR.getValue())
								|| sc.getStatus().equals(ShippingStatus.SIGNFAIL.getValue())
								|| sc.getStatus().equals(ShippingStatus.NOTSHIPPED.getValue())) {
							signFail = signFail + sc.getCount();
						}

						counts.put(sc.getStatus(), sc.getCount());

						// Only logged-in users get a total. With shoppingCodeEnabled, DRAFT and
						// NEEDDELIVERYCODE are left out: for ERROR 2, SIGNFAIL 3, TRANSIT 5 and
						// DRAFT 4, the total is 10 rather than 14.
						if (AppUtils.isLoggedIn(context) && shoppingCodeEnabled) {
							if (sc.getStatus().equals(ShippingStatus.DRAFT.getValue())
									|| sc.getStatus().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())) {
								continue;
							}

							all = all + sc.getCount();
						} else if (AppUtils.isLoggedIn(context)) {
							all = all + sc.getCount();
						}
					}
				}

				// 计算异常量之和
				counts.put(ShippingStatus.SIGNFAIL.getValue(), signFail);
				// These writes must come after the loop. They replace the raw SIGNFAIL value
				// stored inside it with the summed exception figure, and replace any ALL value
				// from the server with the computed total.
				counts.put(ShippingStatus.ALL.getValue(), all);

				// 页面显示数量
				showStatusCounts(counts);
			}
		};
		// The dialog is shown just before sending, and both callback paths dismiss it.
		LoadingDialog.show(getActivity(), null);
		sendRequest(request, callBack, handler);
	}

	/**
	 * 显示不同状态的订单数量
	 *
	 * @param countMap key-ShippingStatus的值
	 */
	private void showStatusCounts(Map<String, Long> countMap) {
		// A null map resets the five status rows to "0" and hides the exception row; the
		// all-orders row is left as it was.
		if (countMap == null) {
			pendingApproveEntry.setTextRightText("0");
			noMessageEntry.setTextRightText("0");
			transitEntry.setTextRightText("0");
			signedEntry.setTextRightText("0");
			exceptionEntry.setTextRightText("0");

			setExceptionHidden(true);
			return;
		}

		Set<Entry<String, Long>> entrys = countMap.entrySet();
		for (Entry<String, Long> entry : entrys) {
			// Keys that ShippingStatus.getEnum does not recognise return null and are skipped.
			// Each remaining key updates its own row, so the HashMap's iteration order does not
			// change the result.
			ShippingStatus status = ShippingStatus.getEnum(entry.getKey());
			if (status == null) {
				continue;
			}

			String count = String.valueOf(entry.getValue());

			// The pending row reads NEWDRAFT when shoppingCodeEnabled is true and DRAFT otherwise.
			// The pending-approval click in onClick sends the same status, so both places must
			// change together.
			if (shoppingCodeEnabled) {
				switch (status) {
					case NEWDRAFT:
						pendingApproveEntry.setTextRightText(count);
						break;

					case NOMESSAGE:
						noMessageEntry.setTextRightText(count);
						break;

					case TRANSIT:
						transitEntry.setTextRightText(count);
						break;

					case SIGNED:
						signedEntry.setTextRightText(count);
						break;

					// The exception row becomes visible only for a count above zero; a zero or
					// null count hides it.
					case SIGNFAIL:
						exceptionEntry.setTextRightText(count);

						if (entry.getValue() != null && entry.getValue() > 0) {
							// 有异常的运单，则显示
							setExceptionHidden(false);
						} else {
							// 没有异常的运单，则隐藏
							setExceptionHidden(true);
						}
						break;

					case ALL:
						allOrdersEntry.setTextRightText(count);
						break;

					default:
						break;
				}
			} else {
				switch (status) {
					case NOMESSAGE:
						noMessageEntry.setTextRightText(count);
						break;

					case TRANSIT:
						transitEntry.setTextRightText(count);
						break;

					case SIGNED:
						signedEntry.setTextRightText(count);
						break;

					case SIGNFAIL:
						exceptionEntry.setTextRightText(count);

						if (entry.getValue() != null && entry.getValue() > 0) {
							// 有异常的运单，则显示
							setExceptionHidden(false);
						} else {
							// 没有异常的运单，则隐藏
							setExceptionHidden(true);
						}
						break;

					case ALL:
						allOrdersEntry.setTextRightText(count);
						break;

					case DRAFT:
						pendingApproveEntry.setTextRightText(count);
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * 获取微信关注数量
	 */
	private void loadFocusNumber() {
		// Sent on every refresh that passes the time window, whether or not the user is logged in.
		GetWxFocusNumberRequest request = new GetWxFocusNumberRequest();
		ApiCallBack<GetWxFocusNumberResponse> callBack = new ApiCallBack<GetWxFocusNumberResponse>() {
			@Override
			public void success(GetWxFocusNumberResponse response) {
				handleFocusNumber(response);
			}

			public void handleFocusNumber(GetWxFocusNumberResponse response) {
				if (response == null || !response.isSuccess()) {
					return;
				}

				// A missing follower number is treated as 0. The stored value stays uncapped even
				// though the display caps it: for 12000, focusNumber is 12000 and the text reads
				// "9999!".
				int count = (response.getFocusNumber() == null) ? 0 : response.getFocusNumber();
				focusNumber = count;
				if (count > 9999) {
					wechatFocusCountText.setText("9999!");
				} else {
					wechatFocusCountText.setText(Integer.toString(count));
				}
			}

			@Override
			public void error(ApiException exception) {
				if (!AppUtils.isLoggedIn(context)) {
					ToastUtils.showShort(context, "请检查网络！");
				}
			}
		};

		sendRequest(request, callBack, handler);
	}

	/**
	 * 更新标题文字和扫码入口的显示
	 */
	void updateShoppingEntry() {
		// Without a login this opens the login screen and returns, so shoppingCodeEnabled keeps
		// its previous value.
		if (!AppUtils.isLoggedIn(context)) {
			navigateToLogin();
			return;
		}

		if (bluetoothHelper.isBluetoothEnabled()) {
			SpannableString shoppingString = StringUtils.buildStyledText(
					context, "物流来了 蓝牙", 4);
			shippingEntryText.setText(shoppingString, TextView.BufferType.SPANNABLE);
		} else {
			shippingEntryText.setText("物流来了");
		}

		// The status-count callbacks read this flag when they run, so the value set here decides
		// how totals are summed and which status fills the pending row.
		shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled", context);

		// The login check is repeated here, but the early return above already guarantees it, so
		// visibility follows the preference alone.
		if (AppUtils.isLoggedIn(context) && shoppingCodeEnabled) {
			shoppingCodeEntry.setVisibility(View.VISIBLE);
		} else {
			shoppingCodeEntry.setVisibility(View.GONE);
		}
	}

	/**
	 * 记录版本等自定义信息
	 */
	private void updateSessionUdf() {
		// Collects the app version name, the Android release and a fixed order source, and
		// attaches them to the API session so later requests can carry them.
		Map<String, String> udfs = new HashMap<>();

		String packageName = context.getPackageName();
		String cv = null;
		try {
			// If the package lookup fails, cv stays null and the clientVersion key is left out
			// instead of stored empty.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			cv = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		if (!StringUtil.isEmpty(cv))
			udfs.put("clientVersion", cv);

		String sv = Build.VERSION.RELEASE;
		if (!StringUtil.isEmpty(sv))
			udfs.put("systemVersion", sv);

		udfs.put("orderSource", "androidSTAR");

		// Each link of the session chain is checked, so a missing client or session silently skips
		// attaching the map.
		if (apiClient != null && apiClient.getClient() != null && apiClient.getClient().getSession() != null) {
			apiClient.getClient().getSession().setUdf(udfs);
		}
	}

	/**
	 * 申请权限的结果返回
	 *
	 * @param requestCode  请求码
	 * @param permissions  权限列表
	 * @param grantResults 授权列表
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only results for request code 10002 are handled. With the permission granted, scanAction
		// picks the same screen the scan click would have opened; when denied, the camera hint
		// path is taken.
		if (requestCode == 10002) {
			boolean isPermit = PermissionUtil.checkPermissionGranted(context, permissions);

			if (isPermit) {
				if (scanAction == 0) {
					Bundle bundle = new Bundle();
					Intent cameraIntent = new Intent();
					cameraIntent.putExtras(bundle);
					cameraIntent.setClass(context, ZxingCaptureCheckActivity.class);
					cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(cameraIntent);
				}

				if (scanAction == 1) {
					startActivity(new Intent(context, ZxingCapturePrintActivity.class));
				}
			} else {
				checkPermissionAndShow(android.Manifest.permission.CAMERA,
						"无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Every click needs a login, so the later isLoggedIn checks in the scan branches always
		// pass at that point.
		if (!AppUtils.isLoggedIn(context)) {
			navigateToLogin();
			return;
		}

		if (v.getId() == AppResources.IdRes2.ll_iv_printer) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_printer);// 打印机
			Intent intent = new Intent(context, PrinterActivity.class);
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_wechat_attention) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_wechat_attention);
			// Only when AppUtils.isSameUser accepts the stored user does this open the follower
			// screen; otherwise it only shows the last loaded count.
			if (AppUtils.isSameUser(AppUtils.getUser(context))) {
				startActivity(new Intent(context, WeChatAttentionActivity.class));
			} else {
				ToastUtils.showShort(context, "当前微信关注量:" + focusNumber);
			}

		} else if (v.getId() == AppResources.IdRes2.ll_scan_check) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_scan_check);
			if (AppUtils.isLoggedIn(context)) {
				scanAction = 0; // 扫描验货页面
				// Without camera access the screen is not opened here; opening it is left to
				// onRequestPermissionsResult, using the scanAction just set.
				if (!PermissionUtil.checkCameraPermission(context)) {
					PermissionUtil.checkCameraPermission(getActivity());
				} else {
					Bundle bundle = new Bundle();
					Intent cameraIntent = new Intent(context, ZxingCaptureCheckActivity.class);
					cameraIntent.putExtras(bundle);
					cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(cameraIntent);
				}
			} else {
				navigateToLogin();
			}

		} else if (v.getId() == AppResources.IdRes2.ll_scan_print) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_scan_print);
			if (AppUtils.isLoggedIn(context)) {
				scanAction = 1; // 扫描验货且打印页面
				if (!PermissionUtil.checkCameraPermission(context)) {
					PermissionUtil.checkCameraPermission(getActivity());
				} else {
					startActivity(new Intent(context, ZxingCapturePrintActivity.class));
				}
			} else {
				navigateToLogin();
			}

		} else if (v.getId() == AppResources.IdRes2.ll_iv_printer2) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_send_parcel);
			startActivity(new Intent(context, BillChooseActivity.class));

		} else if (v.getId() == AppResources.IdRes2.ll_send_parcel) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_pending_approve);
			Intent intent = new Intent(context, OrderApproveActivity.class);

			// This click always sends isHavedExpresNumber false, together with the status that
			// matches the pending row's source.
			intent.putExtra("isHavedExpresNumber", false);

			if (shoppingCodeEnabled) {
				intent.putExtra("STATUS", ShippingStatus.NEWDRAFT.getValue());
			} else {
				intent.putExtra("STATUS", ShippingStatus.DRAFT.getValue());
			}
			// COUNT passes the number currently shown on the row, so it is only as fresh as the
			// last status load.
			intent.putExtra("COUNT", pendingApproveEntry.getTextRightText());
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_no_message) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_no_message);
			Intent intent = new Intent(context, OrderListActivity.class);
			intent.putExtra("STATUS", ShippingStatus.NOMESSAGE.getValue());
			intent.putExtra("COUNT", noMessageEntry.getTextRightText());
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_transit) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_transit);
			Intent intent = new Intent(context, OrderListActivity.class);
			intent.putExtra("STATUS", ShippingStatus.TRANSIT.getValue());
			intent.putExtra("COUNT", transitEntry.getTextRightText());
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_signed) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_signed);
			Intent intent = new Intent(context, OrderListActivity.class);
			intent.putExtra("STATUS", ShippingStatus.SIGNED.getValue());
			intent.putExtra("COUNT", signedEntry.getTextRightText());
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_exception) {
			// Unlike the other rows, this branch sends no notifyStatus event before opening the
			// list.
			Intent intent = new Intent(context, OrderListActivity.class);
			intent.putExtra("STATUS", ShippingStatus.SIGNFAIL.getValue());
			intent.putExtra("COUNT", exceptionEntry.getTextRightText());
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_all_orders) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_all_orders);
			Intent intent = new Intent(context, OrderListActivity.class);
			intent.putExtra("STATUS", ShippingStatus.ALL.getValue());
			intent.putExtra("COUNT", allOrdersEntry.getTextRightText());
			startActivity(intent);

		} else if (v.getId() == AppResources.IdRes2.ll_shipping_voucher) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_order_to_me);
			startActivity(new Intent(context, OrderToMeActivity.class));

		} else if (v.getId() == AppResources.IdRes2.ll_mini_code_lottery) {
			LogisticsNotifier.getInstance().notifyStatus(context, AppResources.StringRes2.event_mini_code);
			startActivity(new Intent(context, MinaCodeActivity.class));
		}
	}

	/**
	 * Shows the login toast and starts LoginActivity; callers return right after calling it.
	 */
	private void navigateToLogin() {
		ToastUtils.showShort(context, "请登录！");
		startActivity(new Intent(context, LoginActivity.class));
	}

}
