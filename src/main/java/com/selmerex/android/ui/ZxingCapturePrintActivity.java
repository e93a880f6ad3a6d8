/*
 * Reads waybill codes from camera frames decoded with ZXing, a built-in barcode capture device, an
 * SPP Bluetooth scanner, the code input's editor action and SmartSearchActivity results, and acts
 * on each according to isReturnOrder, which the two tabs and the ViewPager keep in step with a
 * saved preference. In send mode a code goes to lookupOrder, whose server answer either opens
 * RecordOrderActivity or appends a DeliveryCodeResult to the list held by AppSession, capped at 50
 * entries. Batch print and bottom-order print send that list's timestamps to the server, then
 * print on a Bluetooth printer or on a printer chosen through preparePrint and dispatchPrint. In
 * return mode the code becomes the AppSession session key that requestSpecialBiz sends. Camera
 * scanning handles one frame at a time: each handled frame must end in resumeScanning, directly or
 * through MessageTimer.onFinish. MessageTimer also copies currentCode into previousCode, and that
 * is how repeated scans of one code are recognised.
 */
package com.selmerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.listener.ItemClickListener;
import com.selmerex.android.listener.SensorResultListener;
import com.selmerex.android.manager.BarcodeCaptureManager;
import com.selmerex.android.model.DeliveryCodeResult;
import com.selmerex.android.model.HPRTBlueTooth;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.adapter.WaybillTypeAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.ui.device.SppDeviceListActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.BluetoothConnector;
import com.selmerex.android.util.DensityUtil;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StatusBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.PrintHPRTDialog;
import com.selmerex.android.widget.ShippingDialog;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.scancode.BarcodeDecoder;
import com.selmerex.android.widget.scancode.ZxingCameraPreview;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.FindRealOrder4PrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetShippingOrderSpecialBizRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintBottomOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintRealOrderRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.FindRealOrder4PrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintBottomOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintByDeliveryCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import com.ziniu.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResultType;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Passing this to SensorManager.registerListener means SensorResultListener also serves as the
 * light-sensor listener. The same interface receives SPP scanner results through
 * onStringArrayResult and onStringResult.
 */
public class ZxingCapturePrintActivity extends BaseActivity implements SensorResultListener {
    private TextView trackingNoLabel;
    private EditText codeInput;
    private ListView orderListView;
    private TextView orderCountText;
    private RelativeLayout batchPrintLayout;
    private TextView batchPrintText;
    private RelativeLayout clearListLayout;
    private RelativeLayout printBottomLayout;
    private TextView printBottomText;
    private TextView printMessageText;
    private ImageView sppDeviceButton;
    private ImageView bluetoothStatusIcon;
    private FrameLayout cameraFrame;
    /**
     * Mirrors the camera flash state so the toggle knows which way to switch. onPause and onResume
     * reset it to false.
     */
    private boolean torchOn = false;
    /**
     * False selects the print page (pager item 0) and true selects the return page (item 1). The
     * value is saved under a preference key, and updateModeTabs reloads it from there, so the
     * preference is what decides the mode after a resume.
     */
    private boolean isReturnOrder = false;
    /**
     * Shared session object. getExpressTypes is the print list that the adapter, the print
     * requests and the duplicate checks all read, and the session key holds the mail number used
     * in return mode.
     */
    private AppSession orderStore;
    private TextView sendOrderTab;
    private TextView returnOrderTab;
    private TextView returnStatusText;
    /**
     * Decodes a single camera frame. Every path through this callback ends by asking for another
     * frame, either directly or through a MessageTimer, and that is what keeps the scan loop
     * running.
     */
    ZxingCameraPreview.PreviewFrameListener previewCallback = new ZxingCameraPreview.PreviewFrameListener() {

        @Override
        public void onPreviewFrame2(byte[] data, int width, int height) {
            // An empty frame cannot be decoded, so the method asks for the next frame instead of
            // letting the loop stop.
            if (data == null || data.length == 0) {
                resumeScanning();
                return;
            }
            // The buffer is as long as the whole frame, but the loops below fill only its first
            // width*height bytes, which is the luminance plane. The bytes after that stay zero.
            byte[] rotatedData = new byte[data.length];

            try {
                // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) moves to row x,
                // column height-1-y of an image whose rows are height bytes long. For width 4 and
                // height 2, pixel (0,0) lands at index 0*2+2-0-1 = 1, and pixel (3,1) lands at
                // 3*2+2-1-1 = 6.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++)
                        rotatedData[x * height + height - y - 1] = data[x + y * width];
                }

                // Width and height are passed swapped because the rotated image is height pixels
                // wide and width pixels tall.
                computeScanRect(height, width);

                // Crops the rotated image to scanRect so that only the area under cameraFrame is
                // decoded. The final false means the image is not mirrored horizontally.
                luminanceSource = new PlanarYUVLuminanceSource(rotatedData, height, width, scanRect.left, scanRect.top, scanRect.width(),
                        scanRect.height(), false);
                // Any throwable from decoding or from the handling below falls to the catch block,
                // which asks for the next frame.
                scanResult = BarcodeDecoder.decode(luminanceSource);
                currentCode = scanResult.getText().toString().trim();
                // An empty decoded text is reported through MessageTimer, and the timer then
                // requests the next frame.
                if (currentCode.equals("")) {
                    new MessageTimer("\u5bf9\u4e0d\u8d77\uff0c\u65e0\u6cd5\u8bc6\u522b\uff01").start();
                } else if (!isReturnOrder) {
                    handleCurrentCode();
                } else {
                    // In return mode the scan is not looked up. It becomes the mail number shown
                    // on the return page, and a MessageTimer with an empty message restarts
                    // scanning after its 300 ms countdown.
                    orderStore.setSessionKey(currentCode);
                    mailNoText.setText(orderStore.getSessionKey());
                    codeInput.setText("");
                    new MessageTimer("").start();
                }
            } catch (Throwable e) {
                // Restarts the frame loop after a failed decode, so the camera keeps trying on new
                // frames.
                resumeScanning();

                NotFoundException.class.isInstance(e);
            }
        }

        @Override
        public void onPreviewStarted() {
            // Requests the first frame once the preview is running. From then on each frame asks
            // for the next.
            resumeScanning();
        }
    };
    private ViewPager tabPager;
    private View printPage;
    private View returnPage;
    private TextView returnDeliveryButton;
    private TextView changeAddressButton;
    private TextView mismatchPrintButton;
    private TextView mailNoText;
    /**
     * Holds the two pager pages in pager order, print page and then return page, so a page's index
     * here is also its pager position.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Passed to every sendRequest and Bluetooth print call. onDestroy removes all its callbacks
     * and messages.
     */
    private Handler handler38 = new Handler();
    private LinearLayout maskLayout;
    private BluetoothPrinterHelper bluetoothService12;
    private SensorManager sensorManager;
    private Sensor lightSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Keeps the screen on so that scanning is not cut off by screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(AppResources.layout.activity_zxing_capture_print);

        StatusBarUtils.setFullScreen(getWindow(), true);
        // The volume keys then adjust the music stream, which is the stream the scan sound is
        // played on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The real display size is the denominator when computeScanRect maps cameraFrame's screen
        // position into preview coordinates.
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        bindCloseButton();
        initHelper();
        initViews();
        initPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissionOrShowMessage(Manifest.permission.CAMERA, "\u65e0\u6cd5\u83b7\u53d6\u6444\u50cf\u5934\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5df2\u7ecf\u6253\u5f00\u6444\u50cf\u5934\u6743\u9650", true);
        // Restores the batch print button, because a print flow can leave it disabled with the
        // submitting text.
        batchPrintLayout.setEnabled(true);
        batchPrintText.setText("\u6279\u91cf\u6253\u5370");
        // Mode is reloaded from the preference, and updateModeTabs reads it again and moves the
        // pager to the matching page.
        isReturnOrder = AppUtils.getBoolean2("Com_Ziniu_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder", this);
        trackingNoLabel.setText("\u5feb\u9012\u5355\u53f7");
        updateModeTabs();
        // The Bluetooth status icon is shown only when BluetoothPrinterHelper reports that
        // Bluetooth printing is allowed.
        if (bluetoothService12.isBluetoothAllowed()) {
            bluetoothStatusIcon.setVisibility(View.VISIBLE);
        } else {
            bluetoothStatusIcon.setVisibility(View.GONE);
        }
        // With TYPE_NULL no soft keyboard opens, but text can still reach the field through key
        // events and is read in the editor action listener.
        codeInput.setInputType(InputType.TYPE_NULL);
        // Opens SmartSearchActivity with request code 0 in send mode and 2 in return mode.
        // onActivityResult uses that code to decide whether the returned string is looked up or
        // stored as the mail number.
        trackingNoLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_tracking_no_click);

                if (!isReturnOrder) {
                    Intent intent = new Intent(ZxingCapturePrintActivity.this, SmartSearchActivity.class);
                    intent.putExtra("cacheParameter", "cachePrint");
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(ZxingCapturePrintActivity.this, SmartSearchActivity.class);
                    intent.putExtra("cacheParameter", "cacheChangeOrder");
                    startActivityForResult(intent, 2);
                }

                // Both codes are cleared so that a result equal to the last scan is not taken as a
                // repeat.
                printMessageText.setText("");
                codeInput.setText("");
                currentCode = "";
                previousCode = "";
            }
        });
        // In send mode a non-empty code is looked up unless the list already holds 50 orders. It
        // vibrates only when the code differs from previousCode, so pressing enter again on the
        // same code is silent. Returning true consumes the action in both modes.
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                currentCode = codeInput.getText().toString();
                if (!isReturnOrder) {
                    if (!StringUtil.isEmpty(currentCode)) {
                        if (orderAdapter.getCount() >= 50) {
                            if (!previousCode.equals(currentCode)) {
                                vibrate();
                            }
                            new MessageTimer("\u5bf9\u4e0d\u8d77\uff0c\u6253\u5370\u5217\u8868\u4e2d\u8ba2\u5355\u6570\u76ee\u4e0d\u80fd\u8d85\u8fc750\uff01").start();
                            codeInput.setText("");
                        } else {
                            lookupOrder(currentCode);
                        }
                    }

                } else {
                    orderStore.setSessionKey(currentCode);
                    mailNoText.setText(orderStore.getSessionKey());
                    codeInput.setText("");
                }
                return true;
            }
        });
        if (torchOn) {
            torchOn = false;
        }
        // Toggles the flash. torchOn is flipped only after the camera call, so the flag and the
        // icon always change together.
        torchToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_torch_click);

                if (!torchOn) {
                    torchOn();
                    torchToggle.setImageResource(AppResources.drawable.torch_on);
                    torchOn = true;
                } else {
                    torchOff();
                    torchToggle.setImageResource(AppResources.drawable.torch_off);
                    torchOn = false;
                }

            }
        });
        // Rebuilds the adapter over the session list. The cap checks and the empty checks on the
        // buttons use this adapter's count.
        refreshOrderList(orderStore.getExpressTypes());
        // An empty list only shows a toast. When the list matches the last successful print, the
        // reprint dialog resends the cached Bluetooth jobs without asking the server; otherwise
        // the confirmation shows the order count and runs a full print.
        batchPrintLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_batch_print_click);

                if (orderAdapter.getCount() == 0) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u6253\u5370\u5217\u8868\u4e2d\u6ca1\u6709\u8ba2\u5355\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
                } else {

                    if (isSameAsLastPrint()) {
                        showConfirmDialog("\u662f\u5426\u786e\u8ba4\u91cd\u65b0\u6253\u5370\u8ba2\u5355\uff1f", reprintConfirmListener);
                    } else {
                        showConfirmDialog("\u786e\u5b9a\u8981\u6253\u5370\u5217\u8868\u4e2d\u7684" + orderAdapter.getCount() + "\u4e2a\u8ba2\u5355\uff1f", batchPrintConfirmListener);
                    }

                }

            }
        });
        // Bottom-order printing needs a non-empty list and a confirmation. Its listener then goes
        // to Bluetooth or to preparePrint(true).
        printBottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_print_bottom_click);

                if (orderAdapter.getCount() == 0) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u6253\u5370\u5217\u8868\u4e2d\u6ca1\u6709\u8ba2\u5355\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmDialog("\u786e\u5b9a\u6253\u5370\u5e95\u5355\uff1f", printBottomConfirmListener);
                }

            }
        });
        // Clearing asks for confirmation and shows the number of orders that will be dropped. The
        // listener replaces the session list with a new empty one.
        clearListLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_clear_list_click);

                if (orderAdapter.getCount() != 0) {
                    showConfirmDialog("\u8b66\u544a\uff1a\u5217\u8868\u4e2d\u7684" + orderAdapter.getCount() + "\u6761\u8ba2\u5355\u6570\u636e\u5c06\u5168\u90e8\u6e05\u7a7a\uff01", clearConfirmListener);
                } else {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u6253\u5370\u5217\u8868\u4e2d\u6ca1\u6709\u8ba2\u5355\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Attaches to the SPP scanner connector. onPause detaches the listener again, so scanner
        // results arrive only while the activity is resumed.
        scanHelper = BluetoothConnector.getInstance();
        scanHelper.setListener(this);
    }

    /**
     * True when the list holds the orders of the last successful printDeliveryCodes call. Orders
     * are compared by their timestamps, serialized to JSON. Any added, removed or reordered entry
     * gives a different key.
     */
    private boolean isSameAsLastPrint() {
        // Builds the same timestamp list that printDeliveryCodes sends. Two lists holding the same
        // orders in the same order therefore give equal keys.
        List<Long> timeList = new ArrayList<>();
        for (DeliveryCodeResult or : orderStore.getExpressTypes()) {
            timeList.add(or.getTimestamp());
        }
        return TextUtils.equals(JsonUtil.toJson(timeList), lastPrintedKey);
    }

    /**
     * Set only in printDeliveryCodes after a successful response. isSameAsLastPrint compares the
     * current list against it.
     */
    private String lastPrintedKey = "";


    private Point screenSize;
    private Result scanResult;
    private PlanarYUVLuminanceSource luminanceSource;
    private RelativeLayout cameraLayout;
    private ImageView expandIcon, shrinkIcon;
    private ImageView torchToggle;
    private LinearLayout torchOnButton, torchOffButton;
    /**
     * Written by orderItemListener.onSelected before the delete dialog opens, and read by
     * deleteConfirmListener when the user confirms.
     */
    private int deleteIndex;
    private WaybillTypeAdapter orderAdapter;
    private SoundPool soundPool;
    private int soundId;
    private Vibrator vibrator;
    /**
     * Cached crop area in rotated preview coordinates. It is null until the first frame, and both
     * width-mode switches reset it to null so the next frame recomputes it.
     */
    private Rect scanRect = null;
    /**
     * Latest code from any source. It is compared with previousCode to tell a new scan from a
     * repeat.
     */
    private String currentCode;
    /**
     * MessageTimer.onTick copies currentCode into this field. While the two are equal, the same
     * code skips the lookup in handleCurrentCode, and lookups skip vibration and the loading
     * dialog. Setting both to empty makes the next code count as new.
     */
    private String previousCode = "";
    private BluetoothConnector scanHelper;
    /**
     * Built from the request confirmed in ShippingDialog. ShippingReceiver merges broadcast data
     * into it.
     */
    private HPRTBlueTooth pendingPrinter;

    /**
     * Parsed from the server's print request after a Bluetooth print. It is kept for the reprint
     * button, and ShippingReceiver can swap single entries in it by order id.
     */
    private List<HPRTBlueTooth> pendingBluetoothJobs = new ArrayList<HPRTBlueTooth>();
    private PrintHPRTDialog bluetoothDialog;

    /**
     * 初始化界面方法。
     */
    private void initViews() {
        // Finds the views of the activity layout. Controls of the two pager pages are found on the
        // inflated page views, because those pages are not yet attached to the window.
        tabPager = (ViewPager) findViewById(AppResources.id.tab_pager);
        cameraPreview = (ZxingCameraPreview) findViewById(AppResources.id.camera_preview);
        cameraLayout = (RelativeLayout) findViewById(AppResources.id.camera_layout);
        maskLayout = (LinearLayout) findViewById(AppResources.id.mask_layout);
        cameraFrame = (FrameLayout) findViewById(AppResources.id.camera_frame);
        torchToggle = (ImageView) findViewById(AppResources.id.torch_toggle);
        expandIcon = (ImageView) findViewById(AppResources.id.expand_icon);
        shrinkIcon = (ImageView) findViewById(AppResources.id.shrink_icon);
        sppDeviceButton = (ImageView) findViewById(AppResources.id.spp_device_button);
        bluetoothStatusIcon = (ImageView) findViewById(AppResources.id.bluetooth_status_icon);
        trackingNoLabel = (TextView) findViewById(AppResources.id.tracking_no_label);
        codeInput = (EditText) findViewById(AppResources.id.code_input);
        sendOrderTab = (TextView) findViewById(AppResources.id.send_order_tab);
        returnOrderTab = (TextView) findViewById(AppResources.id.return_order_tab);
        LayoutInflater inflater = getLayoutInflater();
        // The pages are inflated without a parent. The pager adapter attaches them when the pager
        // asks for each page.
        printPage = inflater.inflate(AppResources.layout.print_order_page, null);
        returnPage = inflater.inflate(AppResources.layout.return_order_page, null);
        orderListView = (ListView) printPage.findViewById(AppResources.id.order_list_view);
        orderCountText = (TextView) printPage.findViewById(AppResources.id.order_count_text);
        batchPrintLayout = (RelativeLayout) printPage.findViewById(AppResources.id.batch_print_layout);
        clearListLayout = (RelativeLayout) printPage.findViewById(AppResources.id.clear_list_layout);
        printBottomLayout = (RelativeLayout) printPage.findViewById(AppResources.id.print_bottom_layout);
        printBottomText = (TextView) printPage.findViewById(AppResources.id.print_bottom_text);
        printMessageText = (TextView) printPage.findViewById(AppResources.id.print_message_text);
        returnStatusText = (TextView) returnPage.findViewById(AppResources.id.return_status_text);
        mailNoText = (TextView) returnPage.findViewById(AppResources.id.mail_no_text);
        returnDeliveryButton = (TextView) returnPage.findViewById(AppResources.id.return_delivery_button);
        changeAddressButton = (TextView) returnPage.findViewById(AppResources.id.change_address_button);
        mismatchPrintButton = (TextView) returnPage.findViewById(AppResources.id.mismatch_print_button);
        torchOnButton = (LinearLayout) findViewById(AppResources.id.torch_on_button);
        torchOffButton = (LinearLayout) findViewById(AppResources.id.torch_off_button);
        // Registered here and unregistered in onDestroy. RECEIVER_NOT_EXPORTED limits it to
        // broadcasts sent from within this app.
        shippingReceiver = new ShippingReceiver();
        registerReceiver(shippingReceiver,
                new IntentFilter("com.selmerex.android.ui.modifiedApproveActivity"), Context.RECEIVER_NOT_EXPORTED);
        // orderStore is set here, during onCreate, and onResume reads it when it runs afterwards.
        orderStore = AppSession.getInstance(this);
        bluetoothService12 = new BluetoothPrinterHelper(this);
        // A device with a supported built-in barcode capture manager does not use the camera: the
        // preview is hidden and codes arrive through the manager's listener. Other devices use the
        // camera preview, the width modes and the light sensor.
        if (BarcodeCaptureManager.isSupportedDevice()) {
            cameraPreview.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
            // A semi-transparent mask is used when there is no camera image behind it. The camera
            // branch below uses a fully transparent one.
            maskLayout.setBackgroundColor(Color.parseColor("#88323232"));
            BarcodeCaptureManager.getInstance().onCreate(this);
            // Follows the same send or return branching as the camera callback. An empty barcode
            // is ignored without any message.
            BarcodeCaptureManager.getInstance().setOnBarcodeListener(new BarcodeCaptureManager.OnBarcodeListener() {
                @Override
                public void onBarcodeScanned(String barcode) {
                    if (!TextUtils.isEmpty(barcode)) {
                        currentCode = barcode;
                        if (!isReturnOrder) {
                            handleCurrentCode();
                        } else {
                            orderStore.setSessionKey(currentCode);
                            mailNoText.setText(orderStore.getSessionKey());
                            codeInput.setText("");
                            new MessageTimer("").start();
                        }
                    }
                }
            }).register(this);

        } else {
            cameraPreview.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.VISIBLE);
            maskLayout.setBackgroundColor(Color.parseColor("#00000000"));
            cameraPreview.setUseAutoFocus(true);
            cameraPreview.setOnPreviewFrameListener(previewCallback);
            // Restores the width mode the user chose last. The same preference is read again in
            // computeScanRect.
            if (AppUtils.getBoolean2("Zxing.Capture.Is.One.Code", this)) {
                setFullWidthMode();
            } else {
                setCompactMode();
            }
            expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFullWidthMode();
                }
            });
            shrinkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCompactMode();
                }
            });

            // The light sensor is registered only in the camera branch. onDestroy unregisters it
            // only when sensorManager was created, which happens only on this branch.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

            // onSensorChanged shows this button in low light. Pressing it swaps it for the off
            // button and turns the flash on, keeping the top toggle icon and torchOn in step.
            torchOnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_torch_click);

                    torchOnButton.setVisibility(View.GONE);
                    torchOffButton.setVisibility(View.VISIBLE);
                    torchOn();
                    torchToggle.setImageResource(AppResources.drawable.torch_on);
                    torchOn = true;
                }
            });
            torchOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_torch_click);

                    torchOnButton.setVisibility(View.VISIBLE);
                    torchOffButton.setVisibility(View.GONE);
                    torchOff();
                    torchToggle.setImageResource(AppResources.drawable.torch_off);
                    torchOn = false;
                }
            });
        }

        batchPrintText = (TextView) printPage.findViewById(AppResources.id.batch_print_text);

        // Clears the scan state and opens the SPP scanner list. Without permission it requests it
        // first, and onRequestPermissionsResult opens the list for request code 10004 once
        // everything is granted.
        sppDeviceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_spp_device_click);

                codeInput.setText("");
                currentCode = "";
                previousCode = "";
                if (!PermissionUtil.hasSppPermissions(ZxingCapturePrintActivity.this)) {
                    PermissionUtil.requestSppPermissions(ZxingCapturePrintActivity.this);
                } else {
                    Intent intent = new Intent(ZxingCapturePrintActivity.this, SppDeviceListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化pager相关控件的方法。
     */
    private void initPager() {
        pageViews.add(printPage);
        pageViews.add(returnPage);
        // SoundPool allows three streams on the music stream. onDestroy releases it and sets it to
        // null, and playSound checks for null.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, AppResources.raw.scan_sound, 1);

        // Both pages are created once and reused. instantiateItem returns the page view itself as
        // the key, so isViewFromObject can compare by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container3, int position) {

                container3.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView(pageViews.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        tabPager.setAdapter(pagerAdapter);
        // The mode follows the pager's current item on every scroll callback. A real switch clears
        // the codes and input and saves the flag, and updateModeTabs then repaints the tabs from
        // the saved flag.
        tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int pos = tabPager.getCurrentItem();
                if (pos == 0 && isReturnOrder) {
                    isReturnOrder = false;
                    currentCode = "";
                    previousCode = "";
                    codeInput.setText("");
                    trackingNoLabel.setText("\u5feb\u9012\u5355\u53f7");
                    AppUtils.saveBoolean("Com_Ziniu_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder", false,
                            ZxingCapturePrintActivity.this);
                }
                if (pos == 1 && !isReturnOrder) {
                    isReturnOrder = true;
                    currentCode = "";
                    previousCode = "";
                    codeInput.setText("");
                    trackingNoLabel.setText("\u5feb\u9012\u5355\u53f7");
                    AppUtils.saveBoolean("Com_Ziniu_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder", true,
                            ZxingCapturePrintActivity.this);
                }
                updateModeTabs();
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        bindTabClicks();
        // The three return-page buttons differ only in the business-type string they send with the
        // stored mail number.
        returnDeliveryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_return_delivery_click);

                requestSpecialBiz("ORDER_BIZ_TYPE_RETURN_DELIVERY");
            }
        });
        changeAddressButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_change_address_click);

                requestSpecialBiz("ORDER_BIZ_TYPE_CHANGE_ADDRESS");
            }
        });
        mismatchPrintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_mismatch_print_click);

                requestSpecialBiz("ORDER_BIZ_TYPE_MISMATCH_PRINT");
            }
        });
    }

    /**
     * Saved when a lookup returns NORMAL_WAYBILL. onActivityResult attaches it to the entry added
     * when RecordOrderActivity returns with request code 1.
     */
    private ValidateDeliveryCodeResultType resultType;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Stays null on devices that take the capture-manager branch only if the layout lacks the
     * view. resumeScanning checks for null before calling it.
     */
    ZxingCameraPreview cameraPreview;

    /**
     * 播放提示音。
     */
    private void playSound() {
        if (soundPool != null) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * 震动设定方法。
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        vibrator.vibrate(200);

    }

    /**
     * 计算扫描区域的方法。
     */
    private void computeScanRect(int previewWidth, int previewHeight) {
        if (scanRect == null) {
            int[] location = new int[2];
            cameraFrame.getLocationOnScreen(location);
            int left = location[0] * previewWidth / screenSize.x;
            int top = location[1] * previewHeight / screenSize.y;
            int w = cameraFrame.getWidth() * previewWidth / screenSize.x;
            int h = cameraFrame.getHeight() * previewHeight / screenSize.y;
            Boolean isOne = Boolean.valueOf(AppUtils.getBoolean2("Zxing.Capture.Is.One.Code", this));
            if (isOne) {
                scanRect = new Rect(left, top / 2, left + w, top + h);
            } else {

                scanRect = new Rect(left * 3 / 4, top / 2, left * 5 / 4 + w, top + h);
            }
        }
    }

    @Override
    public void onStringArrayResult(final String[] results) {
        runOnUiThread(new Runnable() {
            public void run() {
                currentCode = results[0];
                if (!StringUtil.isEmpty(currentCode)) {

                    // The same 50-order cap as manual entry applies, and it vibrates only for a
                    // code that differs from previousCode. Unlike handleCurrentCode, a repeat of
                    // previousCode is still looked up here.
                    if (orderAdapter.getCount() >= 50) {
                        if (!previousCode.equals(currentCode)) {
                            vibrate();
                        }
                        new MessageTimer("\u5bf9\u4e0d\u8d77\uff0c\u6253\u5370\u5217\u8868\u4e2d\u8ba2\u5355\u6570\u76ee\u4e0d\u80fd\u8d85\u8fc750\uff01").start();
                    } else {

                        lookupOrder(currentCode);
                    }
                }
            }
        });
    }

    @Override
    public void onStringResult(String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZxingCapturePrintActivity.this, "\u65e0\u6cd5\u8fde\u63a5SPP\u84dd\u7259\u626b\u63cf\u4eea", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onIntResult(int recordLength) {
    }

    /**
     * Starts a location lookup. It runs again after request code 1002 returns and after the
     * location permission request 10005 is granted.
     */
    private void initHelper() {
        LocationHelper.getInstance().locate(this);
    }

    /**
     * Checks run in order: repeat, then cap, then lookup. A repeat of previousCode only starts a
     * MessageTimer with an empty message, which resumes the frame loop without showing text. For
     * example, once a timer has ticked with code A, scanning A again is not sent to the server.
     */
    private void handleCurrentCode() {
        if (!StringUtil.isEmpty(currentCode)) {
            if (previousCode.equals(currentCode)) {
                new MessageTimer("").start();
            } else if (orderAdapter.getCount() >= 50) {
                vibrate();
                new MessageTimer("\u5bf9\u4e0d\u8d77\uff0c\u6253\u5370\u5217\u8868\u4e2d\u8ba2\u5355\u6570\u76ee\u4e0d\u80fd\u8d85\u8fc750\uff01").start();
            } else {
                lookupOrder(currentCode);
            }
        }
    }

    /**
     * Set just before RecordOrderActivity opens, because that activity's result carries the
     * shipping request but not the delivery code.
     */
    private String lastDeliveryCode;

    /**
     * Asks the preview for one more frame, which arrives in previewCallback. If a handling path
     * ends without calling this, the camera stops delivering frames to the decoder.
     */
    private void resumeScanning() {
        if (cameraPreview != null) {
            cameraPreview.requestPreviewFrame();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanHelper != null) {
            scanHelper.setListener(null);
        }
        torchOff();
        torchToggle.setImageResource(AppResources.drawable.torch_off);
        torchOn = false;
    }

    private ShippingReceiver shippingReceiver;

    /**
     * Runs for 300 ms with ticks every 100 ms. Only the first tick after a code change shows the
     * message, because each tick then copies currentCode into previousCode. When the countdown
     * ends, the next camera frame is requested, so results are spaced by about 300 ms.
     */
    private class MessageTimer extends CountDownTimer {
        String message = null;

        public MessageTimer(String msg) {
            super(300, 100);
            message = msg;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // In return mode the scan sound plays together with the message, and only once for
            // each new code.
            if (!previousCode.equals(currentCode)) {
                if (!isReturnOrder) {
                    printMessageText.setText(message);
                } else {
                    playSound();
                    returnStatusText.setText(message);
                }
            }
            previousCode = currentCode;
        }

        @Override
        public void onFinish() {
            resumeScanning();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler38.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        printMessageText.setText("");
        codeInput.setText("");
        currentCode = "";
        previousCode = "";
        orderStore.setSessionKey(null);
        // Matches the registration in initViews.
        unregisterReceiver(shippingReceiver);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (BarcodeCaptureManager.isSupportedDevice()) {
            BarcodeCaptureManager.getInstance().onResume(this);
            BarcodeCaptureManager.getInstance().unregister(this);
        }
    }

    private void torchOff() {
        setTorchMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void torchOn() {
        setTorchMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * Does nothing when the preview has no camera. Parameters are written only when the flash mode
     * actually changes, and exceptions from the camera are swallowed so a flash failure cannot end
     * the activity.
     */
    private void setTorchMode(String mode) {
        if (cameraPreview.getCamera() == null) {
            return;
        }

        try {
            Camera.Parameters params = cameraPreview.getCamera().getParameters();
            if (!TextUtils.equals(mode, params.getFlashMode())) {
                params.setFlashMode(mode);
                cameraPreview.getCamera().setParameters(params);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Asks the server for the order behind a delivery code. Failure branches report through a
     * MessageTimer, which also resumes scanning. The added-to-list path resumes through
     * handleLookupResult. A NORMAL_WAYBILL result instead opens RecordOrderActivity with request
     * code 1.
     */
    private void lookupOrder(String code) {
        FindRealOrder4PrintRequest req = new FindRealOrder4PrintRequest();
        req.setDeliveryCode(code);
        ApiCallBack back = new ApiCallBack() {

            @Override
            public void success(BestResponse response) {
                handleLookupSuccess((FindRealOrder4PrintResponse) response);
            }

            @Override
            public void error(ApiException e) {
                if (e == null) {
                    new MessageTimer("\u64cd\u4f5c\u5931\u8d25:\u5f02\u5e38\u4e3a\u7a7a").start();
                } else {
                    new MessageTimer("\u64cd\u4f5c\u5931\u8d25:" + e.getErrMsg() + ",\u4e0d\u662f\u5bf9\u5e94\u8d26\u53f7\u7684\u8ba2\u5355").start();
                }

                // The dialog was shown only when previousCode differed from currentCode. The timer
                // started just above delivers its first tick through the main looper after this
                // callback returns, so the test still sees the values from when the request was
                // sent.
                if (!previousCode.equals(currentCode)) {
                    vibrate();
                    LoadingDialog.dismiss();
                }
                codeInput.setText("");
            }

            public void handleLookupSuccess(FindRealOrder4PrintResponse m) {
                if (!previousCode.equals(currentCode)) {
                    LoadingDialog.dismiss();
                }
                codeInput.setText("");
                if (m == null) {
                    if (!previousCode.equals(currentCode)) {
                        vibrate();
                    }
                    new MessageTimer("\u64cd\u4f5c\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a").start();
                } else if (!m.isSuccess()) {
                    // Any login error is passed to the shared handler before the failure message
                    // is shown.
                    LoginErrorHandler.handleErrorInActivity(ZxingCapturePrintActivity.this, m);
                    if (!previousCode.equals(currentCode)) {
                        vibrate();
                    }
                    new MessageTimer("\u64cd\u4f5c\u5931\u8d25:" + m.getErrorMsg() + ",\u4e0d\u662f\u8be5\u8d26\u53f7\u7684\u8ba2\u5355").start();
                }

                else {

                    // A missing result type stops here, before the type comparison.
                    if (m.getResultType() == null || m.getResultType().toString() == null) {
                        if (!previousCode.equals(currentCode)) {
                            vibrate();
                        }
                        new MessageTimer("\u8fd4\u56de\u5feb\u9012\u7c7b\u578b\u6570\u636e\u4e3a\u7a7a").start();
                        return;
                    } else if (m.getResultType().toString().equals("NORMAL_WAYBILL")) {
                        resultType = m.getResultType();
                        if (StringUtil.isEmpty(m.getDeliveryCode())) {
                            if (!previousCode.equals(currentCode)) {
                                vibrate();
                            }
                            new MessageTimer("\u8fd4\u56de\u5feb\u9012\u5355\u53f7\u6570\u636e\u4e3a\u7a7a").start();
                            return;
                        } else {
                            lastDeliveryCode = m.getDeliveryCode();
                            Intent intent = new Intent(ZxingCapturePrintActivity.this, RecordOrderActivity.class);
                            intent.putExtra("billCode", m.getDeliveryCode());
                            if (m.getShippingRequest() != null) {
                                intent.putExtra("ShippintRequest", JsonUtil.toJson(m.getShippingRequest()));
                            }
                            startActivityForResult(intent, 1);
                            return;
                        }
                    }

                    else if (StringUtil.isEmpty(m.getReceiverName())) {
                        if (!previousCode.equals(currentCode)) {
                            vibrate();
                        }
                        new MessageTimer("\u8fd4\u56de\u6536\u4ef6\u4eba\u7528\u6237\u540d\u4e3a\u7a7a").start();
                    } else if (StringUtil.isEmpty(m.getDeliveryCode())) {
                        if (!previousCode.equals(currentCode)) {
                            vibrate();
                        }
                        new MessageTimer("\u8fd4\u56de\u767e\u4e16\u5feb\u5355\u4e3a\u7a7a").start();
                    } else {
                        // Rejects a delivery code that already matches an entry's waybill number
                        // in the list, so one order appears in the list only once through this
                        // path.
                        for (DeliveryCodeResult or : orderStore.getExpressTypes()) {
                            if (or.getWaybillNo().equals(m.getDeliveryCode())) {
                                if (!previousCode.equals(currentCode)) {
                                    vibrate();
                                }
                                new MessageTimer("\u8be5\u8ba2\u5355\u5df2\u7ecf\u5728\u5217\u8868\u5f53\u4e2d").start();
                                return;

                            }
                        }
                        if (!TextUtils.isEmpty(m.getReceiverName())) {
                            ResultDialogHelper.logEvent(m.getReceiverName());
                        }

                        // The entry goes into the shared session list itself, and refreshOrderList
                        // rebuilds the adapter over it, so the count and the list view update
                        // together.
                        orderStore.getExpressTypes().add(
                                new DeliveryCodeResult(m.getReceiverName(), m.getDeliveryCode(), m.getOrderId(), m.getResultType()));
                        refreshOrderList(orderStore.getExpressTypes());
                        handleLookupResult(m);
                    }

                }
            }

        };
        // The loading dialog appears only for a new code, which prevents repeats from flashing it.
        if (!previousCode.equals(currentCode)) {
            LoadingDialog.show(this, null);
        }
        sendRequest(req, back, handler38);
    }

    /**
     * Only paid express types need the non-cancelable ShippingDialog. Confirming stores
     * pendingPrinter and opens ModifiedApproveActivity with the request. Confirm and cancel both
     * resume scanning, and other orders resume it at once.
     */
    private void handleLookupResult(FindRealOrder4PrintResponse response) {
        if (response == null) {
            return;
        }
        ShippingRequest req = response.getShippingRequest();
        if (req != null && ExpressConverter.isPaidType(req.getExpressType())) {
            ShippingDialog dialog = new ShippingDialog(this, req, new ShippingDialog.ShippingDialogListener() {
                @Override
                public void onConfirm(ShippingRequest request) {
                    if (request == null) {
                        Toast.makeText(ZxingCapturePrintActivity.this, "\u7a0b\u5e8f\u6709\u8bef\uff0c\u65e0\u8ba2\u5355\u6570\u636e", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pendingPrinter = ExpressConverter.toBlueTooth(request);
                    resumeScanning();
                    Intent intent1 = new Intent(ZxingCapturePrintActivity.this, ModifiedApproveActivity.class);
                    intent1.putExtra("ShippingRequestModify", request);
                    startActivity(intent1);
                }

                @Override
                public void onCancel() {
                    resumeScanning();
                }
            });
            dialog.setCancelable(false);
            dialog.show();

        } else {
            resumeScanning();
        }

    }

    /**
     * @param bottomOrder 是否打印底单
     */
    private void preparePrint(boolean bottomOrder) {

        // When not logged in, the button is restored and no request is sent.
        if (!AppUtils.isLoggedIn(this)) {
            batchPrintLayout.setEnabled(true);
            batchPrintText.setText("\u6279\u91cf\u6253\u5370");
            return;
        }

        // Asks the server which printers are available, with the print-account check off and the
        // printer-online check on.
        PreOrderPrintRequest req = new PreOrderPrintRequest();
        req.setCheckPrintAccount("false");
        req.setCheckPrinterOnline("true");
        req.setOrderSource("androidSTAR");
        ApiCallBack callback = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePreOrderResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();

                if (e == null) {
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u6253\u5370\u673a\u6570\u636e\u52a0\u8f7d\u5931\u8d25:\u5f02\u5e38\u4e3a\u7a7a");
                } else {
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u6253\u5370\u673a\u6570\u636e\u52a0\u8f7d\u5931\u8d25:" + e.getErrMsg());
                }
                batchPrintLayout.setEnabled(true);
                batchPrintText.setText("\u6279\u91cf\u6253\u5370");
            }

            public void handlePreOrderResponse(PreOrderPrintResponse m) {
                LoadingDialog.dismiss();
                if (m == null) {
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u6253\u5370\u673a\u6570\u636e\u52a0\u8f7d\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a");
                    batchPrintLayout.setEnabled(true);
                    batchPrintText.setText("\u6279\u91cf\u6253\u5370");
                    return;
                }
                // Every non-null response goes through the login-error handler before success is
                // checked.
                LoginErrorHandler.handleErrorInActivity(ZxingCapturePrintActivity.this, m);
                if (!m.isSuccess()) {
                    batchPrintLayout.setEnabled(true);
                    batchPrintText.setText("\u6279\u91cf\u6253\u5370");

                    // With no electronic waybill account, the dialog offers a route to the print
                    // account list, and printing stops.
                    if (ErrorCode.NO_EBILL_ACCOUNT == m.getErrorCode()) {
                        new AlertDialog.Builder(ZxingCapturePrintActivity.this).setTitle("\u5c1a\u672a\u914d\u7f6e\u7535\u5b50\u9762\u5355").setMessage(m.getErrorMsg())
                                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(ZxingCapturePrintActivity.this, PrintAccountListActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == m.getErrorCode()) {
                        // A missing printer stops printing unless Bluetooth printing is allowed
                        // and a printer address is saved. In that case the printer list of this
                        // response is still passed to dispatchPrint.
                        String blueToothMac = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",
                                ZxingCapturePrintActivity.this);
                        if (bluetoothService12 == null || !bluetoothService12.isBluetoothAllowed() || TextUtils.isEmpty(blueToothMac)) {
                            new AlertDialog.Builder(ZxingCapturePrintActivity.this).setTitle("\u5c1a\u672a\u914d\u7f6e\u6253\u5370\u673a").setMessage(m.getErrorMsg())
                                    .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(ZxingCapturePrintActivity.this, HPRTBluetoothSearchActivity.class);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("\u53d6\u6d88", null).setCancelable(false).show();
                            return;
                        }

                        dispatchPrint(bottomOrder, m);

                    } else {
                        ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25:" + m.getErrorMsg());
                    }

                } else {
                    dispatchPrint(bottomOrder, m);
                }

            }
        };
        LoadingDialog.show(this, null);
        sendRequest(req, callback, handler38);

    }

    /**
     * Without printers the button is restored and printing stops. When the response message is
     * exactly the string false, the first printer's machine code is used directly, provided it has
     * one. Any other message shows the chooser dialog.
     */
    private void dispatchPrint(boolean bottomOrder, PreOrderPrintResponse m) {
        List<Printer> printerList = m.getPrinterList();
        if (printerList == null || printerList.size() == 0) {
            ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u5f53\u524d\u7528\u6237\u65e0\u6253\u5370\u673a\u53ef\u63d0\u4f9b\u670d\u52a1\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
            batchPrintLayout.setEnabled(true);
            batchPrintText.setText("\u6279\u91cf\u6253\u5370");
            return;
        }
        Printer tempPrinter = printerList.get(0);
        if (TextUtils.equals(m.getMessage(), "false")) {
            if (tempPrinter == null || TextUtils.isEmpty(tempPrinter.getMachineCode())) {
                ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u6253\u5370\u673a\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\uff01");
                batchPrintLayout.setEnabled(true);
                batchPrintText.setText("\u6279\u91cf\u6253\u5370");
                return;
            }
            if (bottomOrder) {
                printBottomOrders(tempPrinter.getMachineCode());
            } else {

                printDeliveryCodes(tempPrinter.getMachineCode());
            }
        } else {

            showPrinterChooser(bottomOrder, m.getPrinterList());
        }
    }

    /**
     * Sends the timestamps of every listed order, in list order, together with the chosen machine
     * code. The machine code bluetooth makes the server return a print request that is then
     * printed locally. The list itself is not changed here, and that is what lets
     * isSameAsLastPrint match it later.
     */
    private void printDeliveryCodes(final String machineCode) {
        PrintRealOrderRequest req = new PrintRealOrderRequest();
        List<Long> list = new ArrayList<>();
        for (DeliveryCodeResult or : orderStore.getExpressTypes()) {
            list.add(or.getTimestamp());
        }

        req.setList(list);
        req.setMachineCode(machineCode);
        // The key is recorded when the print response succeeds, not when the request is sent.
        // After a failed send, the same list can be printed again.
        final String printKey = JsonUtil.toJson(list);
        ApiCallBack callback = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePrintResponse((PrintByDeliveryCodeResponse) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:\u5f02\u5e38\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                batchPrintLayout.setEnabled(true);
                batchPrintText.setText("\u6279\u91cf\u6253\u5370");
            }

            public void handlePrintResponse(PrintByDeliveryCodeResponse m) {
                LoadingDialog.dismiss();
                if (m == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    batchPrintLayout.setEnabled(true);
                    batchPrintText.setText("\u6279\u91cf\u6253\u5370");
                } else if (!m.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(ZxingCapturePrintActivity.this, m);
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:" + m.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    batchPrintLayout.setEnabled(true);
                    batchPrintText.setText("\u6279\u91cf\u6253\u5370");
                } else {

                    lastPrintedKey = printKey;
                    // Each successful print increments the session's retry count.
                    int count = orderStore.getRetryCount();
                    count++;
                    orderStore.setRetryCount(count);

                    List<OrderResultInfo> infoList = m.getSuccessList();
                    List<OrderResultInfo> errorlist = m.getFailList();
                    // Cases are decided by the success and fail lists. With both empty or no
                    // successes only a toast is shown. With only successes, Bluetooth prints
                    // locally and other printers show the count. With both, Bluetooth prints and
                    // shows the first failure; others show, for example, 3 printed and 1 failed
                    // plus the first failure's code and description.
                    if ((infoList == null || infoList.size() == 0) && (errorlist == null || errorlist.size() == 0)) {
                        Toast.makeText(ZxingCapturePrintActivity.this, "\u6ca1\u6709\u8ba2\u5355\u6253\u5370\u6210\u529f\u548c\u5931\u8d25", Toast.LENGTH_LONG).show();
                    } else {
                        if (infoList == null || infoList.size() == 0) {
                            Toast.makeText(ZxingCapturePrintActivity.this, "\u6ca1\u6709\u8ba2\u5355\u6253\u5370\u6210\u529f", Toast.LENGTH_LONG).show();

                        } else {
                            if (errorlist == null || errorlist.size() == 0) {
                                // Local printing needs a live Bluetooth connection. The parsed
                                // jobs are also kept in pendingBluetoothJobs for the reprint
                                // button, and the bottom-order button is made visible.
                                if ("bluetooth".equals(machineCode)) {
                                    if (bluetoothService12.isConnected()) {
                                        String jsonStr = m.getServerPrintRequest();
                                        printBottomLayout.setVisibility(View.VISIBLE);
                                        pendingBluetoothJobs = BluetoothPrinterHelper.parseOrders(jsonStr);
                                        sendBluetoothJobs();
                                    } else {
                                        Toast.makeText(ZxingCapturePrintActivity.this, "\u8bf7\u8fde\u63a5\u84dd\u7259\u6253\u5370\u673a!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (!"bluetooth".equals(machineCode)) {
                                    Toast.makeText(ZxingCapturePrintActivity.this, "\u6210\u529f\u6253\u5370" + infoList.size() + "\u4e2a\u8ba2\u5355", Toast.LENGTH_LONG)
                                            .show();
                                }

                            } else {
                                if ("bluetooth".equals(machineCode)) {
                                    if (bluetoothService12.isConnected()) {
                                        if (infoList.size() > 0) {
                                            String jsonStr = m.getServerPrintRequest();
                                            printBottomLayout.setVisibility(View.VISIBLE);
                                            pendingBluetoothJobs = BluetoothPrinterHelper.parseOrders(jsonStr);
                                            sendBluetoothJobs();
                                        }
                                        if (errorlist.size() > 0) {
                                            OrderResultInfo info = errorlist.get(0);
                                            ToastUtils.showLong(ZxingCapturePrintActivity.this,
                                                    errorlist.size() + "\u4e2a\u8ba2\u5355\u6253\u5370\u5931\u8d25\uff1a" + info.getErrorDesc());

                                        }
                                    } else {
                                        Toast.makeText(ZxingCapturePrintActivity.this, "\u8bf7\u8fde\u63a5\u84dd\u7259\u6253\u5370\u673a!", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    OrderResultInfo info = errorlist.get(0);
                                    String errorDesc = "";
                                    String errorCode = "";
                                    errorCode = "," + info.getErrorCode();
                                    errorDesc = "," + info.getErrorDesc();
                                    Toast.makeText(ZxingCapturePrintActivity.this,
                                            "\u6210\u529f\u6253\u5370" + infoList.size() + "\u4e2a\u8ba2\u5355,\u5931\u8d25" + errorlist.size() + "\u4e2a\u8ba2\u5355" + errorCode + errorDesc,
                                            Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    }

                    // Every successful response ends with the batch button enabled again.
                    batchPrintLayout.setEnabled(true);
                    batchPrintText.setText("\u6279\u91cf\u6253\u5370");

                }

            }
        };
        LoadingDialog.show(this, null);
        sendRequest(req, callback, handler38);
    }

    /**
     * Sends the cached jobs to the connected printer. Both the first print and the reprint go
     * through here, and an empty cache only shows a toast.
     */
    private void sendBluetoothJobs() {
        if (pendingBluetoothJobs == null || pendingBluetoothJobs.size() == 0) {
            ToastUtils.showLong(this, "\u5f53\u524d\u65e0\u53ef\u7528\u8ba2\u5355\uff0c\u8bf7\u786e\u8ba4\u540e\u518d\u64cd\u4f5c");
            return;
        }
        Toast.makeText(this, "\u84dd\u7259\u6253\u5370\u6307\u4ee4\u53d1\u9001\u6210\u529f!", Toast.LENGTH_SHORT).show();
        bluetoothService12.printTickets(this, handler38, pendingBluetoothJobs, null, false, false);

    }

    /**
     * Uses the same timestamp list and machine code as printDeliveryCodes. On success each order
     * whose timestamp equals a returned id is removed from the session list and the codes are
     * cleared. The list view is refreshed after every response except a null one, which returns
     * early.
     */
    private void printBottomOrders(String machineCode) {
        final PrintBottomOrderRequest req = new PrintBottomOrderRequest();
        List<Long> list = new ArrayList<>();
        for (DeliveryCodeResult or : orderStore.getExpressTypes()) {
            list.add(or.getTimestamp());
        }
        req.setList(list);
        req.setMachineCode(machineCode);

        ApiCallBack callback = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleBottomPrintResponse((PrintBottomOrderResponse) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:\u5f02\u5e38\u4e3a\u7a7a");

                } else {
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:" + e.getErrMsg());
                }
                printBottomLayout.setEnabled(true);
                printBottomText.setText("\u6253\u5370\u5e95\u5355");
            }

            public void handleBottomPrintResponse(PrintBottomOrderResponse m) {
                LoadingDialog.dismiss();
                if (m == null) {
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a");
                    printBottomLayout.setEnabled(true);
                    printBottomText.setText("\u6253\u5370\u5e95\u5355");
                    return;
                } else if (!m.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(ZxingCapturePrintActivity.this, m);
                    ToastUtils.showShort(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:" + m.getErrorMsg());
                    printBottomLayout.setEnabled(true);
                    printBottomText.setText("\u6253\u5370\u5e95\u5355");
                } else {
                    int count = orderStore.getRetryCount();
                    count++;
                    orderStore.setRetryCount(count);
                    List<OrderResultInfo> resultList = m.getList();
                    // For Bluetooth, the server's print JSON is sent straight to the printer, and
                    // only when it is non-empty. The order count toast is shown only for other
                    // printers.
                    if ("bluetooth".equals(machineCode)) {
                        if (bluetoothService12.isConnected()) {
                            String jsonStr = m.getServerPrintRequest();
                            if (!TextUtils.isEmpty(jsonStr)) {
                                Toast.makeText(ZxingCapturePrintActivity.this, "\u84dd\u7259\u6253\u5370\u6307\u4ee4\u53d1\u9001\u6210\u529f!", Toast.LENGTH_SHORT).show();
                                bluetoothService12.printJson(ZxingCapturePrintActivity.this, handler38, jsonStr, null, false, true);
                            }
                        } else {
                            Toast.makeText(ZxingCapturePrintActivity.this, "\u8bf7\u8fde\u63a5\u84dd\u7259\u6253\u5370\u673a!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (!"bluetooth".equals(machineCode)) {
                        Toast.makeText(ZxingCapturePrintActivity.this, "\u6210\u529f\u6253\u5370" + resultList.size() + "\u4e2a\u8ba2\u5355", Toast.LENGTH_LONG)
                                .show();
                    }
                    // Removes listed orders matched by returned id. For example, timestamps 10, 20
                    // and 30 with a returned id of 20 leave 10 and 30.
                    for (OrderResultInfo info : resultList) {
                        for (int i = 0; i < orderStore.getExpressTypes().size(); i++) {
                            if (orderStore.getExpressTypes().get(i).getTimestamp().equals(info.getId())) {
                                orderStore.getExpressTypes().remove(i);
                            }
                        }
                    }
                    printMessageText.setText("");
                    codeInput.setText("");
                    currentCode = "";
                    previousCode = "";
                }
                refreshOrderList(orderStore.getExpressTypes());

                printBottomLayout.setEnabled(true);
                printBottomText.setText("\u6253\u5370\u5e95\u5355");
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(req, callback, handler38);
    }

    /**
     * A row selection asks for confirmation before deleting. The row is matched by waybill number,
     * so if several entries match, deleteIndex ends at the last one.
     */
    private ItemClickListener orderItemListener = new ItemClickListener() {

        @Override
        public void onItemClick(Object entity, View v) {
        }

        @Override
        public void onSelected(Object entity) {
            printMessageText.setText("");
            previousCode = "";
            DeliveryCodeResult obj = (DeliveryCodeResult) entity;
            for (int i = 0; i < orderStore.getExpressTypes().size(); i++) {
                if (orderStore.getExpressTypes().get(i).getWaybillNo().equals(obj.getWaybillNo())) {
                    deleteIndex = i;
                    showConfirmDialog("\u662f\u5426\u5220\u9664\u767e\u4e16\u5feb\u5355\u4e3a\u3010" + orderStore.getExpressTypes().get(i).getWaybillNo() + "\u3011\u7684\u8ba2\u5355\u6570\u636e?", deleteConfirmListener);
                }
            }

        }

    };

    /**
     * A new adapter is built over the given list each time, so callers pass the session list after
     * changing it. The count label falls back to 0 if reading the count throws.
     */
    public void refreshOrderList(List<DeliveryCodeResult> orders) {
        orderAdapter = new WaybillTypeAdapter(this, orders);
        orderAdapter.setListener(orderItemListener);
        orderListView.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        try {
            orderCountText.setText(String.valueOf(orderAdapter.getCount()));
        } catch (Exception e) {
            orderCountText.setText("0");
        }
    }

    /**
     * The dialog cannot be cancelled by the back key, and the header row cannot be selected.
     * Confirming without a selected machine code keeps the dialog open; otherwise it closes and
     * prints bottom orders or delivery codes on the chosen printer.
     */
    private void showPrinterChooser(boolean bottomOrder, List<Printer> printerList) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View customView = getLayoutInflater().inflate(AppResources.layout.dialog_printer_list, null);
        ListView listView = (ListView) customView.findViewById(AppResources.id.printer_list_view);
        View header = getLayoutInflater().inflate(AppResources.layout.item_printer_header, null);
        listView.addHeaderView(header, null, false);
        final PrinterAdapter2 printerAdapter = new PrinterAdapter2(getApplication(), printerList, AppResources.layout.item_printer);
        listView.setAdapter(printerAdapter);
        customView.findViewById(AppResources.id.printer_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogisticsNotifier.getInstance().notifyStatus(ZxingCapturePrintActivity.this, AppResources.string.event_batch_print_click);

                String machineCode = printerAdapter.getSelectedMachineCode();
                if (StringUtil.isEmpty(machineCode)) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u8bf7\u9009\u62e9\u5728\u7ebf\u7684\u6253\u5370\u673a", Toast.LENGTH_SHORT).show();
                    batchPrintLayout.setEnabled(true);
                    batchPrintText.setText("\u6279\u91cf\u6253\u5370");
                } else {
                    dialog.dismiss();
                    if (bottomOrder) {
                        printBottomOrders(machineCode);
                    } else {
                        printDeliveryCodes(machineCode);
                    }
                }
            }
        });
        customView.findViewById(AppResources.id.printer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batchPrintLayout.setEnabled(true);
                batchPrintText.setText("\u6279\u91cf\u6253\u5370");
                dialog.dismiss();
            }
        });
        dialog.setView(customView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Removes the entry picked in onSelected and clears the codes so that the same waybill can be
     * scanned and added again.
     */
    final DebouncedClickListener deleteConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            orderStore.getExpressTypes().remove(deleteIndex);
            refreshOrderList(orderStore.getExpressTypes());
            printMessageText.setText("");
            codeInput.setText("");
            currentCode = "";
            previousCode = "";
        }
    };
    /**
     * With Bluetooth printing allowed, it prints at once if connected; otherwise it connects to
     * the saved printer address first and prints when the connection completes. Without Bluetooth
     * it goes through preparePrint(true).
     */
    final DebouncedClickListener printBottomConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            printBottomLayout.setEnabled(false);
            printBottomText.setText("\u6b63\u5728\u63d0\u4ea4");
            if (bluetoothService12.isBluetoothAllowed()) {
                if (bluetoothService12.isConnected()) {
                    printBottomOrders("bluetooth");
                } else {
                    bluetoothService12
                            .connect(ZxingCapturePrintActivity.this,
                                    AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",
                                            ZxingCapturePrintActivity.this),
                                    new BluetoothPrinterHelper.ConnectCallback() {

                                        @Override
                                        public void onComplete() {
                                            printBottomOrders("bluetooth");
                                        }
                                    });
                }

            } else {
                preparePrint(true);
            }
            printBottomLayout.setEnabled(true);
            printBottomText.setText("\u6253\u5370\u5e95\u5355");

        }
    };
    /**
     * Same routing as bottom printing, but for the batch print. The button stays disabled with the
     * submitting text until a print callback or the printer chooser restores it.
     */
    final DebouncedClickListener batchPrintConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            batchPrintLayout.setEnabled(false);
            batchPrintText.setText("\u6b63\u5728\u63d0\u4ea4");
            if (bluetoothService12.isBluetoothAllowed()) {
                if (bluetoothService12.isConnected()) {
                    printDeliveryCodes("bluetooth");
                } else {
                    bluetoothService12
                            .connect(ZxingCapturePrintActivity.this,
                                    AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",
                                            ZxingCapturePrintActivity.this),
                                    new BluetoothPrinterHelper.ConnectCallback() {

                                        @Override
                                        public void onComplete() {
                                            printDeliveryCodes("bluetooth");
                                        }
                                    });
                }

            } else {
                preparePrint(false);
            }

        }
    };

    /**
     * Sends the cached jobs from the last Bluetooth print without asking the server again, so it
     * works only while the printer is still connected.
     */
    final DebouncedClickListener reprintConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            batchPrintLayout.setEnabled(false);
            batchPrintText.setText("\u6b63\u5728\u63d0\u4ea4");
            if (bluetoothService12.isConnected()) {
                sendBluetoothJobs();
            } else {
                Toast.makeText(ZxingCapturePrintActivity.this, "\u8bf7\u8fde\u63a5\u84dd\u7259\u6253\u5370\u673a!", Toast.LENGTH_SHORT).show();
            }
            batchPrintLayout.setEnabled(true);
            batchPrintText.setText("\u6279\u91cf\u6253\u5370");
        }
    };

    /**
     * Puts a new empty list into AppSession rather than emptying the old one, then rebuilds the
     * adapter over it.
     */
    final DebouncedClickListener clearConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            orderStore.setExpressTypes(new ArrayList<DeliveryCodeResult>());
            refreshOrderList(orderStore.getExpressTypes());
            printMessageText.setText("");
            codeInput.setText("");
            currentCode = "";
            previousCode = "";

        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Below 10 lux the torch-on button appears, unless the torch-off button is showing because
        // the flash is already on. Brighter light hides only the on button. For example, 5 lux
        // with the flash off shows the on button, and 50 lux hides it again.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float lux = event.values[0];
            if (lux < 10) {
                if (torchOffButton.getVisibility() == View.GONE) {
                    torchOnButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (torchOnButton.getVisibility() == View.VISIBLE) {
                    torchOnButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 restarts the location lookup whether or not data came back. For all
        // other codes, a missing intent means there is nothing to handle.
        if (requestCode == 1002) {
            initHelper();
            return;
        }
        if (data == null) {
            return;
        }
        // Code 1 adds the order that was sent to RecordOrderActivity, using the saved delivery
        // code and result type and the receiver and id from the returned request. A request that
        // cannot be parsed leaves the list unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ShippingRequest request1 = JsonUtil.fromJson(data.getStringExtra("resultShippingRequest"), ShippingRequest.class);
            if (request1 == null) {
                Toast.makeText(this, "\u8ba2\u5355\u3010" + lastDeliveryCode + "\u3011\u672a\u80fd\u52a0\u5165\u6253\u5370\u5217\u8868", Toast.LENGTH_SHORT).show();
            } else {
                orderStore.getExpressTypes()
                        .add(new DeliveryCodeResult(request1.getReceiverMan(), lastDeliveryCode, request1.getId(), resultType));
                Toast.makeText(this, "\u8ba2\u5355\u3010" + lastDeliveryCode + "\u3011\u6210\u529f\u52a0\u5165\u6253\u5370\u5217\u8868", Toast.LENGTH_SHORT).show();
                refreshOrderList(orderStore.getExpressTypes());
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Code 0 passes the search result to lookupOrder as it is.
            String cacheString = data.getStringExtra("cacheString");
            lookupOrder(cacheString);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Code 2 trims the result and stores it as the mail number, and an empty-message timer
            // resumes scanning.
            String cacheString = data.getStringExtra("cacheString");
            cacheString = cacheString.trim();
            orderStore.setSessionKey(cacheString);
            mailNoText.setText(orderStore.getSessionKey());
            codeInput.setText("");
            new MessageTimer("").start();
        }
    }

    /**
     * Only acts while the Bluetooth dialog is showing. It merges the broadcast request into
     * pendingPrinter, shows the result in the dialog, and replaces the first cached job with the
     * same order id, so a later reprint uses the updated data.
     */
    private class ShippingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                ShippingRequest request = (ShippingRequest) intent.getSerializableExtra("shippingRequestVO");
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    HPRTBlueTooth blueTooth = ExpressConverter.fillToothFromRequest(pendingPrinter, request);
                    bluetoothDialog.updateTooth(blueTooth);
                    if (pendingBluetoothJobs == null || pendingBluetoothJobs.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < pendingBluetoothJobs.size(); i++) {
                        HPRTBlueTooth job = pendingBluetoothJobs.get(i);
                        if (TextUtils.equals(job.getOrderId(), blueTooth.getOrderId())) {

                            pendingBluetoothJobs.set(i, blueTooth);
                            break;
                        }
                    }
                }

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 10005 retries the location lookup when granted, and 10004 opens the SPP
        // scanner list when granted.
        if (requestCode == 10005) {
            if (PermissionUtil.isAllGranted(this, permissions)) {
                initHelper();
            } else {
                ToastUtils.showShort(this, "\u672a\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\uff0c\u8bf7\u624b\u52a8\u5230\u8bbe\u7f6e\u53bb\u5f00\u542f");
            }
        } else if (requestCode == 10004) {
            if (PermissionUtil.isAllGranted(this, permissions)) {
                Intent intent = new Intent(this, SppDeviceListActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "\u6743\u9650\u88ab\u62d2\u7edd", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Width -1 is MATCH_PARENT. Clearing scanRect makes the next frame recompute the crop for the
     * new frame size, and the saved flag is read back by onCreate and computeScanRect.
     */
    public void setFullWidthMode() {
        int width = -1;
        ViewGroup.LayoutParams params = cameraFrame.getLayoutParams();
        params.width = width;
        cameraFrame.setLayoutParams(params);
        expandIcon.setVisibility(View.GONE);
        shrinkIcon.setVisibility(View.VISIBLE);
        scanRect = null;
        AppUtils.saveBoolean("Zxing.Capture.Is.One.Code", true, this);
    }

    /**
     * Fixes the frame at 200 dp converted to pixels, and likewise clears the cached crop and saves
     * the mode.
     */
    public void setCompactMode() {
        int width = DensityUtil.dp2px(this, 200.0F);
        ViewGroup.LayoutParams params = cameraFrame.getLayoutParams();
        params.width = width;
        cameraFrame.setLayoutParams(params);

        expandIcon.setVisibility(View.VISIBLE);
        shrinkIcon.setVisibility(View.GONE);
        scanRect = null;
        AppUtils.saveBoolean("Zxing.Capture.Is.One.Code", false, this);

    }

    /**
     * Each tab first moves the pager. Only a real mode change clears the codes and input, saves
     * the flag and repaints both tabs.
     */
    private void bindTabClicks() {
        sendOrderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPager.setCurrentItem(0);
                if (isReturnOrder) {
                    isReturnOrder = false;
                    currentCode = "";
                    previousCode = "";
                    codeInput.setText("");
                    trackingNoLabel.setText("\u5feb\u9012\u5355\u53f7");
                    AppUtils.saveBoolean("Com_Ziniu_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder", false,
                            ZxingCapturePrintActivity.this);
                    sendOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_selected));
                    sendOrderTab.setBackgroundResource(AppResources.drawable.send_tab_active);
                    returnOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_normal));
                    returnOrderTab.setBackgroundResource(AppResources.drawable.return_tab_normal);
                }
            }
        });
        returnOrderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPager.setCurrentItem(1);
                if (!isReturnOrder) {
                    isReturnOrder = true;
                    currentCode = "";
                    previousCode = "";
                    codeInput.setText("");
                    trackingNoLabel.setText("\u5feb\u9012\u5355\u53f7");
                    AppUtils.saveBoolean("Com_Ziniu_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder", true,
                            ZxingCapturePrintActivity.this);
                    sendOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_normal));
                    sendOrderTab.setBackgroundResource(AppResources.drawable.send_tab_normal);
                    returnOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_selected));
                    returnOrderTab.setBackgroundResource(AppResources.drawable.return_tab_selected);
                }
            }
        });
    }

    /**
     * The mode is re-read from the preference rather than trusting the field, so the pager page
     * and the tab colours always match the saved value.
     */
    private void updateModeTabs() {
        isReturnOrder = AppUtils.getBoolean2("Com_Ziniu_Mobile_Module_Ui_ZxingCapturePrintActivity_isReturnOrder", this);
        if (isReturnOrder) {
            tabPager.setCurrentItem(1);
            sendOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_normal));
            sendOrderTab.setBackgroundResource(AppResources.drawable.send_tab_normal);
            returnOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_selected));
            returnOrderTab.setBackgroundResource(AppResources.drawable.return_tab_selected);
        } else {
            tabPager.setCurrentItem(0);
            sendOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_selected));
            sendOrderTab.setBackgroundResource(AppResources.drawable.send_tab_selected);
            returnOrderTab.setTextColor(getResources().getColor(AppResources.color.tab_text_normal));
            returnOrderTab.setBackgroundResource(AppResources.drawable.return_tab_normal);
        }
    }

    /**
     * Sends the stored mail number with the chosen business type. On success the first returned
     * shipping request opens ChangeOrderActivity and the mail number and codes are cleared;
     * failures only show a toast. The loading dialog is shown only for a new code but is dismissed
     * in every callback.
     */
    private void requestSpecialBiz(final String bizType) {
        GetShippingOrderSpecialBizRequest req = new GetShippingOrderSpecialBizRequest();
        req.setMailNo(orderStore.getSessionKey());
        req.setBizType(bizType);
        ApiCallBack callback = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleSpecialBizResponse((ShippingOrderSpecialBizResponse) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:\u5f02\u5e38\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleSpecialBizResponse(ShippingOrderSpecialBizResponse m) {
                LoadingDialog.dismiss();
                if (m == null) {
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:\u8fd4\u56de\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                } else if (!m.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(ZxingCapturePrintActivity.this, m);
                    Toast.makeText(ZxingCapturePrintActivity.this, "\u64cd\u4f5c\u5931\u8d25:" + m.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {

                    mailNoText.setText("");
                    codeInput.setText("");
                    currentCode = "";
                    previousCode = "";
                    Intent intent = new Intent(ZxingCapturePrintActivity.this, ChangeOrderActivity.class);
                    intent.putExtra("changeShippingRequest", (Serializable) m.getShippingRequestList().get(0));
                    intent.putExtra("bizType", bizType);
                    startActivity(intent);

                }
            }
        };
        if (!previousCode.equals(currentCode)) {
            LoadingDialog.show(this, null);
        }
        sendRequest(req, callback, handler38);
    }

}
