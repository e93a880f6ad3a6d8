/*
 * Runs a camera screen that captures a single photo and hands back the saved file path. initView
 * wires the capture button and opens the camera as soon as camera permission is held, either at
 * once or later in onRequestPermissionsResult. A capture yields a rotated bitmap that
 * processBitmap encodes, downsamples and writes to app storage on an IO thread, then shows a
 * confirm dialog on the main thread. Confirming returns the path under the "image_path" extra with
 * RESULT_OK. The toolbar item and the volume keys both drive the torch, and they share the cached
 * lightMenuItem so its icon and title stay in step.
 */
package com.taldano.android.starfast.ui.problem;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.TorchState;

import com.ixvoro.android.zview.core.image.ImageData;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.databinding.WaybillPhotoSingleBinding;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.BillPhotoConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.joda.time.DateTime;

public class TakePhotoSingleActivity extends AppCompatActivity implements BaseView<WaybillPhotoSingleBinding> {

    /**
     * Assigned in setBinding; all view access in this class, including the camera view, goes
     * through it.
     */
    private WaybillPhotoSingleBinding binding;
    /**
     * Created in initView, so initView must run before processBitmap adds to it; exposed through
     * getDisposables.
     */
    private CompositeDisposable disposables;
    /**
     * Cached in onCreateOptionsMenu so onKeyDown can update the torch item; it stays null until
     * the menu exists, which onKeyDown checks.
     */
    private MenuItem lightMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBinding(WaybillPhotoSingleBinding binding) {
        this.binding = binding;
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        return new StatusBarModel(Color.parseColor("#cc000000"), false);
    }

    /**
     * No presenter backs this screen, which matches the empty createPresenter.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // Keeps the display awake while the user frames a shot.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // If the permission is already held the camera opens here; otherwise
        // onRequestPermissionsResult opens it once the user grants it.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            binding.cameraView.openCamera(this);
        }
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA});
        // throttleFirst keeps the first tap and drops any tap within 300 ms of it: taps at 0, 100
        // and 350 ms trigger capture at 0 and 350 only. Errors in the click stream end in a
        // failure toast.
        Disposable disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnTakePhoto)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCaptureClick, TakePhotoSingleActivity::showCaptureError);
        disposables.add(disposable);
    }

    private void onCaptureClick(Unit unit) throws Exception {
        capture();
    }

    private static void showCaptureError(Throwable throwable) throws Exception {
        ToastUtils.show("拍照失败");
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are matched by permission name, not by position in the request, so only the
        // camera entry is acted on: a grant opens the camera and a denial shows a toast.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    binding.cameraView.openCamera(this);
                } else {
                    ToastUtils.show("已拒绝授权相机功能,无法拍照");
                }
            }
        }

    }

    @Override
    public String getPageTitle() {
        return "拍照";
    }

    @Override
    public int getLayoutId() {
        return R.layout.waybill_photo_single;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_outbound, menu);
        // The album action from the shared menu resource is hidden because this screen only
        // captures.
        menu.findItem(R.id.menu_action_album).setVisible(false);
        // The torch item is read from the toolbar's menu and cached for onKeyDown; its title
        // starts in the off state.
        lightMenuItem = binding.toolbar.getMenu().findItem(R.id.menu_action_light);
        lightMenuItem.setTitle("闪光灯(关)");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_light) {
            // Passing true makes toggleTorch show a toast for the new state.
            toggleTorch(item, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down forces the torch off and volume up forces it on, and the menu item's icon
        // and title follow. Returning true consumes the key, so the system does not change the
        // volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorch(false);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_off);
                    lightMenuItem.setTitle("闪光灯(关)");
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorch(true);
                if (lightMenuItem != null) {
                    lightMenuItem.setIcon(R.drawable.menu_light_on);
                    lightMenuItem.setTitle("闪光灯(开)");
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets the torch directly without reading its current state; it does nothing before a camera
     * is bound, and any failure is swallowed.
     */
    private void setTorch(boolean enable) {
        try {
            if (binding.cameraView.getCamera() == null) {
                return;
            }
            binding.cameraView.getCamera().getCameraControl().enableTorch(enable);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the current torch state, flips it and updates the given item's icon and title; it
     * returns silently when the item or the camera is missing.
     */
    private void toggleTorch(MenuItem item, boolean toastEnable) {
        try {
            if (item == null) {
                return;
            }
            if (binding.cameraView.getCamera() == null) {
                return;
            }
            // Any state other than OFF is treated as on and switches the torch off. If getValue
            // returns null, unboxing throws, the catch swallows it, and nothing changes.
            int state = binding.cameraView.getCamera().getCameraInfo().getTorchState().getValue();
            if (state == TorchState.OFF) {    //0为关闭，1为开启
                binding.cameraView.getCamera().getCameraControl().enableTorch(true);
                item.setIcon(R.drawable.menu_light_on);
                item.setTitle("闪光灯(开)");
                if (toastEnable) {
                    ToastUtils.show("打开闪光灯");
                }
            } else {
                binding.cameraView.getCamera().getCameraControl().enableTorch(false);
                item.setIcon(R.drawable.menu_light_off);
                item.setTitle("闪光灯(关)");
                if (toastEnable) {
                    ToastUtils.show("关闭闪光灯");
                }
            }
        } catch (Exception e) {

        }
    }

    private void capture() {
        // Passes start, success and error callbacks plus a crop rectangle built from the camera
        // view's bounds, which are in its parent's coordinates.
        binding.cameraView.capture(TakePhotoSingleActivity::onCaptureStart,
                imageData -> onImageCaptured(imageData),
                throwable -> showErrorToast(throwable),
                new RectF(binding.cameraView.getLeft(), binding.cameraView.getTop(),
                        binding.cameraView.getRight(), binding.cameraView.getBottom()));
    }

    private static void onCaptureStart() {

    }

    /**
     * A null result means no image was delivered, so the user is only asked to retry; otherwise
     * the rotated raw bitmap goes on to processBitmap.
     */
    private void onImageCaptured(ImageData imageData) {
        if (imageData != null) {
            this.processBitmap(imageData.getRotatedRawBitmap());
        } else {
            ToastUtils.show("拍照失败，请重试");
        }
    }

    private static void showErrorToast(Throwable throwable) {
        ToastUtils.show(throwable.toString());
    }

    /**
     * Runs on the IO thread: BitmapUtils2 turns the bitmap into bytes, then saveImage decodes
     * those bytes again at reduced size before writing the file.
     */
    private String encodeAndSave(Bitmap imageData) throws Exception {
        byte[] data = BitmapUtils2.toBytes(imageData);
        return saveImage(data);
    }

    public void processBitmap(Bitmap bitmap) {
        // fromCallable defers encodeAndSave until subscription, subscribeOn moves that work to the
        // IO scheduler, and observeOn brings the returned path back to the main thread for the
        // dialog. Failures are only logged.
        Disposable disposable = Observable.fromCallable(() -> encodeAndSave(bitmap))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConfirmDialog, TakePhotoSingleActivity::logError);
        disposables.add(disposable);
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.info("拍照", throwable.toString());
    }

    /**
     * An empty path is what saveImage returns when the bytes or the decode are missing, so the
     * flow ends here with a prompt to retake.
     */
    private void showConfirmDialog(String imagePath) throws Exception {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.show("图片保存失败，请重拍");
            return;
        }
        new BillPhotoConfirmDialog(this, new BillPhotoConfirmDialog.PhotoConfirmListener() {
            @Override
            public void onDetailClicked() {
                // Deletes the saved file without finishing the activity.
                TakePhotoSingleActivity.this.deletePhoto(imagePath);
            }

            @Override
            public void onConfirmed() {
                // Hands the saved path back to the caller under the "image_path" extra before
                // closing.
                setResult(RESULT_OK, new Intent().putExtra("image_path", imagePath));
                finish();
            }
        }).setBillInfo("", "", imagePath)
                .setDetailMode(true)
                .show();
    }

    private String saveImage(byte[] imageData) {
        if (imageData == null) {
            ToastUtils.show("拍照失败...");
            return "";
        }
        // Start time for the first timing log; each later step resets it and logs its own elapsed
        // milliseconds.
        long count = DateTime.now().getMillis();
        //(1)下采样
        int imgWidth = 800;
        int imgHeight = 480;
        // 800 by 480 is passed as the target size. A null bitmap means decoding failed, and the
        // resulting empty path is rejected by showConfirmDialog.
        Bitmap bitmap = BitmapUtils2.decode(imageData, imgWidth, imgHeight);
        Logger.info("photoProblem", "===createBitmap===" + (DateTime.now().getMillis() - count));
        if (bitmap == null) {
            ToastUtils.show("拍照失败...");
            return "";
        }
        //(2)用单位矩阵重新生成图片
        count = DateTime.now().getMillis();
        Matrix matrix = new Matrix();
        // A default Matrix applies no rotation or scaling, so the result keeps the downsampled
        // size.
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Logger.info("photoProblem", "===rotateBitmap===" + (DateTime.now().getMillis() - count));

        //(3)保存图片，路径为 filesDir/problemPhoto/<毫秒时间戳>.jpg
        count = DateTime.now().getMillis();
        StringBuilder filePath = new StringBuilder();
        filePath.append(getFilesDir()).append(File.separator).append("problemPhoto").append(File.separator).append(DateTime.now().getMillis()).append(".jpg");
        FileUtils.saveBitmap(filePath.toString(), rotaBitmap);
        Logger.info("photoProblem", "===saveBitmap===" + (DateTime.now().getMillis() - count));
        return filePath.toString();
    }

    public void deletePhoto(String path) {
        // Called from the confirm dialog's detail callback to remove a photo that saveImage wrote.
        FileUtils.deleteFile(path);
    }
}
