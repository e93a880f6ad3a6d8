/*
 * Drives a one-shot outbound photo capture for a single waybill. initView reads the waybill code,
 * express code and rephotograph flag from the launching intent, opens the camera and wires a
 * throttled capture button. A captured bitmap goes to the presenter, and the
 * PhotoSingleContract.View2 callbacks carry the flow on: a confirm dialog, then submission, then a
 * spoken and toasted result. pickupEnabled is the shared gate that blocks a second capture while
 * one is in progress. A submission answered with resultCode 1, or a dismissed failure dialog, ends
 * the activity with a result. Volume keys and a menu item drive the camera torch.
 */
package com.taldano.android.starfast.ui.outbound.photo.single;

import static android.Manifest.permission.CAMERA;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;

import com.ixvoro.android.zview.core.image.ImageData;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.WaybillPhotoSingleBinding;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.widget.PhotoPickConfirmDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * 出库拍照
 */
public class OutBoundPhotoSingleActivity extends AppCompatActivity implements BaseView<WaybillPhotoSingleBinding>, PhotoSingleContract.View2 {

    private WaybillPhotoSingleBinding binding;

    private PhotoSingleContract.Presenter presenter;

    /**
     * Holds the capture-button click subscription. It is created in initView and handed out
     * through getDisposables.
     */
    private CompositeDisposable disposables;

    /**
     * Path of the last recognized photo, set in showRecognizedPhoto. It is later passed to the
     * confirm dialog, savePickupRecord and presenter.showMessage, so it is null until a
     * recognition succeeds.
     */
    private String bitmapPath;
    private boolean pickupEnabled = true;
    /**
     * Read from the rephotograph intent extra, default false. It switches the submitted flag, the
     * messages, the timestamps saved, the result returned and the analytics event.
     */
    private boolean isRephotograph = false;
    private MenuItem lightMenuItem;
    /**
     * Both come from the launching intent and are null if the extras are absent. Both are copied
     * into the submit request and the confirm dialog.
     */
    private String billCode;
    private String expressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public PhotoSingleContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(WaybillPhotoSingleBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new OutboundPhotoSinglePresenter(this);
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        // Color.parseColor reads #AARRGGBB, so cc is the alpha of an otherwise black status bar.
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public void initView() {
        // disposables must exist before the click subscription is added at the end of this method.
        disposables = new CompositeDisposable();

        billCode = getIntent().getStringExtra("billCode");
        expressCode = getIntent().getStringExtra("expressCode");
        isRephotograph = getIntent().getBooleanExtra("rephotograph", false);
        //屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // If the camera permission is already held, the camera opens at once. The request below is
        // made in every case, and a grant reported to onRequestPermissionsResult also opens the
        // camera and initialises MessageUtils.
        if (PermissionUtils.hasPermissions(this, new String[]{CAMERA})) {
            binding.cameraView.openCamera(this);
            MessageUtils.init(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{CAMERA});

        // throttleFirst passes only the first click of each 300 ms window: taps at 0, 100 and 350
        // ms reach onCaptureClicked at 0 and 350 ms. If an error reaches the subscriber,
        // onCaptureError shows a toast and the click stream has ended, so later taps are no longer
        // observed.
        Disposable disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnTakePhoto)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onCaptureClicked,
                        OutBoundPhotoSingleActivity::onCaptureError
                );
        disposables.add(disposable);
    }

    /**
     * Capture runs only while pickupEnabled is true. A failed capture or recognition, or cancelling
     * the confirm dialog, sets it back to true.
     */
    private void onCaptureClicked(Unit event) throws Exception {
        if (pickupEnabled) {
            pickupEnabled = false;
            FirebaseTracker.logIntEvent("出库", "拍照出库 - 列表单号进入",  1);
            capturePhoto();
        }
    }

    private static void onCaptureError(Throwable throwable) throws Exception {
        ToastUtils.show("拍照失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_photo_single;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }


    @Override
    public void showRecognizedPhoto(PhotoPickupModel pickupModel) {
        bitmapPath = pickupModel.bitmapPath;
        // The listener reads bitmapPath when the user acts, not when the dialog is built.
        // Confirming leaves pickupEnabled false while the submission runs.
        PhotoPickConfirmDialog photoPickConfirmDialog = new PhotoPickConfirmDialog(this, new PhotoPickConfirmDialog.OnActionListener() {
            @Override
            public void onCancel() {
                presenter.showMessage(bitmapPath);
                pickupEnabled = true;
            }

            @Override
            public void onConfirm() {
                PhotoSelectPickupReqModel reqModel = new PhotoSelectPickupReqModel();
                reqModel.billCode = billCode;
                reqModel.expressCode = expressCode;
                // The flag is sent as the text true or false, produced by String.valueOf.
                reqModel.rephotograph = String.valueOf(isRephotograph);
                presenter.submitPhotoPickup(reqModel);
            }
        });
        // The dialog receives the billCode this screen was opened with, the billCode recognized
        // from the photo, the express code and the image path.
        photoPickConfirmDialog.setInfo(billCode, pickupModel.billCode, expressCode, bitmapPath)
                .setRephotograph(isRephotograph)
                .show();
    }

    @Override
    public void showRecognizeFailure() {
        pickupEnabled = true;
    }

    @Override
    public void showPickupSuccess(SelectPickupResModel model) {
        // Any resultCode other than 1 returns here with no message, no saved record, no result and
        // no finish.
        if (model.resultCode != 1) {
            return;
        }
        if (!isRephotograph) {
            ToastUtils.show("出库成功");
            com.taldano.android.starfast.base.permission.MessageUtils.speak("出库成功");

        } else {
            ToastUtils.show("照片已重传");

        }
        // The record's codes come from the response. For a rephotograph, the in and out times come
        // from the in and out intent extras (0 when absent) instead of the response.
        PickupResModel.PickupItem pickModel = new PickupResModel.PickupItem();
        pickModel.expressCode = model.expressCode;
        pickModel.billCode = model.billCode;
        pickModel.instorageTime = isRephotograph ? getIntent().getLongExtra("in", 0) : model.instorageTime;
        pickModel.outstorageTime = isRephotograph ? getIntent().getLongExtra("out", 0) : model.outstorageTime;
        presenter.savePickupRecord(pickModel, bitmapPath);
        if (isRephotograph) {
            setResult(RESULT_OK);
            finish();
        } else {

            // Related waybills are returned to the caller as a JSON string under waybillRelated,
            // alongside the express and bill codes. An empty list gives RESULT_OK with no data.
            if (CollectionUtils.isEmpty(model.waybillsRelated)) {
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("express", model.expressCode);
                intent.putExtra("billCode", model.billCode);
                intent.putExtra("waybillRelated", JsonUtils.toJson(model.waybillsRelated));
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        // finish only schedules the activity to close, so this analytics event is still logged
        // after it.
        if(!isRephotograph) {
            FirebaseTracker.logNamedEvent("出库数量统计",  "拍照出库");
        }else{
            FirebaseTracker.logNamedEvent("拍照出库",  "照片重拍");
        }
    }
    @Override
    public void showPickupFailure(String billcode, int errorCode, String errorMessage) {

        // For a first-time pickup, error codes 2007 and 1109 each have their own spoken phrase and
        // any other code gets a generic one. A rephotograph failure always speaks the same phrase.
        if (!isRephotograph) {
            switch (errorCode) {
                case 2007:
                    com.taldano.android.starfast.base.permission.MessageUtils.speak("已出库");
                    break;
                case 1109:
                    com.taldano.android.starfast.base.permission.MessageUtils.speak("单号未入库");
                    break;
                default:
                    com.taldano.android.starfast.base.permission.MessageUtils.speak("出库失败");
                    break;
            }
            com.taldano.android.starfast.base.permission.MessageUtils.vibrate(this);
            // show does not block, so presenter.showMessage below runs at once. The activity only
            // finishes when the positive button is pressed.
            new AlertDialog.Builder(this)
                    .setTitle("出库结果")
                    .setMessage("单号【" + billcode + "】出库失败\n" + errorMessage)
                    .setPositiveButton("知道了", this::onResultDialogDismiss)
                    .show();
            presenter.showMessage(bitmapPath);
        } else {
            com.taldano.android.starfast.base.permission.MessageUtils.speak("重拍上传失败");
            com.taldano.android.starfast.base.permission.MessageUtils.vibrate(this);
            new AlertDialog.Builder(this)
                    .setTitle("照片重拍")
                    .setMessage("单号【" + billcode + "】重拍上传失败\n" + errorMessage)
                    .setPositiveButton("知道了", this::onRephotographDialogDismiss)
                    .show();
            presenter.showMessage(bitmapPath);
        }
    }

    /**
     * Both dismiss handlers end the screen with RESULT_CANCELED; the branch in showPickupFailure
     * only chooses the wording.
     */
    private void onResultDialogDismiss(DialogInterface dialog, int which) {

        setResult(RESULT_CANCELED);
        finish();
    }

    private void onRephotographDialogDismiss(DialogInterface dialog, int which) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // permissions and grantResult are parallel arrays, so index i pairs each permission with
        // its outcome. Only the CAMERA entry is acted on, and requestCode is not checked.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(CAMERA)) {
                if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {//用户选择了允许
                    binding.cameraView.openCamera(this);
                    com.taldano.android.starfast.base.permission.MessageUtils.init(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_outbound, menu);
        // The album action is hidden on this screen.
        menu.findItem(R.id.menu_action_album).setVisible(false);

        // Looked up on binding.toolbar's menu. onKeyDown later updates this item's icon and title;
        // here only the title is set to the off state.
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        lightMenuItem.setTitle("闪光灯(关)");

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume up always turns the torch on and volume down always turns it off, with no
            // toggling. Returning true consumes the key so super.onKeyDown never sees it. The item
            // is updated even when setTorchEnabled did nothing because no camera was bound.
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns quietly when no camera is bound yet. Any exception from the camera control is
     * swallowed.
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

    private void toggleTorch(MenuItem item, boolean showToast) {
        try {
            if ((item == null) || (binding.cameraView.getCamera() == null)) {
                return;
            }
            // Any state other than OFF is treated as on, so this press turns the torch off. If the
            // state is null, unboxing throws and the catch leaves both torch and item unchanged.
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

    private void capturePhoto() {
        // A capture error re-enables pickupEnabled. The region is the camera view's left, top,
        // right and bottom, which are measured relative to its parent.
        binding.cameraView.capture(null, this::onCaptured, throwable -> pickupEnabled = true, new RectF(
                binding.cameraView.getLeft(),
                binding.cameraView.getTop(),
                binding.cameraView.getRight(),
                binding.cameraView.getBottom()
        ));
    }

    private void onCaptured(ImageData data) {
        // A null image counts as a failed capture: the user is asked to retry and capture is
        // re-enabled. Otherwise the rotated raw bitmap goes to the presenter, and pickupEnabled
        // stays false until a recognition callback arrives.
        if (data == null) {
            ToastUtils.show("拍照失败，请重试");
            pickupEnabled = true;
            return;
        }
        presenter.showCapturedImage(data.getRotatedRawBitmap());
    }

    @Override
    public String getPageTitle() {
        return "拍照出库";
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
