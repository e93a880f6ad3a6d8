/*
 * Settings screen that sends configuration commands to a Bluetooth SPP scanner. setupViews chooses
 * the visible sections from the settingType intent extra and remembers the connected device's
 * address. It then binds button clicks through RxBinding to handlers that log an analytics event
 * and write bytes via the BluetoothSppTool singleton. The connected flag gates every write.
 * onResume recomputes it by comparing the current device with the remembered address, and listener
 * status callbacks update it afterwards. setupViews relies on readSettingType having already
 * filled the static settingTypeName.
 */
package com.taldano.android.starfast.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.BtSettingsBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.BTEOFDialog;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * 蓝牙设备设置界面
 */
public class BTSettingsActivity extends AppCompatActivity implements BaseView {
    /**
     * Static, so it is shared by every instance. It also serves as the log tag and as the
     * analytics event name for every button.
     */
    public static String settingTypeName;
    private BtSettingsBinding binding;
    private CompositeDisposable disposables;
    /**
     * Starts true but is overwritten in onResume before any click can send.
     */
    private boolean connected = true;
    /**
     * Stays null when no device was connected during setupViews. The equals check in onResume then
     * fails and sends are blocked.
     */
    private String deviceAddress;
    private BluetoothSppTool sppTool;
    /**
     * Only status and message events are handled; data, device-list and error events are ignored
     * here.
     */
    private BluetoothSppListener sppCallback = new BluetoothSppListener() {
        @Override
        public void onData(String[] data) {

        }

        @Override
        public void onDevices(List<BluetoothDevice> devices) {

        }

        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            // SPP callbacks may arrive off the main thread, so the state change is posted to the
            // UI thread.
            runOnUiThread(() -> handleStatus(status));
        }

        private void handleStatus(BluetoothSppTool.Status status) {
            // Only CONNECTED and NONE change the flag; other statuses leave the last value in
            // place.
            switch (status) {
                case CONNECTED:
                    Logger.debug(settingTypeName, "STATE_CONNECTED ");
                    connected = true;
                    break;
                case NONE:
                    Logger.debug(settingTypeName, "STATE_NONE ");
                    connected = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(String message) {

        }

        @Override
        public void onMessage(String message) {
            // Posted to the UI thread so the toast is shown from the main thread.
            runOnUiThread(() -> showToast(message));
        }

        private void showToast(String msg) {
            ToastUtils.show(msg);
        }
    };
    private SettingType settingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String readSettingType() {
        // Stores the extra in the static field that setupViews passes to SettingType.valueOf.
        settingTypeName = getIntent().getStringExtra("settingType");
        return settingTypeName;
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        this.binding = (BtSettingsBinding) binding;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void setupViews() {
        // valueOf needs an exact constant name: a null extra throws NullPointerException and an
        // unknown string throws IllegalArgumentException.
        settingType = SettingType.valueOf(settingTypeName);

        // In the single-section modes the other section's extra view is also hidden; 全部功能 shows
        // both sections.
        switch (settingType) {
            case 全部功能:
                binding.llScanSettings.setVisibility(View.VISIBLE);
                binding.llOtherSettings.setVisibility(View.VISIBLE);
                break;
            case 扫描设置:
                binding.llScanSettings.setVisibility(View.VISIBLE);
                binding.viewOtherSettingsExtra.setVisibility(View.GONE);
                binding.llOtherSettings.setVisibility(View.GONE);
                break;
            case 其他功能设置:
                binding.llScanSettings.setVisibility(View.GONE);
                binding.llOtherSettings.setVisibility(View.VISIBLE);
                binding.viewScanSettingsExtra.setVisibility(View.GONE);
                break;
        }
        sppTool = BluetoothSppTool.getInstance();
        // The connected device may be null; in that case deviceAddress keeps its previous value.
        BluetoothDevice currDev = sppTool.getConnectedDevice();

        if (currDev != null) {
            deviceAddress = currDev.getAddress();
        }

        // A fresh container is created on each setupViews call. getDisposables hands it out so the
        // subscriptions can be disposed with the screen.
        disposables = new CompositeDisposable();
        Disposable d1 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnContinuousOn)
                .subscribe(this::onContinueOn);
        disposables.add(d1);
        Disposable d2 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnContinuousOff)
                .subscribe(this::onContinueOff);
        disposables.add(d2);
        Disposable d3 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnBlankOne)
                .subscribe(this::onBlankOne);
        disposables.add(d3);
        Disposable d4 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnBlankTwo)
                .subscribe(this::onBlankTwo);
        disposables.add(d4);
        Disposable d5 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnEof)
                .subscribe(this::onEofClicked);
        disposables.add(d5);
        Disposable d6 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnReset)
                .subscribe(this::onResetFactory);
        disposables.add(d6);
    }

    private void onContinueOn(Unit aVoid) throws Exception {
        FirebaseTracker.logStringEvent(settingTypeName, "");

        // Commands are encoded with String.getBytes using the platform default charset.
        sendBytes("%%CONTIN-ON".getBytes());
    }

    private void onContinueOff(Unit aVoid) throws Exception {
        FirebaseTracker.logStringEvent(settingTypeName, "");

        sendBytes("%%CONTIN-OFF".getBytes());
    }

    private void onBlankOne(Unit aVoid) throws Exception {
        FirebaseTracker.logStringEvent(settingTypeName, "");

        sendBytes("".getBytes());
    }

    private void onBlankTwo(Unit aVoid) throws Exception {
        FirebaseTracker.logStringEvent(settingTypeName, "");

        sendBytes("".getBytes());
    }

    private void onEofClicked(Unit aVoid) throws Exception {
        FirebaseTracker.logStringEvent(settingTypeName, "");

        // Opens the dialog instead of sending; the bytes are sent later from onEofAction according
        // to the option chosen.
        showEofDialog();
    }

    private void onResetFactory(Unit aVoid) throws Exception {
        FirebaseTracker.logStringEvent(settingTypeName, "恢复出厂设置");

        sendBytes("%%RESET".getBytes());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt_settings;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is detached while paused, so status changes during that time do not update
        // connected.
        if (sppTool != null) {
            sppTool.setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sppTool must already be set by setupViews. The listener is reattached only if the same
        // device is still connected; otherwise sends are blocked until the next resume.
        if (sppTool.getConnectedDevice() != null && sppTool.getConnectedDevice().getAddress().equals(deviceAddress)) {
            sppTool.setListener(sppCallback);
            connected = true;
        } else {
            connected = false;
        }
    }

    private void sendBytes(byte[] bytes) {
        // When disconnected, no bytes are written and a toast is shown instead.
        if (connected) {
            sppTool.write(bytes);
        } else {
            ToastUtils.show("");
        }
    }

    private void showEofDialog() {
        // Created lazily on first use and reused afterwards, so the select listener is attached
        // only once.
        if (eofDialog == null) {
            eofDialog = new BTEOFDialog(this).setOnSelectListener(this::onEofAction);
        }
        eofDialog.show();
    }

    private BTEOFDialog eofDialog;

    private void onEofAction(int i) {
        // Options 0 and 1 log an event and send their bytes, 2 dismisses the dialog, and any other
        // index is ignored.
        switch (i) {
            case 0:
                FirebaseTracker.logStringEvent(settingTypeName, "");

                sendBytes(new byte[]{});
                break;
            case 1:
                FirebaseTracker.logStringEvent(settingTypeName, "添加回车换行");

                sendBytes(new byte[]{});
                break;
            case 2:
                eofDialog.dismiss();
                break;
        }
    }

    /**
     * Constant names must match the settingType extra exactly, because setupViews resolves it with
     * valueOf.
     */
    public enum SettingType {
        全部功能,
        扫描设置,
        其他功能设置;
    }
}
