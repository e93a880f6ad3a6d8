/*
 * Collects courier bill codes for a reminder batch from three scan sources: the camera decoder,
 * CaptureManager hardware scans, and a Bluetooth SPP scanner. When a bill's receiver phone is
 * masked, it also gathers that phone by camera OCR, press-and-hold voice recognition or a manual
 * dialog. Every code goes through handleScanResult, then presenter.queryBill and onBillsLoaded,
 * then checkBillStatus. The bill is either added directly by addScannedBill or sent through phone
 * entry, submitPhone, presenter.modifyPhone and onPhoneModified before being added. The shared
 * flags isBusy, pendingIntercept and phoneRequested gate all inputs: decoding stops before async
 * work, and restartScanning resumes it 800 ms later. exitPage hands the collected list to the
 * reminder screen as JSON.
 */
package com.taldano.android.starfast.ui.scan.remind;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.decoder.telfinder.TelFinderDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ActivityRemindScanBinding;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.ScanListItemInBoundBinding;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.ivr.IvrManager;
import com.taldano.android.starfast.ui.ivr.listener.DefaultIvr;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppListener;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.scan.remind.contract.RemindScanPresenterContract;
import com.taldano.android.starfast.ui.scan.remind.contract.RemindScanViewContract;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.BillCodeSelectDialog;
import com.taldano.android.starfast.widget.SingleModifyPhoneDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RemindScanActivity extends AppCompatActivity implements BaseView<ActivityRemindScanBinding>, RemindScanViewContract {
    /**
     * Request code passed by connectBluetooth to the system enable-Bluetooth screen;
     * onActivityResult matches it to warn when the user declines.
     */
    private static final int REQUEST_ENABLE_BT = 8002;

    protected BindingAdapter adapter;
    /**
     * Status handled by the previous updateStatus call. It is null until the first callback, so
     * that first status always yields wasConnected == false.
     */
    private BluetoothSppTool.Status lastBtStatus;
    /**
     * True when CaptureManager reports a supported device. On such devices the camera is kept shut
     * in bill mode and opened only for phone mode, and the Bluetooth, camera and torch menu items
     * are hidden.
     */
    private boolean cameraDisabled;
    private BluetoothSppTool bluetoothTool;
    private SingleModifyPhoneDialog singleModifyPhoneDialog;
    private RemindScanPresenterContract presenter;

    private List<MessageTemplate> templateList;
    private CompositeDisposable disposables;
    private ActivityRemindScanBinding binding;
    private WaybillListReqModel filterCondition;
    private ZManager scanner;
    private MenuItem editItem;
    private MenuItem lightItem;
    /**
     * Current ZManager mode. It is assigned only by switchToBillMode (17) and switchToPhoneMode
     * (4352), and it stays 0 until initView calls switchToBillMode. The back, finish and
     * camera-toggle paths compare it with 4352.
     */
    private int scanMode;
    private MenuItem cameraItem;

    /**
     * Mirrors the last argument given to setCameraClosed. It blocks torch changes and picks the
     * camera menu icon and title.
     */
    private boolean cameraClosed;

    /**
     * Camera state that addScannedBill restores while the Bluetooth scanner is connected. The
     * camera menu item flips it, a CONNECTED transition in bill mode sets it, and NONE or
     * CONNECTING clears it.
     */
    private boolean pendingCameraClose;

    /**
     * Limits the system enable-Bluetooth request to one launch per activity instance, although
     * connectBluetooth is retried on every failure and every resume.
     */
    private boolean btEnableRequested = false;
    /**
     * Becomes true once the user taps the camera menu item. From then on, onResume closes the
     * camera automatically only when wasConnected is true.
     */
    private boolean cameraToggled = false;

    private boolean isVoiceRecording = false; // 是否正在录音中
    /**
     * Boxed so that null can mean "no status seen yet"; onResume's disconnected branch skips
     * reopening the camera while it is still null.
     */
    private Boolean wasConnected;
    /**
     * Time of the ACTION_DOWN on the voice button; ACTION_UP compares it against a 500 ms minimum.
     */
    private long pressStartTime = 0l;
    /**
     * Set on a release shorter than 500 ms. The following onError then only clears it and returns,
     * so no second retry prompt or toast follows the "too short" toast.
     */
    private boolean voiceTooShort;


    /**
     * Counts consecutive NONE statuses and is reset on CONNECTED. The count is incremented before
     * the < 3 check, so failures 1 and 2 trigger a reconnect and failure 3 stops retrying.
     */
    private int btFailCount = 0;
    /**
     * Receives codes from CaptureManager. It is registered in onResume and replaced with null in
     * onPause, and it posts to the UI thread because it touches flags and views.
     */
    private CaptureManager.ScanCallback captureCallback = new CaptureManager.ScanCallback() {
        @Override
        public void onScan(String code) {
            runOnUiThread(() -> handleScan(code));
        }

        private void handleScan(String code) {
            // While a bill query or the phone dialog owns the flow, a hardware scan only plays the
            // busy sound. It never reaches handleScanResult, which would otherwise just restart
            // decoding silently.
            if (isBusy && pendingIntercept) {
                MessageUtils.playBusySound(RemindScanActivity.this);
                return;
            }
            handleScanResult(code);
        }
    };
    /**
     * True while a queryBill or modifyPhone request is outstanding; it blocks new bill codes and
     * decoded phones. It is cleared in onBillsLoaded, onRequestFailed and onPhoneModified.
     */
    private boolean phoneRequested = false;
    /**
     * Bill currently being processed, assigned in onBillsLoaded. The phone-entry paths (decoder,
     * voice, dialog, submitPhone) all read and update it.
     */
    private WaybillListItemResModel currentBill;
    /**
     * Posted by restartScanning with an 800 ms delay; it clears the error line and resumes
     * decoding.
     */
    protected Runnable restartRunnable = new Runnable() {

        @Override
        public void run() {
            // isBusy is read when the runnable runs, not when it is posted. A dialog that opens
            // during the delay therefore keeps the decoder stopped.
            if (null == binding || isBusy) {
                return;
            }
            binding.tvScanError.setText(null);
            scanner.startDecode();
        }
    };
    /**
     * General input gate, set while a dialog or request owns the flow. onPause also sets it,
     * unless pendingIntercept already governs it, so codes arriving in the background are ignored.
     */
    protected boolean isBusy = false;
    /**
     * Set when the phone dialog's extra action switches to camera OCR. The next decoded phone then
     * reopens the dialog prefilled with that phone instead of submitting it directly.
     */
    protected boolean phoneDialogPending = false;
    /**
     * When false, checkBillStatus adds a bill right after validation, skipping the masked-phone
     * entry step.
     */
    protected boolean continuousMode = true;
    /**
     * Marks a bill query or phone dialog in progress. While it is set, scanner and Bluetooth
     * inputs get the busy sound, and onPause/onResume leave isBusy alone.
     */
    private boolean pendingIntercept = false;

    /**
     * Camera decoder callback that dispatches on scanMode: phone modes read the telephone result
     * and every other mode reads the bar result. Each path ends by releasing the result's image
     * source.
     */
    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {

        @Override
        public void onDecodeResult(ZManager.Result result) {
            // 4352 and 4353 are the phone-number scan modes
            if (scanMode == 4352 || scanMode == 4353) {
                // A phone modification request is already in flight, so this frame is dropped and
                // decoding resumes later.
                if (phoneRequested) {
                    restartScanning();
                    return;
                }
                DecodeResult telResult = result.getTelResult();
                String phone = telResult.getContent();
                if (telResult.isDecoded()) {
                    // The phone is rejected only when the bill is virtual, has a non-empty
                    // virtualNumber, and that string contains the decoded text. For example,
                    // virtualBill 1 with a virtualNumber containing the digits just read restarts
                    // scanning instead of submitting.
                    if (currentBill.virtualBill == 0 || TextUtils.isEmpty(currentBill.virtualNumber) || !currentBill.virtualNumber.contains(phone)) {
                        // Tags are re-queried for the new phone before speaking, so that the first
                        // tag can be announced together with the phone.
                        currentBill.tags = presenter.queryTags(currentBill.receiverName, presenter.resolvePhone(phone, currentBill.customerId), true);
                        String tag = getFirstTagName();
                        String info = ShelfUtils.formatPhoneForVoice(phone);
                        if (TextUtils.isEmpty(tag)) {
                            MessageUtils.speak(info);
                        } else {
                            MessageUtils.speak(info, tag);
                        }
                        FirebaseTracker.logSpeechEvent("SpeechApart", getPageName(), "催件");

                        // The dialog's extra action put the screen into OCR, so the phone goes
                        // back into a prefilled dialog for confirmation rather than straight to
                        // submitPhone.
                        if (phoneDialogPending) {
                            showPhoneDialog(phone);
                            phoneDialogPending = false;
                        } else {
                            submitPhone(phone);
                        }
                        // On cameraDisabled devices the camera was opened only by
                        // switchToPhoneMode, so it is shut again once the phone has been read.
                        if (cameraDisabled) {
                            binding.scanBorder.setVisibility(View.GONE);
                            binding.cameraView.closeCamera();
                        }
                    } else {
                        // Released here because the early return skips the release at the end of
                        // the branch.
                        telResult.releaseImageSource();
                        restartScanning();
                        return;
                    }
                } else {
                    // A failed frame is reported to the scanner before decoding is rescheduled.
                    scanner.recordErrorResult(telResult);
                    restartScanning();
                }
                telResult.releaseImageSource();
            } else {
                DecodeResult barResult = result.getBarResult();
                if (barResult.isDecoded()) {
                    handleScanResult(barResult.getContent());
                } else {
                    scanner.recordErrorResult(barResult);
                    restartScanning();
                }
                barResult.releaseImageSource();
            }
        }
    };

    /**
     * Callbacks from the shared BluetoothSppTool. Each one hops to the UI thread because it
     * touches flags, views and the camera.
     */
    private BluetoothSppListener bluetoothListener = new BluetoothSppListener() {
        @Override
        public void onDataReceived(String data) {
            runOnUiThread(() -> handleBtMessage(data));
        }

        private void handleBtMessage(String data) {
            // Same gate as the capture callback: a scanner code that arrives while a query or
            // dialog is active only plays the busy sound.
            if (isBusy && pendingIntercept) {
                MessageUtils.playBusySound(RemindScanActivity.this);
                return;
            }
            handleScanResult(data);
        }

        @Override
        public void onMessage(String message) {
            runOnUiThread(() -> showToast(message));
        }

        private void showToast(String message) {
            ToastUtils.show(message);
        }

        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            runOnUiThread(() -> updateStatus(status));

        }

        private void updateStatus(BluetoothSppTool.Status status) {
            // True when a previous status exists and differs from this one. For example,
            // CONNECTING followed by CONNECTED gives true, while the very first callback
            // (lastBtStatus null) gives false.
            wasConnected = lastBtStatus != null && lastBtStatus != status;
            switch (status) {
                // Connection failed: the camera is reopened, the pending close is dropped and the
                // failure counter drives the retry below.
                case NONE:
                    binding.tvBluetoothStatus.setText("来扫连接失败");
                    pendingCameraClose = false;
                    setCameraClosed(false);
                    updateCameraItem(cameraItem, false);
                    btFailCount++;
                    lastBtStatus = status;
                    // With the increment placed before this check, at most two automatic
                    // reconnects follow a run of failures.
                    if (btFailCount < 3) {
                        connectBluetooth();
                    }
                    break;

                case CONNECTING:
                    binding.tvBluetoothStatus.setText("正在连接来扫");
                    pendingCameraClose = false;
                    lastBtStatus = status;
                    break;

                case CONNECTED:
                    binding.tvBluetoothStatus.setText("已连接来扫");
                    // The camera is closed only on an actual transition into CONNECTED, and only
                    // in bill mode (17), because phone mode needs the camera for OCR.
                    if (wasConnected) {
                        if (scanMode == 17) {
                            pendingCameraClose = true;
                            setCameraClosed(true);
                        }
                    }
                    updateCameraItem(cameraItem, false);
                    btFailCount = 0;
                    lastBtStatus = status;
                    break;
            }
        }

        @Override
        public void onData(String[] devices) {
        }

        @Override
        public void onDevicesFound(List<BluetoothDevice> devices) {
        }
    };

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    /**
     * Starts CaptureManager, which onDestroy stops. binding is dereferenced here, so it must
     * already be assigned when super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptureManager.getInstance().start(this);
        cameraDisabled = CaptureManager.isSupportedDevice();
        if (cameraDisabled) {
            binding.scanBorder.setVisibility(View.GONE);
            binding.cameraView.closeCamera();
        }
    }

    @Override
    public void setBinding(ActivityRemindScanBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new RemindScanPresenter(this);
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public void initView() {
        // Both extras come from the launching screen. filterCondition is later read without a null
        // check for remindWay and needFilterSignNotPickup.
        filterCondition = JsonUtils.fromJson(getIntent().getStringExtra("filterCondition"), WaybillListReqModel.class);
        templateList = (List<MessageTemplate>) getIntent().getSerializableExtra("templateList");
        disposables = new CompositeDisposable();
        // Click listeners are bound only after 1500 ms, so taps on the finish, input-phone and
        // auto-OCR controls before then do nothing.
        new Handler().postDelayed(() -> bindClickListeners(), 1500);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(createAdapter());
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 8)));
        // Configures the decoder: 200 ms waiting, 1000 ms validity for bar and telephone results,
        // and bar decoding first. It has two bar decoders (ZBar disabled on the first, QR and
        // enhanced mode on the second) and one telephone decoder, and it is bound to the camera
        // view with decodeListener.
        scanner = new ZManager();
        scanner.setEventName("催件扫描");
        scanner.setWaitingMills(200);
        scanner.setBarValidMills(1000);
        scanner.setTelValidMills(1000);
        scanner.setDecodeBarFirstly(true);
        BarFinderDecoder barFinderDecoder = BarFinderDecoder.createDefault(this);
        barFinderDecoder.setZBarEnabled(false);
        BScanDecoder bscanDecoder = BScanDecoder.create();
        bscanDecoder.setQRCodeEnabled(true);
        bscanDecoder.getCore().setEnhanced(true);
        scanner.addBarDecoder(barFinderDecoder);
        scanner.addBarDecoder(bscanDecoder);
        scanner.addTelDecoder(TelFinderDecoder.createDefault(this));
        scanner.bindCameraView(binding.cameraView);
        scanner.setOnDecodeListener(decodeListener);
        scanner.startDecode();
        // The camera opens right away only if permission is already held. requestPermissions is
        // still called in every case, and onRequestPermissionsResult opens the camera when the
        // grant arrives.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            binding.cameraView.openCamera(this);
            MessageUtils.init(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
        // Sets scanMode to 17 and the bill-code analysis region before any decode result can
        // arrive.
        switchToBillMode();
        updateScanCount();
        // 按住手机语音识别
        binding.ivVoice.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Without audio permission the press is consumed and permission is requested.
                // isVoiceRecording stays false, so the matching ACTION_UP returns early.
                if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                    PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.RECORD_AUDIO});
                    return true;
                }
                pressStartTime = System.currentTimeMillis();
                isVoiceRecording = true;
                updateVoiceHint();
                stopScanning();
                IvrManager.getInstance().start(new DefaultIvr() {
                    @Override
                    public void onResult(int errorCode, String msg) {
                        LoadingDialog.dismiss();
                        restartScanning();
                        // Only errorCode 0 with text accepted by PhoneUtils.isPhoneNumber reaches
                        // handleVoiceResult. Any other errorCode here just dismisses the loading
                        // dialog and resumes scanning.
                        if (errorCode == 0) {
                            if (PhoneUtils.isPhoneNumber(msg)) {
                                handleVoiceResult(msg);
                            } else {
                                ToastUtils.show("未识别出手机号，请重试");
                                MessageUtils.speak("请重试");
                            }
                        }


                    }

                    @Override
                    public void onError(int errorCode) {
                        LoadingDialog.dismiss();
                        restartScanning();
                        // Resets the button and hint if the error arrives while the button is
                        // still held.
                        if (isVoiceRecording) {
                            isVoiceRecording = false;
                            updateVoiceHint();
                        }
                        if (voiceTooShort) {
                            voiceTooShort = false;
                            return;
                        }
                        MessageUtils.speak("请重试");
                        // The error code only selects which toast is shown; any code not listed
                        // gets the generic "no phone recognised" text.
                        if (errorCode == 10 || errorCode == 7) {
                            ToastUtils.show("您似乎未说话");
                        } else if (errorCode == 6) {
                            ToastUtils.show("语音识别不能超过60秒,请重试");
                        } else {
                            ToastUtils.show("未识别出手机号，请重试");
                        }
                    }

                    @Override
                    public void onVolumeChanged(int volume) {
                        Log.e("快递扫描", "onVolumeChange" + volume);
                        binding.voiceWaveView.setVolume(volume);
                    }

                    @Override
                    public void onStateChanged(boolean state, String msg) {
                    }
                });
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!isVoiceRecording) {
                    return true;
                }
                // For example, a 300 ms press is under the 500 ms minimum: no loading dialog is
                // shown, and voiceTooShort makes the following onError silent.
                if ((System.currentTimeMillis() - pressStartTime) < 500) {
                    ToastUtils.show("语音识别时长过短");
                    voiceTooShort = true;
                } else {
                    LoadingDialog.show(this, "手机号码识别中...");
                }
                isVoiceRecording = false;
                updateVoiceHint();
                IvrManager.getInstance().stop();
            }
            return true;
        });
    }

    /**
     * Handles a recognised phone for currentBill by re-querying tags with the resolved phone,
     * speaking only the first tag (not the phone), and handing the phone to submitPhone.
     */
    private void handleVoiceResult(String phone) {
        currentBill.tags = presenter.queryTags(currentBill.receiverName, presenter.resolvePhone(phone, currentBill.customerId), true);
        String tag = getFirstTagName();
        if (!TextUtils.isEmpty(tag)) {
            MessageUtils.speak(tag);
        }
        submitPhone(phone);
    }

    /**
     * Swaps the mic icon, the hint text and the wave view between the recording and idle states.
     */
    private void updateVoiceHint() {
        if (isVoiceRecording) {
            binding.ivVoice.setImageDrawable(getResources().getDrawable(R.drawable.ic_sp_scanrecognize_down));
            binding.tvVoiceHint.setText("语音识别中,松手停止识别");
            binding.voiceWaveView.setVisibility(View.VISIBLE);
        } else {
            binding.ivVoice.setImageDrawable(getResources().getDrawable(R.drawable.ic_sp_scanrecognize_up));
            binding.tvVoiceHint.setText("按住后念出手机号");
            binding.voiceWaveView.setVisibility(View.GONE);
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    @Override
    protected void onDestroy() {
        // The scanner is released, and the shared Bluetooth tool's listener is cleared so that it
        // no longer calls into this finished activity.
        scanner.release();
        if (bluetoothTool != null) {
            bluetoothTool.setListener(null);
        }
        CaptureManager.getInstance().stop(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If a query or dialog is in progress, that flow owns isBusy and will clear it itself.
        // Otherwise scans are blocked while the screen is paused.
        if (!pendingIntercept) {
            isBusy = true;
        }
        // Detaches the capture callback so that hardware scans are not delivered while paused;
        // onResume attaches it again.
        CaptureManager.getInstance().setScanCallback(null).onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(getPageName(), System.currentTimeMillis() + " Resume");
        if (!pendingIntercept) {
            isBusy = false;
        }
        // The tool is fetched again on each resume. A connected device shows the connected label
        // and may close the camera; otherwise the camera may reopen and a reconnect is attempted.
        bluetoothTool = BluetoothSppTool.getInstance();
        if (bluetoothTool != null && bluetoothTool.getConnectedDevice() != null) {
            binding.tvBluetoothStatus.setText("已连接来扫");
            // Before any manual toggle, a connection in bill mode always closes the camera. After
            // a toggle it closes only when wasConnected records a status transition.
            if (cameraToggled) {
                if (wasConnected) {
                    if (scanMode == 17) {
                        pendingCameraClose = true;
                        setCameraClosed(true);
                        updateCameraItem(cameraItem, false);
                    }
                }
            } else {
                if (scanMode == 17) {
                    pendingCameraClose = true;
                    setCameraClosed(true);
                    updateCameraItem(cameraItem, false);
                }
            }
            bluetoothTool.setListener(bluetoothListener);
            // Cleared so that later onResume calls treat this connection as already handled.
            wasConnected = false;
        } else {
            binding.tvBluetoothStatus.setText(null);
            // The camera reopens only after some status has been seen (wasConnected non-null), and
            // only if the user never toggled it or a transition was recorded.
            if (wasConnected != null && (!cameraToggled || wasConnected)) {
                setCameraClosed(false);
            }
            connectBluetooth();
        }
        CaptureManager.getInstance().setScanCallback(captureCallback).onResume(this);
        updateCameraItem(cameraItem, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode != Activity.RESULT_OK) {
            ToastUtils.show("蓝牙未开启,无法连接扫描枪");
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only the CAMERA entry is acted on. On a grant the camera opens unless cameraDisabled,
        // while MessageUtils is initialised in both cases.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission.equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (!cameraDisabled) {
                        binding.cameraView.openCamera(this);
                    }
                    MessageUtils.init(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a shared scan menu and hides the entries this screen does not use. On
        // cameraDisabled devices the Bluetooth, camera and torch items are hidden too.
        getMenuInflater().inflate(R.menu.menu_scan_inbound, menu);
        editItem = menu.findItem(R.id.menu_action_edit);
        lightItem = menu.findItem(R.id.menu_action_light);
        cameraItem = menu.findItem(R.id.menu_action_camera);
        editItem.setVisible(false);
        lightItem.setTitle("闪光灯(关)");
        lightItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        updateCameraItem(cameraItem, false);
        menu.findItem(R.id.menu_action_importRunner).setVisible(false);
        menu.findItem(R.id.menu_action_specialString).setVisible(false);
        menu.findItem(R.id.menu_action_secretPhone).setVisible(false);
        if (cameraDisabled) {
            menu.findItem(R.id.menu_action_bluetooth).setVisible(false);
            cameraItem.setVisible(false);
            lightItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_bluetooth:
                // Turns the torch off before leaving for the device list, so it does not stay lit
                // while this screen is in the background.
                if (binding.cameraView.getCamera() != null && binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.ON) {
                    toggleTorch(lightItem, false);
                }
                Router.build("/bluetooth/BTDeviceListActivity").navigate();
                break;

            case R.id.menu_action_light:
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                } else {
                    toggleTorch(item, true);
                }
                break;

            case R.id.menu_action_camera:
                // The camera can be turned off only while the Bluetooth scanner is connected, and
                // never in phone mode (4352), because OCR needs it.
                if (!bluetoothTool.isConnected()) {
                    ToastUtils.show("未连接来扫\n无法关闭摄像头");
                    break;
                }
                if (scanMode == 4352) {
                    ToastUtils.show("扫描手机号模式\n无法关闭摄像头");
                    break;
                }
                cameraToggled = true;
                // Flipped together with cameraClosed, so that addScannedBill restores the user's
                // chosen state after each bill while the scanner is connected.
                pendingCameraClose = !pendingCameraClose;
                setCameraClosed(!cameraClosed);
                updateCameraItem(item, true);
                // The torch label is reset to off after the camera toggle.
                if (lightItem != null) {
                    lightItem.setIcon(R.drawable.menu_light_off);
                    lightItem.setTitle("闪光灯(关)");
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up and down switch the torch on and off instead of changing volume. Both keys are
        // always consumed, even when the camera is closed and only a toast is shown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                } else {
                    setTorch(true);
                    if (lightItem != null) {
                        lightItem.setIcon(R.drawable.menu_light_on);
                        lightItem.setTitle("闪光灯(开)");
                    }
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                } else {
                    setTorch(false);
                    if (lightItem != null) {
                        lightItem.setIcon(R.drawable.menu_light_off);
                        lightItem.setTitle("闪光灯(关)");
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when bills are collected or a phone entry is pending. "Save
        // and exit" in phone mode first adds currentBill without a phone, and "exit directly"
        // finishes without handing over the list.
        if (!CollectionUtils.isEmpty(adapter.getDataList()) || scanMode == 4352) {
            new AlertDialog.Builder(this)
                    .setMessage("您正在连续扫描模式中，是否确认退出？")
                    .setCancelable(false)
                    .setPositiveButton("保存退出", (dialog, which) -> {
                        if (scanMode == 4352) {
                            Logger.info("快递扫描", "1");
                            addScannedBill();
                        }
                        exitPage();
                    })
                    .setNeutralButton("直接退出", (dialog, which) -> finish())
                    .setNegativeButton("不退出", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the torch to a fixed state; it does nothing without a camera, and any exception from
     * the camera control is discarded.
     */
    private void setTorch(boolean on) {
        try {
            if (binding.cameraView.getCamera() == null) {
                return;
            }
            binding.cameraView.getCamera().getCameraControl().enableTorch(on);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the current torch state and switches to the opposite one, updating the menu item. The
     * toast flag lets the menu show feedback while the Bluetooth path stays silent.
     */
    private void toggleTorch(MenuItem item, boolean toast) {
        try {
            if (item != null && binding.cameraView.getCamera() != null) {
                if (binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.OFF) {
                    binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                    item.setIcon(R.drawable.menu_light_on);
                    item.setTitle("闪光灯(开)");
                    if (toast) {
                        ToastUtils.show("打开闪光灯");
                    }
                } else {
                    binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                    item.setIcon(R.drawable.menu_light_off);
                    item.setTitle("闪光灯(关)");
                    if (toast) {
                        ToastUtils.show("关闭闪光灯");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the error line even when item is null (the menu is not inflated yet), then syncs the
     * icon and title with cameraClosed.
     */
    private void updateCameraItem(MenuItem item, boolean toast) {
        binding.tvScanError.setText(null);
        if (item == null) {
            return;
        }
        item.setIcon(cameraClosed ? R.drawable.capture_camera_off : R.drawable.capture_camera_on);
        item.setTitle(cameraClosed ? "摄像头(关)" : "摄像头(开)");
        if (toast) {
            ToastUtils.show(cameraClosed ? "关闭摄像头" : "打开摄像头");
        }
    }

    /**
     * Closing also hides the scan line animation and shows the "camera closed" label only while
     * the scanner is connected. Opening does not restore the animation; switchToBillMode does
     * that.
     */
    protected void setCameraClosed(boolean closed) {
        cameraClosed = closed;
        if (closed) {
            binding.cameraView.closeCamera();
            binding.scanLineView.setAnimateLineVisible(false);
            if (bluetoothTool.isConnected()) {
                binding.tvCameraClosed.setVisibility(View.VISIBLE);
            } else {
                binding.tvCameraClosed.setVisibility(View.GONE);
            }
        } else {
            binding.cameraView.openCamera(this);
            binding.tvCameraClosed.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter once and returns the same instance on later calls.
     */
    protected BindingAdapter createAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ScanListItemInBoundBinding>(R.layout.scan_list_item_in_bound) {

                @Override
                public void onBindView(ScanListItemInBoundBinding binding, int position) {
                    WaybillListItemResModel data = (WaybillListItemResModel) getItem(position);
                    if (data.expressCode == null) {
                        binding.ivExpressLogo.setImageBitmap(null);
                    } else {
                        binding.ivExpressLogo.setImageResource(StatusHelper.getCourierIcon(data.expressCode));
                    }

                    binding.tvBillCode.setText(data.billCode);
                    binding.tvBillCode.setSelected(true);
                    binding.tvExtra.setVisibility(View.INVISIBLE);
                    // A masked phone without a full phone shows that masked value and the tags
                    // when remindWay is "text". For other remind ways the receiver info and tags
                    // are replaced by the missing-phone label.
                    if (data.receiverPhone.contains("*") && !data.hasFullPhone) {
                        if (TextUtils.equals(filterCondition.remindWay, "text")) {
                            binding.layoutReceiverInfo.setVisibility(View.VISIBLE);
                            binding.tvPhoneMissing.setVisibility(View.GONE);
                            binding.tvReceiverName.setSelected(true);
                            binding.tvReceiverName.setText("收件人:" + (!TextUtils.isEmpty(data.receiverName) ? data.receiverName : ""));
                            binding.tvReceiverPhone.setText("手机号:" + data.receiverPhone);
                            // Tags are hidden when the list is null, or when it holds exactly one
                            // system tag and the system-tag switch is off. For example, a non-null
                            // empty list has size 0, so the layout shows with no tag views.
                            boolean showTag = data.tags != null &&
                                    (data.tags.size() != 1 || data.tags.get(0).isSysTag != 1 || SpConfig.getInstance().isSystemTagRemindSwitch());
                            if (showTag) {
                                binding.layoutTags.setVisibility(View.VISIBLE);
                                bindTags(binding, data.tags);
                            } else {
                                binding.layoutTags.setVisibility(View.GONE);
                            }
                        } else {
                            binding.layoutReceiverInfo.setVisibility(View.GONE);
                            binding.tvPhoneMissing.setVisibility(View.VISIBLE);
                            binding.layoutTags.setVisibility(View.GONE);
                        }
                    } else {
                        binding.layoutReceiverInfo.setVisibility(View.VISIBLE);
                        binding.tvPhoneMissing.setVisibility(View.GONE);
                        binding.tvReceiverName.setSelected(true);
                        binding.tvReceiverName.setText("收件人:" + (!TextUtils.isEmpty(data.receiverName) ? data.receiverName : ""));

                        // Text reminders always show the phone masked. Other remind ways show the
                        // full phone only after it was modified on this screen.
                        if (TextUtils.equals(filterCondition.remindWay, "text")) {
                            binding.tvReceiverPhone.setText("手机号:" + StringUtils.maskPhone(data.receiverPhone));
                        } else {
                            if (data.isModified) {
                                binding.tvReceiverPhone.setText("手机号:" + data.receiverPhone);
                            } else {
                                binding.tvReceiverPhone.setText("手机号:" + StringUtils.maskPhone(data.receiverPhone));
                            }
                        }
                        boolean showTag = data.tags != null &&
                                (data.tags.size() != 1 || data.tags.get(0).isSysTag != 1 || SpConfig.getInstance().isSystemTagRemindSwitch());
                        if (showTag) {
                            binding.layoutTags.setVisibility(View.VISIBLE);
                            bindTags(binding, data.tags);
                        } else {
                            binding.layoutTags.setVisibility(View.GONE);
                        }
                    }
                    // The listener is reset on every bind and captures the position current at
                    // bind time, which confirmDelete checks against the list size.
                    binding.ivDelete.setOnClickListener(view -> onItemClick(data, position, view));
                }

                @Override
                public void onBindEmptyView(EmptyViewBinding binding) {
                    binding.tvEmpty.setTextColor(Color.WHITE);
                }

                private void onItemClick(WaybillListItemResModel data, int position, View view) {
                    if (CollectionUtils.isFastClick()) {
                        return;
                    }
                    confirmDelete(data, position);
                }

            };
        }
        return adapter;

    }

    /**
     * Returns null when currentBill has no phone or tags are missing. Otherwise it returns the
     * name of the single tag presenter.limitTags keeps, or null if that list is empty.
     */
    private String getFirstTagName() {
        if (TextUtils.isEmpty(currentBill.receiverPhone) ||
                currentBill.tags == null) {
            return null;
        }

        List<Tag> tagList = presenter.limitTags(currentBill.tags, 1);
        if (CollectionUtils.isEmpty(tagList)) {
            return null;
        }
        return tagList.get(0).tagName;
    }

    private void bindTags(ScanListItemInBoundBinding binding, List<Tag> tagList) {
        // The first child of layoutTags is kept; tag views added by an earlier bind of this
        // recycled row are removed before new ones are added.
        if (binding.layoutTags.getChildCount() > 1) {
            binding.layoutTags.removeViews(1, binding.layoutTags.getChildCount() - 1);
        }
        // Collections.sort reorders the bill's own tag list in place. System tags are added only
        // while the system-tag reminder switch is on.
        Collections.sort(tagList, new Tag.TagComparator());
        for (Tag tag : tagList) {
            if (tag.isSysTag == 1) {
                if (SpConfig.getInstance().isSystemTagRemindSwitch()) {
                    addTagView(binding, tag);
                }
            } else {
                addTagView(binding, tag);
            }
        }
    }

    private void addTagView(ScanListItemInBoundBinding binding, Tag tag) {
        View tagIconLayout = LayoutInflater.from(this).inflate(R.layout.view_tag_item_normal, null);
        ShelfUtils.bindTagView(tagIconLayout, tag);
        binding.layoutTags.addView(tagIconLayout);
    }

    /**
     * The decoder is stopped while the dialog is open. Every exit (confirm, cancel, back-cancel,
     * fast double tap) clears isBusy and schedules a restart.
     */
    protected void confirmDelete(WaybillListItemResModel data, int position) {
        isBusy = true;
        stopScanning();
        new AlertDialog.Builder(this)
                .setTitle("删除数据")
                .setMessage("是否需要删除单号：" + data.billCode + "?")
                .setPositiveButton("确定", (dialog, which) -> {
                    if (CollectionUtils.isFastClick()) {
                        isBusy = false;
                        restartScanning();
                        return;
                    }
                    // Guards against a stale position if the list shrank after this row was bound.
                    if (adapter.dataList.size() > position) {
                        adapter.dataList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    updateScanCount();
                    isBusy = false;
                    restartScanning();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    isBusy = false;
                    restartScanning();
                })
                .setOnCancelListener(dialog -> {
                    isBusy = false;
                    restartScanning();
                })
                .show();
    }

    /**
     * Shows the collected count. The adapter is created in initView before the first call, so the
     * hidden branch applies only to calls made before that.
     */
    protected void updateScanCount() {
        if (adapter != null) {
            int allSize = adapter.dataList.size();
            binding.tvScanCount.setText(StringUtils.fromHtml(String.format("已扫描数量：<b>%s</b>", allSize)));
        } else {
            binding.tvScanCount.setVisibility(View.GONE);
        }
    }

    private void connectBluetooth() {
        // Uses the saved device from the presenter. Nothing happens without a tool, a saved device
        // or a syntactically valid MAC address.
        BtDevice btDevice = presenter.getBtDevice();
        if (bluetoothTool == null || btDevice == null) {
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(btDevice.address)) {
            return;
        }
        // The listener is attached before connecting so that the CONNECTING, CONNECTED and NONE
        // statuses reach updateStatus.
        bluetoothTool.setListener(bluetoothListener);
        BluetoothAdapter bluetoothAdapter = bluetoothTool.getAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.show("蓝牙不可用");
            return;
        }
        // When Bluetooth is off, the enable screen is launched only once (see btEnableRequested);
        // this attempt then ends and later retries return here.
        if (!bluetoothAdapter.isEnabled()) {
            if (!btEnableRequested) {
                btEnableRequested = true;
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
            return;
        }
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(btDevice.address);
        bluetoothTool.connect(bluetoothDevice);
    }

    protected void handleScanResult(String code) {
        // Checks run in order: busy or a pending request, empty input, a long "LP" code, then
        // format. For example, "LP12345678" (10 chars) is dropped silently, while a code that
        // formats to 7 chars or fewer gets the spoken error.
        if (isBusy || phoneRequested) {
            restartScanning();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            restartScanning();
            return;
        }

        if (code.startsWith("LP") && code.length() > 8) {
            restartScanning();
            return;
        }

        String billCode = ShelfUtils.formatBillCode(code);
        if (billCode.length() <= 7 || !PhoneUtils.isValidBillCode(billCode)) {
            showScanError("单号不符合规则");
            restartScanning();
            return;
        }

        binding.tvScanError.setText(null);
        // All three gates are raised before the async query, so further scans are refused until
        // onBillsLoaded or onRequestFailed clears them.
        isBusy = true;
        stopScanning();
        pendingIntercept = true;
        phoneRequested = true;
        presenter.queryBill(billCode);
    }

    @Override
    public void onBillsLoaded(List<WaybillListItemResModel> remindExpressCompanyModels) {
        phoneRequested = false;
        if (remindExpressCompanyModels == null || remindExpressCompanyModels.size() == 0) {
            ToastUtils.show("只能添加待出库的单号");
            showScanError("只能添加待出库的单号");
            resetScanState();
            return;
        }
        if (remindExpressCompanyModels.size() > 1) {
            MessageUtils.speak("单号存在多个快递公司");
            new BillCodeSelectDialog(this)
                    .setHeaderText("确认催件")
                    .setBills(presenter.toWayBills(remindExpressCompanyModels))
                    .setListener(new BillCodeSelectDialog.OnBillSelectListener() {
                        @Override
                        public void onConfirmed(final WayBill bill) {
                            // pendingIntercept stays set in this branch; checkBillStatus's later
                            // reset or the add path clears it.
                            isBusy = false;
                            for (WaybillListItemResModel model : remindExpressCompanyModels) {
                                if (model.billCode.equals(bill.billCode) && model.expressCode.equals(bill.expressCode)) {
                                    model.tags = presenter.queryTags(model.receiverName, presenter.resolvePhone(model.receiverPhone, model.customerId), model.hasFullPhone);
                                    currentBill = model;
                                    checkBillStatus();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onCancelled() {
                            isBusy = false;
                            pendingIntercept = false;
                            restartScanning();
                        }

                    }).show();

        } else {
            isBusy = false;
            pendingIntercept = false;
            currentBill = remindExpressCompanyModels.get(0);
            currentBill.tags = presenter.queryTags(currentBill.receiverName, presenter.resolvePhone(currentBill.receiverPhone, currentBill.customerId), currentBill.hasFullPhone);
            checkBillStatus();
        }
    }

    @Override
    public void onRequestFailed(String message) {
        MessageUtils.playErrorSound(this);
        phoneRequested = false;
        isBusy = false;
        pendingIntercept = false;
        restartScanning();
        ToastUtils.show(message);
    }

    @Override
    public void onPhoneModified(List<PhoneBatchModifyReqModel.PhoneBatchItem> items, List<SmsSendResModel> sendResults) {
        if (sendResults.get(0).success) {
            currentBill.receiverPhone = items.get(0).phone;
            currentBill.tags = presenter.queryTags(currentBill.receiverName, presenter.resolvePhone(currentBill.receiverPhone, currentBill.customerId), true);
            currentBill.isModified = true;
        } else {
            currentBill.isModified = false;
            ToastUtils.show("手机号修改失败，请稍候重试补录");
        }
        Logger.info("快递扫描", "2");
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.layoutBillInfo.setVisibility(View.GONE);
        addScannedBill();
        // Cleared after the add, so the list view is back before new codes can be accepted.
        phoneRequested = false;
    }

    protected void restartScanning() {
        // Each call posts another copy of restartRunnable; none are removed, and each copy checks
        // isBusy when it runs.
        runDelayed(restartRunnable, 800);
    }

    protected void stopScanning() {
        scanner.stopDecode();
    }

    /**
     * Posts through the root view, so the runnable runs on the UI thread.
     */
    protected void runDelayed(Runnable runnable, long delay) {
        if (binding.getRoot() == null || runnable == null) {
            return;
        }
        binding.getRoot().postDelayed(runnable, delay);
    }

    @Override
    public String getPageName() {
        return "快递扫描";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_scan;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * The error text stays on screen until restartRunnable or updateCameraItem clears it.
     */
    private void showScanError(String errorMessage) {
        MessageUtils.speak(errorMessage);
        binding.tvScanError.setText(errorMessage);
        stopScanning();
        MessageUtils.playErrorSound(this);
        restartScanning();
    }

    private void checkBillStatus() {
        // Status codes are checked in order, each with its own message. The first one fails only
        // when the filter asks for it and the bill is flagged signNotPickup.
        if ("30".equals(currentBill.statusCode)
                && filterCondition.needFilterSignNotPickup == 1
                && currentBill.signNotPickup == 1) {
            ToastUtils.show("签收未出库快递");
            showScanError("签收未出库快递");
            resetScanState();
            return;
        }

        if ("40".equals(currentBill.statusCode)) {
            ToastUtils.show("快递已经出库");
            showScanError("快递已经出库");
            resetScanState();
            return;
        }

        if ("60".equals(currentBill.statusCode)) {
            ToastUtils.show("该单号异常退回");
            showScanError("该单号异常退回");
            resetScanState();
            return;
        }

        if ("70".equals(currentBill.statusCode)) {
            ToastUtils.show("该单号异常出库");
            showScanError("该单号异常出库");
            resetScanState();
            return;
        }

        // A duplicate (same billCode and expressCode) only reports an error; unlike the status
        // failures, it does not call resetScanState.
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) adapter.dataList) {
            if (model.billCode.equals(currentBill.billCode) && model.expressCode.equals(currentBill.expressCode)) {
                showScanError("单号重复");
                return;
            }
        }
        // Outside continuous mode the bill is added immediately, with a spoken hint to fill in a
        // masked phone later.
        if (!continuousMode) {
            if (currentBill.receiverPhone.contains("*")) {
                MessageUtils.speak("请稍后补录");
            }
            Logger.info("快递扫描", "3");

            MessageUtils.speak("扫描成功");
            addScannedBill();
            return;
        }
        // Phone entry is required only for remind ways "yunhu" or "text+yunhu" when the phone is
        // masked and hasFullPhone is false. Every other bill is announced by its first tag, or
        // "scan succeeded", and added.
        if ((TextUtils.equals(filterCondition.remindWay, "yunhu") || TextUtils.equals(filterCondition.remindWay, "text+yunhu")) && currentBill.receiverPhone.contains("*") && !currentBill.hasFullPhone) {
            binding.layoutBillInfo.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            showPhoneEditMode();
        } else {
            Logger.info("快递扫描", "4");

            String tag = getFirstTagName();
            if (TextUtils.isEmpty(tag)) {
                MessageUtils.speak("扫描成功");
            } else {
                MessageUtils.speak(tag);
            }
            addScannedBill();
        }
    }

    /**
     * Shows the bill header. With auto OCR on, the camera is reopened if needed and the screen
     * switches to phone mode; otherwise the phone layout is shown with an empty manual dialog.
     */
    private void showPhoneEditMode() {
        // Decoding must resume for the OCR path. In the dialog path, showPhoneDialog raises isBusy
        // again straight away.
        isBusy = false;
        restartScanning();
        MessageUtils.playPromptSound(this);
        binding.tvExpressName.setText(ExpressDao.getByCode(currentBill.expressCode).expressName);
        binding.tvBillCode.setText(currentBill.billCode);
        if (SpConfig.getInstance().isAutoOcrRemind(!cameraDisabled)) {
            if (cameraClosed) {
                setCameraClosed(false);
                updateCameraItem(cameraItem, false);
            }
            switchToPhoneMode();
        } else {
            binding.layoutPhoneScan.setVisibility(View.VISIBLE);
            showPhoneDialog("");
        }
    }

    private void addScannedBill() {
        // A bill already in the list causes a silent return, which also skips resetScanState and
        // the switch back to bill mode.
        for (WaybillListItemResModel model : (List<WaybillListItemResModel>) adapter.dataList) {
            if (model.billCode.equals(currentBill.billCode) && model.expressCode.equals(currentBill.expressCode)) {
                return;
            }
        }
        // New bills go to the top of the list.
        adapter.dataList.add(0, currentBill);
        adapter.notifyDataSetChanged();
        resetScanState();
        // Restores the camera state chosen through pendingCameraClose, but only while the scanner
        // is connected.
        if (bluetoothTool.isConnected()) {
            setCameraClosed(pendingCameraClose);
            updateCameraItem(cameraItem, false);
        }
        switchToBillMode();
    }

    protected void resetScanState() {
        // The sound depends on whether a Bluetooth device is connected; then all input gates are
        // cleared.
        if (bluetoothTool == null || bluetoothTool.getConnectedDevice() == null) {
            MessageUtils.playPromptSound(this);
        } else {
            MessageUtils.playScannerSound(this);
        }
        updateScanCount();
        isBusy = false;
        pendingIntercept = false;
        restartScanning();
    }

    private void bindClickListeners() {
        // A finish tap in phone mode (4352) is refused with a spoken prompt to enter the phone.
        // Taps within 300 ms of the previous one are dropped.
        Disposable subscribe = RxView.clicks(binding.btnFinish).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    if (scanMode == 4352) {
                        showScanError("请录入手机号");
                        return;
                    }
                    exitPage();
                });
        disposables.add(subscribe);
        Disposable subscribe2 = RxView.clicks(binding.btnInputPhone).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> showPhoneDialog(""));
        disposables.add(subscribe2);
        // The auto-OCR checkbox writes its state to SpConfig, which showPhoneEditMode reads to
        // choose between OCR and the manual dialog.
        Disposable subscribe3 = RxView.clicks(binding.cbAutoOcr).subscribe(unit -> SpConfig.getInstance().setAutoOcrRemind(binding.cbAutoOcr.isChecked()));
        disposables.add(subscribe3);
    }

    private void showPhoneDialog(String phone) {
        // Input stays blocked while the dialog is open. pendingIntercept is set after show, so
        // scanner codes get the busy sound instead.
        isBusy = true;
        stopScanning();
        singleModifyPhoneDialog = new SingleModifyPhoneDialog(this, new SingleModifyPhoneDialog.PhoneDialogListener() {
            @Override
            public void onSubmit(String phone, SingleModifyPhoneDialog dialog) {
                currentBill.tags = presenter.queryTags(currentBill.receiverName, presenter.resolvePhone(phone, currentBill.customerId), true);
                String tag = getFirstTagName();
                if (!TextUtils.isEmpty(tag)) {
                    MessageUtils.speak(tag);
                }
                submitPhone(phone);
                dialog.dismiss();
            }

            @Override
            public void onExtra() {
                binding.cbAutoOcr.setChecked(SpConfig.getInstance().isAutoOcrRemind(!cameraDisabled));
                // Switches to camera OCR; the next decoded phone returns to a prefilled dialog
                // because phoneDialogPending is set.
                phoneDialogPending = true;
                isBusy = false;
                restartScanning();
                if (cameraClosed) {
                    setCameraClosed(false);
                    updateCameraItem(cameraItem, false);
                }
                switchToPhoneMode();
                singleModifyPhoneDialog.dismiss();
            }

            @Override
            public void onClose() {
                Logger.info("快递扫描", "5");

                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.layoutBillInfo.setVisibility(View.GONE);
                addScannedBill();
            }
        });
        // A masked phone is not offered as the dialog's starting value; an empty string is passed
        // instead.
        singleModifyPhoneDialog.setOriginalPhone(phone.contains("*") ? "" : phone);
        singleModifyPhoneDialog.show();
        pendingIntercept = true;
    }

    private void submitPhone(String phone) {
        // An unchanged phone needs no request and is added directly. Otherwise a single-item batch
        // request is sent, and its result arrives in onPhoneModified or onRequestFailed.
        if (TextUtils.equals(phone, currentBill.receiverPhone)) {
            Logger.info("快递扫描", "6");
            addScannedBill();
        } else {
            phoneRequested = true;
            PhoneBatchModifyReqModel requestModel = new PhoneBatchModifyReqModel();
            requestModel.waybills = new ArrayList<>();
            PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
            item.billCode = currentBill.billCode;
            item.expressCode = currentBill.expressCode;
            item.phone = phone;
            requestModel.waybills.add(item);
            presenter.modifyPhone(requestModel);
        }
    }

    protected void exitPage() {
        // With nothing collected the screen just closes. Otherwise scanning stops and the list,
        // filter and templates go to the reminder screen before this one finishes.
        if (adapter.getDataList() == null || adapter.getDataList().size() == 0) {
            finish();
            return;
        }
        isBusy = true;
        stopScanning();
        Router.build("/remind/WaybillRemindActivity")
                .with("filterCondition", JsonUtils.toJson(filterCondition))
                .with("templateList", (Serializable) templateList)
                .with("data", JsonUtils.toJson(adapter.getDataList()))
                .navigate();
        finish();
    }

    public void switchToBillMode() {
        if (binding.layoutPhoneScan.getVisibility() == View.VISIBLE) {
            binding.layoutPhoneScan.setVisibility(View.GONE);
        }
        // The assignment inside the call keeps scanMode and the decoder mode in step.
        scanner.setMode(scanMode = 17);
        // Analysis region starts at status bar height + 87 dp and is 140 dp tall.
        int analyseTop = CollectionUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 87);
        int analyseHeight = DensityUtils.dp2px(this, 140);

        binding.cameraView.setAnalysisRegion(0, analyseTop, 0, analyseHeight, 0);
        // the drawn band, under the 56 dp top bar and the 30 dp error line, starts where the region does
        View band = (View) binding.scanBorder.getParent();
        ViewGroup.MarginLayoutParams bandParams = (ViewGroup.MarginLayoutParams) band.getLayoutParams();
        // If dp2px multiplies by a density of 3 and the status bar is 72 px, the margin is 72 +
        // 261 − 258 = 75 px. The band's margin is therefore the status bar height plus 1 dp.
        bandParams.topMargin = analyseTop - DensityUtils.dp2px(this, 56 + 30);
        band.setLayoutParams(bandParams);
        binding.layoutPhoneScan.setVisibility(View.GONE);
        binding.scanBorder.setBackgroundResource(R.drawable.bg_scan_border_code);
        binding.tvScanHint.setText("请扫描快递单号");
        binding.tvScanHint.setTextColor(getResources().getColor(R.color.colorPrimary));
        binding.ivScanIcon.setImageResource(R.drawable.icon_scan_code);
        binding.scanLineView.setLineColor(R.color.colorPrimary);
        // The scan line animates only while the camera is open.
        if (cameraClosed) {
            binding.scanLineView.setAnimateLineVisible(false);
        } else {
            binding.scanLineView.setAnimateLineVisible(true);
        }

        ViewGroup.LayoutParams lp = binding.scanLineView.getLayoutParams();
        lp.height = DensityUtils.dp2px(this, 135);
        binding.scanLineView.setLayoutParams(lp);
        binding.layoutPhoneTools.setVisibility(View.GONE);
    }

    public void switchToPhoneMode() {
        // Devices in cameraDisabled mode open the camera only for phone scanning.
        if (cameraDisabled) {
            binding.scanBorder.setVisibility(View.VISIBLE);
            binding.cameraView.openCamera(this);
        }
        MessageUtils.speak("请扫描手机号");
        // The assignment inside the call keeps scanMode in step with the decoder, which
        // decodeListener relies on to read the telephone result.
        scanner.setMode(scanMode = 4352);
        int analyseWidth = binding.cameraView.getResources().getDisplayMetrics().widthPixels;
        // The region is a 4:1 strip across the screen, with its height trimmed to a multiple of 3
        // and its width recentred. For example, width 1000 gives height 250 with remainder 1, so
        // height becomes 249, width 996 and left (1000 − 996) / 2 = 2.
        int analyseHeight = analyseWidth / 4;
        int remainder = analyseHeight % 3;
        int analyseLeft = 0;
        if (remainder != 0) {
            analyseHeight = analyseHeight - remainder;
            analyseLeft = (analyseWidth - (analyseHeight * 4)) / 2;
            analyseWidth = analyseHeight * 4;
        }

        // topBar.getHeight() is 0 if the bar has not been laid out yet, in which case the region
        // starts at just 91 dp.
        int analyseTop = binding.topBar.getHeight() + DensityUtils.dp2px(this, 91);
        binding.cameraView.setAnalysisRegion(analyseLeft, analyseTop, analyseWidth, analyseHeight, 0);
        binding.layoutPhoneScan.setVisibility(View.VISIBLE);
        binding.cbAutoOcr.setChecked(SpConfig.getInstance().isAutoOcrRemind(!cameraDisabled));
        binding.layoutPhoneTools.setVisibility(View.VISIBLE);
        binding.scanBorder.setBackgroundResource(R.drawable.bg_scan_border_ocr);
        binding.tvScanHint.setText("请扫描手机号");
        binding.tvScanHint.setTextColor(getResources().getColor(R.color.c_f5aa37));
        binding.ivScanIcon.setImageResource(R.drawable.icon_scan_ocr);
        binding.scanLineView.setLineColor(R.color.c_f5aa37);
        // Phone mode shows no moving line; the line view is resized to the region height.
        binding.scanLineView.setAnimateLineVisible(false);
        ViewGroup.LayoutParams lp = binding.scanLineView.getLayoutParams();
        lp.height = analyseHeight;
        binding.scanLineView.setLayoutParams(lp);
    }
}
