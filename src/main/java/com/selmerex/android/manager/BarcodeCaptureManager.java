/*
 * Turns hardware barcode scans into listener callbacks on devices whose model is on a fixed list.
 * A single process-wide manager picks a broadcast-based scanner driver when it is constructed, and
 * each public lifecycle method forwards to that driver while catching and logging any exception.
 * On other models the driver stays null and every call does nothing. The expected order is to set
 * a listener, call register to configure the scanner service and start listening, and call
 * unregister when done; each scan then arrives in onReceive and is handed to the listener.
 */
package com.selmerex.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BarcodeCaptureManager {
	private static final Object lock = new Object();
	private static BarcodeCaptureManager instance = null;
	/**
	 * Read once when the class loads; matching against the model list is exact and case-sensitive.
	 */
	private static final String deviceModel = Build.MODEL;

	/**
	 * Null when the device model is unsupported, which turns every delegating method into a no-op.
	 */
	private ScannerDriver scanner;

	public interface OnBarcodeListener {
		void onBarcodeScanned(String barcode);
	}

	/**
	 * Driver contract that the manager's public methods forward to.
	 */
	private interface ScannerDriver {
		void onCreate(Context context);

		void onResume(Context context);

		void register(Context context);

		void unregister(Context context);

		void setOnBarcodeListener(OnBarcodeListener onBarcodeListener);
	}

	private static class BroadcastScanner extends BroadcastReceiver implements ScannerDriver {
		/**
		 * Compared against Build.MODEL as whole strings; a model must be listed here for the
		 * scanner to be used on it.
		 */
		private static final List<String> SUPPORTED_MODELS = new ArrayList<String>() {
			{
				add("PDT-90P");
				add("PDT-90F");
				add("PDT-6LP");
				add("PDT-APAD");
				add("PDT-900");
				add("AUTOIDPAD");
				add("thimfone");
				add("BLQ");
				add("C50");
				add("IWRIST i9");
				add("CRUISE 8T");
				add("SD55");
				add("NLS-NFT10");
			}
		};

		private OnBarcodeListener listener;

		@Override
		public void onCreate(Context context) {

		}

		@Override
		public void onResume(Context context) {

		}

		public void register(Context context) {
			try {
				// Asks the scanner settings service to send each barcode as a broadcast with the
				// receive-scan action and no end character, so the data extra carries only the
				// code.
				Intent intent = new Intent("com.android.scanner.service_settings");
				intent.putExtra("action_barcode_broadcast", "com.ixvoro.android.receivescanaction");
				intent.putExtra("barcode_send_mode", "BROADCAST");
				intent.putExtra("endchar", "NONE");
				context.sendBroadcast(intent);
				IntentFilter intentFilter = new IntentFilter("com.ixvoro.android.receivescanaction");
				// Listens for that same action; the two action strings must stay equal or scans
				// never reach onReceive.
				context.registerReceiver(this, intentFilter);
			} catch (Exception ex) {
				Log.e("CaptureManager", ex.toString());
			}
		}

		@Override
		public void unregister(Context context) {
			try {
				// Android throws IllegalArgumentException when the receiver is not registered,
				// such as on a second call, and that case is only logged.
				context.unregisterReceiver(this);
			} catch (Exception ex) {
				Log.e("CaptureManager", ex.toString());
			}
		}

		public BroadcastScanner() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Scans that arrive before a listener is set are dropped, not queued.
			if (listener != null) {
				if ("com.ixvoro.android.receivescanaction".equals(intent.getAction())) {
					Bundle bundle = intent.getExtras();
					// The barcode text is taken from the data extra and passed on as is, so it is
					// null when the extra is absent.
					String data = bundle.getString("data");
					listener.onBarcodeScanned(data);
				}
			}
		}

		@Override
		public void setOnBarcodeListener(OnBarcodeListener onBarcodeListener) {
			this.listener = onBarcodeListener;
		}
	}

	private BarcodeCaptureManager() {
		// The model check runs once, so the driver choice is fixed for the life of the process.
		if (isSupportedDevice()) {
			scanner = new BroadcastScanner();
		}
	}

	public static BarcodeCaptureManager getInstance() {
		// Locking keeps two threads from each creating a manager on first use.
		synchronized (lock) {
			if (null == instance) {
				instance = new BarcodeCaptureManager();
			}
		}
		return instance;
	}

	public void onCreate(Context context) {
		try {
			if (scanner != null) {
				scanner.onCreate(context);
			}
		} catch (Exception ex) {
			Log.e("CaptureManager", ex.toString());
		}
	}

	public void onResume(Context context) {
		try {
			if (scanner != null) {
				scanner.onResume(context);
			}
		} catch (Exception ex) {
			Log.e("CaptureManager", ex.toString());
		}
	}

	public void register(Context context) {
		try {
			if (scanner != null) {
				scanner.register(context);
			}
		} catch (Exception ex) {
			Log.e("CaptureManager", ex.toString());
		}
	}

	public void unregister(Context context) {
		try {
			if (scanner != null) {
				scanner.unregister(context);
			}
		} catch (Exception ex) {
			Log.e("CaptureManager", ex.toString());
		}
	}

	/**
	 * 设置条码扫描监听器
	 */
	public BarcodeCaptureManager setOnBarcodeListener(OnBarcodeListener onBarcodeListener) {
		// Still returns this when no driver exists, so chained calls work on unsupported devices.
		if (scanner != null) {
			scanner.setOnBarcodeListener(onBarcodeListener);
		}
		return this;
	}

	/**
	 * 判断当前设备型号是否支持条码扫描
	 */
	public static boolean isSupportedDevice() {
		boolean isSupported = false;
		// True only for an exact match: a model reported as sd55 does not match SD55.
		isSupported = isSupported || BroadcastScanner.SUPPORTED_MODELS.contains(deviceModel);
		return isSupported;
	}
}
