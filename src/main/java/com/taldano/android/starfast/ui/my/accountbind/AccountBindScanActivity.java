/*
 * Scans a courier QR code with the camera and returns the text to the calling activity. initView
 * sets up a ZManager with two bar decoders on the camera view, limits the analysis region and asks
 * for the camera permission. The camera opens when the permission is already held or granted
 * later. The first decoded result ends the screen. Text containing "LQ_DISP&ARR_KEY" goes back as
 * RESULT_OK under "LQ_DISP"; other text only brings a toast. A failed frame is recorded and
 * decoding restarts 600 ms later through one shared Runnable, which onDestroy cancels before it
 * releases the decoder. The options menu and the volume keys both control the torch.
 */
package com.taldano.android.starfast.ui.my.accountbind;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;

import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityAccountBindScanBinding;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

public class AccountBindScanActivity extends AppCompatActivity implements BaseView<ActivityAccountBindScanBinding> {
    private ActivityAccountBindScanBinding binding;
    private CompositeDisposable disposables;
    /**
     * Created in initView and released in onDestroy. The decode listener and restartDecode use it
     * in between.
     */
    private ZManager decoder;
    /**
     * One instance is reused, so removeCallbacks in onDestroy matches the Runnable posted by
     * scheduleRestart. A fresh lambda for each post would not be removed.
     */
    private final Runnable restartDecodeRunnable = this::restartDecode;
    /**
     * Null until onCreateOptionsMenu runs, which is why onKeyDown checks it before updating the
     * icon.
     */
    private MenuItem lightMenuItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_register, menu);
        this.lightMenuItem = menu.findItem(R.id.menu_action_light);
        // The menu always starts with the off icon and title, whatever the torch is doing.
        lightMenuItem.setIcon(R.drawable.menu_light_off);
        lightMenuItem.setTitle("闪光灯(关)");
        // Always shown, which keeps the torch toggle in the toolbar.
        lightMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_light:
                // Menu taps show a toast. The volume-key path uses setTorch, which shows none.
                toggleTorch(item, true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void setBinding(ActivityAccountBindScanBinding activityAccountBindScanBinding) {
        this.binding = activityAccountBindScanBinding;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public String getTitleText() {
        return "扫描快递员二维码";
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public int getLayoutId() {
        return R.layout.activity_account_bind_scan;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public BasePresenter2 getViewModel() {
        return null;
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void initPresenter() {
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public StatusBarModel getStatusBarModel() {
        // "#cc000000" is black with alpha 0xcc, about 80% opaque.
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public void initView() {
        this.disposables = new CompositeDisposable();
        // The display stays on while aiming. The volume keys are set to the music stream, although
        // onKeyDown consumes them for the torch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.decoder = new ZManager();
        this.decoder.setEventName("扫描快递员二维码");
        this.decoder.setWaitingMills(200L);
        this.decoder.setBarValidMills(1000L);
        this.decoder.setTelValidMills(1000L);
        this.decoder.setConsumeImageEnabled(false);
        this.decoder.bindCameraView(this.binding.cameraView);
        this.decoder.setOnDecodeListener(this.decodeListener);
        // Decoding is started here, before the mode and bar decoders are set. The order of these
        // calls is part of how the manager is configured.
        this.decoder.startDecode();
        this.decoder.setMode(17);
        BarFinderDecoder barDecoder = BarFinderDecoder.createDefault(this);
        // ZBar is turned off in the BarFinder decoder, and QR with the enhanced core is turned on
        // in the BScan decoder. Both are added to the same manager.
        barDecoder.setZBarEnabled(false);
        BScanDecoder bscanDecoder = BScanDecoder.create();
        bscanDecoder.setQRCodeEnabled(true);
        bscanDecoder.getCore().setEnhanced(true);
        this.decoder.addBarDecoder(barDecoder);
        this.decoder.addBarDecoder(bscanDecoder);
        // Adds 30 to the status and navigation bar heights. Example: heights 24 and 48 give 102,
        // which then passes through dp2px for the region's top.
        int topHeight = CollectionUtils.getStatusBarHeight(this) + CollectionUtils.getNavigationBarHeight(this) + 30;
        this.binding.cameraView.setAnalysisRegion(50, DensityUtils.dp2px(this, topHeight), DensityUtils.dp2px(this, CollectionUtils.getScreenHeight(this)) - 100, 240, 1);
        // With the permission already held, the camera opens now. The request below runs in every
        // case, and onRequestPermissionsResult opens the camera when it reports a grant.
        if (PermissionUtils.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            this.binding.cameraView.openCamera(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{"android.permission.CAMERA"});
    }

    /**
     * Flips the torch based on its current CameraX state. TorchState.OFF turns it on and any other
     * value turns it off, with icon and title following. With no camera,
     * nothing changes, and any exception is swallowed.
     */
    private void toggleTorch(MenuItem item, boolean showToast) {
        try {
            if (item != null) {
                if (this.binding.cameraView.getCamera() != null) {
                    if (this.binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue().intValue() == TorchState.OFF) {
                        this.binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                        item.setIcon(R.drawable.menu_light_on);
                        item.setTitle("闪光灯(开)");
                        if (showToast) {
                            ToastUtils.show("打开闪光灯");
                        }
                    } else {
                        this.binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                        item.setIcon(R.drawable.menu_light_off);
                        item.setTitle("闪光灯(关)");
                        if (showToast) {
                            ToastUtils.show("关闭闪光灯");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // torch not available; ignore
        }
    }

    ZManager.OnDecodeListener decodeListener = new ZManager.OnDecodeListener() {
        @Override
        public void onDecodeResult(ZManager.Result result) {
            DecodeResult barResult = result.getBarResult();
            // A decoded frame ends the screen whatever its content. Only undecoded frames reach
            // the retry below.
            if (barResult.isDecoded()) {
                String lrsText = result.getBarResult().getContent();
                // The marker may appear anywhere in the text. The whole string, not just the
                // marker, goes back to the caller.
                if (lrsText.contains("LQ_DISP&ARR_KEY")) {
                    Intent intent = new Intent();
                    intent.putExtra("LQ_DISP", lrsText);
                    AccountBindScanActivity.this.setResult(RESULT_OK, intent);
                } else {
                    ToastUtils.show("无效的二维码");
                }
                // For invalid text, no result was set, so the caller gets Android's default
                // RESULT_CANCELED with no data.
                AccountBindScanActivity.this.finish();
                return;
            }
            // The failure is recorded first, then decoding is scheduled to start again.
            AccountBindScanActivity.this.decoder.recordErrorResult(barResult);
            AccountBindScanActivity.this.scheduleRestart();
        }
    };

    private void restartDecode() {
        this.decoder.startDecode();
    }

    protected void scheduleRestart() {
        // The Runnable is posted on the root view, which is also where onDestroy removes it.
        this.binding.getRoot().postDelayed(restartDecodeRunnable, 600L);
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the camera entry by name, not by request code.
        for (int i = 0; i < permissions.length; i++) {
            // grantResults[i] belongs to permissions[i]. Other permissions in the array are
            // skipped.
            if (permissions[i].equals("android.permission.CAMERA")) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    this.binding.cameraView.openCamera(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描绑定");
                }
            }
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume up and down set the torch directly and return true, so the system
            // volume does not change. The menu item stays null until the options menu is created.
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorch(true);
                if (this.lightMenuItem != null) {
                    this.lightMenuItem.setIcon(R.drawable.menu_light_on);
                    this.lightMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorch(false);
                if (this.lightMenuItem != null) {
                    this.lightMenuItem.setIcon(R.drawable.menu_light_off);
                    this.lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets the torch to the given state without reading it first. A null camera or any exception
     * leaves the state unchanged.
     */
    private void setTorch(boolean flag) {
        try {
            if (this.binding.cameraView.getCamera() == null) {
                return;
            }
            this.binding.cameraView.getCamera().getCameraControl().enableTorch(flag);
        } catch (Exception e) {
            // torch not available; ignore
        }
    }

    @Override // com.taldano.android.starfast.ui.BaseView
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity
    protected void onDestroy() {
        super.onDestroy();
        // The pending restart is removed before the release, so startDecode cannot run on a
        // released decoder.
        this.binding.getRoot().removeCallbacks(restartDecodeRunnable);
        this.decoder.release();
    }
}
