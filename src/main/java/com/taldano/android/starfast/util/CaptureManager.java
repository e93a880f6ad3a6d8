/*
 * Connects screens to the hardware barcode scanner on a fixed set of device models by listening
 * for the broadcasts the scanner sends. One shared manager owns at most one receiver strategy,
 * created only when the device model is on one of two lists; on any other device every call does
 * nothing. A screen sets a callback, calls start or startScan to register the receiver, and calls
 * stop to unregister it. Each matching broadcast becomes a code string, optionally with extra scan
 * info, and is passed to the callback. Broadcasts that arrive before a callback is set are
 * dropped. Platform exceptions are logged instead of thrown.
 */
package com.taldano.android.starfast.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.model.view.ScanCodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Scan 管理
 *
 */
public class CaptureManager {

    /**
     * Read once at class load and compared case-sensitively against both model lists.
     */
    private static final String deviceModel = Build.MODEL;

    private static CaptureManager instance;

    private static final Object lock = new Object();

    /**
     * Null on unsupported models; every instance method checks it first, so on those devices they
     * are no-ops.
     */
    private ScannerStrategy scanner;

    private CaptureManager() {
        if (isSupportedDevice()) {
            scanner = new ScanReceiver();
        }
    }

    /**
     * App 如果支持扫描可以通过 {@link #isSpecialDevice} 自行判断是否是
     * {@code ScanReceiver.legacyModels} 中的特殊机型
     */
    public static CaptureManager getInstance() {
        // Locks on every call, so concurrent first calls still create exactly one instance.
        synchronized (lock) {
            if (null == instance) {
                instance = new CaptureManager();
            }
        }

        return instance;
    }

    /**
     * 在 Activity OnResume 中调用
     */
    public void onResume(Context context) {
        try {
            if (null != scanner) {
                // The only strategy implements onResume and onPause as empty methods, so with it
                // these calls have no effect.
                scanner.onResume(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    /**
     * 在 Activity OnPause 中调用
     */
    public void onPause(Context context) {
        try {
            if (null != scanner) {
                scanner.onPause(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    /**
     * 启动监听
     *
     * @param context context
     */
    public void start(Context context) {
        // Never requests image info, so image broadcasts reach the callback through onScan, not
        // onScanWithInfo.
        startScan(context, false);
    }

    /**
     * 启动监听
     *
     * @param context context
     */
    public void startScan(Context context, boolean needImage) {
        try {
            if (null != scanner) {
                // Legacy models are flagged as special, which selects the image-broadcast
                // registration path in the strategy.
                scanner.start(context, ScanReceiver.legacyModels.contains(deviceModel), needImage);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    /**
     * 停止监听
     *
     * @param context context
     */
    public void stop(Context context) {
        try {
            if (null != scanner) {
                // Unregisters the receiver registered by start; a second start without a stop
                // registers the same receiver again.
                scanner.stop(context);
            }
        } catch (Exception e) {
            Logger.error("CaptureManager", e.toString());
        }
    }

    /**
     * 设置回调
     *
     * @param scanCallback 回调
     * @return CaptureManager 本身
     */
    public CaptureManager setScanCallback(ScanCallback scanCallback) {
        if (null != scanner) {
            scanner.setScanCallback(scanCallback);
        }
        return this;
    }

    /**
     * scan callback
     */
    public interface ScanCallback {
        /**
         * 条码监听
         *
         * @param code 条码信息
         */
        void onScan(String code);

        /**
         * Has an empty default so implementers need only onScan; it is called instead of onScan
         * for image broadcasts when startScan was given needImage true.
         */
        default void onScanWithInfo(String code,  ScanCodeInfo scanCodeInfo) {
            // do nothing
        }
    }

    /**
     * 是否支持扫码
     *
     * @return 当前机器型号是否支持
     */
    public static boolean isSupportedDevice() {

        // A device counts as supported if its model is on either list; legacy models are supported
        // but handled on the special path.
        boolean result = ScanReceiver.scannerModels.contains(deviceModel) ||
                ScanReceiver.legacyModels.contains(deviceModel);
        return result;
    }

    /**
     * Specially For ScanReceiver
     *
     * @return 是否是 {@code ScanReceiver.legacyModels} 内的 modal
     */
    public static boolean isSpecialDevice() {
        return ScanReceiver.legacyModels.contains(deviceModel);
    }

    private interface ScannerStrategy {
        /**
         * 启动监听
         *
         * @param context      context
         * @param isSpecial    是否是特殊机型
         * @param hasImageData 是否需要收到图片的回调
         */
        void start(Context context, boolean isSpecial, boolean hasImageData);

        /**
         * 停止监听
         *
         * @param context context
         */
        void stop(Context context);

        /**
         * 设置回调
         *
         * @param scanCallback 回调
         */
        void setScanCallback(CaptureManager.ScanCallback scanCallback);

        /**
         * 在 Activity OnResume 中调用
         *
         * @param context context
         */
        void onResume(Context context);

        /**
         * 在 Activity OnPause 中调用
         *
         * @param context context
         */
        void onPause(Context context);
    }

    /**
     * Acts as both the strategy and the receiver it registers, so start and stop register and
     * unregister this same object.
     */
    private static class ScanReceiver extends BroadcastReceiver implements CaptureManager.ScannerStrategy {


        private static final List<String> scannerModels = new ArrayList<String>() {{
            add("PDT-90P");
            add("PDT-90F");
            add("PDT-6LP");
            add("PDT-APAD");
            add("PDT-900");
            add("AUTOIDPAD");
            add("thimfone");
            add("BLQ");
            add("C50");
            add("IWRIST i7");
            add("IWRIST i9");
            add("F20");
            add("CRUISE 8T");
            add("CRUISE Ge");
            add("SD55");
            add("NLS-NFT10");
            add("BL-792A");
            add("BL-790A");
            add("YGF F20");
            add("YGF F7");
        }};


        private static final List<String> legacyModels = new ArrayList<String>() {{
            add("N5S");
            add("GP20");
        }};

        /**
         * Set on every start and read in onReceive to choose between onScanWithInfo and onScan for
         * image broadcasts.
         */
        private boolean imageMode = false;


        /**
         * Null until setScanCallback runs; onReceive ignores all broadcasts while it is null.
         */
        private CaptureManager.ScanCallback callback;

        @Override
        public void start(Context context, boolean isSpecial, boolean hasImageData) {
            this.imageMode = hasImageData;
            try {
                // Special devices send image broadcasts on their own, so they only need a receiver
                // for that action and no settings broadcast.
                if (isSpecial) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.ixvoro.android.scantools.image");//设置接收广播的类型
                    context.registerReceiver(this, filter);//注册广播接收器
                } else {
                    // Before listening, asks the scanner service to send results as broadcasts
                    // with the action registered below, with no end character appended to the
                    // code.
                    Intent intent = new Intent("com.android.scanner.service_settings");
                    intent.putExtra("action_barcode_broadcast", "com.ixvoro.android.receivescanaction");
                    intent.putExtra("barcode_send_mode", "BROADCAST");
                    intent.putExtra("endchar", "NONE");
                    context.sendBroadcast(intent);

                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.ixvoro.android.receivescanaction");
                    // Also accepts this second action, so results sent with either action reach
                    // the same handler.
                    filter.addAction("com.android.receive_scan_action");
                    context.registerReceiver(this, filter);
                }
            } catch (Exception e) {
                Logger.error("CaptureManager", e.toString());
            }
        }

        /**
         * 停止监听
         *
         * @param context context
         */
        @Override
        public void stop(Context context) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // it is caught and logged, so calling stop twice only writes a log line.
                context.unregisterReceiver(this);
            } catch (Exception e) {
                Logger.error("CaptureManager", e.toString());
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no callback set are dropped, and actions other than the three
            // registered ones are ignored.
            if (null != callback) {
                String scanData = "";

                if ("com.ixvoro.android.scantools.image".equals(intent.getAction())) {

                    Logger.info("CaptureManager", "receive CAINIAO_SCANER_ACTION");

                    // Image
                    scanData = intent.getExtras().getString("scanCode");
                    // Reads the code and its type from the image broadcast; the type is read but
                    // is not passed on to the callback.
                    String scanCodeType = intent.getExtras().getString("scanCodeType");
                    // 接收到系统返回扫描信息的时间
                    long receiveTime = intent.getExtras().getLong("receiveTime", -1);
                    // 处理完图片的时间
                    long transformedTime = intent.getExtras().getLong("transformedTime", -1);
                    // 所有处理时间
                    String timeInfo = intent.getExtras().getString("timeInfo");
                    // app接收到onReceive的时间
                    long now = DateTime.now().getMillis();
                    // The timing values are only logged; a value of -1 means that extra was
                    // absent.
                    Logger.info("CaptureManager", String.format("接收到系统返回扫描信息的时间: %s", receiveTime));
                    Logger.info("CaptureManager", String.format("处理完图片的时间: %s", transformedTime));
                    Logger.info("CaptureManager", String.format("所有处理时间: %s", timeInfo));
                    Logger.info("CaptureManager", String.format("app接收到onReceive的时间: %s", now));

                    if (this.imageMode) {
                        String scanCodeInfoJson = intent.getStringExtra("scanCodeInfo");
                        // In image mode, the JSON in the scanCodeInfo extra is parsed into
                        // ScanCodeInfo and passed along with the code.
                        ScanCodeInfo scanCodeInfo = JsonUtils.fromJson(scanCodeInfoJson, ScanCodeInfo.class);
                        // A missing code becomes an empty string, so callbacks never receive null.
                        if (null == scanData) {
                            scanData = "";
                        }
                        callback.onScanWithInfo(scanData, scanCodeInfo);
                    } else {
                        if (null == scanData) {
                            scanData = "";
                        }
                        callback.onScan(scanData);
                    }
                } else if ("com.ixvoro.android.receivescanaction".equals(intent.getAction())
                        || "com.android.receive_scan_action".equals(intent.getAction())) {

                    Logger.info("CaptureManager", "receive SCANER_ACTION");

                    scanData = intent.getExtras().getString("data");
                    // Falls back to the scannerdata extra when data is null or empty, so scanners
                    // using either key work; if both are missing, the callback gets an empty
                    // string.
                    if (TextUtils.isEmpty(scanData)) {
                        scanData = intent.getExtras().getString("scannerdata");
                    }
                    if (null == scanData) {
                        scanData = "";
                    }
                    callback.onScan(scanData);
                }
            }
        }

        @Override
        public void setScanCallback(CaptureManager.ScanCallback scanCallback) {
            this.callback = scanCallback;
        }

        /**
         * Empty because registration is tied to start and stop, not to the activity lifecycle.
         */
        @Override
        public void onResume(Context context) {
            // do nothing
        }

        @Override
        public void onPause(Context context) {
            // do nothing
        }

    }

}
