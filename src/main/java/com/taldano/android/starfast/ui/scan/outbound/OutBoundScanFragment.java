/*
 * Runs the outbound scan screen, where scanning a bill code releases that parcel and adds it to an
 * on-screen list. Codes come from the camera decoder, a built-in scanner or a Bluetooth serial
 * scanner, and every path ends in handleScanCode. handleScanCode filters and normalizes the code,
 * pauses decoding and sends it to the ScanPresenter. The presenter's callbacks add the bill,
 * announce the result and clear the shared processing, queried and submitting flags.
 * scheduleNextScan restarts decoding 800 ms later, and lifecycle and tab-visibility callbacks
 * decide whether the camera stays open or is closed in favour of a built-in or connected Bluetooth
 * scanner.
 */
package com.taldano.android.starfast.ui.scan.outbound;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.ixvoro.lib.SpeechManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BtDevice;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BtDeviceHelper;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.common.EventHolders.IndexEvent;
import com.taldano.android.starfast.common.EventHolders.Wake;
import com.taldano.android.starfast.databinding.EmptyViewBinding;
import com.taldano.android.starfast.databinding.OutBoundScanBinding;
import com.taldano.android.starfast.databinding.ScanListItemOutBoundBinding;
import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppListener;
import com.taldano.android.starfast.ui.bluetooth.BluetoothSppTool;
import com.taldano.android.starfast.ui.outbound.OutBoundNewActivity;
import com.taldano.android.starfast.ui.scan.ScanPresenter;
import com.taldano.android.starfast.ui.scan.contract.ScanPresenterApi;
import com.taldano.android.starfast.ui.scan.contract.ScanView;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.BillCodeSelectDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class OutBoundScanFragment extends LazyLoadFragment<OutBoundScanBinding> implements ScanView {
    /**
     * Set when handleScanCode accepts a code and cleared by resetAfterSave, onPickupFailed,
     * cancelling the courier dialog, or refreshBluetoothState when no query is outstanding. While
     * true, resumeScanTask will not restart decoding and handleScanCode defers new codes.
     */
    protected boolean processing;
    /**
     * Created lazily in getAdapter; its dataList holds the bills released in this session, newest
     * first, and its size decides the shown count and whether leaving posts IndexEvent and Wake.
     */
    protected BindingAdapter adapter;
    /**
     * True when CaptureManager reports a supported device; the camera is then kept closed and the
     * Bluetooth, camera and light menu items are hidden.
     */
    private boolean builtInScanner;
    /**
     * Built and configured on the first getScanManager call; read it only through that method.
     */
    private ZManager scanManager;
    /**
     * Counts NONE statuses from the Bluetooth tool since the last CONNECTED; a reconnect is tried
     * only while it is below 3, and CONNECTED resets it to 0.
     */
    private int connectFailCount = 0;
    /**
     * Ensures the system prompt to enable Bluetooth is launched at most once per fragment
     * instance, since nothing resets it.
     */
    private boolean enableRequested = false;
    /**
     * Set together with processing when a code is sent to the presenter; while both are true,
     * codes from the built-in or Bluetooth scanner only play the repeat sound.
     */
    private boolean queried = false;

    /**
     * Pending bills for the same receiver, taken from a pickup result or reread after the batch
     * page returns; serialized to SpConfig when the banner is tapped.
     */
    private List<WaybillListItemResModel> waybillList;
    /**
     * Set once the user toggles the camera from the menu; after that refreshBluetoothState changes
     * the camera only when lastConnected is true.
     */
    private boolean cameraToggled = false;
    /**
     * True from the moment a stock-out or confirm request is sent until a result or failure
     * callback; handleScanCode defers codes while it is set.
     */
    private boolean submitting;
    private MenuItem lightMenuItem, cameraMenuItem, photoFailMenuItem, specialCharMenuItem;
    /**
     * Mirrors the last argument given to setCameraEnabled: true means the camera is closed, which
     * blocks torch changes and sets the camera menu icon.
     */
    private boolean cameraClosed;
    private ScanPresenterApi presenter;
    private CompositeDisposable disposables;
    private AppCompatActivity activity;
    private BluetoothSppTool sppTool;
    /**
     * Last status received by sppListener, compared with each new status to derive lastConnected.
     */
    private BluetoothSppTool.Status lastStatus;
    /**
     * Null until the first Bluetooth status event or connected refresh; the disconnected branch of
     * refreshBluetoothState leaves the camera alone while it is null.
     */
    private Boolean lastConnected;
    /**
     * True once refreshBluetoothState has run; cleared on pause and on tab visibility changes so
     * the next resume or resumeScanning checks the connection again.
     */
    private boolean bluetoothChecked;
    /**
     * Holds the most recent failure dialog so that the next scanned code can dismiss it before
     * being handled.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Starts scanning right away only when the remembered outbound tab is 0, the tab that
     * handleScanCode records for this screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (SpConfig.getInstance().getLastSelectOutboundTab() == 0) {
            resumeScanning();
        }
    }

    /**
     * The host is kept as an AppCompatActivity, but tab, shake and key handling cast it to
     * OutBoundNewActivity, so those calls need that host type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    /**
     * Stops any speech and drops the host reference; onPickupFailed and handleKeyCode check for a
     * null activity after this.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        SpeechManager.getInstance().stop();
        this.activity = null;
    }

    /**
     * Checks the Bluetooth state at most once per resume and only while tab 0 is current, because
     * onPause clears bluetoothChecked. It also re-registers the built-in scanner callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!bluetoothChecked && ((OutBoundNewActivity) activity).getCurrentTab() == 0) {
            refreshBluetoothState();
        }
        updatePhotoFailBadge();
        if (builtInScanner) CaptureManager.getInstance().setScanCallback(utilListener).onResume(activity);
    }

    /**
     * Clearing bluetoothChecked makes the next onResume refresh the Bluetooth connection; the
     * built-in scanner callback is removed so codes are not handled while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        bluetoothChecked = false;
        if (builtInScanner) CaptureManager.getInstance().setScanCallback(null).onPause(activity);
    }

    /**
     * checkBuiltInScanner runs before initViews because initViews hides the Bluetooth, camera and
     * light items based on builtInScanner; initViews also creates the presenter and disposables
     * used by later callbacks.
     */
    @Override
    public void initView(OutBoundScanBinding binding, Bundle savedInstanceState) {
        CaptureManager.getInstance().start(activity);
        checkBuiltInScanner();
        initViews();
        super.initView(binding, savedInstanceState);
    }

    /**
     * The first getScanManager call here builds the decoder and starts decoding. The analysis
     * region comes from pixel sizes converted to dp: with a 24 dp status bar and 56 dp action bar,
     * the second argument is 24+56+43+30 = 153, and a 360 dp screen width gives 360-12 = 348 as
     * the third.
     */
    @Override
    public void onLazyLoad(OutBoundScanBinding binding, Bundle savedInstanceState) {
        getScanManager().setMode(17);
        int width = CollectionUtils.getStatusBarHeight(activity) + CollectionUtils.getActionBarHeight(activity);
        width = DensityUtils.px2dp(activity, width);
        width += 43;
        width += 30;
        int height = CollectionUtils.getScreenWidth(activity);
        height = DensityUtils.px2dp(activity, height);
        height -= 12;
        this.binding.cameraView.setAnalysisRegion(6, width, height, 150, 1);
        // The camera opens here only when there is no built-in scanner and permission is already
        // granted; otherwise the request below leads to onRequestPermissionsResult.
        if (!builtInScanner && PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
            this.binding.cameraView.openCamera(this);
        }
        // MessageUtils is initialised once per host activity, guarded by the activity's shake-done
        // flag; the same guard appears in the permission result.
        if (!((OutBoundNewActivity) activity).isShakeDone()) {
            MessageUtils.init(activity);
            ((OutBoundNewActivity) activity).markShakeDone();
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Does nothing until the view binding exists. When the tab is shown it refreshes the menus and
     * forces a Bluetooth re-check through resumeScanning. When hidden it detaches from the
     * Bluetooth tool, resets the light menu, stops the built-in scanner and closes the camera.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (binding == null) return;

        if (isVisibleToUser) {
            updatePhotoFailBadge();
            updateSpecialCharMenu();
            // Clearing the flag makes resumeScanning call refreshBluetoothState, so the connection
            // is checked again each time the tab is shown.
            if (bluetoothChecked) bluetoothChecked = false;
            resumeScanning();
        } else {
            if (sppTool != null) {
                sppTool.setListener(null);
                sppTool = null;
                bluetoothChecked = false;
                lightMenuItem.setIcon(R.drawable.menu_light_off);
                lightMenuItem.setTitle("闪光灯(关)");
            }
            if (builtInScanner) CaptureManager.getInstance().setScanCallback(null).onPause(activity);
            // Passing true closes the camera and hides the scan overlay, so a hidden tab does not
            // keep the camera open.
            setCameraEnabled(true);
            updateCameraMenu(cameraMenuItem, false);
        }
    }

    /**
     * Releases the decoder, detaches the Bluetooth listener and stops CaptureManager. If any bill
     * was released this session it posts IndexEvent and Wake on RxBus, as exitPage does. The
     * presenter is detached and all click subscriptions are disposed before the view goes away.
     */
    @Override
    public void onDestroyView() {
        Logger.info("扫单出库", "onDestroyView()");
        getScanManager().release();
        if (sppTool != null) sppTool.setListener(null);
        CaptureManager.getInstance().stop(activity);
        if (adapter.dataList.size() > 0) {
            RxBus.getInstance().post(new IndexEvent());
            RxBus.getInstance().post(new Wake());
        }
        presenter.detach();
        disposables.dispose();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.out_bound_scan;
    }

    @Override
    public void loadData() {

    }

    /**
     * Request 8002 is the enable-Bluetooth prompt from connectBluetoothDevice, and request 5002 is
     * the batch page from onBatchClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8002: {
                if (resultCode != Activity.RESULT_OK) {
                    ToastUtils.show("蓝牙未开启,无法连接扫描枪");
                }
                break;
            }
            case 5002: {
                // A null result from the batch page clears the pending list and hides the banner.
                if (data == null) {
                    if (waybillList != null) {
                        waybillList.clear();
                    }
                    binding.tvRelated.setVisibility(View.GONE);
                } else {
                    // Otherwise the pending list is reread from SpConfig. The banner shows the
                    // first entry's formatted phone and the count in red, for example 3 pending
                    // gives "… 剩余待出库 3 件". The stored value is then cleared so it is not reused.
                    waybillList = JsonUtils.fromJson(SpConfig.getInstance().getWaybillRelated(), new TypeReference<List<WaybillListItemResModel>>() {
                    });
                    if (CollectionUtils.isEmpty(waybillList)) {
                        binding.tvRelated.setVisibility(View.GONE);
                    } else {
                        binding.tvRelated.setVisibility(View.VISIBLE);
                        String text = String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", StringUtils.formatPhone(waybillList.get(0).receiverPhone), waybillList.size());
                        binding.tvRelated.setText(StringUtils.fromHtml(text));
                    }
                    SpConfig.getInstance().setWaybillRelated(null);
                }
                break;
            }
        }
    }

    /**
     * Only CAMERA entries matter. When granted, the camera opens unless a built-in scanner is
     * used. When denied, cameraClosed is set and the menu updated without calling closeCamera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (!builtInScanner) binding.cameraView.openCamera(this);
                    if (!((OutBoundNewActivity) activity).isShakeDone()) {
                        MessageUtils.init(activity);
                        ((OutBoundNewActivity) activity).markShakeDone();
                    }
                } else {
                    cameraClosed = true;
                    updateCameraMenu(cameraMenuItem, false);
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    /**
     * Clears submitting first on every path. resultCode 1 builds a WayBill from the first returned
     * waybill and adds it, which also plays the success sound and schedules the next scan.
     * resultCode 3 lets the user pick a courier. Any other code only clears submitting, so
     * processing stays set.
     */
    @Override
    public void onPickupResult(PickupResModel model) {
        submitting = false;
        if (model.resultCode == 1) {
            WayBill bill = new WayBill();
            bill.billCode = model.waybills.get(0).billCode;
            bill.expressCode = model.waybills.get(0).expressCode;
            // The courier's display name comes from the local express table, looked up by the
            // returned code.
            bill.expressName = ExpressDao.findByCode(bill.expressCode).expressName;
            bill.receiverName = model.waybills.get(0).receiverName == null ? "" : model.waybills.get(0).receiverName;
            bill.receiverPhone = model.waybills.get(0).receiverPhone;
            addBill(bill);
            // The receiver name is spoken only when it is non-empty and the outbound voice setting
            // is on; with an empty name the toast is just "出库成功".
            boolean aboutName = !TextUtils.isEmpty(bill.receiverName);
            aboutName = aboutName && SpConfig.getInstance().isVoiceReceiverNameOutbound();
            if (CollectionUtils.isEmpty(model.waybillsRelated)) {
                ToastUtils.show((aboutName ? bill.receiverName : "") + "出库成功");
                MessageUtils.speak(aboutName ? bill.receiverName : "", "出库成功");
                binding.tvRelated.setVisibility(View.GONE);
            } else {
                waybillList = model.waybillsRelated;
                // With two related bills the toast reads "…出库成功1个，待出库快递 2 个", and the same count
                // is spoken through ShelfUtils.toCountText.
                ToastUtils.show(String.format((aboutName ? bill.receiverName : "") + "出库成功1个，待出库快递 %d 个", model.waybillsRelated.size()));
                MessageUtils.speak(aboutName ? bill.receiverName : "", "出库成功1个，待出库快递", ShelfUtils.toCountText(model.waybillsRelated.size()), "个");
                binding.tvRelated.setVisibility(View.VISIBLE);
                String text = String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", model.waybills.get(0).receiverPhone, model.waybillsRelated.size());
                binding.tvRelated.setText(StringUtils.fromHtml(text));
            }
            FirebaseTracker.logNamedEvent("出库数量统计", "扫单出库");
        } else if (model.resultCode == 3) {
            //存在多个快递公司时展示
            MessageUtils.speak("单号存在多个快递公司");
            // The dialog lists the same bill code under each courier, built by trans2WayBillList.
            BillCodeSelectDialog dialog = new BillCodeSelectDialog(activity);
            dialog.setBills(model.trans2WayBillList()).setListener(new BillCodeSelectDialog.OnBillSelectListener() {
                @Override
                public void onConfirmed(WayBill bill) {
                    // processing is still true from handleScanCode, so decoding stays paused while
                    // the confirm request is sent; onSelectPickupResult clears submitting again.
                    submitting = true;
                    ScanSelectPickupReqModel select = new ScanSelectPickupReqModel(bill);
                    presenter.confirmStockOut(select);
                }

                @Override
                public void onCancelled() {
                    // Cancelling releases the scan gate and restarts decoding after the usual
                    // delay.
                    processing = false;
                    scheduleNextScan();
                }
            });
            dialog.show();
        }
    }

    /**
     * Handles the answer to a courier chosen in the dialog and mirrors the success branch of
     * onPickupResult. A non-1 resultCode returns after only clearing submitting. This path also
     * logs a SpeechApart event when related bills remain.
     */
    @Override
    public void onSelectPickupResult(SelectPickupResModel model) {
        submitting = false;
        if (model.resultCode != 1) return;
        WayBill bill = new WayBill();
        bill.billCode = model.billCode;
        bill.expressCode = model.expressCode;
        bill.expressName = ExpressDao.findByCode(bill.expressCode).expressName;
        bill.receiverName = (model.receiverName == null) ? "" : model.receiverName;
        bill.receiverPhone = model.receiverPhone;
        addBill(bill);
        boolean aboutName = !TextUtils.isEmpty(bill.receiverName);
        aboutName = aboutName && SpConfig.getInstance().isVoiceReceiverNameOutbound();
        if (CollectionUtils.isEmpty(model.waybillsRelated)) {
            ToastUtils.show((aboutName ? bill.receiverName : "") + "出库成功");
            MessageUtils.speak(aboutName ? bill.receiverName : "", "出库成功");
            binding.tvRelated.setVisibility(View.GONE);
        } else {
            waybillList = model.waybillsRelated;
            ToastUtils.show(String.format((aboutName ? bill.receiverName : "") + "出库成功1个，待出库快递 %d 个", model.waybillsRelated.size()));
            MessageUtils.speak(aboutName ? bill.receiverName : "", "出库成功1个，待出库快递", ShelfUtils.toCountText(model.waybillsRelated.size()), "个");
            FirebaseTracker.logKeyValueEvent("SpeechApart", "拍照出库", "出库结果");
            binding.tvRelated.setVisibility(View.VISIBLE);
            String text = String.format("%s，剩余待出库 <b><font color='#d13d38'>%d</font></b> 件", model.receiverPhone, model.waybillsRelated.size());
            binding.tvRelated.setText(StringUtils.fromHtml(text));
        }
        FirebaseTracker.logNamedEvent("出库数量统计", "扫单出库");
    }

    /**
     * Two known error codes get their own spoken message and all others a generic failure,
     * followed by the fail sound. The flags are reset and the next scan scheduled before the
     * activity check, so scanning resumes even when detached. The dialog is shown only while
     * attached and is kept so the next scan can dismiss it.
     */
    @Override
    public void onPickupFailed(String waybillNumbers, int errCode, String errMsg) {
        switch (errCode) {
            case 1109:
                MessageUtils.speak("快递未入库");
                break;
            case 2007:
                MessageUtils.speak("已出库");
                break;
            default:
                MessageUtils.speak("出库失败");
                break;
        }
        MessageUtils.playFailSound(activity);
        submitting = false;
        processing = false;
        queried = false;
        scheduleNextScan();
        if (activity == null) return;
        alertDialog = new AlertDialog.Builder(activity)
                .setTitle("出库结果")
                .setMessage("单号【" + waybillNumbers + "】出库失败\n" + errMsg)
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * Hides the keyboard and the related-bills banner. With a built-in scanner it closes the
     * camera, registers the callback and returns without any Bluetooth check. Otherwise the camera
     * is closed when a Bluetooth device is connected and open when it is not; without camera
     * permission the view is closed directly and cameraClosed is left unchanged.
     */
    private void resumeScanning() {
        CollectionUtils.hideKeyboard(activity.getWindow().getDecorView());
        binding.tvRelated.setVisibility(View.GONE);
        if (builtInScanner) {
            setCameraEnabled(true);
            updateCameraMenu(cameraMenuItem, false);
            CaptureManager.getInstance().setScanCallback(utilListener).onResume(activity);
            return;
        } else {
            if (PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
                setCameraEnabled(sppTool != null && sppTool.getConnectedDevice() != null);
                updateCameraMenu(cameraMenuItem, false);
            } else binding.cameraView.closeCamera();
        }
        if (!bluetoothChecked) refreshBluetoothState();
    }

    /**
     * 单号扫描监听器
     */
    private CaptureManager.ScanCallback utilListener = new CaptureManager.ScanCallback() {
        // Posts to the UI thread because showScanResult touches views and dialogs.
        @Override
        public void onScan(final String value) {
            activity.runOnUiThread(() -> showScanResult(value));
        }

        private void showScanResult(final CharSequence value) {
            // While a query is outstanding, a repeated scan only plays the repeat sound instead of
            // reaching handleScanCode.
            if (processing && queried) {
                MessageUtils.playRepeatSound(activity);
                return;
            }
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
            handleScanCode(value.toString());
        }
    };

    /**
     * Camera decode results go straight to handleScanCode, which defers them while busy. A decoded
     * but empty text does nothing and does not reschedule. A failed decode is recorded and retried
     * after 800 ms.
     */
    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override
        public void onDecodeResult(ZManager.Result result) {
            DecodeResult bar = result.getBarResult();
            if (bar.isDecoded()) {
                String text = bar.getContent();
                if (!TextUtils.isEmpty(text)) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    handleScanCode(text);
                }
            } else {
                getScanManager().recordErrorResult(bar);
                scheduleNextScan();
            }
        }
    };

    /**
     * Lazily creates the decoder on first use, so binding.cameraView must exist by then. It
     * applies timing settings, binds the camera view and listener and starts decoding. It then
     * registers two bar decoders: BarFinder with ZBar off, then BScan with QR codes and its
     * enhanced core on.
     */
    private ZManager getScanManager() {
        if (scanManager == null) {
            scanManager = new ZManager();
            scanManager.setEventName("扫单出库");
            scanManager.setWaitingMills(200);
            scanManager.setBarValidMills(1000L);
            scanManager.setTelValidMills(1000L);
            scanManager.setConsumeImageEnabled(false);
            scanManager.bindCameraView(binding.cameraView);
            scanManager.setOnDecodeListener(decodeListener);
            scanManager.startDecode();
            BarFinderDecoder barFinder = BarFinderDecoder.createDefault(getViewContext());
            barFinder.setZBarEnabled(false);
            BScanDecoder bscan = BScanDecoder.create();
            bscan.setQRCodeEnabled(true);
            bscan.getCore().setEnhanced(true);
            scanManager.addBarDecoder(barFinder);
            scanManager.addBarDecoder(bscan);
        }
        return scanManager;
    }

    /**
     * 刷新蓝牙扫描抢连接状态
     * - onResume()时  视图刷新进入蓝牙连接
     * - 进入页面时    视图刷新进入蓝牙连接
     */
    private void refreshBluetoothState() {
        // processing is released only when no query is outstanding, so a scan whose request is
        // still in flight stays blocked.
        if (!queried) processing = false;
        sppTool = BluetoothSppTool.getInstance();
        if (sppTool != null && sppTool.getConnectedDevice() != null) {
            binding.tvBluetoothStatus.setText("已连接来扫");
            // The camera is closed for a connected scanner when the user has never toggled it, or
            // when lastConnected is true. lastConnected is then set to false.
            if (!cameraToggled || lastConnected) {
                setCameraEnabled(true);
                updateCameraMenu(cameraMenuItem, false);
            }
            sppTool.setListener(sppListener);
            lastConnected = false;
        } else {
            binding.tvBluetoothStatus.setText(null);
            // When not connected, the camera reopens under the same condition, but only once
            // lastConnected has a value. A connection attempt is then started.
            if (lastConnected != null && (!cameraToggled || lastConnected)) {
                setCameraEnabled(false);
            }
            connectBluetoothDevice();
        }
        bluetoothChecked = true;
    }

    /**
     * When supported, the camera is closed right away and scans come through utilListener.
     */
    private void checkBuiltInScanner() {
        builtInScanner = CaptureManager.isSupportedDevice();
        if (builtInScanner) {
            setCameraEnabled(true);
            CaptureManager.getInstance().setScanCallback(utilListener).onResume(activity);
        }
    }

    /**
     * Creates the presenter and the disposables, which the badge update and onDestroyView rely on.
     * The back click is bound after 1500 ms. The toolbar is padded down by the status bar height
     * and grown by the same amount so its content sits below the status bar.
     */
    private void initViews() {
        presenter = new ScanPresenter(this);
        disposables = new CompositeDisposable();
        new Handler().postDelayed(this::bindBackClick, 1500);
        binding.toolbar.setTitle("出库");
        binding.toolbar.setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
        ViewGroup.LayoutParams lp = binding.toolbar.getLayoutParams();
        lp.height += CollectionUtils.getStatusBarHeight(activity);
        binding.toolbar.setLayoutParams(lp);
        binding.toolbar.inflateMenu(R.menu.menu_scan_outbound);
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        cameraMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_camera);
        photoFailMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_photo_fail);
        updatePhotoFailBadge();
        specialCharMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_specialString);
        updateSpecialCharMenu();
        specialCharMenuItem.setVisible(true);
        binding.toolbar.getMenu().findItem(R.id.menu_outbound_announce_setting).setVisible(true);
        lightMenuItem.setTitle("闪光灯(关)");
        updateCameraMenu(cameraMenuItem, false);
        // The built-in scanner makes the Bluetooth, camera and light controls unnecessary, so they
        // are hidden.
        if (builtInScanner) {
            binding.toolbar.getMenu().findItem(R.id.menu_action_bluetooth).setVisible(false);
            cameraMenuItem.setVisible(false);
            lightMenuItem.setVisible(false);
        }
        binding.toolbar.setOnMenuItemClickListener(this::handleMenuItem);
        Disposable b1 = com.jakewharton.rxbinding3.appcompat.RxToolbar.navigationClicks(binding.toolbar).subscribe(this::onNavigationClick);
        disposables.add(b1);
        // Keeps the screen on while scanning, and routes the volume keys to the media stream used
        // for sounds and speech.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        binding.rvList.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvList.setAdapter(getAdapter());
        binding.rvList.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(activity, 8f)));
        updateOutboundCount();
        Disposable b2 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tabOne).subscribe(this::onFirstTabClick);
        disposables.add(b2);
        Disposable b3 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tabTwo).subscribe(this::onSecondTabClick);
        disposables.add(b3);
        Disposable b4 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.tvRelated).subscribe(this::onBatchClick);
        disposables.add(b4);
        /*结果展示视图不可显示*/
        binding.resultLayout.setVisibility(View.GONE);
    }

    private void bindBackClick() {
        binding.ivBack.setOnClickListener(this::onBackClick);
    }

    /**
     * The fast-click check drops rapid repeat taps so exitPage runs once.
     */
    private void onBackClick(View view) {
        if (!CollectionUtils.isFastClick()) exitPage();
    }

    /**
     * The Bluetooth item turns the torch off before opening the device list if it is on. The light
     * item is refused while the camera is closed. The camera item needs permission and a connected
     * scanner, then flips the state through setCameraEnabled(!cameraClosed) and resets the light
     * item to off. The method always returns false.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_outbound_announce_setting:
                Router.build("/my/setting/VoiceAnnounceManageActivity")
                        .withInt("setting_announce_type", 2)
                        .navigation();
                break;
            case R.id.menu_action_bluetooth:
                if (binding.cameraView.getCamera() != null &&
                        binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.ON) {
                    toggleTorch(lightMenuItem, false);
                }
                Router.build("/bluetooth/BTDeviceListActivity").navigation();
                break;
            case R.id.menu_action_light:
                if (cameraClosed) {
                    ToastUtils.show("请先打开摄像头");
                    break;
                }
                toggleTorch(item, true);
                break;
            case R.id.menu_action_camera:
                if (!PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
                    ToastUtils.show("未获取到相机权限\n无法使用摄像头");
                    break;
                }
                if (!sppTool.isConnected()) {
                    ToastUtils.show("未连接来扫\n无法关闭摄像头");
                    break;
                }
                cameraToggled = true;
                // Passing the negated flag toggles: a closed camera gets false and opens, and an
                // open one gets true and closes.
                setCameraEnabled(!cameraClosed);
                updateCameraMenu(item, true);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                break;
            case R.id.menu_action_specialString:
                SpConfig.getInstance().setBillCodeSpecialCheckSwitch(!SpConfig.getInstance().isBillCodeSpecialCheckSwitch());
                updateSpecialCharMenu();
                break;
        }
        return false;
    }

    private void onNavigationClick(Unit event) throws Exception {
        activity.onBackPressed();
    }

    /**
     * The first and second tab views switch the host to tabs 1 and 2.
     */
    private void onFirstTabClick(Unit event) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(1);
    }

    private void onSecondTabClick(Unit event) throws Exception {
        ((OutBoundNewActivity) activity).setCurrentTab(2);
    }

    /**
     * Hands the pending list to the batch page through SpConfig as JSON, and requests result code
     * 5002 so onActivityResult can reload the list.
     */
    private void onBatchClick(Unit event) throws Exception {
        SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(waybillList));
        Router.build("/outbound/BatchPickupActivity").withString("title", "出库").withString("pickupType", "billCode").navigationForResult(getActivity(), 5002);
    }

    /**
     * Volume up and down switch the torch on and off and update the light item, but only while the
     * camera is open. Back leaves the page if attached. It returns true for every key, including
     * unlisted ones.
     */
    public boolean handleKeyCode(int keyCode) {
        switch (keyCode) {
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
                break;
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
                break;
            case KeyEvent.KEYCODE_BACK:
                if (activity == null) return true;
                exitPage();
                break;
        }
        return true;
    }

    /**
     * Posts IndexEvent and Wake only when at least one bill was released, then leaves through the
     * activity.
     */
    private void exitPage() {
        if (adapter.dataList.size() > 0) {
            RxBus.getInstance().post(new IndexEvent());
            RxBus.getInstance().post(new Wake());
        }
        activity.onBackPressed();
    }

    /**
     * Records tab 0 as the last outbound tab, logging only when it changes. Codes are deferred
     * while busy, and empty codes are retried. Codes starting with "LP" and longer than 8
     * characters are skipped silently, so "LP12345678" just schedules the next scan.
     */
    protected void handleScanCode(String result) {
        if (SpConfig.getInstance().getLastSelectOutboundTab() != 0) {
            SpConfig.getInstance().setLastSelectOutboundTab(0);
            FirebaseTracker.logIntEvent("出库", "扫单出库", 1);
        }
        if (processing || submitting) {
            scheduleNextScan();
            return;
        } else if (TextUtils.isEmpty(result)) {
            scheduleNextScan();
            return;
        } else if (result.startsWith("LP") && result.length() > 8) {
            scheduleNextScan();
            return;
        }
        // After formatting, a code needs more than 7 characters and must pass isValidBillCode; a
        // 7-character result is rejected with a spoken error.
        String billCode = ShelfUtils.formatBillCode(result);
        if (billCode.length() > 7 && PhoneUtils.isValidBillCode(billCode)) {
            binding.tvScanTip.setText(null);
            // All gates are set and decoding stopped before the request, so any code arriving
            // while it runs is deferred or answered with the repeat sound.
            processing = true;
            pauseScanner();
            queried = true;
            submitting = true;
            presenter.stockOut(billCode);
        } else {
            showScanError("单号不符合规则");
            scheduleNextScan();
        }
    }

    /**
     * Restarts decoding only if the view still exists and no code is being processed; otherwise
     * the run does nothing and a later scheduleNextScan must restart it.
     */
    protected Runnable resumeScanTask = new Runnable() {
        @Override
        public void run() {
            if (binding != null && !processing) {
                binding.tvScanTip.setText(null);
                getScanManager().startDecode();
            }
        }
    };

    protected void scheduleNextScan() {
        postDelayedTask(resumeScanTask, 800);
    }

    protected void pauseScanner() {
        getScanManager().stopDecode();
    }

    /**
     * Runs the task on the root view's handler after the delay, skipping a null task.
     */
    protected void postDelayedTask(Runnable task, long delay) {
        if (binding.getRoot() != null && task != null) {
            binding.getRoot().postDelayed(task, delay);
        }
    }

    /**
     * 设置闪光灯
     *
     * @param enabled 开 / 关
     */
    private void setTorch(boolean enabled) {
        // Does nothing when no camera is bound, and ignores any error from the torch control.
        try {
            if (binding.cameraView.getCamera() == null) return;
            binding.cameraView.getCamera().getCameraControl().enableTorch(enabled);
        } catch (Exception ignored) {
        }
    }

    /**
     * 闪光灯 开 / 关
     *
     * @param item  菜单项
     * @param toast 是否提示
     */
    private void toggleTorch(MenuItem item, boolean toast) {
        try {
            if (item == null) return;
            if (binding.cameraView.getCamera() == null) return;
            // Only a torch read as OFF is switched on; any other state, including no value yet,
            // switches it off.
            if (binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue() == TorchState.OFF) {
                binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                item.setIcon(R.drawable.menu_light_on);
                item.setTitle("闪光灯(开)");
                if (toast) ToastUtils.show("打开闪光灯");
            } else {
                binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                item.setIcon(R.drawable.menu_light_off);
                item.setTitle("闪光灯(关)");
                if (toast) ToastUtils.show("关闭闪光灯");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 异常情况提示
     */
    private void updatePhotoFailBadge() {
        // With no failed photos the item is hidden. Otherwise a new badge view is inflated on each
        // call and the count is capped for display: 98 shows "98", while 99 or 150 both show "99".
        // Tapping the badge opens the photo-failure page.
        int photoCount = presenter.getPhotoCount();
        if (photoCount == 0) {
            photoFailMenuItem.setVisible(false);
        } else {
            photoFailMenuItem.setVisible(true);
            FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.menu_outbound_fail, null);
            if (photoCount < 99) {
                ((TextView) frameLayout.findViewById(R.id.tvCount)).setText(String.valueOf(photoCount));
            } else {
                ((TextView) frameLayout.findViewById(R.id.tvCount)).setText(String.valueOf(99));
            }

            photoFailMenuItem.setActionView(frameLayout);
            photoFailMenuItem.getActionView().setOnClickListener(OutBoundScanFragment::showPhotoFailPage);
        }
    }

    private static void showPhotoFailPage(View view) {
        Router.build("/outbound/WaybillPhotoFailActivity").navigation();
    }

    /**
     * 更新相机开关状态
     *
     * @param item  菜单项
     * @param toast 是否提示
     */
    private void updateCameraMenu(MenuItem item, boolean toast) {
        // The scan tip is cleared even when the item is null.
        binding.tvScanTip.setText(null);
        if (item == null) return;
        item.setIcon(cameraClosed ? R.drawable.capture_camera_off : R.drawable.capture_camera_on);
        item.setTitle(cameraClosed ? "摄像头(关)" : "摄像头(开)");
        if (toast) ToastUtils.show(!cameraClosed ? "打开摄像头" : "关闭摄像头");
    }

    /**
     * 是否关闭相机
     *
     * @param closed true:关闭相机 false:打开相机
     */
    protected void setCameraEnabled(boolean closed) {
        // The parameter means "closed": true closes the camera and hides the overlay, while false
        // opens it and shows the overlay. cameraClosed is updated first.
        cameraClosed = closed;
        binding.scanOverlay.setVisibility(closed ? View.GONE : View.VISIBLE);
        if (closed) binding.cameraView.closeCamera();
        else binding.cameraView.openCamera(this);
    }

    /**
     * The title shows the current special-character setting as on or off; the menu handler toggles
     * the setting and then calls this.
     */
    private void updateSpecialCharMenu() {
        boolean enable = SpConfig.getInstance().isBillCodeSpecialCheckSwitch();
        specialCharMenuItem.setTitle(String.format("支持扫描特殊字符(%s)", enable ? "开" : "关"));
    }

    /**
     * Called after every successful release through addBill: plays the success sound, refreshes
     * the count, clears the gates and schedules the next decode.
     */
    protected void resetAfterSave() {
        MessageUtils.playSuccessSound(activity);
        updateOutboundCount();
        processing = false;
        queried = false;
        scheduleNextScan();
    }

    /**
     * Shows the count in bold, or hides the view if the adapter was never created; initViews calls
     * this after getAdapter, so the adapter exists there.
     */
    protected void updateOutboundCount() {
        int count = adapter != null ? adapter.dataList.size() : 0;
        if (adapter != null) {
            binding.tvOutboundCount.setText(StringUtils.fromHtml(String.format("已出库数量：<b>%s</b>", count)));
        } else {
            binding.tvOutboundCount.setVisibility(View.GONE);
        }
    }

    /**
     * New bills go to the top of the list, and the whole list is redrawn.
     */
    private void addBill(WayBill bill) {
        adapter.dataList.add(0, bill);
        adapter.notifyDataSetChanged();
        resetAfterSave();
    }

    /**
     * Speaks the error, shows it as the scan tip, pauses decoding and plays the fail sound before
     * scheduling the retry; resumeScanTask clears the tip.
     */
    private void showScanError(String error) {
        MessageUtils.speak(error);
        binding.tvScanTip.setText(error);
        pauseScanner();
        MessageUtils.playFailSound(activity);
        scheduleNextScan();
    }

    /**
     * Rows show the courier icon and name, bill code, receiver with an empty name when missing,
     * and phone. The empty view uses white text, and tapping a row opens the waybill detail by
     * bill and express code.
     */
    protected BindingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BindingAdapter<ScanListItemOutBoundBinding>(R.layout.scan_list_item_out_bound) {
                @Override
                public void onBindView(ScanListItemOutBoundBinding binding, int position) {
                    WayBill item = (WayBill) getItem(position);
                    binding.ivExpress.setImageResource(StatusHelper.getCourierIcon(item.expressCode));
                    binding.tvExpressName.setText(item.expressName);
                    binding.tvBillCode.setSelected(true);
                    binding.tvBillCode.setText(item.billCode);
                    binding.tvReceiver.setSelected(true);
                    binding.tvReceiver.setText("收件人:" +
                            (TextUtils.isEmpty(item.receiverName) ? "" : item.receiverName));
                    binding.tvPhone.setText("手机号:" + item.receiverPhone);
                }

                @Override
                public void onBindEmptyView(EmptyViewBinding binding) {
                    binding.tvEmpty.setTextColor(Color.WHITE);
                }

                @Override
                public void onItemClick(ScanListItemOutBoundBinding binding, int position) {
                    WayBill bill = (WayBill) getItem(position);
                    Router.build("/manage/WaybillDetailActivity")
                            .withString("billCode", bill.billCode)
                            .withString("expressCode", bill.expressCode)
                            .navigation();
                }
            };
        }
        return adapter;
    }

    /**
     * Receives events from the Bluetooth scanner and applies them on the UI thread.
     */
    private BluetoothSppListener sppListener = new BluetoothSppListener() {
        @Override
        public void onStatusChanged(final BluetoothSppTool.Status status) {
            activity.runOnUiThread(() -> {
                // Computed before lastStatus is updated, so it is true only when an earlier status
                // exists and differs from the new one.
                lastConnected = lastStatus != null && lastStatus != status;
                switch (status) {
                    case CONNECTED: {//已连接
                        binding.tvBluetoothStatus.setText("已连接来扫");
                        // A connected scanner supplies the codes, so the camera is closed and the
                        // failure count reset.
                        setCameraEnabled(true);
                        updateCameraMenu(cameraMenuItem, false);
                        connectFailCount = 0;
                        lastStatus = status;
                        break;
                    }
                    case CONNECTING: {//正在连接
                        binding.tvBluetoothStatus.setText("正在连接来扫");
                        lastStatus = status;
                        break;
                    }
                    case NONE: {//未连接
                        binding.tvBluetoothStatus.setText("来扫连接失败");
                        // On failure the camera reopens as a fallback and reconnects are tried
                        // while the count is below 3. The first and second failures retry, and the
                        // third stops.
                        setCameraEnabled(false);
                        updateCameraMenu(cameraMenuItem, false);
                        connectFailCount++;
                        lastStatus = status;
                        if (connectFailCount < 3) connectBluetoothDevice();
                        break;
                    }
                }
            });
        }

        @Override
        public void onDevicesFound(List<BluetoothDevice> devices) {

        }

        @Override
        public void onCommandsReceived(String[] commands) {

        }

        @Override
        public void onMessage(final String msg) {
            activity.runOnUiThread(() -> ToastUtils.show(msg));
        }

        @Override
        public void onDataReceived(final String value) {
            // Data from the scanner follows the same path as built-in scans: the repeat sound
            // while a query is outstanding, otherwise dismiss the dialog and handle the code.
            activity.runOnUiThread(() -> showScanResult(value));
        }

        private void showScanResult(final CharSequence value) {
            if (processing && queried) {
                MessageUtils.playRepeatSound(activity);
                return;
            }
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
            handleScanCode(value.toString());
        }
    };

    /**
     * Connects to the saved device of type "sg". It returns quietly when there is no tool, no
     * saved device or an invalid address. If Bluetooth is off it asks once to enable it with
     * request code 8002; otherwise it connects to the remote device at the saved address.
     */
    private void connectBluetoothDevice() {
        BtDevice btDevice = BtDeviceHelper.findByType("sg");
        if (sppTool == null || btDevice == null) return;
        if (!BluetoothAdapter.checkBluetoothAddress(btDevice.address)) return;
        sppTool.setListener(sppListener);
        BluetoothAdapter adapter = sppTool.getAdapter();
        if (adapter == null) {
            ToastUtils.show("蓝牙不可用");
            return;
        }
        if (!adapter.isEnabled()) {
            if (!enableRequested) {
                enableRequested = true;
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 8002);
            }
        } else {
            BluetoothDevice remote = adapter.getRemoteDevice(btDevice.address);
            sppTool.connect(remote);
        }
    }
}
