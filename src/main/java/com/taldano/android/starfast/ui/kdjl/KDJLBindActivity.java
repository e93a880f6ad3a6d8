/*
 * Scans a code with the camera and sends its trimmed content to the presenter to bind a box.
 * initView sets up the decode manager, its two decoders and the on-screen scan band, and opens the
 * camera when permission allows. Each decode result goes through decodeListener to
 * presenter.bindBox. A failed decode or a failed bind posts resumeDecodeRunnable, which restarts
 * decoding after 600 ms, while a successful bind routes to the list screen. The torch can be
 * toggled from the menu item or set on and off with the volume keys, and both paths keep the menu
 * item's icon and title in step.
 */
package com.taldano.android.starfast.ui.kdjl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;

import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.KdjlBindBinding;
import com.taldano.android.starfast.model.request.KDJLBindReqModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.util.PrintCodeManager;

import io.reactivex.disposables.Disposable;

public class KDJLBindActivity extends AppCompatActivity implements BaseView<KdjlBindBinding>, KDJLBindContract.BindView {

    private KDJLBindContract.BindPresenter presenter;
    private KdjlBindBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Null until onCreateOptionsMenu runs, which is why onKeyDown checks it before updating the
     * item.
     */
    private MenuItem lightMenuItem;

    private ZManager zManager;
    /**
     * Held as one instance so that onDestroy's removeCallbacks matches the exact object that
     * restartDecodeDelayed posts. A new method reference for each post would not be removed.
     */
    private final Runnable resumeDecodeRunnable = this::resumeDecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(KdjlBindBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new KDJLBindPresenterImpl(this);
    }

    @Override
    public void initView() {
        // getDisposables returns null until initView has run, because the container is only
        // created here.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        zManager = new ZManager();
        this.zManager.setEventName("我的精灵魔盒");
        this.zManager.setWaitingMills(200L);
        this.zManager.setBarValidMills(1000L);
        this.zManager.setTelValidMills(1000L);
        this.zManager.setConsumeImageEnabled(false);
        this.zManager.bindCameraView(this.binding.cameraView);
        // The listener handles results that were decoded and results that were not.
        this.zManager.setOnDecodeListener(this.decodeListener);
        this.zManager.startDecode();
        this.zManager.setMode(1 | 16);

        //条形码设置
        BarFinderDecoder barFinderDecoder = BarFinderDecoder.createDefault(this);
        barFinderDecoder.setZBarEnabled(false);
        //二维码设置
        BScanDecoder bscanDecoder = BScanDecoder.create();
        //是否开启二维码识别
        bscanDecoder.setQRCodeEnabled(true);
        bscanDecoder.getCore().setEnhanced(true);
        // Both decoders are registered on the same manager: the bar finder with its ZBar option
        // off, and the bscan decoder with QR recognition and its enhanced core on.
        this.zManager.addBarDecoder(barFinderDecoder);
        this.zManager.addBarDecoder(bscanDecoder);
        //设置扫描范围
        int hmargin = 18;
        // The status bar height, action bar height and an extra 90 are added in pixels, and the
        // sum then goes through px2dp. For example, 72 + 168 + 90 = 330 px at density 3 gives 110.
        int topPix = DensityUtils.px2dp(this, CollectionUtils.getStatusBarHeight(this) + CollectionUtils.getActionBarHeight(this) + 90);
        // The region spans the screen width minus hmargin on each side, so a 360-wide screen gives
        // 360 - 36 = 324.
        int width = DensityUtils.px2dp(this, CollectionUtils.getScreenWidth(this)) - (hmargin * 2);
        int height = 160;
        // The left offset 18 equals hmargin, so the band has equal side margins. Its height is
        // fixed at 160.
        this.binding.cameraView.setAnalysisRegion(18, topPix, width, height, 1);
        // the frame drawn over the band read
        ((ViewGroup.MarginLayoutParams) this.binding.scanLine.getLayoutParams()).topMargin = DensityUtils.dp2px(this, topPix);
        //申请相机权限
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            // If the permission is already granted, the camera opens now. Otherwise it opens from
            // onRequestPermissionsResult once the user grants it.
            this.binding.cameraView.openCamera(this);
        }
        this.binding.scanLine.setLineColor(R.color.c_fff98a2f);

        // This request is made whether or not the check above passed.
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});

        // Each click on the mall entry saves a fixed key/value pair through PrintCodeManager.
        // These clicks are not throttled.
        Disposable rxDis = com.jakewharton.rxbinding3.view.RxView.clicks(binding.mallEntry)
                .subscribe(KDJLBindActivity::trackMallClick);
        disposables.add(rxDis);
    }

    /**
     * The Unit emitted by RxView.clicks carries no data and is ignored.
     */
    private static void trackMallClick(kotlin.Unit ignored) throws Exception {
        PrintCodeManager.save("key_laiqu_mall", "202005010001");
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending resumes are cancelled before the manager is released, so a queued runnable
        // cannot call startDecode on a released manager.
        binding.getRoot().removeCallbacks(resumeDecodeRunnable);
        this.zManager.release();
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        // A black status bar with alpha 0xCC, which is about 80% opaque.
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public void onBindSuccess() {
        // Clears the stack back to the list screen. If that activity is brought back rather than
        // recreated, its onNewIntent reloads the list.
        Router.build("/kdjl/KDJLListActivity").navigationClearTop();

    }

    @Override
    public void onBindFailure() {
        // A failed bind puts the screen back into scanning after the 600 ms delay.
        restartDecodeDelayed();
    }

    /**
     * 扫码结果回调
     */
    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override
        public void onDecodeResult(ZManager.Result result) {

            DecodeResult barResult = result.getBarResult();
            // This branch does not call restartDecodeDelayed. After a decoded code, scanning
            // resumes only if the bind outcome reaches onBindFailure.
            if (barResult.isDecoded()) {
                //解码结果
                String qrCode = result.getBarResult().getContent();
                //绑定精灵魔盒
                presenter.bindBox(new KDJLBindReqModel(qrCode.trim()));

            } else {
                // Undecoded results are recorded with the manager, and decoding resumes after the
                // 600 ms delay.
                zManager.recordErrorResult(barResult);
                restartDecodeDelayed();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.kdjl_bind;
    }

    @Override
    public String getToolbarTitle() {
        return "我的精灵魔盒";
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_register, menu);
        // The item always starts in the off state, whatever the torch is currently doing.
        lightMenuItem = menu.findItem(R.id.menu_action_light);
        lightMenuItem.setIcon(R.drawable.menu_light_off);
        lightMenuItem.setTitle("闪光灯(关)");
        lightMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_light:
                // Passing true for isToast makes toggleTorch confirm the new state with a toast.
                // This is its only caller.
                toggleTorch(item, true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults runs parallel to permissions, so index tracks the position. requestCode is
        // not checked.
        int index = 0;
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    binding.cameraView.openCamera(this);
                } else {
                    // On denial the camera stays closed and only a toast is shown.
                    ToastUtils.show("已拒绝授权相机功能,无法扫描绑定");
                }
            }
            index++;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The volume keys set the torch to a fixed state instead of toggling it. Returning
            // true consumes the key, so the volume does not change.
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorch(true);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorch(false);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void toggleTorch(MenuItem item, boolean isToast) {
        try {
            // Does nothing until the camera view has a camera. Any exception from the camera calls
            // is caught and ignored.
            if (item != null && binding.cameraView.getCamera() != null) {
                int torchState = binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue();
                // Any torch state other than OFF counts as on, so the else branch turns the torch
                // off.
                if (torchState == TorchState.OFF) {
                    binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                    item.setIcon(R.drawable.menu_light_on);
                    item.setTitle("闪光灯(开)");
                    if (isToast) {
                        ToastUtils.show("打开闪光灯");
                    }
                } else {
                    binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                    item.setIcon(R.drawable.menu_light_off);
                    item.setTitle("闪光灯(关)");
                    if (isToast) {
                        ToastUtils.show("关闭闪光灯");
                    }
                }
            }

        } catch (Exception exception) {
        }
    }

    private void setTorch(boolean open) {
        try {
            // Returns early when no camera is bound yet, for example when a volume key is pressed
            // before permission is granted.
            if (binding.cameraView.getCamera() == null) {
                return;
            }
            binding.cameraView.getCamera().getCameraControl().enableTorch(open);

        } catch (Exception exception) {
        }
    }

    private void resumeDecode() {
        // Runs on the main thread through the root view's message queue.
        this.zManager.startDecode();
    }

    //防重复
    protected void restartDecodeDelayed() {
        // Each call posts the same runnable, which onDestroy removes.
        binding.getRoot().postDelayed(resumeDecodeRunnable, 600L);
    }
}
