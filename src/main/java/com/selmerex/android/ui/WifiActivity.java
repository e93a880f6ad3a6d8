/*
 * Controls the phone's Wi-Fi hotspot and lists the devices connected to it. Two buttons start or
 * stop the hotspot through WifiApAdmin and share a five-second guard against repeated taps. A
 * background thread started in onCreate polls every half second. Each pass reads the local IP and
 * the hotspot state and posts messages to uiHandler. A message whose what is -1 carries the ARP
 * device list for showDeviceList; any other what is a state code for updateApState. onDestroy
 * clears the volatile polling flag and drops queued messages, which ends the loop and stops
 * further UI updates.
 */
package com.selmerex.android.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.core.AppSession;
import com.selmerex.android.AppResources;
import com.selmerex.android.ui.adapter.TextPairAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ArpEntry;
import com.selmerex.android.util.WIFI_AP_STATE;
import com.selmerex.android.util.WifiApAdmin;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.jmdns.JmDNS;

public class WifiActivity extends BaseActivity {
	private final String tag = WifiActivity.class.getSimpleName();
	/**
	 * The last state the UI was drawn for. updateApState restyles the buttons only when a new
	 * state differs from it.
	 */
	private WIFI_AP_STATE apState = WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
	private TextView statusText;
	private ImageView loadingIndicator;
	private EditText ssidInput, passwordInput;
	private View enableButton, disableButton, deviceListContainer;
	private ListView deviceList;
	private WifiApAdmin hotspotManager;
	private TextView deviceCountText;
	private AppSession appHelper;
	/**
	 * Time of the last accepted tap on either button. Both buttons share it, so the guard spans
	 * enable and disable. It stays null until the first tap.
	 */
	private Long lastClickTime;
	/**
	 * volatile so the polling thread sees the false written by onDestroy on the main thread.
	 */
	private volatile boolean polling = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_wifi);
		appHelper = AppSession.getInstance(this);
		hotspotManager = new WifiApAdmin(this);
		bindCloseButton();
		ssidInput = (EditText) findViewById(AppResources.IdRes.ssid_input);
		passwordInput = (EditText) findViewById(AppResources.IdRes.password_input);
		passwordInput.setInputType(InputType.TYPE_NULL);// 不可输入文本，只可以光标选中
		ssidInput.setInputType(InputType.TYPE_NULL);// 不可输入文本，只可以光标选中
		statusText = (TextView) findViewById(AppResources.IdRes.hotspot_status_text);
		loadingIndicator = (ImageView) findViewById(AppResources.IdRes.loading_indicator);
		deviceList = (ListView) findViewById(AppResources.IdRes.device_list);
		deviceListContainer = findViewById(AppResources.IdRes.device_list_container);
		deviceCountText = (TextView) findViewById(AppResources.IdRes.device_count_text);
		enableButton = findViewById(AppResources.IdRes.enable_button);
		disableButton = findViewById(AppResources.IdRes.disable_button);
		enableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long newClickTime = System.currentTimeMillis();
				if (lastClickTime != null) {
					// A tap within 5000 ms of the last accepted one, for example at 3 s, only
					// shows a toast. A tap at 6 s goes ahead and resets the timer.
					if (newClickTime - lastClickTime <= 5000) {
						Toast.makeText(WifiActivity.this, "操作过于频繁，请稍后再试!",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				lastClickTime = newClickTime;
				// Wi-Fi is turned off before the hotspot is started.
				hotspotManager.disableWifi();
				hotspotManager.startWifiAp("kuaijiantong", "YOUR_HOTSPOT_PASSWORD");
			}
		});
		disableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long newClickTime = System.currentTimeMillis();
				if (lastClickTime != null) {
					if (newClickTime - lastClickTime <= 5000) {
						Toast.makeText(WifiActivity.this, "操作过于频繁，请稍后再试!",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				lastClickTime = newClickTime;
				hotspotManager.closeWifiAp(WifiActivity.this);
			}
		});
		startPolling();
	}

	/**
	 * 采用手机多线程的方式状检测热点状态
	 */
	private void startPolling() {
		// Do an repeat job asynchronously
		Runnable r = new Runnable() {
			public void run() {
				// The loop ends when the activity is destroyed, or when i wraps past
				// Integer.MAX_VALUE to Integer.MIN_VALUE.
				// That takes about 2.1 billion passes, which is decades at 0.5 s each.
				for (int i = 1; polling && i != Integer.MIN_VALUE; i++) {
					// The local address is refreshed on each pass. An empty result leaves
					// localAddress unchanged.
					String ip = getLocalIpAddress();
					if (StringUtil.isEmpty(ip)) {

					} else if (localAddress == null || !ip.equals(localAddress)) {
						localAddress = ip;
					}
					try {
						// Every pass posts the current state, even if it has not changed.
						// updateApState decides what to redraw.
						WIFI_AP_STATE state = hotspotManager.getWifiApState();
						Message msg = new Message();
						msg.what = state.getStatus();
						uiHandler.sendMessage(msg);
						// The ARP list is read only while the hotspot is enabled and
						// isSharedHotspot is true. The -1 tag marks the message as a device list
						// rather than a state code.
						if (state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED
								&& hotspotManager.isSharedHotspot()) {
							List<ArpEntry> arpList = hotspotManager
									.getArpEntries(true, 500);
							Message msg2 = new Message();
							msg2.obj = arpList;
							msg2.what = -1;
							uiHandler.sendMessage(msg2);
						}
						// If anything above throws, the exception is printed and this sleep is
						// skipped, so the next pass starts at once.
						Thread.sleep(500);// sleep 0.5s
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		Thread connector = new Thread(r);
		connector.start();
	}

	/**
	 * 更新当前wifi热点状态，并设置相应UI
	 */
	private void updateApState(WIFI_AP_STATE state) {
		// Button styles change only on a transition. Enabled lights the disable button, disabled
		// lights the enable button, and either transitional state dims both.
		if (apState != state) {
			// 状态改变，设置UI
			if (state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED) {// wifi热点已开启
				setButtonStyles(false, true);
			} else if (state == WIFI_AP_STATE.WIFI_AP_STATE_DISABLED) {// wifi热点已关闭
				setButtonStyles(true, false);
			} else if (state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLING
					|| state == WIFI_AP_STATE.WIFI_AP_STATE_DISABLING) {
				// 正在启用或关闭热点
				setButtonStyles(false, false);
			}
			apState = state;
		}
		// When enabled, the label shows the SSID followed by the state name and the spinner is
		// hidden. The device list is left to showDeviceList.
		if (state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED) {// wifi热点已开启
			String ssid = hotspotManager.getSsid();
			statusText.setText(ssid + state.getName());
			loadingIndicator.setVisibility(View.GONE);
		} else {
			// In every other state the device list is hidden. If it held items, it is given an
			// empty adapter.
			deviceListContainer.setVisibility(View.GONE);
			deviceList.setVisibility(View.GONE);
			ListAdapter adapter = deviceList.getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				TextPairAdapter tpa = new TextPairAdapter(this,
						new ArrayList<>());
				deviceList.setAdapter(tpa);
			}
			statusText.setText(state.getName());
			// The transitional states show the looping animation, which is started only if it is
			// not already running.
			if (state == WIFI_AP_STATE.WIFI_AP_STATE_DISABLING
					|| state == WIFI_AP_STATE.WIFI_AP_STATE_ENABLING) {
				loadingIndicator.setVisibility(View.VISIBLE);
				loadingIndicator
						.setBackgroundResource(AppResources.DrawableRes.wifi_loading_anim);
				AnimationDrawable anim = (AnimationDrawable) loadingIndicator
						.getBackground();
				if (!anim.isRunning()) {
					anim.start();
				}
			} else {
				loadingIndicator.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 如果wifi热点已开启，则显示当前连接的设备
	 */
	private void showDeviceList(Object arpList) {
		// Reached only through -1 messages, which are posted only while the hotspot is enabled and
		// shared.
		deviceListContainer.setVisibility(View.VISIBLE);
		deviceList.setVisibility(View.VISIBLE);
		try {
			List arpListNew = (List) arpList;
			// A null list is treated as empty and shows the no-device text.
			if (arpListNew == null)
				arpListNew = new ArrayList<ArpEntry>();
			if (arpListNew.size() == 0) {
				deviceCountText.setText("暂无设备连接");
			} else {
				deviceCountText.setText("共计" + arpListNew.size() + "个设备连接");
			}
			// 更新设备列表
			TextPairAdapter tpa = new TextPairAdapter(this, arpListNew);
			deviceList.setAdapter(tpa);
		} catch (Exception ex) {
			Log.e("", "", ex);
		}
	}

	/**
	 * 设置开启，关闭按钮的样式，不同操作会对按钮有不同的样式
	 * */
	private void setButtonStyles(boolean enable, boolean disable) {
		// true gives a button the active background and text style; false gives the inactive ones.
		if (enable) {
			enableButton.setBackgroundResource(AppResources.DrawableRes.btn_active_bg);
			((TextView) enableButton).setTextAppearance(this,
					AppResources.StyleRes.btn_active_text);
		} else {
			enableButton.setBackgroundResource(AppResources.DrawableRes.btn_inactive_bg);
			((TextView) enableButton).setTextAppearance(this,
					AppResources.StyleRes.btn_inactive_text);
		}
		if (disable) {
			disableButton.setBackgroundResource(AppResources.DrawableRes.btn_active_bg);
			((TextView) disableButton).setTextAppearance(this,
					AppResources.StyleRes.btn_active_text);
		} else {
			disableButton.setBackgroundResource(AppResources.DrawableRes.btn_inactive_bg);
			((TextView) disableButton).setTextAppearance(this,
					AppResources.StyleRes.btn_inactive_text);
		}
	}

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// -1 is reserved for device lists. Any other value is mapped back to a state with
			// getEnum.
			if (msg.what == -1) {
				showDeviceList(msg.obj);
				return;
			}
			WIFI_AP_STATE state = WIFI_AP_STATE.getEnum(msg.what);
			updateApState(state);
		}
	};

	@Override
	protected void onDestroy() {
		polling = false;
		// Dropping queued messages keeps pending updates from touching views after destroy. The
		// thread may still post once more before it sees polling as false.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private String serviceType = "_http._tcp.local.";
	private javax.jmdns.ServiceInfo serviceInfo = null;
	private JmDNS jmDns = null;
	private String localAddress = null;

	/**
	 * Walks the network interfaces in order and returns the host address of the first non-loopback
	 * address, IPv4 or IPv6. It returns null if none is found or if a SocketException occurs.
	 */
	public String getLocalIpAddress() {
		String iPhtml = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {// 跳过回送地址，返回第一个其它地址
						iPhtml = inetAddress.getHostAddress();
						return iPhtml;
					}
				}
			}
		} catch (SocketException e) {
		}

		return iPhtml;
	}
}
