/*
 * Runs the inventory-check ("盘库") scanning screen. Bill codes arrive from camera decoding through
 * ZManager, a built-in hardware scanner through CaptureManager, a Bluetooth SPP scanner, or manual
 * entry. Scanner input goes through onScanResult, which drops repeats within 3 seconds and sends
 * short codes to shelf selection and the rest to handleScanCode, which asks the presenter to query
 * the bill. The presenter answers through onBillsLoaded, and validateAndAdd lists only bills with
 * status "30" that are not already listed and lie on a selected shelf. The flags scanBlocked and
 * requesting stop scan handling while a dialog or query is open, and scheduleDecode restarts
 * camera decoding 800 ms later. Submit passes the list and the selected shelf names to the list
 * screen and finishes this one.
 */
package com.taldano.android.starfast.ui.inventory;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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
import com.ixvoro.android.zview.manager.ZManager;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ActivityInventoryBoundBinding;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.ScanListItemInBoundBinding;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppListener;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.BillCodeSelectDialog;
import com.taldano.android.starfast.widget.InputBillCodeDialog;
import com.taldano.android.starfast.widget.ShelfSelectDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Provides the BaseView hooks (layout id, binding, presenter, views, title, status bar) and the
 * view callbacks the inventory presenter reports to: onBillsLoaded, onShelvesLoaded and
 * handleBluetoothError.
 */
public class InventoryBoundActivity extends AppCompatActivity implements BaseView<ActivityInventoryBoundBinding>, InventoryPresenterContract.IInventoryView {

    private ActivityInventoryBoundBinding binding;
    private InputBillCodeDialog inputDialog;

    /**
     * Holds the scanned BillInventory rows, newest at index 0 because addBillInventory inserts at
     * the front. Its dataList drives the count label, the back-press confirmation, shelf-change
     * permission and the list handed over on submit.
     */
    private BindingAdapter<ScanListItemInBoundBinding> scanAdapter = new BindingAdapter<ScanListItemInBoundBinding>(R.layout.scan_list_item_in_bound) {
        @Override
        public void onBindView(final ScanListItemInBoundBinding itemBinding, final int position) {
            // addBillInventory is the only place in this class that fills the list, and it adds
            // only BillInventory objects, which makes this cast hold.
            final BillInventory item = (BillInventory) getItem(position);
            // Rows are recycled, so a row with no courier code clears the icon instead of keeping
            // the previous row's image.
            if (item.expressCode == null) {
                itemBinding.ivExpressIcon.setImageBitmap(null);
            } else {
                itemBinding.ivExpressIcon.setImageResource(StatusHelper.getCourierIcon(item.expressCode));
            }
            itemBinding.tvBillCode.setText(item.billCode);
            itemBinding.tvBillCode.setSelected(true);
            itemBinding.tvScanStatus.setVisibility(View.INVISIBLE);
            itemBinding.llDelete.setVisibility(View.VISIBLE);
            itemBinding.tvScanTime.setVisibility(View.GONE);
            itemBinding.tvReceiverName.setSelected(true);
            // A null or empty receiver name shows only the label.
            itemBinding.tvReceiverName.setText("收件人:" + (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
            itemBinding.tvReceiverPhone.setText("手机号:" + item.receiverPhone);
            itemBinding.tvShelfCode.setVisibility(View.GONE);
            itemBinding.llExtra.setVisibility(View.GONE);
            // The position is captured at bind time. deleteItem checks it against the current size
            // before removing. Rapid repeat taps are ignored through isFastClick.
            itemBinding.ivDelete.setOnClickListener(view -> {
                if (!CollectionUtils.isFastClick()) showDeleteDialog(item, position);
            });
        }

        @Override
        public void onBindEmptyView(EmptyViewBinding emptyBinding) {
            emptyBinding.tvEmpty.setTextColor(Color.WHITE);
        }
    };
    /**
     * On a successful camera decode the content goes to onScanResult. On failure the attempt is
     * only recorded and decoding restarts after the usual delay.
     */
    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override
        public void onDecodeResult(ZManager.Result result) {
            DecodeResult bsResult = result.getBarResult();
            if (bsResult.isDecoded()) {
                onScanResult(result.getBarResult().getContent());
            } else {
                // 只记录失败日志
                scanManager.recordErrorResult(bsResult);
                scheduleDecode();
            }
        }
    };
    /**
     * Posted by scheduleDecode. It returns without restarting when scanBlocked is set, so an open
     * dialog or a bill query keeps the camera decoder stopped even if a restart was queued
     * earlier. Restarting also clears the tip text.
     */
    protected Runnable restartDecodeTask = new Runnable() {
        @Override
        public void run() {
            if (binding == null || scanBlocked) return;
            binding.tvScanTip.setText(null);
            scanManager.startDecode();
        }
    };
    /**
     * Receives codes from the built-in hardware scanner. onResume registers it and onPause clears
     * it, so a paused screen gets no scans. The code is handed to the UI thread before any state
     * is read.
     */
    private CaptureManager.ScanCallback scanCallback = new CaptureManager.ScanCallback() {
        @Override
        public void onScan(final String code) {
            runOnUiThread(() -> handleScan(code));
        }

        private void handleScan(final String code) {
            // Codes are refused with a busy sound only when scanning is blocked and submitted is
            // set together. Otherwise they take the same path as camera results.
            if (scanBlocked && submitted) {
                MessageUtils.playBusySound(InventoryBoundActivity.this);
                return;
            }
            onScanResult(code);
        }
    };
    /**
     * Besides connection events, this flag is flipped by the camera menu toggle. addBillInventory
     * reapplies it as the desired camera-closed state while the scanner is connected.
     */
    private boolean bluetoothConnected;
    private BluetoothSppTool bluetoothTool;
    private BluetoothSppTool.Status bluetoothStatus;
    /**
     * Reacts to Bluetooth scanner events. Every callback moves to the UI thread before touching
     * views or fields.
     */
    private BluetoothSppListener bluetoothListener = new BluetoothSppListener() {
        @Override
        public void onStatusChanged(BluetoothSppTool.Status state) {
            runOnUiThread(() -> applyStatus(state));
        }

        private void applyStatus(BluetoothSppTool.Status state) {
            // False on the very first callback (no earlier status), so a CONNECTED first event
            // does not close the camera. A CONNECTING→CONNECTED sequence does close it.
            statusChanged = bluetoothStatus != null && bluetoothStatus != state;
            switch (state) {
                // On failure the camera is reopened and a reconnect is tried while the count stays
                // below 3. First failure → 1, retry; second → 2, retry; third → 3, no more retries
                // until a CONNECTED resets the count.
                case NONE:
                    binding.tvBluetoothStatus.setText("来扫连接失败");
                    bluetoothConnected = false;
                    // 切换后需要变更视图状态
                    setCameraClosed(false);
                    updateCameraMenu(cameraMenuItem, false);
                    reconnectCount++;
                    bluetoothStatus = state;
                    if (reconnectCount < 3) connectBluetooth();
                    break;
                case CONNECTING:
                    binding.tvBluetoothStatus.setText("正在连接来扫");
                    bluetoothConnected = false;
                    bluetoothStatus = state;
                    break;
                // The camera closes only when the status actually changed. The menu is refreshed
                // either way, and the retry counter is reset.
                case CONNECTED:
                    binding.tvBluetoothStatus.setText("已连接来扫");
                    if (statusChanged) {
                        bluetoothConnected = true;
                        setCameraClosed(true);
                    }
                    updateCameraMenu(cameraMenuItem, false);
                    reconnectCount = 0;
                    bluetoothStatus = state;
                    break;
            }
        }

        // The device list is not used on this screen.
        @Override
        public void onDevicesFound(List<BluetoothDevice> pairedDeviceList) {
        }

        // Text from the Bluetooth tool is shown as a toast.
        @Override
        public void onMessage(final String address) {
            InventoryBoundActivity.this.runOnUiThread(() -> showMessage(address));
        }

        // Data read from the Bluetooth scanner is gated the same way as hardware scanner codes.
        @Override
        public void onRead(final String msg) {
            runOnUiThread(() -> handleRead(msg));
        }

        private void handleRead(final String msg) {
            if (scanBlocked && submitted) {
                MessageUtils.playBusySound(InventoryBoundActivity.this);
                return;
            }
            onScanResult(msg);
        }

        private void showMessage(String address) {
            ToastUtils.show(address);
        }

        @Override
        public void onData(String[] readArray) {
        }
    };

    /**
     * 重连次数
     */
    private int reconnectCount = 0;
    /**
     * Ensures the system "enable Bluetooth" request is shown at most once per activity instance,
     * however many times connectBluetooth runs.
     */
    private boolean enableRequested = false;
    /**
     * 正在提交数据
     */
    private boolean submitted = false;
    /**
     * 提示是否正在请求数据
     */
    private boolean requesting;
    /**
     * Stays null until a status callback arrives or onResume finds a connected device. onResume's
     * unconnected branch touches the camera only once it is non-null.
     */
    private Boolean statusChanged;
    /**
     * 是否是纯硬件扫描器，禁用所有摄像头，蓝牙和闪光灯功能
     */
    private boolean hardwareScanner;
    /**
     * 摄像头是否已经手动触发过
     */
    private boolean cameraToggledByUser = false;
    /**
     * Created in initScanner and released in onDestroy.
     */
    private ZManager scanManager;
    /**
     * 是否禁止处理扫描信息
     */
    protected boolean scanBlocked;
    /**
     * Together with lastScanTime, this lets onScanResult ignore the same code read again within
     * 3000 ms. Only accepted codes update them.
     */
    private String lastScanCode;
    private long lastScanTime;
    /**
     * 已选货架的下标
     */
    private Set<Integer> selectedShelves = new TreeSet<>();
    private List<String> shelfNames = new ArrayList<>();
    /**
     * Indices of the shelves holding listed bills. A bill whose shelf name is not in shelfNames
     * contributes -1.
     */
    private Set<Integer> usedShelves = new HashSet<>();
    /**
     * Set when the user asks for the shelf dialog before shelf names are loaded. onShelvesLoaded
     * then opens the dialog once names arrive.
     */
    private boolean shelfDialogPending;
    private ShelfSelectDialog shelfDialog;
    private InventoryPresenterContract.IInventoryPresenter presenter;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the hardware scanner manager. onDestroy stops it. When the device has a built-in
        // scanner, the camera view is hidden and closed.
        CaptureManager.getInstance().start(this);
        hardwareScanner = CaptureManager.isSupportedDevice();
        if (hardwareScanner) {
            binding.layoutCamera.setVisibility(View.GONE);
            binding.cameraView.closeCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("盘库", System.currentTimeMillis() + " Resume");
        // Unblocks scanning on return unless a submission is marked in progress. This pairs with
        // onPause, which blocks it.
        if (!submitted) scanBlocked = false;
        bluetoothTool = BluetoothSppTool.getInstance();
        // With no connected scanner, the status text is cleared, the camera may be reopened, and a
        // connection is attempted. The camera is reopened only once a status has been seen, and
        // only when the user never toggled it or the status changed since.
        if (bluetoothTool == null || bluetoothTool.getConnectedDevice() == null) {
            binding.tvBluetoothStatus.setText(null);
            if (statusChanged != null && (!cameraToggledByUser || statusChanged)) {
                setCameraClosed(false);
            }
            connectBluetooth();
        } else {
            // A scanner is already connected. The camera is closed unless the user toggled it and
            // the status has not changed. The listener is reattached and statusChanged is reset,
            // so the next status callback is judged from here.
            binding.tvBluetoothStatus.setText("已连接来扫");
            if (!cameraToggledByUser || statusChanged) {
                bluetoothConnected = true;
                setCameraClosed(true);
                updateCameraMenu(cameraMenuItem, false);
            }
            bluetoothTool.setListener(bluetoothListener);
            statusChanged = false;
        }
        // The scan callback is re-registered on every resume because onPause clears it.
        CaptureManager.getInstance().setScanCallback(scanCallback).onResume(this);
        updateCameraMenu(cameraMenuItem, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera permission matters here. On grant, the camera opens (unless a hardware
        // scanner replaces it) and the message/sound helper is set up. On denial, a toast explains
        // that scanning is unavailable.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (!hardwareScanner) binding.cameraView.openCamera(this);
                    MessageUtils.init(InventoryBoundActivity.this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!submitted) scanBlocked = true;
        CaptureManager.getInstance().setScanCallback((CaptureManager.ScanCallback) null).onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the decoder and detaches the Bluetooth listener before stopping the hardware
        // scanner manager.
        scanManager.release();
        if (bluetoothTool != null) {
            bluetoothTool.setListener((BluetoothSppListener) null);
        }
        CaptureManager.getInstance().stop(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_inventory, menu);
        // The torch and camera items are kept so later state changes can update them. Before the
        // menu exists, these fields are null and updateCameraMenu returns early.
        lightMenuItem = menu.findItem(R.id.menu_action_light);
        cameraMenuItem = menu.findItem(R.id.menu_action_camera);
        lightMenuItem.setTitle("闪光灯(关)");
        updateCameraMenu(cameraMenuItem, false);
        // A device with a built-in scanner hides the Bluetooth, camera and torch items because
        // none apply.
        if (hardwareScanner) {
            menu.findItem(R.id.menu_action_bluetooth).setVisible(false);
            cameraMenuItem.setVisible(false);
            lightMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_edit:
                showInputBillDialog();
                return true;
            case R.id.menu_action_light:
                // The torch needs an open camera.
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                } else {
                    toggleTorch(item, true);
                }
                return true;
            case R.id.menu_action_camera:
                // The camera can only be toggled while the Bluetooth scanner is connected, because
                // it is the scan source when the camera is off. The toggle flips
                // bluetoothConnected and cameraClosed together and marks the camera as
                // user-controlled, which onResume respects.
                if (!bluetoothTool.isConnected()) {
                    ToastUtils.show("未连接来扫\n无法关闭摄像头");
                    return true;
                }
                cameraToggledByUser = true;
                bluetoothConnected = !bluetoothConnected;
                setCameraClosed(!cameraClosed);
                updateCameraMenu(item, true);
                // 摄像头关闭，闪光灯重置为关闭状态
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;
            case R.id.menu_action_bluetooth:
                // 关闭闪光灯
                if (binding.cameraView.getCamera() != null
                        && binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.ON) {
                    toggleTorch(lightMenuItem, false);
                }
                // Before opening the device list, the torch is switched off if it is lit.
                Router.build("/bluetooth/BTDeviceListActivity").navigate();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With pending rows, leaving needs confirmation, since the rows are not kept elsewhere.
        if (scanAdapter.getDataList().isEmpty()) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("存在待处理的盘库数据，是否确认退出？")
                    .setPositiveButton("  退出", this::exitAfterConfirm)
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Calls the superclass directly so the confirmation check in onBackPressed is not run again.
     */
    private void exitAfterConfirm(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    /**
     * 显示手工录入框
     */
    private void showInputBillDialog() {
        // The dialog is created once and reused. Typed codes go straight to handleScanCode,
        // skipping the repeat filter and shelf routing of onScanResult.
        if (inputDialog == null) {
            inputDialog = new InputBillCodeDialog(getViewContext());
            inputDialog.setOnInputListener(this::submitInputCode);
        }
        inputDialog.show(getSupportFragmentManager());
    }

    private void submitInputCode(String code) {
        handleScanCode(code);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                    return true;
                }
                setTorch(true);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                    return true;
                }
                setTorch(false);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivityInventoryBoundBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new InventoryPresenter(this);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        // A translucent black status bar with light content.
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public void initViews() {
        // The disposables exist only from here on. getDisposables returns null before initViews
        // runs.
        disposables = new CompositeDisposable();

        final InventoryBoundActivity activity = this;
        // throttleFirst lets the first click of each 300 ms window through. For example, clicks at
        // 0, 100 and 350 ms trigger at 0 and 350 only.
        Disposable d = RxView.clicks(binding.btnSubmit)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v->{
                    activity.onSubmitClicked(v);
                });
        disposables.add(d);

        d = RxView.clicks(binding.tvShelves)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v->{
                    activity.onShelfClicked(v);
                });
        disposables.add(d);

        // Keeps the screen on and routes the volume keys' audio stream to music.
        keepScreenOn();
        binding.rvScanList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvScanList.setAdapter(scanAdapter);
        binding.rvScanList.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 8.0F)));
        binding.layoutBillCode.setVisibility(View.GONE);
        // The decoder is set up before the count label is first filled.
        initScanner();
        updateScanCount();
    }

    private void onSubmitClicked(Unit result) throws Exception {
        navigateToList();
    }

    /**
     * Shelves can be changed while the list is empty, or once any shelf is already chosen. After a
     * bill is added with no shelf chosen, the selection is locked. Names are fetched first if none
     * are loaded, and the dialog then opens from onShelvesLoaded.
     */
    private void onShelfClicked(Unit result) throws Exception {
        boolean entered = false;
        if (scanAdapter.dataList != null && scanAdapter.dataList.isEmpty()) entered = true;
        if (!selectedShelves.isEmpty()) entered = true;
        if (!entered) {
            ToastUtils.show("添加快递以后，不能再重新选择货架");
            return;
        }
        shelfDialogPending = true;
        if (shelfNames.isEmpty()) {
            presenter.loadShelves();
        } else {
            showShelfDialog();
        }
        FirebaseTracker.logStringEvent("盘库", "货架选择");
    }

    /**
     * 打开清单
     */
    private void navigateToList() {
        // Blocks and stops scanning so nothing is added after the list is handed over. Shelf
        // indices are converted to names in ascending order. The cast requires dataList to be an
        // ArrayList. finish() removes this screen from the back stack.
        scanBlocked = true;
        stopDecode();
        final ArrayList<BillInventory> bills = (ArrayList<BillInventory>) scanAdapter.getDataList();
        ArrayList<String> shelfList = new ArrayList<>();
        for (Integer index : selectedShelves) {
            shelfList.add(shelfNames.get(index));
        }
        Router.build("/inventory/list/InventoryBoundListActivity")
                .withStringList("inventoryShelfList", shelfList)
                .withList("inventoryBillList", bills)
                .navigate();
        finish();
    }

    /**
     * The decoder waits 200 ms between attempts, and barcode and phone results are valid for 1000
     * ms. It uses a BarFinder decoder with ZBar off, plus a BScan decoder with QR codes on.
     * Decoding is started here before the decoders are added.
     */
    private void initScanner() {
        scanManager = new ZManager();
        scanManager.setEventName("盘库");
        scanManager.setWaitingMills(200L);
        scanManager.setBarValidMills(1000L);
        scanManager.setTelValidMills(1000L);
        scanManager.setConsumeImageEnabled(false);
        scanManager.bindCameraView(binding.cameraView);
        scanManager.setOnDecodeListener(decodeListener);
        scanManager.startDecode();
        scanManager.setMode(17);
        BarFinderDecoder deco = BarFinderDecoder.createDefault(this);
        deco.setZBarEnabled(false);
        BScanDecoder bScanDecoder = BScanDecoder.create();
        bScanDecoder.setQRCodeEnabled(true);
        bScanDecoder.getCore().setEnabled(true);
        scanManager.addBarDecoder(deco);
        scanManager.addBarDecoder(bScanDecoder);

        // 限定区域
        int top = CollectionUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 87.0F);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = DensityUtils.dp2px(this, 140.0F);
        binding.cameraView.setAnalysisRegion(0, top, width, height, 0);
        ViewGroup.LayoutParams p = binding.scanView.getLayoutParams();
        p.height = DensityUtils.dp2px(this, 135.0F);
        ((ViewGroup.MarginLayoutParams) p).topMargin = top;
        binding.scanView.setLayoutParams(p);

        // If permission is already held, the camera opens right away. The request is issued in
        // every case, and a grant opens the camera through onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            binding.cameraView.openCamera(this);
            MessageUtils.init(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Scanning stays blocked while the dialog is open. Confirm, cancel and outside dismissal each
     * unblock it and reschedule decoding, so no exit path leaves the scanner stopped.
     */
    protected void showDeleteDialog(BillInventory data, int position) {
        // 弹窗期间屏蔽扫描事件
        scanBlocked = true;
        stopDecode();
        new AlertDialog.Builder(this)
                .setTitle("删除数据")
                .setMessage("是否需要删除单号：" + data.billCode + "?")
                .setPositiveButton("确定", (dialog, which) -> deleteItem(position, dialog, which))
                .setNegativeButton("取消", this::onDeleteCancelled)
                .setOnCancelListener(this::onDeleteDismissed)
                .show();
        refreshUsedShelves();
    }

    private void deleteItem(int position, DialogInterface dialog, int which) {
        // A too-fast confirm skips the deletion but still unblocks scanning.
        if (CollectionUtils.isFastClick()) {
            scanBlocked = false;
            scheduleDecode();
            return;
        }
        // The position was captured when the row was bound. Removing only while it is in range
        // avoids an out-of-bounds removal after the list has shrunk.
        if (scanAdapter.dataList.size() > position) {
            scanAdapter.dataList.remove(position);
            scanAdapter.notifyDataSetChanged();
        }
        updateScanCount();
        scanBlocked = false;
        scheduleDecode();
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        scanBlocked = false;
        scheduleDecode();
    }

    private void onDeleteDismissed(DialogInterface dialog) {
        // 外部取消，比如物理键返回也会重新启动计时
        scanBlocked = false;
        scheduleDecode();
    }

    /**
     * The count is rendered through HTML so the number appears in bold.
     */
    private void updateScanCount() {
        if (scanAdapter != null) {
            int n = scanAdapter.dataList.size();
            binding.tvScanCount.setText(StringUtils.fromHtml(String.format("已扫描数量：<b>%s</b>", n)));
        } else {
            binding.tvScanCount.setVisibility(View.GONE);
        }
    }

    /**
     * Returns silently when there is no tool, no saved device or an invalid MAC address. If the
     * adapter is off, it asks once to enable it (request code 8002) and returns without
     * connecting, leaving the connection to a later call.
     */
    private void connectBluetooth() {
        BtDevice btDevice = presenter.getBtDevice();
        if (bluetoothTool == null || btDevice == null) return;
        if (!BluetoothAdapter.checkBluetoothAddress(btDevice.address)) return;
        bluetoothTool.setListener(bluetoothListener);
        BluetoothAdapter bluetoothAdapter = bluetoothTool.getAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.show("蓝牙不可用");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            if (!enableRequested) {
                enableRequested = true;
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 8002);
            }
            return;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(btDevice.address);
        bluetoothTool.connect(device);
    }

    /**
     * 扫描处理统一入口
     */
    private void onScanResult(String code) {
        if (TextUtils.isEmpty(code)) {
            // 继续计时
            scheduleDecode();
            return;
        }
        // 线扫可能带BOM
        code = code.replace("\uFEFF", "").trim();
        // 避免短时间内多次处理相同单号数据
        if (TextUtils.equals(code, lastScanCode) && DateTime.now().getMillis() - lastScanTime < 3000) {
            // 继续计时
            scheduleDecode();
            return;
        }
        lastScanCode = code;
        lastScanTime = DateTime.now().getMillis();
        boolean entered = false;
        if (scanAdapter.dataList != null && scanAdapter.dataList.isEmpty()) entered = true;
        if (!selectedShelves.isEmpty()) entered = true;
        if (entered) {
            if (code.length() < 8) addShelfByCode(code);
            if (code.length() == 8 && !addShelfByCode(code)) {
                handleScanCode(code);
                if (shelfDialog != null && shelfDialog.isShowing()) shelfDialog.dismiss();
            }
            if (code.length() > 8) handleScanCode(code);
        } else {
            handleScanCode(code);
        }
    }

    /**
     * 扫描录入货架信息
     *
     * @return true:successful
     */
    private boolean addShelfByCode(String code) {
        boolean replace = code.length() < 8;
        if (shelfNames.isEmpty()) {
            shelfNames.addAll(SpConfig.getInstance().getShelfList());
            presenter.loadShelves();
        }
        int index = shelfNames.indexOf(code);
        if (index < 0) {
            if (replace) {
                showStatusMessage("货架不存在");
            }
            // 继续计时
            scheduleDecode();
            return false;
        }
        if (selectedShelves.contains(index)) {
            if (replace) showStatusMessage("货架已添加");
            // 继续计时
            scheduleDecode();
            return false;
        }
        selectedShelves.add(index);
        // After a new shelf is added, the label is refreshed and an open shelf dialog is synced to
        // the new selection.
        showStatusMessage("成功添加货架【" + code + "】");

        updateShelfText();
        if (shelfDialog != null && shelfDialog.isShowing()) {
            shelfDialog.setSelected(selectedShelves);
        }
        return true;
    }

    /**
     * Refused while blocked or while a query is pending. Codes starting with "LP" that are longer
     * than 8 characters are skipped as non-bills. Otherwise the formatted code must be longer than
     * 7 characters and pass isValidBillCode. It then blocks and stops scanning until onBillsLoaded
     * or handleBluetoothError clears the flags.
     */
    protected void handleScanCode(String code) {
        if (scanBlocked || requesting) {
            // 继续计时
            scheduleDecode();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            // 继续计时
            scheduleDecode();
        } else if (code.startsWith("LP") && code.length() > 8) {
            // 非面单，返回继续扫描
            scheduleDecode();
        } else {
            code = ShelfUtils.formatBillCode(code);
            if (code.length() > 7 && PhoneUtils.isValidBillCode(code)) {
                binding.tvScanTip.setText(null);
                scanBlocked = true;
                stopDecode();
                // 请求数据期间避免响应扫码业务
                requesting = true;
                // 请求数据
                presenter.queryBill(code);
            } else {
                // 显示提示
                showStatusMessage("单号不符合规则");
                // 继续计时
                scheduleDecode();
            }
        }
    }

    /**
     * Speaks and shows the message, pauses decoding for the error sound, then schedules a restart.
     * The restart clears the tip unless scanning is blocked by then.
     */
    private void showStatusMessage(String text) {
        MessageUtils.speak(text);
        binding.tvScanTip.setText(text);
        stopDecode();
        MessageUtils.playErrorSound(InventoryBoundActivity.this);
        scheduleDecode();
    }

    /*===摄像头和闪光灯===*/
    /**
     * 摄像头是否已经被临时关闭
     */
    private boolean cameraClosed;
    private MenuItem lightMenuItem;
    private MenuItem cameraMenuItem;

    /**
     * Silently does nothing when the camera is not ready, and any camera exception is swallowed.
     */
    private void setTorch(boolean value) {
        try {
            if (binding.cameraView.getCamera() == null) return;
            binding.cameraView.getCamera().getCameraControl().enableTorch(value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips the torch based on its current reported state and updates the given menu item to
     * match. A toast appears only for user-initiated toggles. Exceptions from an unready camera
     * are swallowed.
     */
    private void toggleTorch(MenuItem item, boolean showMessage) {
        try {
            if (item == null) return;
            if (binding.cameraView.getCamera() == null) return;
            if ((int) (binding.cameraView.getCamera().getCameraInfo().getTorchState()).getValue() == TorchState.OFF) {
                binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                item.setIcon(R.drawable.menu_light_on);
                item.setTitle("闪光灯(开)");
                if (showMessage) {
                    ToastUtils.show("打开闪光灯");
                }
            } else {
                binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                item.setIcon(R.drawable.menu_light_off);
                item.setTitle("闪光灯(关)");
                if (showMessage) {
                    ToastUtils.show("关闭闪光灯");
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The tip text is cleared even when the menu item does not exist yet.
     */
    private void updateCameraMenu(MenuItem item, boolean showMessage) {
        binding.tvScanTip.setText(null);
        if (item == null) {
            return;
        }
        item.setIcon(cameraClosed ? R.drawable.capture_camera_off : R.drawable.capture_camera_on);
        item.setTitle(cameraClosed ? "摄像头(关)" : "摄像头(开)");
        if (showMessage) {
            ToastUtils.show(cameraClosed ? "关闭摄像头" : "打开摄像头");
        }
    }

    /**
     * Closing the camera hides the scan line and shows the Bluetooth hint only while the scanner
     * is connected. Opening hides the hint.
     */
    protected void setCameraClosed(boolean cameraClosed) {
        this.cameraClosed = cameraClosed;
        if (cameraClosed) {
            binding.cameraView.closeCamera();
            binding.scanView.setAnimateLineVisible(false);
            if (bluetoothTool.isConnected()) {
                binding.tvBluetoothTip.setVisibility(View.VISIBLE);
            } else {
                binding.tvBluetoothTip.setVisibility(View.GONE);
            }
        } else {
            binding.cameraView.openCamera(this);
            binding.tvBluetoothTip.setVisibility(View.GONE);
        }
    }


    /**
     * Each call posts another restart. The task re-checks scanBlocked when it runs, so a block set
     * in the meantime still holds.
     */
    protected void scheduleDecode() {
        runDelayed(restartDecodeTask, 800);
    }

    protected void stopDecode() {
        scanManager.stopDecode();
    }

    /**
     * Posting to the root view runs the task on the UI thread after the delay.
     */
    protected void runDelayed(Runnable task, long delay) {
        if (binding.getRoot() == null || task == null) return;
        binding.getRoot().postDelayed(task, delay);
    }

    /*===快件列表和服务器交互===*/

    @Override
    public void onBillsLoaded(final List<WaybillListItemResModel> resModelList) {
        requesting = false;
        if (resModelList == null || resModelList.size() == 0) {
            ToastUtils.show("只能添加待出库的单号");
            scanBlocked = false;
            submitted = false;
            showStatusMessage("只能添加待出库的单号");
            return;
        }
        if (resModelList.size() > 1) {
            MessageUtils.speak("单号存在多个快递公司");
            BillCodeSelectDialog dialog = new BillCodeSelectDialog(this);
            dialog.setHeaderText("选择快递")
                    .setBills(presenter.toWayBills(resModelList))
                    .setListener(new BillCodeSelectDialog.OnBillSelectListener() {
                        @Override
                        public void onConfirmed(WayBill bill) {
                            scanBlocked = false;
                            for (WaybillListItemResModel item : resModelList) {
                                if (item.billCode.equals(bill.billCode) &&
                                        item.expressCode.equals(bill.expressCode)) {
                                    BillInventory inventory = new BillInventory();
                                    inventory.fillFrom(item);
                                    validateAndAdd(inventory);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onCancelled() {
                            scanBlocked = false;
                            submitted = false;
                            scheduleDecode();
                        }
                    }).show();
        } else {
            scanBlocked = false;
            submitted = false;
            WaybillListItemResModel resModel = resModelList.get(0);
            BillInventory inventory = new BillInventory();
            inventory.fillFrom(resModel);
            validateAndAdd(inventory);
        }
    }

    /**
     * Per the inline notes, status "40" means already shipped out and only "30" (awaiting pickup)
     * may be added. Duplicates are detected through BillInventory's equals. When shelves are
     * chosen, the bill's shelf must be one of them; a shelf name missing from shelfNames gives -1
     * and is rejected.
     */
    private void validateAndAdd(BillInventory inventory) {
        if ("40".equals(inventory.statusCode)) {// 已出库
            scanBlocked = false;
            submitted = false;
            showStatusMessage("快递已经出库");
            return;
        }
        if (!"30".equals(inventory.statusCode)) {// 不为待出库
            scanBlocked = false;
            submitted = false;
            showStatusMessage("只能添加待出库的单号");
            return;
        }
        if (scanAdapter.dataList.contains(inventory)) {
            showStatusMessage("单号重复");
            return;
        }
        if (!selectedShelves.isEmpty() && !selectedShelves.contains(shelfNames.indexOf(inventory.shelfName))) {
            showStatusMessage("快递不在所选货架");
            return;
        }
        MessageUtils.speak("扫描成功");
        addBillInventory(inventory);
    }

    /**
     * Newest rows go first. The scan state is reset, and while the scanner is connected the camera
     * is set back to the state stored in bluetoothConnected, so the user's camera choice survives
     * each scan.
     */
    private void addBillInventory(BillInventory inventory) {
        scanAdapter.dataList.add(0, inventory);
        scanAdapter.notifyDataSetChanged();
        updateScanCount();
        resetScanState();
        if (bluetoothTool.isConnected()) {
            setCameraClosed(bluetoothConnected);
            updateCameraMenu(cameraMenuItem, false);
        }
        refreshUsedShelves();
    }

    /**
     * Rebuilt from scratch each time, so a deleted bill's shelf drops out. It is pushed to the
     * shelf dialog only if one exists.
     */
    private void refreshUsedShelves() {
        usedShelves.clear();
        for (BillInventory item : (List<BillInventory>) (List) scanAdapter.dataList) {
            usedShelves.add(shelfNames.indexOf(item.shelfName));
        }
        if (shelfDialog != null) shelfDialog.setUsed(usedShelves);
    }

    /**
     * Plays the success sound, refreshes the count and reopens scanning with a delayed decoder
     * restart.
     */
    protected void resetScanState() {
        // 当前已连接则远程触发
        if (bluetoothTool != null && bluetoothTool.getConnectedDevice() != null) {
            MessageUtils.playSuccessSound(InventoryBoundActivity.this);
        } else {
            MessageUtils.playSuccessSound(InventoryBoundActivity.this);
        }
        updateScanCount();
        scanBlocked = false;
        submitted = false;
        scheduleDecode();
    }

    @Override
    public void handleBluetoothError(String error) {
        MessageUtils.playErrorSound(InventoryBoundActivity.this);
        requesting = false;
        scanBlocked = false;
        submitted = false;
        scheduleDecode();
        ToastUtils.show(error);
    }

    @Override
    public void onShelvesLoaded(List<String> cache) {
        if (cache == null || cache.size() == 0) {
            ToastUtils.show("目前未设置过货架");
            return;
        } else {
            // The "无" placeholder is removed before the list replaces shelfNames. Selected shelves
            // are mapped by name to their indices in the new list.
            List<String> selectedNames = new ArrayList<>();
            for (Integer index : selectedShelves) selectedNames.add(shelfNames.get(index));
            if (cache.contains("无")) cache.remove("无");
            this.shelfNames.clear();
            this.shelfNames.addAll(cache);
            selectedShelves.clear();
            for (String name : selectedNames) {
                int index = shelfNames.indexOf(name);
                if (index >= 0) selectedShelves.add(index);
            }
            updateShelfText();
            if (shelfDialogPending) showShelfDialog();
        }
    }

    /**
     * Clears the pending flag. The dialog is created once with the shelf list and a selection
     * callback. Any open instance is dismissed first so it reopens with the current selection and
     * used-shelf marks.
     */
    private void showShelfDialog() {
        shelfDialogPending = false;
        if (shelfDialog != null) shelfDialog.dismiss();
        if (shelfDialog == null) {
            shelfDialog = new ShelfSelectDialog(this);
            shelfDialog.setHeader("请选择货架");
            shelfDialog.setAllText("按所有库存盘库");
            shelfDialog.setSelected(selectedShelves);
            shelfDialog.setShelves(shelfNames, this::onShelvesSelected);
        }
        if (!shelfDialog.isShowing()) {
            shelfDialog.setSelected(selectedShelves);
            refreshUsedShelves();
            shelfDialog.show();
        }
    }

    /**
     * The dialog's selection replaces the current one entirely.
     */
    private void onShelvesSelected(Set<Integer> selectedShelves) {
        this.selectedShelves.clear();
        this.selectedShelves.addAll(selectedShelves);
        updateShelfText();
    }

    /**
     * Builds the shelf label in ascending index order, skipping "无" and ending each name with a
     * full-width semicolon. For example, {0,1} over [A,B] gives "A；B；".
     */
    private void updateShelfText() {
        StringBuilder shelves = new StringBuilder();
        for (Integer index : selectedShelves) {
            String shelf = shelfNames.get(index);
            if (TextUtils.equals("无", shelf)) continue;
            shelves.append(shelf).append("；");
        }
        binding.tvShelves.setText(shelves.toString());
    }

    @Override
    public String getTitleText() {
        return "盘库";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_bound;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
