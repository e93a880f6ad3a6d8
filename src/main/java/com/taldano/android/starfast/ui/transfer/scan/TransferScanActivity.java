/*
 * Collects waybills into a list for moving parcels between shelves, then hands the list to a
 * shelf-selection page. Codes arrive from four sources: the camera decoder (ZManager), a built-in
 * hardware scanner (CaptureManager), a Bluetooth SPP scanner, or manual input. All four funnel
 * into onBarcodeDecoded, which validates the code and asks the presenter to query it. The
 * presenter answers through onBillsQueried or showError, and a whole shelf can be added through
 * onShelfBillsLoaded. The flags busy, pendingBill and querying gate new input across these paths.
 * restartTask resumes camera decoding 800 ms after each outcome unless busy is set by then.
 */
package com.taldano.android.starfast.ui.transfer.scan;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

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
import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ActivityTransferScanBinding;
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
import com.taldano.android.starfast.widget.ChoiceDialog;
import com.taldano.android.starfast.widget.InputBillCodeDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class TransferScanActivity extends AppCompatActivity implements BaseView<ActivityTransferScanBinding>, TransferScanContract.TransferScanView {
    // region Fields
    protected boolean busy;
    /**
     * querying stays true from presenter.queryBills until onBillsQueried or showError;
     * hardwareScanner is fixed in onCreate and hides the camera path and its menu items.
     */
    private boolean querying, hardwareScanner;
    //控制元素
    private MenuItem lightItem, cameraItem;
    //相机控制是否安全关闭摄像头
    private boolean cameraClosed, cameraPaused;
    //当前打开的货架对话框
    private ChoiceDialog shelfDialog;
    //手动输入单号的dialog
    private InputBillCodeDialog inputDialog;
    //扫码管理
    private ZManager zManager;
    //蓝牙
    private BluetoothSppTool bluetoothTool;
    /**
     * Count of consecutive Bluetooth connection failures; it is reset to 0 on CONNECTED, and
     * retries stop once it reaches 3.
     */
    private int retryCount = 0;
    /**
     * Ensures the enable-Bluetooth system request is shown at most once per activity instance.
     */
    private boolean bluetoothEnableRequested = false;
    /**
     * Previous status seen by handleStatus; null until the first status callback.
     */
    private BluetoothSppTool.Status lastStatus;
    /**
     * Boxed so that null can mean no status event or connected resume has happened yet; onResume
     * only reopens the camera after it becomes non-null.
     */
    private Boolean statusChanged;
    //添加数据状态
    private boolean pendingBill = false;
    //记录是否是通过菜单手动切换的相机开关
    private boolean cameraToggled = false;

    //当前单号状态
    private BillTransfer currentBill;
    //Presenter
    private ProblemScanPresenterImpl presenter;
    //Binding
    private ActivityTransferScanBinding binding;
    //订阅管理
    private CompositeDisposable disposables;
    //适配器
    protected BindingAdapter adapter;
    // endregion

    // region Override提供对外参数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with the hardware scan manager; onDestroy calls the matching
        // stop.
        CaptureManager.getInstance().start(this);
        hardwareScanner = CaptureManager.isSupportedDevice();

        //判断当前是否内置扫码设备
        if (hardwareScanner) {
            // Devices with a built-in scanner never use the camera preview, so the camera is
            // closed right away.
            binding.cameraLayout.setVisibility(View.GONE);
            binding.cameraView.closeCamera();
        }
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivityTransferScanBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this view and reports results back through the TransferScanView
        // callbacks below.
        presenter = new ProblemScanPresenterImpl(this);
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public String getPageTitle() {
        return "移库";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_scan;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // Button clicks are bound 1500 ms later on a Handler for the current thread's looper, so
        // taps before then are not handled.
        new Handler().postDelayed(this::bindClicks, 1500);

        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置Media音量调整
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The adapter is created lazily by getAdapter, and every later access to adapter.dataList
        // relies on this call having run first.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(getAdapter());
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 8.0F)));

        binding.extraLayout.setVisibility(View.GONE);

        // Camera decoding setup: the decode listener is registered before startDecode so the first
        // result has somewhere to go.
        zManager = new ZManager();
        zManager.setEventName("移库");
        zManager.setWaitingMills(200);
        zManager.setBarValidMills(1000);
        zManager.setTelValidMills(1000);
        zManager.setConsumeImageEnabled(false);
        zManager.bindCameraView(binding.cameraView);
        zManager.setOnDecodeListener(decodeListener);
        zManager.startDecode();
        zManager.setMode(17);

        // Two bar decoders are added: BarFinder with its ZBar path disabled, and BScan with QR
        // codes enabled.
        BarFinderDecoder barFinderDecoder = BarFinderDecoder.createDefault(this);
        barFinderDecoder.setZBarEnabled(false);
        BScanDecoder bScanDecoder = BScanDecoder.create();
        bScanDecoder.setQRCodeEnabled(true);
        bScanDecoder.getCore().setEnabled(true);
        zManager.addBarDecoder(barFinderDecoder);
        zManager.addBarDecoder(bScanDecoder);
        // The analysis strip starts below the status bar plus 87 dp, spans the full screen width
        // and is 140 dp tall; the finder overlay uses the same top margin with a 135 dp height so
        // it sits over that strip.
        int top = CollectionUtils.getStatusBarHeight(this) + DensityUtils.dp2px(this, 87.0F);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = DensityUtils.dp2px(this, 140.0F);
        binding.cameraView.setAnalysisRegion(0, top, width, height, 0);

        ViewGroup.LayoutParams lp = binding.finderView.getLayoutParams();
        lp.height = DensityUtils.dp2px(this, 135.0F);
        ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        binding.finderView.setLayoutParams(lp);
        // The camera opens immediately only if permission is already held; otherwise
        // onRequestPermissionsResult opens it once the permission is granted.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            binding.cameraView.openCamera(this);
            MessageUtils.playCameraSound(this);
        }
        // Called whether or not the permission is already held, with request code 0.
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
        updateCountText();
    }

    /**
     * Each button gets an Rx click stream that passes only the first click in any 300 ms window;
     * the subscriptions go into disposables.
     */
    public void bindClicks() {
        Disposable disposable =
                RxView.clicks(binding.btnAddShelf)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSubmitShelf);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.btnNext)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvShelfName)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSelectShelfClick);
        disposables.add(disposable);
    }

    /**
     * Needs a shelf name already in tvShelfName, either chosen from the dialog or scanned; the
     * presenter then loads that shelf's bills into onShelfBillsLoaded.
     */
    private void onSubmitShelf(Unit unit) throws Exception {
        //获取货架名称
        String shelfName = binding.tvShelfName.getText().toString();
        //货架是不是选择了
        if (TextUtils.isEmpty(shelfName)) {
            ToastUtils.show("请选择货架");
            return;
        }
        presenter.loadShelfBills(shelfName);
    }

    private void onNextClick(Unit unit) throws Exception {
        goToShelfPage();
    }

    /**
     * Starts the shelf list load; the result comes back in showShelves.
     */
    private void onSelectShelfClick(Unit unit) throws Exception {
        presenter.loadShelves();
        FirebaseTracker.logStringEvent("移库", "货架选择");
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onBillsQueried(List<WaybillListItemResModel> bills) {
        querying = false;
        //多个的话要提示并且弹窗给用户
        if (bills == null || bills.size() == 0) {
            ToastUtils.show("只能添加待出库的单号");
            busy = false;
            pendingBill = false;
            showMessageAndRestart("只能添加待出库的单号");
            return;
        }

        // Several carriers share this bill code, so the user must pick one. Until they do, busy
        // and pendingBill stay true from onBarcodeDecoded, and hardware or Bluetooth scans only
        // play an alert sound.
        if (bills.size() > 1) {
            MessageUtils.speak("单号存在多个快递公司");
            //如果有多个需要用户选择好是哪个单号再继续下一张扫描
            BillCodeSelectDialog dialog = new BillCodeSelectDialog(this);
            dialog.setHeaderText("选择快递")
                    .setBills(presenter.toBillItems(bills))
                    .setListener(new BillCodeSelectDialog.OnBillSelectListener() {
                        @Override
                        public void onConfirmed(WayBill bill) {
                            busy = false;

                            //查找用户选择的快递单号
                            for (WaybillListItemResModel state : bills) {
                                // The match needs both billCode and expressCode, because the same
                                // code is listed once per carrier; the loop stops at the first
                                // match.
                                if (state.billCode.equals(bill.billCode) && state.expressCode.equals(bill.expressCode)) {
                                    //找到了需要添加的单号
                                    currentBill = new BillTransfer(
                                            state.billCode,
                                            state.expressCode,
                                            state.expressName,
                                            state.statusCode,
                                            state.receiverName,
                                            state.receiverPhone,
                                            state.shelfName,
                                            state.shelfNumber,
                                            "",
                                            "",
                                            state.instorageTime, state.customerId, state.hasFullPhone);
                                    handleFoundBill();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onCancelled() {
                            busy = false;
                            pendingBill = false;
                            // Cancelling adds nothing and only resumes camera decoding.
                            scheduleRestart();
                        }
                    }).show();
            return;
        }

        //确定只有一个单号,直接使用
        busy = false;
        pendingBill = false;
        WaybillListItemResModel state = bills.get(0);
        currentBill = new BillTransfer(
                state.billCode,
                state.expressCode,
                state.expressName,
                state.statusCode,
                state.receiverName,
                state.receiverPhone,
                state.shelfName,
                state.shelfNumber,
                "",
                "",
                state.instorageTime, state.customerId, state.hasFullPhone);
        handleFoundBill();
    }

    @Override
    public void showError(String message) {
        // Any presenter failure resets all three gating flags and schedules a decoder restart, so
        // scanning can continue after the toast.
        LoadingDialog.dismiss();
        querying = false;
        busy = false;
        pendingBill = false;
        scheduleRestart();
        ToastUtils.show(message);
    }

    @Override
    public void onShelfBillsLoaded(List<BillTransfer> bills) {
        if (bills == null || bills.size() == 0) {
            ToastUtils.show("该货架没有快递");
            return;
        }

        //添加数据前反向循环校验,已添加过的不再添加
        int addCount = 0;
        // Walking backwards while inserting at index 0 keeps the shelf's order at the top of the
        // list. Example: bills [A,B,C] and list [X] give [C,X], then [B,C,X], then [A,B,C,X]. Any
        // bill already reported by contains() is skipped and not counted.
        for (int i = bills.size() - 1; i >= 0; i--) {
            BillTransfer newbill = bills.get(i);
            if (adapter.dataList.contains(newbill)) {
                continue;
            }
            adapter.dataList.add(0, newbill);
            addCount++;
        }
        adapter.notifyDataSetChanged();
        updateCountText();

        // addCount picks the message: for example, 2 new bills out of 5 shows a success toast with
        // 2, and 0 new shows the already-added toast.
        if (addCount > 0) {
            ToastUtils.show(String.format("成功添加%d条单号", addCount));
        } else {
            ToastUtils.show("该货架已经添加过");
        }
    }

    @Override
    public void showShelves(List<String> shelves) {
        // With no shelves configured, only a toast is shown and no dialog is built.
        if (shelves == null || shelves.size() == 0) {
            ToastUtils.show("目前未设置过货架");
            return;
        }
        // A new dialog is built on each call and kept in shelfDialog so that onActivityResult can
        // dismiss it after a shelf scan.
        shelfDialog = new ChoiceDialog(this);
        //显示dialog信息
        if (!shelfDialog.isShowing()) {
            shelfDialog
                    .setTitle("请选择货架")
                    .setScanButton("扫描货架", this::openScanner)
                    .setSelectedIndex(shelves.indexOf(TextUtils.isEmpty(binding.tvShelfName.getText()) ? "无" : binding.tvShelfName.getText()))
                    .setItems(shelves, this::onShelfSelected)
                    .setCancelable(true)
                    .show();
        }
    }

    private void openScanner() {
        // Opens the scanner page in mode 1; its result returns under request code 1000 and fills
        // the shelf name.
        Router.build("/scan/BScanActivity")
                .withInt("mode", 1)
                .startForResult(this, 1000);
    }

    private void onShelfSelected(int which, Object item) {
        // The items passed to the dialog are the shelf strings, so the cast holds.
        binding.tvShelfName.setText((String) item);
    }

    @Override
    protected void onDestroy() {
        // The Bluetooth tool comes from a shared getInstance, so its listener is cleared here to
        // stop callbacks into this destroyed activity.
        zManager.release();
        if (bluetoothTool != null) {
            bluetoothTool.setListener(null);
        }
        CaptureManager.getInstance().stop(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //页面不可见时,标记为繁忙
        if (!pendingBill) {
            busy = true;
        }
        // The hardware scan callback is removed while paused and registered again in onResume.
        CaptureManager.getInstance().setScanCallback(null).onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("移库", System.currentTimeMillis() + " Resume");

        // Releases the busy flag set in onPause, unless a bill is still being added.
        if (!pendingBill) {
            busy = false;
        }

        // With a scanner already connected, the camera is closed by default. This is skipped only
        // when the user toggled it from the menu and the status has not changed since.
        bluetoothTool = BluetoothSppTool.getInstance();
        if (bluetoothTool != null && bluetoothTool.getConnectedDevice() != null) {
            binding.tvBluetoothStatus.setText("已连接来扫");
            if (!cameraToggled || statusChanged) {
                //默认关闭相机，不需要知道之前是连接状态下手动打开关闭生效的
                cameraPaused = true;
                setCameraState(true);
                updateCameraItem(cameraItem, false);
            }
            bluetoothTool.setListener(bluetoothListener);
            statusChanged = false;
        } else {
            binding.tvBluetoothStatus.setText(null);
            // When not connected, the camera is reopened only after some Bluetooth status has been
            // seen, under the same toggle rule, and then a connection to the bound device is
            // attempted.
            if (statusChanged != null && (!cameraToggled || statusChanged)) {
                setCameraState(false);
            }
            connectBluetooth();
        }
        // The hardware callback and the camera menu item are refreshed on every resume, after the
        // camera state above is settled.
        CaptureManager.getInstance().setScanCallback(eventListener).onResume(this);
        updateCameraItem(cameraItem, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataObj) {
        super.onActivityResult(requestCode, resultCode, dataObj);

        //内置扫码设备不打开摄像头
        if (!hardwareScanner && !cameraClosed) binding.cameraView.openCamera(this);

        //相机扫码返回数据
        switch (requestCode) {
            // Request code 1000 comes from openScanner; the shelf dialog is dismissed before the
            // scanned shelf name is applied.
            case 1000:
                //关闭货架选择对话框
                if (shelfDialog.isShowing()) {
                    shelfDialog.dismiss();
                }
                //货架扫码返回
                if (resultCode == Activity.RESULT_OK) {
                    String shelfName = dataObj.getStringExtra("result");
                    binding.tvShelfName.setText(shelfName);
                }
                break;
            // Request code 8002 comes from the enable-Bluetooth request in connectBluetooth; any
            // result other than OK only shows a toast.
            case 8002:
                //蓝牙开启失败时,提示开启蓝牙
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        break;
                    case Activity.RESULT_CANCELED:
                    default:
                        ToastUtils.show("蓝牙未开启,无法连接扫描枪");
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the CAMERA entry is acted on: a grant opens the camera (not on hardware-scanner
        // devices) and plays the sound, and a denial shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (!hardwareScanner) binding.cameraView.openCamera(this);
                    MessageUtils.playCameraSound(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_transfer, menu);
        lightItem = menu.findItem(R.id.menu_action_light);
        cameraItem = menu.findItem(R.id.menu_action_camera);
        //重置闪光灯信息
        lightItem.setTitle("闪光灯(关)");
        //重置相机信息
        updateCameraItem(cameraItem, false);
        //如果是内置扫码设备直接屏蔽掉蓝牙，相机，闪光灯。
        if (hardwareScanner) {
            menu.findItem(R.id.menu_action_bluetooth).setVisible(false);
            cameraItem.setVisible(false);
            lightItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_light:
                // The torch can only be toggled while the camera is open.
                if (!cameraClosed) {
                    updateLightItem(item, true);
                } else {
                    ToastUtils.show("请先打开摄像头");
                }
                return true;
            case R.id.menu_action_camera:
                //未连接来扫不允许关闭摄像头
                if (!bluetoothTool.isConnected()) {
                    ToastUtils.show("未连接来扫\n无法关闭摄像头");
                    return true;
                }
                // Marks a manual toggle so that onResume keeps the user's choice. cameraPaused
                // records the choice that addBill restores, and setCameraState(!cameraClosed)
                // flips the camera.
                cameraToggled = true;
                cameraPaused = !cameraPaused;
                setCameraState(!cameraClosed);
                updateCameraItem(item, true);
                //切换摄像头时重置闪光灯显示
                if (lightItem != null) {
                    lightItem.setIcon(R.drawable.menu_light_off);
                    lightItem.setTitle("闪光灯(关)");
                }
                return true;
            case R.id.menu_action_bluetooth:
                // A lit torch is switched off through updateLightItem before the device list page
                // opens.
                if (binding.cameraView.getCamera() != null && binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.ON) {
                    updateLightItem(lightItem, false);
                }
                Router.build("/bluetooth/BTDeviceListActivity").start();
                return true;
            case R.id.menu_action_manual_add:
                showInputDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The volume keys act as torch off (down) and on (up); returning true consumes them,
            // so the media volume does not change.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!cameraClosed) {
                    toggleTorch(false);
                    if (lightItem != null) {
                        lightItem.setIcon(R.drawable.menu_light_off);
                        lightItem.setTitle("闪光灯(关)");
                    }
                } else {
                    ToastUtils.show("请先打开摄像头");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!cameraClosed) {
                    toggleTorch(true);
                    if (lightItem != null) {
                        lightItem.setIcon(R.drawable.menu_light_on);
                        lightItem.setTitle("闪光灯(开)");
                    }
                } else {
                    ToastUtils.show("请先打开摄像头");
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showInputDialog() {
        // The dialog is created once and reused; entered codes go through onBarcodeDecoded with
        // the same checks as scanned ones.
        if (inputDialog == null) {
            //手动提交单号
            inputDialog = new InputBillCodeDialog(getViewContext());
            inputDialog.setOnInputListener(this::onInputBillCode);
        }
        inputDialog.show(getSupportFragmentManager());
    }

    private void onInputBillCode(String billCode) {
        onBarcodeDecoded(billCode);
    }

    /**
     * 切换闪光灯
     */
    private void toggleTorch(boolean open) {
        // Does nothing without a bound camera; any exception from the camera control is swallowed.
        try {
            if (binding.cameraView.getCamera() == null) return;
            binding.cameraView.getCamera().getCameraControl().enableTorch(open);
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * 更新闪光灯状态
     */
    private void updateLightItem(MenuItem lightItem, boolean animatable) {
        try {
            //避免设备不支持手电筒引起的空指针
            if (lightItem == null) return;
            if (binding.cameraView.getCamera() == null) return;
            // Reads the current torch state and sets the opposite. Any state other than OFF,
            // including a null value, is treated as on and switched off.
            if (binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.OFF) {
                binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                lightItem.setIcon(R.drawable.menu_light_on);
                lightItem.setTitle("闪光灯(开)");
                if (animatable) {
                    ToastUtils.show("打开闪光灯");
                }
            } else {
                binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                lightItem.setIcon(R.drawable.menu_light_off);
                lightItem.setTitle("闪光灯(关)");
                if (animatable) {
                    ToastUtils.show("关闭闪光灯");
                }
            }
        } catch (Exception e) {
            //避免出现预期之外的空指针
        }
    }

    /**
     * 更新相机状态
     */
    private void updateCameraItem(MenuItem menu, boolean animatable) {
        // The last scan message is cleared even when the menu item is not yet inflated.
        binding.tvScanResult.setText(null);
        if (menu == null) return;
        menu.setIcon(cameraClosed ? R.drawable.capture_camera_off : R.drawable.capture_camera_on);
        menu.setTitle(cameraClosed ? "摄像头(关)" : "摄像头(开)");
        if (animatable) {
            ToastUtils.show(cameraClosed ? "关闭摄像头" : "打开摄像头");
        }
    }
    // endregion

    // region 流程控制
    protected void setCameraState(boolean closed) {
        // Closing the camera hides the scan line. The Bluetooth tip shows only when a scanner is
        // connected; opening the camera always hides it.
        cameraClosed = closed;
        if (cameraClosed) {
            binding.cameraView.closeCamera();
            binding.finderView.setAnimateLineVisible(false);
            if (bluetoothTool.isConnected()) {
                binding.bluetoothTipView.setVisibility(View.VISIBLE);
            } else {
                binding.bluetoothTipView.setVisibility(View.GONE);
            }
        } else {
            binding.cameraView.openCamera(this);
            binding.bluetoothTipView.setVisibility(View.GONE);
        }
    }

    protected void scheduleRestart() {
        // Runs restartTask after 800 ms. Because restartTask checks busy when it runs, any flag
        // set in the meantime cancels that restart.
        postDelayedTask(restartTask, 800);
    }

    protected void stopDecoding() {
        zManager.stopDecode();
    }

    protected void postDelayedTask(Runnable runnable, long delay) {
        // postDelayed on the root view runs the task on the main thread.
        if (binding.getRoot() != null && runnable != null) {
            binding.getRoot().postDelayed(runnable, delay);
        }
    }

    /**
     * Shared failure path: speak and show the message, stop decoding, close the loading dialog,
     * then restart. The busy flags are left to the caller.
     */
    private void showMessageAndRestart(String message) {
        MessageUtils.speak(message);
        binding.tvScanResult.setText(message);
        stopDecoding();
        LoadingDialog.dismiss();
        scheduleRestart();
    }

    private void handleFoundBill() {
        //已出库的快递不允许添加
        if ("40".equals(currentBill.statusCode)) {
            ToastUtils.show("快递已经出库");
            busy = false;
            pendingBill = false;
            showMessageAndRestart("快递已经出库");
            return;
        }

        //检查数据重复性
        if (adapter.dataList.contains(currentBill)) {
            showMessageAndRestart("单号重复");
            return;
        }

        MessageUtils.speak("扫描成功");
        addBill();
    }

    private void addBill() {
        // Repeats the duplicate check before inserting, so addBill stays correct on its own.
        if (adapter.dataList.contains(currentBill)) {
            showMessageAndRestart("单号重复");
            return;
        }

        // New bills go to the top, and the list refreshes before the count text is updated.
        adapter.dataList.add(0, currentBill);
        adapter.notifyDataSetChanged();
        updateCountText();

        //回调完成
        finishCurrentScan();

        //重置状态
        if (bluetoothTool.isConnected()) {
            //蓝牙状态 + 相机暂停 = 摄像头开关
            setCameraState(cameraPaused);
            updateCameraItem(cameraItem, false);
        }
    }

    protected void finishCurrentScan() {
        //根据蓝牙是否连接播放提示音
        if (bluetoothTool != null && bluetoothTool.getConnectedDevice() != null) {
            MessageUtils.playConnectedSound(this);
        } else {
            MessageUtils.playDisconnectedSound(this);
        }

        updateCountText();
        //重置状态并重新识别
        busy = false;
        pendingBill = false;
        scheduleRestart();
    }

    protected BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ScanListItemInBoundBinding>(R.layout.scan_list_item_in_bound) {
                @Override
                public void onBindView(ScanListItemInBoundBinding binding, int position) {
                    BillTransfer item = (BillTransfer) getItem(position);

                    // Bills with no carrier code show no icon rather than looking one up.
                    if (item.expressCode == null) {
                        binding.ivExpressIcon.setImageBitmap(null);
                    } else {
                        binding.ivExpressIcon.setImageResource(StatusHelper.getCourierIcon(item.expressCode));
                    }
                    binding.tvBillCode.setText(item.billCode);
                    binding.tvBillCode.setSelected(true);

                    binding.tvStatus.setVisibility(View.INVISIBLE);

                    binding.deleteLayout.setVisibility(View.VISIBLE);
                    binding.extraLayout.setVisibility(View.GONE);

                    binding.tvReceiverName.setSelected(true);
                    binding.tvReceiverName.setText("收件人:" + (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
                    binding.tvReceiverPhone.setText("手机号:" + item.receiverPhone);

                    binding.optionLayout.setVisibility(View.GONE);
                    binding.actionLayout.setVisibility(View.GONE);

                    // The delete button captures this bind's position, which deleteBill later uses
                    // as the index to remove; fast repeat taps are ignored.
                    binding.ivDelete.setOnClickListener(v -> {
                        if (!CollectionUtils.isFastClick()) {
                            confirmDelete(item, position);
                        }
                    });
                }

                @Override
                public void onBindEmptyView(EmptyViewBinding binding) {
                    binding.tvEmpty.setTextColor(Color.WHITE);
                }
            };
        }
        return adapter;
    }

    protected void confirmDelete(BillTransfer item, int itemid) {
        // Decoding stays stopped while the confirm dialog is open. Confirm, cancel and
        // back-dismiss each clear busy and schedule a restart.
        busy = true;
        stopDecoding();

        new AlertDialog.Builder(this)
                .setTitle("删除数据")
                .setMessage("是否需要删除单号：" + item.billCode + "?")
                .setPositiveButton("确定", (whickDialog, whichAction) -> deleteBill(itemid, whickDialog, whichAction))
                .setNegativeButton("取消", (whickDialog, whichAction) -> cancelDelete(whickDialog, whichAction))
                .setOnCancelListener(whickDialog -> onDeleteCancelled(whickDialog))
                .show();
    }

    private void deleteBill(int itemid, DialogInterface whickDialog, int whichAction) {
        // A fast repeat click aborts the delete but still releases busy and restarts decoding.
        if (CollectionUtils.isFastClick()) {
            busy = false;
            scheduleRestart();
            return;
        }

        // The index is removed only if it is still within the list's current size.
        if (adapter.dataList.size() > itemid) {
            adapter.dataList.remove(itemid);
            adapter.notifyDataSetChanged();
        }

        updateCountText();
        busy = false;
        scheduleRestart();
    }

    private void cancelDelete(DialogInterface dlg, int which) {
        busy = false;
        scheduleRestart();
    }

    private void onDeleteCancelled(DialogInterface dlg) {
        busy = false;
        scheduleRestart();
    }

    protected void updateCountText() {
        //更新已扫描数量
        if (adapter != null) {
            int count = adapter.dataList.size();
            // The count is wrapped in HTML bold and converted to a Spanned string; for example, 3
            // bills display with a bold 3.
            String countStr = String.format("已扫描数量：<b>%s</b>", count);
            Spanned spanned = StringUtils.fromHtml(countStr);
            binding.tvScanCount.setText(spanned);
        } else {
            // The count view is hidden only when no adapter exists yet.
            binding.tvScanCount.setVisibility(View.GONE);
        }
    }
    // endregion

    // region 扫描回调
    protected Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            //重置条码显示结果
            if (binding == null || busy) return;
            binding.tvScanResult.setText(null);
            zManager.startDecode();
        }
    };

    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override
        public void onDecodeResult(ZManager.Result result) {
            DecodeResult barResult = result.getBarResult();
            // Failed decodes are recorded and decoding restarts after 800 ms; successful ones go
            // through the shared validation path.
            if (barResult.isDecoded()) {
                onBarcodeDecoded(result.getBarResult().getContent());
            } else {
                //识别失败,记录结果并稍后重新识别
                zManager.recordErrorResult(barResult);
                scheduleRestart();
            }
        }
    };

    private BluetoothSppListener bluetoothListener = new BluetoothSppListener() {
        @Override
        public void onStatusChanged(BluetoothSppTool.Status status) {
            // Scanner callbacks are moved onto the UI thread before touching views or flags.
            runOnUiThread(() -> handleStatus(status));
        }

        private void handleStatus(BluetoothSppTool.Status status) {
            // statusChanged is true only when a previous status exists and differs, so the very
            // first CONNECTED event does not close the camera.
            statusChanged = lastStatus != null && lastStatus != status;
            switch (status) {
                case CONNECTED:
                    binding.tvBluetoothStatus.setText("已连接来扫");
                    //使用蓝牙扫描枪,默认关闭摄像头
                    if (statusChanged) {
                        cameraPaused = true;
                        setCameraState(true);
                    }
                    updateCameraItem(cameraItem, false);
                    retryCount = 0;
                    lastStatus = status;
                    break;
                case CONNECTING:
                    binding.tvBluetoothStatus.setText("正在连接来扫");
                    cameraPaused = false;
                    lastStatus = status;
                    break;
                case NONE:
                    binding.tvBluetoothStatus.setText("来扫连接失败");
                    //连接失败默认打开摄像头
                    cameraPaused = false;
                    setCameraState(false);
                    updateCameraItem(cameraItem, false);
                    //记录蓝牙连接失败的次数，少于3次时重新连接
                    retryCount++;
                    lastStatus = status;
                    if (retryCount < 3) {
                        connectBluetooth();
                    }
                    break;
            }
        }

        @Override
        public void onDevicesFound(List<BluetoothDevice> devices) {
        }

        @Override
        public void onError(final String error) {
            runOnUiThread(() -> showToast(error));
        }

        private void showToast(String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void onMessage(String message) {
            runOnUiThread(() -> handleMessage(message));
        }

        private void handleMessage(String message) {
            // While a bill is being added, extra scans play an alert instead of being processed,
            // mirroring handleScan.
            if (busy && pendingBill) {
                MessageUtils.playAlertSound(TransferScanActivity.this);
            } else {
                onBarcodeDecoded(message);
            }
        }

        @Override
        public void onData(String[] strings) {

        }
    };

    private CaptureManager.ScanCallback eventListener = new CaptureManager.ScanCallback() {
        @Override
        public void onScan(final String barcode) {
            runOnUiThread(() -> handleScan(barcode));
        }

        private void handleScan(String barcode) {
            //添加单号动作未完成时，保持界面响应，但是阻止重复事件执行，避免重复添加单号
            if (busy && pendingBill) {
                MessageUtils.playAlertSound(TransferScanActivity.this);
                return;
            }
            onBarcodeDecoded(barcode);
        }
    };


    private void connectBluetooth() {
        // Returns quietly when there is no tool, no bound device or a malformed address, so
        // onResume and retry calls cost nothing in those cases.
        BtDevice btDevice = presenter.getBoundDevice();
        //如果蓝牙连接工具为空或者绑定的设备信息不存在则不执行蓝牙连接
        if (bluetoothTool == null || btDevice == null || !BluetoothAdapter.checkBluetoothAddress(btDevice.address)) {
            return;
        }
        //重新绑定监听
        bluetoothTool.setListener(bluetoothListener);
        BluetoothAdapter adapter = bluetoothTool.getAdapter();
        if (adapter == null) {
            ToastUtils.show("蓝牙不可用");
            return;
        }
        //绑定服务之前先开启蓝牙
        if (!adapter.isEnabled()) {
            //仅首次弹出开启蓝牙的窗口
            if (!bluetoothEnableRequested) {
                bluetoothEnableRequested = true;
                // If Bluetooth is off, the system enable request is launched under code 8002, only
                // once per activity; no connection is attempted until a later call finds the
                // adapter enabled.
                Intent lockService = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivityForResult(lockService, 8002); //输入请求码
            }
        } else {
            //使用绑定的设备连接
            BluetoothDevice device = adapter.getRemoteDevice(btDevice.address);
            bluetoothTool.connect(device);
        }
    }

    protected void onBarcodeDecoded(String billCode) {
        //如果正在查询单号不允许再添加
        if (busy || querying) {
            scheduleRestart();
            return;
        }

        if (TextUtils.isEmpty(billCode)) {
            scheduleRestart();
            return;
        }

        //拦截LP开头的单号
        if (billCode.startsWith("LP") && billCode.length() > 8) {
            scheduleRestart();
            return;
        }

        //格式化单号信息
        billCode = ShelfUtils.formatBillCode(billCode);

        //判断单号是否合法，要求多于7位
        if (billCode.length() <= 7 || !PhoneUtils.isValidBillCode(billCode)) {
            showMessageAndRestart("单号不符合规则");
            scheduleRestart();
            return;
        }

        //清空扫描失败信息
        binding.tvScanResult.setText(null);
        //设置busy状态,操作添加单号
        busy = true;
        //停止扫码
        stopDecoding();
        pendingBill = true;
        querying = true;

        presenter.queryBills(billCode);
    }

    protected void goToShelfPage() {
        // Decoding is stopped, the list is serialized to JSON under "express_data" for the next
        // page, and this page finishes, so the list is not kept here.
        busy = true;
        stopDecoding();
        Router.build("/transfer/selectshelf/TransferShelfActivity")
                .withString("express_data", JsonUtils.toJson((ArrayList<BillTransfer>) adapter.getDataList()))
                .start();
        this.finish();
    }
    // endregion


    @Override
    public void onBackPressed() {
        // A non-empty list requires confirmation before leaving; an empty list exits directly.
        if (adapter.dataList.size() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage("数据未保存，是否确认退出？")
                    .setPositiveButton("确认", ((dialog, which) -> onExitConfirmed(dialog, which)))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Calls the default back handling directly, skipping the confirmation check above.
        super.onBackPressed();
    }

    @Override
    public String getEventName() {
        return "移库";
    }
}
