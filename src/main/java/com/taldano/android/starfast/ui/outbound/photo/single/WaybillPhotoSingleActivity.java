/*
 * Runs a camera screen for one waybill: the shutter button captures an image, the presenter turns
 * it into a recognized preview, and the confirm button either returns the photo path to the caller
 * (type 1) or submits a pickup through the presenter. Bill code, express code, type and the
 * rephotograph flag come from the launching Intent, and the outcome goes back through setResult
 * before the activity finishes. The presenter answers with showRecognizedPhoto or
 * showRecognizeFailure after capture, and with showPickupSuccess or showPickupFailure after
 * submission. Volume keys and a menu item switch the camera torch.
 */
package com.taldano.android.starfast.ui.outbound.photo.single;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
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

import com.ixvoro.android.zview.core.image.ImageData;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.WaybillPhotoSingleBinding;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WaybillPhotoSingleActivity extends AppCompatActivity implements BaseView<WaybillPhotoSingleBinding>,
        PhotoSingleContract.View2 {
    private WaybillPhotoSingleBinding binding;
    private String billCode;
    /**
     * Path of the last recognized photo, set by showRecognizedPhoto and used by confirm, cancel,
     * failure handling and the saved record.
     */
    private String photoPath;
    private String expressCode;

    /**
     * Static, so it holds the title from the most recent getPageTitle call. showPickupSuccess
     * reads it for event logging.
     */
    public static String pageTitle;

    private CompositeDisposable disposables;
    private PhotoSingleContract.Presenter presenter;
    /**
     * Assigned only in getPageTitle from the "type" extra, so setupLayout and the confirm handler
     * see 0 until getPageTitle has run.
     */
    private int pickupType;

    private MenuItem torchMenuItem;

    /**
     * 是否允许捕获
     */
    private boolean canCapture = true;
    /**
     * Read from the "rephotograph" extra. When true, success and failure go down the re-upload
     * path and the in and out times come from the Intent.
     */
    private boolean rephotograph = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String getPageTitle() {
        // This is the only assignment of pickupType, and every call overwrites the static
        // pageTitle.
        pickupType = this.getIntent().getIntExtra("type", 0);
        pageTitle = pickupType == 1 ? "拍底单" : "拍照出库";
        return pageTitle;
    }

    @Override
    public BasePresenter2 getPresenter() {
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
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();

        billCode = this.getIntent().getStringExtra("billCode");
        expressCode = this.getIntent().getStringExtra("expressCode");
        rephotograph = this.getIntent().getBooleanExtra("rephotograph", false);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The camera opens here only if permission is already granted. The request below is made
        // on every call, and onRequestPermissionsResult opens the camera when the user grants it.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            binding.cameraView.openCamera(this);
            MessageUtils.init(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});

        // throttleFirst drops taps for 300 ms after one is accepted, so a quick double tap starts
        // a single capture. Taps are also ignored while canCapture is false.
        Disposable disable = RxView.clicks(binding.btnTakePhoto).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            if (canCapture) {
                                FirebaseTracker.logIntEvent("出库", "拍照出库 - 列表单号进入", 1);
                                startCapture();
                            }
                        },
                        throwable -> {
                            showCaptureError(throwable);
                        }
                );
        disposables.add(disable);
        // setupLayout reads rephotograph and pickupType, so it has to run after the extras above
        // are read.
        setupLayout();
    }

    private static void showCaptureError(Throwable throwable) throws Exception {
        ToastUtils.show("拍照失败");
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showRecognizedPhoto(PhotoPickupModel model) {
        LoadingDialog.dismiss();
        photoPath = model.bitmapPath;

        // Closing the camera and showing clPreview switches the screen from capture to preview,
        // and the cancel handler reverses both steps.
        binding.cameraView.closeCamera();
        binding.clPreview.setVisibility(View.VISIBLE);

        // ExpressDao.queryByCode must return a record for expressCode, because its expressName is
        // read directly.
        binding.tvBillInfo.setText(String.format("%s　%s",
                ExpressDao.queryByCode(expressCode).expressName, billCode));
        // The hint appears only when both codes are non-empty and differ: an Intent billCode of A1
        // with a recognized A2 shows A2, while an empty recognized code hides the hint.
        if (!TextUtils.isEmpty(model.billCode) && !TextUtils.isEmpty(billCode) && !TextUtils.equals(billCode, model.billCode)) {
            binding.tvHint.setVisibility(View.VISIBLE);
            binding.tvHint.setText(String.format("照片识别单号为：%s", model.billCode));
        } else {
            binding.tvHint.setVisibility(View.GONE);
        }

        Glide.with(this).load(photoPath).into(binding.ivPreviewPhoto);
    }

    @Override
    public void showRecognizeFailure() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showPickupSuccess(SelectPickupResModel resModel) {
        // Any resultCode other than 1 is ignored here and the screen stays open.
        if (resModel.resultCode != 1)
            return;

        if (!rephotograph) {
            ToastUtils.show("出库成功");
            MessageUtils.speak("出库成功");
        } else {
            ToastUtils.show("照片已重传");
        }

        PickupResModel.PickupItem item = new PickupResModel.PickupItem();
        item.expressCode = resModel.expressCode;
        item.billCode = resModel.billCode;
        // For a rephotograph the times come from the "in" and "out" extras, defaulting to 0 when
        // absent; otherwise they come from the server response.
        item.instorageTime = rephotograph ? this.getIntent().getLongExtra("in", 0) : resModel.instorageTime;
        item.outstorageTime = rephotograph ? this.getIntent().getLongExtra("out", 0) : resModel.outstorageTime;
        presenter.savePickupRecord(item, photoPath);

        if (rephotograph) {
            setResult(RESULT_OK);
            this.finish();
        } else {
            // Related waybills, when present, go back as JSON under "waybillRelated" together with
            // the express and bill code; otherwise the caller gets RESULT_OK with no data.
            if (CollectionUtils.isEmpty(resModel.waybillsRelated)) {
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("express", resModel.expressCode);
                intent.putExtra("billCode", resModel.billCode);
                intent.putExtra("waybillRelated", JsonUtils.toJson(resModel.waybillsRelated));
                setResult(RESULT_OK, intent);
            }
            this.finish();
        }

        // finish only schedules closing, so this logging still runs. The rephotograph event uses
        // the static pageTitle.
        if (!rephotograph) {
            FirebaseTracker.logNamedEvent("出库数量统计", "拍照出库");
        } else {
            FirebaseTracker.logNamedEvent(pageTitle, "照片重拍");
        }
    }

    @Override
    public void showPickupFailure(String billCode, int resultCode, String resultDesc) {
        if (!rephotograph) {
            // Codes 1109 and 2007 each get their own spoken message, and every other code gets the
            // generic failure message.
            switch (resultCode) {
                case 1109:
                    MessageUtils.speak("单号未入库");
                    break;
                case 2007:
                    MessageUtils.speak("已出库");
                    break;
                default:
                    MessageUtils.speak("出库失败");
                    break;
            }
            MessageUtils.vibrate(this);

            new AlertDialog.Builder(this)
                    .setTitle("出库结果")
                    .setMessage("单号【" + billCode + "】出库失败\n" + resultDesc)
                    .setPositiveButton("知道了", this::onPickupFailedConfirm)
                    .show();
            // Called right after the dialog is shown, not when it is dismissed. The activity stays
            // open until the dialog button finishes it with RESULT_CANCELED.
            presenter.showMessage(photoPath);
        } else {
            MessageUtils.speak("重拍上传失败");
            MessageUtils.vibrate(this);

            new AlertDialog.Builder(this)
                    .setTitle("照片重拍")
                    .setMessage("单号【" + billCode + "】重拍上传失败\n" + resultDesc)
                    .setPositiveButton("知道了", this::onUploadFailedConfirm)
                    .show();
            presenter.showMessage(photoPath);
        }
    }

    private void onPickupFailedConfirm(DialogInterface dialog, int which) {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    private void onUploadFailedConfirm(DialogInterface dialog, int which) {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the CAMERA entry is acted on: a grant opens the camera and initialises
        // MessageUtils, while a denial only shows a toast.
        for (int j = 0; j < permissions.length; j++) {
            if (permissions[j].equals(Manifest.permission.CAMERA)) {
                if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                    binding.cameraView.openCamera(this);
                    MessageUtils.init(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法扫描单号");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_outbound, menu);
        // The album action is hidden on this screen, and the torch item starts with the off title
        // whatever the actual torch state is.
        menu.findItem(R.id.menu_action_album).setVisible(false);

        torchMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        torchMenuItem.setTitle("闪光灯(关)");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_action_light) {
            toggleTorch(item, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Volume up turns the torch on and volume down turns it off. Returning true consumes the key
     * so the volume does not change. torchMenuItem stays null until onCreateOptionsMenu has run,
     * hence the checks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorch(true);
                if (torchMenuItem != null) {
                    torchMenuItem.setIcon(R.drawable.menu_light_on);
                    torchMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorch(false);
                if (torchMenuItem != null) {
                    torchMenuItem.setIcon(R.drawable.menu_light_off);
                    torchMenuItem.setTitle("闪光灯(关)");
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the preview is shown, back acts like the cancel button and returns to the camera
        // instead of leaving.
        if (binding.clPreview.getVisibility() == View.VISIBLE) {
            binding.tvCancel.performClick();
        } else {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * 设置闪光灯
     *
     * @param torch true 打开,false 关闭
     */
    private void setTorch(boolean torch) {
        try {
            // Does nothing when no camera is bound, and any exception from the camera control is
            // caught and ignored.
            if (binding.cameraView.getCamera() == null) return;
            binding.cameraView.getCamera().getCameraControl().enableTorch(torch);
        } catch (Exception e) {
        }
    }

    /**
     * 切换闪光灯状态
     *
     * @param item      MenuItem
     * @param showToast 是否弹出消息
     */
    private void toggleTorch(MenuItem item, boolean showToast) {
        try {
            if (item == null || binding.cameraView.getCamera() == null) return;
            Integer state;
            // A null state throws when it is unboxed for the comparison, and the catch absorbs it,
            // leaving the torch unchanged. Any state other than OFF is treated as on and switched
            // off.
            state = binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue();
            if (state == TorchState.OFF) {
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
        }
    }

    /**
     * 拍照处理
     */
    private void startCapture() {
        // Dismissed by onCaptureError, onImageCaptured without data, showRecognizedPhoto or
        // showRecognizeFailure.
        LoadingDialog.show(this, "拍照中...");
        // doNothing is the first callback, onImageCaptured takes the result and onCaptureError
        // takes failures. The RectF is the camera view's bounds in its parent's coordinates.
        binding.cameraView.capture(
                WaybillPhotoSingleActivity::doNothing,
                this::onImageCaptured,
                WaybillPhotoSingleActivity::onCaptureError,
                new RectF(binding.cameraView.getLeft(), binding.cameraView.getTop(),
                        binding.cameraView.getRight(), binding.cameraView.getBottom())
        );
    }

    private void onImageCaptured(ImageData data) {
        // A null image ends the capture here. Otherwise the rotated bitmap goes to the presenter,
        // which replies through showRecognizedPhoto or showRecognizeFailure.
        if (data == null) {
            LoadingDialog.dismiss();
            ToastUtils.show("拍照失败，请重试");
            return;
        }
        presenter.showCapturedImage(data.getRotatedRawBitmap());
    }

    private static void onCaptureError(Throwable throwable) {
        LoadingDialog.dismiss();
        ToastUtils.show("拍照失败，请重试");
    }

    /**
     * 设置拍完照预览图区域控件
     */
    private void setupLayout() {
        // The status bar height is added both as top padding and to the height, so the text area
        // keeps its size below the bar. For example, a 48 px view with a 24 px bar becomes 72 px
        // with 24 px top padding.
        binding.tvBillInfo.setPadding(0, CollectionUtils.getStatusBarHeight(this), 0, 0);
        ViewGroup.LayoutParams layoutParams = binding.tvBillInfo.getLayoutParams();
        layoutParams.height = layoutParams.height + CollectionUtils.getStatusBarHeight(this);
        binding.tvBillInfo.setLayoutParams(layoutParams);

        // Rephotograph and type 1 both use the plain confirm label, type 0 gets the pickup label,
        // and any other type keeps the layout's text.
        if (rephotograph || pickupType == 1) {
            binding.tvOk.setText("确 认");
        } else if (pickupType == 0) {
            binding.tvOk.setText("确认出库");
        }

        Disposable disable = RxView.clicks(binding.tvOk).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                o -> {
                    // Type 1 returns the photo path to the caller and never calls the server.
                    // Other types send billCode, expressCode and rephotograph as the string "true"
                    // or "false".
                    if (pickupType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("photoPath", photoPath);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //上传出库
                        PhotoSelectPickupReqModel model = new PhotoSelectPickupReqModel();
                        model.billCode = billCode;
                        model.expressCode = expressCode;
                        model.rephotograph = String.valueOf(rephotograph);
                        presenter.submitPhotoPickup(model);
                    }
                }
        );
        disposables.add(disable);

        disable = RxView.clicks(binding.tvCancel).throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            // Re-enables capture, hands the photo path to the presenter, reopens
                            // the camera and hides the preview, undoing what showRecognizedPhoto
                            // changed.
                            canCapture = true;
                            presenter.showMessage(photoPath);
                            binding.cameraView.openCamera(WaybillPhotoSingleActivity.this);
                            binding.clPreview.setVisibility(View.GONE);
                        });
        disposables.add(disable);
    }

    /**
     * No-op passed as the first capture callback in startCapture.
     */
    private static void doNothing() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_photo_single;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
