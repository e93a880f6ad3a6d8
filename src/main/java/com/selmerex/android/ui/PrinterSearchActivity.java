/*
 * Lets the user find printers on the local Wi-Fi network by UDP broadcast and lists each one that
 * answers. The scan button starts a broadcast thread that sends a fixed text request to port 9527
 * every 3 seconds. A listener thread, started in onCreate, reads JSON replies on the same socket
 * and turns each into a ClientReport. Both threads share the socket and the scanning flags, and
 * they pass results, Wi-Fi errors and stop events to the main thread through handler. The
 * broadcast thread creates the socket on its first send, so nothing is received until a scan has
 * begun.
 */
package com.selmerex.android.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.model.ClientReport;
import com.selmerex.android.ui.adapter.ClientReportAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.WifiApAdmin;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于查找本地网路打印机
 *
 */
public class PrinterSearchActivity extends BaseActivity implements Handler.Callback {
	private final String tag = PrinterSearchActivity.class.getSimpleName();

	private AppSession settings;
	private TextView scanButton;
	private View scanProgress;
	private ImageView radarImage;
	private ListView deviceList;

	/**
	 * Runs on the main thread, so all view changes and adapter updates from the worker threads go
	 * through here; the message codes are read when a message arrives, after the fields declared
	 * below have been set.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == _REQUEST_WIFI_FAILED) {
				Toast.makeText(PrinterSearchActivity.this, "网络不稳定，请检查wifi网络", Toast.LENGTH_SHORT).show();
			} else if (msg.what == _REQUEST_MESSAGE_SUCCESS) {
				try {
					ClientReport report = (ClientReport) msg.obj;
					showReport(report);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (msg.what == _MESSAGE_STOP_SCAN) {
				// Acts only while scanning is still true, which means the broadcast loop ended
				// without the stop button having already reset the UI, for example after onDestroy
				// cleared broadcasting.
				if (scanning) {
					scanning = false;
					scanProgress.setVisibility(View.GONE);
					// Closing the socket makes a receive() blocked in the listener thread throw,
					// and the listener then idles because the socket is closed.
					if (socket != null && !socket.isClosed()) {
						try {
							socket.close();
						} catch (Exception ex1) {
							ex1.printStackTrace();
						}
					}
					scanButton.setText("开始扫描");
				}
			}
		}
	};
	/// <summary>
	/// 是否正在扫描
	/// </summary>
	private boolean scanning = false;
	/// <summary>
	/// 发送广播的端口号
	/// </summary>
	private final int _UDP_PORT = 9527;
	/// <summary>
	/// 发起查询请求
	/// </summary>
	private final String _REQUEST_FOR_REPORT = "56laile.hello";
	/// <summary>
	/// 接收到一个client的report
	/// </summary>
	private int _REQUEST_MESSAGE_SUCCESS = 1;

	private int _REQUEST_WIFI_FAILED = -1;
	/// <summary>
	/// 停止扫描
	/// </summary>
	private int _MESSAGE_STOP_SCAN = 2;
	/// <summary>
	/// 发送广播的socket
	/// </summary>
	private DatagramSocket socket = null;
	/**
	 * Keeps the listener thread looping; only onDestroy clears it, so the thread lives as long as
	 * the activity.
	 */
	private boolean listening = false;
	/// <summary>
	/// 是否需要触发发送广播
	/// </summary>
	private boolean broadcasting = false;
	/// <summary>
	/// 当前发送广播的线程
	/// </summary>
	private volatile Thread broadcastThread = null;
	/// <summary>
	/// 列表的adapter
	/// </summary>
	private ClientReportAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_printer_search);

		settings = AppSession.getInstance(this);

		bindCloseButton();

		scanButton = (TextView) findViewById(AppResources.IdRes.scan_button);
		scanButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap toggles scanning, but starting requires a connected Wi-Fi network; without
				// one the state is left unchanged and only a toast is shown.
				if (!scanning) {
					if (!isWifiConnected()) {
						Toast.makeText(PrinterSearchActivity.this, "尚未开启wifi网络，无法扫描!", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					scanning = true;
				} else {
					scanning = false;
				}

				if (scanning) {
					scanProgress.setVisibility(View.VISIBLE);
					scanButton.setText("停止扫描");
					startBroadcasting();
				} else {
					scanProgress.setVisibility(View.GONE);
					// Uses the same monitor as sendDiscovery, so a send cannot create a new socket
					// after this stop has cleared broadcasting and closed the old one.
					synchronized (PrinterSearchActivity.this) {
						broadcasting = false;
						if (socket != null && !socket.isClosed()) {
							try {
								socket.close();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					scanButton.setText("开始扫描");
				}
			}
		});
		radarImage = (ImageView) findViewById(AppResources.IdRes.radar_image);
		scanProgress = findViewById(AppResources.IdRes.scan_progress);
		deviceList = (ListView) findViewById(AppResources.IdRes.device_list);

		// Spins the radar image one full turn around its centre every 5 seconds at constant speed,
		// independent of whether a scan is running.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(5000);// 设置动画持续周期
		rotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
		rotateAnimation.setRepeatMode(Animation.RESTART);
		radarImage.startAnimation(rotateAnimation);

		// Started here rather than on scan, so replies are read as soon as sendDiscovery opens a
		// socket.
		startListening();
	}

	@Override
	protected void onDestroy() {
		// Both worker loops see these flags only on their next pass.
		listening = false;
		broadcasting = false;
		super.onDestroy();
	}

	private void startListening() {
		listening = true;

		Runnable listenRunnable = new Runnable() {
			@Override
			public void run() {
				while (listening) {
					try {
						// No socket exists before the first send and the socket is closed after a
						// stop; this check plus the sleep below keeps the loop idle then.
						if (socket != null && !socket.isClosed()) {
							byte[] data = new byte[1024];
							DatagramPacket packet = new DatagramPacket(data, data.length);

							// Blocks until a datagram arrives; replies longer than the 1024-byte
							// buffer are cut off to fit.
							socket.receive(packet);

							data = packet.getData();
							if (data != null && data.length > 0) {
								// Decodes only packet.getLength() bytes, because the rest of the
								// buffer holds zeros, using the platform default charset.
								ClientReport report = JsonUtil.fromJson(new String(data, 0, packet.getLength()), ClientReport.class);
								if (report != null) {
									InetAddress rAddress = packet.getAddress();
									if (rAddress != null) {
										// The reply's IP and host name are taken from the sender
										// address of the packet, overwriting whatever the JSON
										// carried.
										report.setIp(rAddress.getHostAddress());
										report.setHostName(rAddress.getHostName());
									}

									Message msg = new Message();
									msg.what = _REQUEST_MESSAGE_SUCCESS;
									msg.obj = report;
									handler.sendMessage(msg);
								}
							}
						}
						// Any exception, including the one from a socket closed mid-receive, is
						// printed and the loop continues.
						Thread.sleep(20);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		new Thread(listenRunnable).start();
	}

	private void startBroadcasting() {
		broadcasting = true;

		Runnable broadcastRunnable = new Runnable() {
			@Override
			public void run() {
				// Comparing with broadcastThread makes a thread left over from an earlier start
				// exit once a newer one replaces it.
				while (broadcasting && Thread.currentThread() == broadcastThread) {
					try {
						sendDiscovery();

						Thread.sleep(3000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// A replaced thread returns quietly so that it does not stop the newer scan's UI.
				if (Thread.currentThread() != broadcastThread) {
					return;
				}
				Message msg = new Message();
				msg.what = _MESSAGE_STOP_SCAN;
				handler.sendMessage(msg);
			}
		};
		broadcastThread = new Thread(broadcastRunnable);
		broadcastThread.start();
	}

	private void sendDiscovery() {

		// 询问的报文
		byte[] asking = _REQUEST_FOR_REPORT.getBytes(Charset.forName("UTF-8"));
		// StandardCharsets needs API 19; on older devices the bytes encoded above are sent.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			asking = _REQUEST_FOR_REPORT.getBytes(StandardCharsets.UTF_8);
		}
		try {
			// 获取本机的IP地址
			String hostIp = getWifiIpAddress();
			// A missing IP or broadcast address only posts a toast and skips this round; the loop
			// tries again 3 seconds later, so the toast repeats while Wi-Fi stays unusable.
			if (hostIp == null)// 未获取到IP地址
			{
				Message msg = new Message();
				msg.what = _REQUEST_WIFI_FAILED;
				handler.sendMessage(msg);
				return;
			}

			InetAddress iAddress = WifiApAdmin.getBroadcastAddress(this);
			if (iAddress == null) // 未获取到广播地址
			{
				Message msg = new Message();
				msg.what = _REQUEST_WIFI_FAILED;
				handler.sendMessage(msg);
				return;
			}
			// Checking broadcasting under the lock keeps a send that races with a stop from
			// reopening the socket.
			synchronized (this) {
				if (!broadcasting) {
					return;
				}
				if (socket == null || socket.isClosed()) {
					socket = new DatagramSocket();
				}
			}

			// The packet goes to the network's broadcast address on _UDP_PORT, so every listening
			// device on the subnet receives the same request.
			DatagramPacket packet = new DatagramPacket(asking, asking.length, iAddress, _UDP_PORT);
			packet.setData(asking);
			socket.send(packet);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private boolean isWifiConnected() {
		// wifi连接
		boolean isWifi = false; // 网络连接是否是WIFI
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only the Wi-Fi interface is checked; a mobile data connection alone counts as not
		// connected.
		if (mWifiNetInfo.getState() == NetworkInfo.State.CONNECTED) {
			isWifi = true;
		}

		return isWifi;
	}

	private String getWifiIpAddress() {
		String ip = null;

		if (isWifiConnected()) {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			if (ipAddress != 0) {
				ip = (ipAddress & 0xFF) + "." +
						((ipAddress >> 8) & 0xFF) + "." +
						((ipAddress >> 16) & 0xFF) + "." +
						(ipAddress >> 24 & 0xFF);
			}
		}

		return ip;
	}

	/// <summary>
	/// 显示发现的一个printer
	/// </summary>
	private void showReport(ClientReport c) {
		// The first report creates the adapter with a one-item list and attaches it; every later
		// report is passed to addReport.
		if (adapter == null) {
			List<ClientReport> list = new ArrayList<ClientReport>();
			list.add(c);

			adapter = new ClientReportAdapter(this, list);
			deviceList.setAdapter(adapter);
		} else {
			adapter.addReport(c);
		}
	}

	/**
	 * Returns false for every message; handler is an anonymous subclass that is not built with
	 * this callback.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
