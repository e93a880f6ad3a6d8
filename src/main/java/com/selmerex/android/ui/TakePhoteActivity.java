/*
 * Captures a photo with the camera, or loads an image from a path passed in the intent, and then
 * lets the user rotate and crop it. The confirm action depends on the senderOrReceiver extra. For
 * sender or receiver, the crop is saved as a full-quality JPEG and its path goes to
 * BillSimplePictureActivity. For RecordOrderActivity, the crop is shrunk, re-compressed,
 * Base64-encoded and uploaded with the bill code from the intent. showCamera and showCropView
 * switch between the two containers and start or release the camera. currentBitmap is the shared
 * image that capture, gallery load and rotation all replace. Accelerometer movement above a
 * threshold asks the preview to refocus.
 */
package com.selmerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.speech.utils.LogUtil;
import com.selmerex.android.R;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.ocrcamera.OcrCropInfo;
import com.selmerex.android.widget.ocrcamera.camare.CameraPreview;
import com.selmerex.android.widget.ocrcamera.camare.FocusView;
import com.selmerex.android.widget.ocrcamera.cropper.CropImageView;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.UploadRecordImgRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.UploadRecordImgResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is itself the sensor listener and the camera status listener, so sensorManager and
 * cameraPreview register this instance.
 */
public class TakePhoteActivity extends BaseActivity implements SensorEventListener, CameraPreview.OnCameraStatusListener{

    /** 系统外部多媒体路径 */
    public static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    // 保存根路径
    public static final String mediaDirectory = Environment.getExternalStorageDirectory().toString() + "/56laileMedia/";

    CameraPreview cameraPreview;
    CropImageView cropView;
    RelativeLayout cameraContainer;
    LinearLayout cropContainer;
    ImageView rotateLeftButton;
    ImageView rotateRightButton;
    private TextView flashText;
    /**
     * A non-empty path means the screen was opened for an existing image, so back finishes the
     * screen instead of returning to the camera.
     */
    private String selectedImagePath;
    private ImageView backButton; // 返回按钮
    private ImageView confirmButton; // 确认按钮
    private ImageView captureButton; // 拍照按钮
    /**
     * Holds the image being cropped; the rotate buttons read it and store their result back here.
     */
    private Bitmap currentBitmap; // 当前位图
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Starts true so that the first onResume takes the off branch, which turns the flash off and
     * sets the label to match.
     */
    private boolean flashOn = true;
    /**
     * Passed to sendRequest for the upload; onDestroy clears whatever it still has queued.
     */
    private Handler handler33 = new Handler();
    /**
     * sender: 寄件人
     * receiver: 收件人
     * RecordOrderActivity: 录单界面
     */
    private String senderOrReceiverType = "";

    /**
     * 最后一次传感器数据
     */
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    
    /**
     * 是否有来自传感器的最后一次读数。
     */
    private boolean hasLastReading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * {@link WindowManager.LayoutParams#FLAG_FULLSCREEN}
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout has to be set before any of the findViewById lookups below.
        setContentView(R.layout.activity_ocr_camera);

        bindCloseButton();

        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        FocusView view = (FocusView) findViewById(R.id.view_focus);
        cameraContainer = (RelativeLayout) findViewById(R.id.rl_camera_container);
        cropContainer = (LinearLayout) findViewById(R.id.ll_crop_container);

        // 聚焦视图
        cameraPreview.setFocusView(view);
        // A finished capture comes back through onImageCaptured, which moves the screen to the
        // crop view.
        cameraPreview.setOnCameraStatusListener(this);

        // 剪裁框
        cropView.setGuidelines(2);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE); // 获得系统服务
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速传感器

        flashText = (TextView) findViewById(R.id.tv_take_pic_flash);

        // May be null; the confirm handler then does nothing, because it checks for null first.
        senderOrReceiverType = getIntent().getStringExtra("senderOrReceiver");

        selectedImagePath = null;

        /**
         *  相册图片
         */
        selectedImagePath = getIntent().getStringExtra("selectImagePath");
        // With an image path, the camera is skipped and the screen goes straight to cropping. If
        // decodeFile returns null, currentBitmap is null and rotation shows its error toast.
        if (!StringUtil.isEmpty(selectedImagePath)) {
            currentBitmap = BitmapFactory.decodeFile(selectedImagePath);
            cropView.setImageBitmap(this, currentBitmap);
            showCropView();
        }

        /**
         * 向左旋转切图
         */
        rotateLeftButton = (ImageView) this.findViewById(R.id.iv_rotate_left);
        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press rotates the current rotated image again, so two presses turn it 180
                // degrees in total.
                rotateAndShow(currentBitmap, -90);
            }
        });
        rotateRightButton = (ImageView) this.findViewById(R.id.iv_rotate_right);
        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAndShow(currentBitmap, 90);
            }
        });

        /**
         * 返回
         */
        backButton = (ImageView) this.findViewById(R.id.iv_rotate_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping an existing image leaves the screen; cropping a fresh capture goes back
                // to the live camera to shoot again.
                if (!StringUtil.isEmpty(selectedImagePath)) {
                    finish();
                } else {
                    showCamera();
                }
            }
        });

        /**
         * 确定
         */
        confirmButton = (ImageView) this.findViewById(R.id.iv_ocr_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OcrCropInfo res = null;
                try {
                    // If cropping fails, res stays null and the check below turns the press into a
                    // no-op.
                    res = cropView.getCroppedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap cropIamge = null;
                String imagePath = "";
                if (senderOrReceiverType != null && res != null) {
                    if (senderOrReceiverType.equals("sender") || senderOrReceiverType.equals("receiver")) {
                        cropIamge = res.getBitmap();
                        // Sensor and camera are stopped before the file write; if saving fails
                        // only the sensor listener is registered again.
                        sensorManager.unregisterListener(TakePhoteActivity.this); // 注销监听器
                        cameraPreview.releaseCamera();// 释放相机

                        // Returns null when writing fails, and the handler then stops here with a
                        // toast.
                        File imgFile = saveBitmapToFile(cropIamge);
                        if (imgFile == null) {
                            ToastUtils.showLong(TakePhoteActivity.this, "抱歉，图片保存失败！");
                            sensorManager.registerListener(TakePhoteActivity.this, accelerometer, SensorManager.SENSOR_DELAY_UI); // 注册监听器
                            return;
                        }
                        imagePath = imgFile.getPath();
                        Intent intent = new Intent(TakePhoteActivity.this, BillSimplePictureActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        intent.putExtra("senderOrReceiver", senderOrReceiverType);
                        startActivity(intent);
                        // Finishes so that back from the picture screen does not return to this
                        // cropper.
                        finish();
                    } else if(senderOrReceiverType.equals("RecordOrderActivity")) {
                        // 切图并上传到服务端
                        cropIamge = res.getBitmap();
                        if(cropIamge == null) {
                            Toast.makeText(TakePhoteActivity.this, "未获取到截取的图片！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            // Shrinks and re-compresses before encoding, to keep the Base64 upload
                            // payload small.
                            cropIamge = scaleForUpload(cropIamge);
                            String file = encodeBitmapToBase64(cropIamge);
                            String billCode = getIntent().getStringExtra("billCode");
                            // 上传图片到服务端
                            uploadRecordImage(file, billCode);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        /**
         * 拍照按钮
         */
        captureButton = (ImageView) this.findViewById(R.id.capture_button);
        captureButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only starts the capture; the resulting bytes come back later through
                // onImageCaptured.
                if(cameraPreview != null){
                    cameraPreview.takePicture();
                }
            }
        });
        
    }
    
    /**
     * Does not change the bitmap passed in; the rotated copy replaces currentBitmap and is shown
     * in the crop view. A null input only shows a toast.
     */
    private void rotateAndShow(Bitmap bm, int angle) {
        if(bm == null) {
            ToastUtils.showLong(this, "抱歉，图片旋转出错！");
            return;
        }
        Bitmap tempBitmap = rotateBitmap(bm, angle);
        currentBitmap = tempBitmap;
        cropView.setImageBitmap(this, tempBitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both checks run on every resume, so permissions revoked while the app was in the
        // background are noticed on return.
        checkPermissionOrShowMessage(Manifest.permission.CAMERA, "无法获取摄像头数据，请检查是否已经打开摄像头权限", true);
        checkPermissionOrShowMessage(Manifest.permission.WRITE_EXTERNAL_STORAGE, "无法获取文件数据，请检查是否已经打开读写文件权限", true);
        // Updates come at the UI delay rate; onPause unregisters this listener.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI); // 注册监听器
        // 闪光灯打开状态
        if(flashOn) {
            cameraPreview.turnFlashOff();
            flashText.setText("打开闪光灯");
            flashOn = false;
        }
        // 点击闪光灯按钮
        flashText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View arg0) {
               if(!flashOn) {
                   cameraPreview.turnFlashOn();
                   flashText.setText("关闭闪光灯");
                   flashOn = true;
               }else {
                   cameraPreview.turnFlashOff();
                   flashText.setText("打开闪光灯");
                   flashOn = false;
               }
           }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sensor and camera are released on every pause; onResume registers the sensor again.
        sensorManager.unregisterListener(this); // 注销监听器
        cameraPreview.releaseCamera();// 释放相机
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending upload callbacks, so they cannot run on a destroyed activity.
        handler33.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Compresses at JPEG quality 100 into memory, then writes the bytes to a file in
     * mediaDirectory. The file name is the current time as year-month-day
     * hour.minute.second.millis plus ".JPEG", with dots in place of colons. A file with that name
     * is deleted first. If writing fails, the partial file is deleted and null is returned.
     */
    public File saveBitmapToFile(Bitmap b) {
        Log.v("TakePhoteActivity.this", "将图片保存到本地时进行压缩开始时间" + getCurrentTimeString());
        //初始化输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //当前时间
        long dataTake = System.currentTimeMillis();
        // Milliseconds in the name keep two saves from colliding unless they happen in the same
        // millisecond.
        String bitName = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS").format(dataTake) + ".JPEG";
        //文件
        File folderFile = new File(mediaDirectory);
        if (!folderFile.exists()) {
            //如果文件夹不存在则创建
            folderFile.mkdirs();
        }
        File f = new File(mediaDirectory, bitName);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            //将输出流写到文件
            fos = new FileOutputStream(f);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file so that a failed save leaves nothing behind.
            f.delete();
            f = null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * 关闭当前Activity
     *
     * @param view
     */
    public void close(View view) {
        finish();
    }

    @Override
    public void onImageCaptured(byte[] data) {
        currentBitmap = decodeBitmap(data);
        cropView.setImageBitmap(this, currentBitmap);
        showCropView();
    }

    /**
     * Returns null when bytes is null. With inSampleSize set to 1 the image is decoded at full
     * resolution. The SoftReference is read right away, so the caller gets a strong reference.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        Bitmap output = null;
        if (null == bytes) {
            return output;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream inputStream = new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> softRef = new SoftReference<>(
                BitmapFactory.decodeStream(inputStream, null, options));
        output = softRef.get();
        try {
            inputStream.close();
            inputStream = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Shows the preview container and starts the camera; only back from a fresh capture calls it.
     */
    private void showCamera() {
        cameraContainer.setVisibility(View.VISIBLE);
        cropContainer.setVisibility(View.GONE);
        cameraPreview.startCamera();
    }

    /**
     * Releases the camera and turns the flash off while the user crops, so neither stays active
     * behind the crop view.
     */
    private void showCropView() {
        cameraContainer.setVisibility(View.GONE);
        cropContainer.setVisibility(View.VISIBLE);
        cameraPreview.releaseCamera();// 释放相机
        cameraPreview.turnFlashOff();
    }

    /**
     * 传感器接口调用的方法
     * 判断手机是否晃动
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer x, y and z values, in the units the platform reports.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The first event seeds the previous values with itself, so every delta is 0 and no
        // refocus happens.
        if (!hasLastReading) {
            lastX = x;
            lastY = y;
            lastZ = z;
            hasLastReading = true;
        }

        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);
        // Any axis changing by more than 0.8 triggers a refocus. For example, x going from 0.1 to
        // 1.0 gives a delta of 0.9 and calls setFocus.
        if (deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8) {
            // 设置聚焦
            cameraPreview.setFocus();
        }

        // Each event is compared only with the one right before it, so slow drift never adds up to
        // a refocus.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 获取当前日期
     * @return
     */
    public String getCurrentTimeString(){
        // Uses colons in the time, so this string is only used for logging and not in file names.
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Rotates around the origin, and createBitmap fits the result into a new bitmap with filtering
     * on. If memory runs out, the error is logged and the original bitmap is returned unrotated.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        try {
            Matrix mtx = new Matrix();
            mtx.postRotate(rotate);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        } catch(OutOfMemoryError err) {
            LogUtil.e(err);
        }
        return bitmap;
    }

    /**
     * 压缩图片
     * @param bitmap
     * @return
     */
    private Bitmap scaleForUpload(Bitmap bitmap){
        // Shrinks by 0.9 on each pass until the width is at most 512 and the height at most 1024,
        // then re-compresses. For example, 1000x800 goes 900x720, 810x648, 729x583, 656x525,
        // 590x472, 531x425, 478x383 and stops after seven passes. On any exception the original
        // bitmap is returned.
        try {
            Matrix matrix = new Matrix();
            Bitmap scaled = bitmap;
            while (scaled.getWidth() > 512 || scaled.getHeight() > 1024) {
                float WidthSamplingFactor = 0.9f;
                float HeightSamplingFactor = 0.9f;
                matrix.setScale(WidthSamplingFactor, HeightSamplingFactor);
                // Each pass scales the previous result, so the reductions multiply: n passes give
                // 0.9 to the power n.
                scaled = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
            }
            // The scaled bitmap is written at quality 60 and read back, so the upload carries that
            // compression loss.
            return saveCompressedBitmap(scaled);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存压缩后的Bitmap
     * @param bitmap
     * @return
     */
    public Bitmap saveCompressedBitmap(Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 60 to a time-named file in mediaDirectory, then
        // decodes that file and returns the result. The file is left on disk. Any exception
        // returns the input bitmap unchanged.
        try {
            //初始化输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            //当前时间
            long dataTake = System.currentTimeMillis();
            String bitName = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS").format(dataTake) + ".JPEG";
            //文件
            File folderFile = new File(mediaDirectory);
            if (!folderFile.exists()) {
                //如果文件夹不存在则创建
                folderFile.mkdirs();
            }
            File f = new File(mediaDirectory, bitName);
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream fos = null;
            try {
                //将输出流写到文件
                fos = new FileOutputStream(f);
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            // Decoding the file that was just written gives back a bitmap with the quality-60
            // artifacts in it.
            return BitmapFactory.decodeFile(mediaDirectory + bitName);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Bitmap图片编码为Base64
     *
     * @param bitmap 要转换的图片
     * @return 转换失败时返回 null
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap. Otherwise the bitmap is compressed to a JPEG at quality
        // 100 and Base64-encoded with NO_WRAP, so the string has no line breaks.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Reading the bytes after close still works, because closing a
                // ByteArrayOutputStream has no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 上传图片
     */
    private void uploadRecordImage(String file, String billCode) {
        // An empty encoding or an empty bill code ends the screen with a toast, and no request is
        // sent.
        if(StringUtil.isEmpty(file)) {
            Toast.makeText(this, "获取图片base64数据失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if(StringUtil.isEmpty(billCode)) {
            Toast.makeText(this, "获取快递单号数据失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        UploadRecordImgRequest request = new UploadRecordImgRequest();
        request.setBillCode(billCode);
        request.setBase64(file);
        // Both callback paths dismiss the loading dialog and finish the screen, so the user never
        // stays on a blocked cropper.
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                // Casts to the upload response type; handleResponse reads its isSuccess flag.
                handleResponse((UploadRecordImgResponse) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                Toast.makeText(TakePhoteActivity.this, "获取图片数据失败！", Toast.LENGTH_SHORT).show();
                finish();
            }

            public void handleResponse(UploadRecordImgResponse response) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    Toast.makeText(TakePhoteActivity.this, "图片上传成功！", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the response goes to LoginErrorHandler first, and the failure
                    // toast is shown after it.
                    LoginErrorHandler.handleError(TakePhoteActivity.this, response);
                    Toast.makeText(TakePhoteActivity.this, "图片上传失败！", Toast.LENGTH_SHORT).show();
                }
                // 发送广播
                Intent intent = new Intent();
                // The broadcast goes out whether the upload succeeded or not, so listeners hear
                // about every upload attempt.
                intent.setAction("com.selmerex.android.ui.TakePhoteActivity");
                sendBroadcast(intent);
                finish();
            }
        };
        // Shown before sending; both callback paths dismiss it.
        LoadingDialog.show(this, null);
        // Passes handler33 so that onDestroy can cancel any callbacks still queued for this
        // request.
        sendRequest(request, callBack, handler33);
    }
}
