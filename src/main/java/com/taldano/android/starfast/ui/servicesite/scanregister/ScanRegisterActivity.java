/*
 * Scans a registration code with the camera and returns it to the caller. initView configures a
 * ZManager that decodes barcodes from the bound camera view, registers two bar decoders and
 * decodeListener, sets an analysis region measured below the status and action bars, and opens the
 * camera when permission allows. Each failed decode is recorded, and decoding restarts 600 ms
 * later through a posted runnable. A decoded code closes the screen and is returned only if it
 * contains LQLICENSEKEY. onDestroy cancels any pending restart before releasing the manager.
 */
package com.taldano.android.starfast.ui.servicesite.scanregister;

import static android.Manifest.permission.CAMERA;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;

import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.RegisterScanBinding;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

public class ScanRegisterActivity extends AppCompatActivity implements BaseView<RegisterScanBinding>, ScanRegisterContract.View {

    private RegisterScanBinding binding;

    private ScanRegisterPresenter presenter;

    private CompositeDisposable disposables;
    private ZManager zManager;
    private MenuItem lightMenuItem;
    /**
     * Kept in a field so postDelayed and removeCallbacks see the same Runnable. A fresh
     * this::restartDecode would be a different object and could not be removed.
     */
    private final Runnable restartDecodeRunnable = this::restartDecode;

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(RegisterScanBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new ScanRegisterPresenter(this);
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        //屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The manager is fully configured and bound to the view and listener before the camera
        // opens below, which happens only once permission is held.
        zManager = new ZManager();
        zManager.setEventName("扫描注册");
        zManager.setWaitingMills(200);
        zManager.setBarValidMills(1000);
        zManager.setTelValidMills(1000);
        zManager.setConsumeImageEnabled(false);
        zManager.bindCameraView(binding.cameraView);
        zManager.setOnDecodeListener(decodeListener);
        zManager.startDecode();
        zManager.setMode(0X00000011);
        BarFinderDecoder finderDecoder = BarFinderDecoder.createDefault(this);
        zManager.addBarDecoder(finderDecoder);
        BScanDecoder bScanDecoder = BScanDecoder.create();
        zManager.addBarDecoder(bScanDecoder);

        // top adds the status bar height, the action bar height and 30 in pixels before px2dp
        // converts the sum. right subtracts 100 after conversion, so a converted screen width of
        // 360 gives right = 260.
        int top = DensityUtils.px2dp(this, CollectionUtils.getStatusBarHeight(this) + CollectionUtils.getActionBarHeight(this) + 30);
        int right = DensityUtils.px2dp(this, CollectionUtils.getScreenWidth(this)) - 100;
        binding.cameraView.setAnalysisRegion(50, top, right, 240, 1);
        // The camera opens here if permission is already held, otherwise on a grant in
        // onRequestPermissionsResult. The request below is made in every case.
        if (PermissionUtils.hasPermissions(this, new String[]{CAMERA})) {
            binding.cameraView.openCamera(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{CAMERA});
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_scan;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending restarts are removed before release, so a queued startDecode cannot run on a
        // released manager.
        binding.getRoot().removeCallbacks(restartDecodeRunnable);
        zManager.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_register, menu);
        // The torch item is forced to always show in the action bar and starts with the off icon
        // and title.
        lightMenuItem = menu.findItem(R.id.menu_action_light);
        // 初始化为关闭
        lightMenuItem.setIcon(R.drawable.menu_light_off);
        lightMenuItem.setTitle("闪光灯(关)");
        lightMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_action_light:
                toggleTorch(item, true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs for each decode attempt. Any decoded bar result ends the screen, but only content
     * containing LQLICENSEKEY is returned, with RESULT_OK under the extra lqlicensekey.
     */
    ZManager.OnDecodeListener decodeListener = result -> {
        DecodeResult barResult = result.getBarResult();
        if (barResult.isDecoded()) {
            String content = result.getBarResult().getContent();
            if (content.contains("LQLICENSEKEY")) {
                setResult(RESULT_OK, new Intent().putExtra("lqlicensekey", content));
            } else {
                ToastUtils.show("无效的注册码！");
            }
            // An invalid code still finishes without setting a result, so the caller receives
            // RESULT_CANCELED.
            finish();
        } else {
            // The undecoded result is recorded with the manager, and decoding starts again after
            // the delay in scheduleDecodeRestart.
            zManager.recordErrorResult(barResult);
            scheduleDecodeRestart();
        }
    };

    /**
     * showToast controls only whether a toast confirms the switch. A null item or missing camera does
     * nothing.
     */
    private void toggleTorch(MenuItem item, boolean showToast) {
        try {
            if ((item == null) || (binding.cameraView.getCamera() == null)) {
                return;
            }
            // If the torch state is null, unboxing throws and the catch leaves torch and item
            // unchanged. Any state other than OFF is treated as on.
            int torchState = binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue();
            if (torchState == TorchState.OFF) {
                binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                item.setIcon(R.drawable.menu_light_on);
                item.setTitle("闪光灯(开)");
                if (showToast) {
                    ToastUtils.show("打开闪光灯");
                }
            } else {
                binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                item.setIcon(R.drawable.menu_light_off);
                item.setTitle("闪光灯(关)");
                if (showToast) {
                    ToastUtils.show("关闭闪光灯");
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private void restartDecode() {
        zManager.startDecode();
    }

    /**
     * Posted on the root view, so the restart runs on the main thread 600 ms later.
     */
    protected void scheduleDecodeRestart() {
        binding.getRoot().postDelayed(restartDecodeRunnable, 600);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // permissions and grantResult are parallel arrays. A CAMERA grant opens the camera; a
        // denial only shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(CAMERA)) {
                if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {//用户选择了允许
                    binding.cameraView.openCamera(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描注册");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume up forces the torch on and volume down forces it off. Returning true consumes
            // the key, and the menu item is updated even without a bound camera.
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchEnabled(true);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchEnabled(false);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns quietly when no camera is bound. Any exception from the camera control is swallowed.
     */
    private void setTorchEnabled(boolean enabled) {
        try {
            if (binding.cameraView.getCamera() == null) {
                return;
            }
            binding.cameraView.getCamera().getCameraControl().enableTorch(enabled);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public String getPageTitle() {
        return "扫描注册";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
