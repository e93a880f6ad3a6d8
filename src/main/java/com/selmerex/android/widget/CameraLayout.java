/*
 * Builds a barcode-scanning screen that inflates its own layout and then either hands scanning to
 * BarcodeCaptureManager on devices it supports, or decodes camera preview frames itself with
 * ZXing. In the preview path each frame is rotated a quarter turn, cropped to a rectangle mapped
 * from the on-screen scan frame and decoded. The text then goes through handleScannedText, which
 * passes new results to the ScanCodeListener and holds back a repeat of lastText. Frames are
 * requested one at a time through restartPreview, so decode failures and the hint timer's finish
 * each ask for the next frame. A light sensor shows flash options in the dark, the QR or
 * one-dimensional mode is kept in a stored boolean, and the host must call release to unregister
 * listeners and free the sound pool.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.selmerex.android.AppResources;
import com.selmerex.android.manager.BarcodeCaptureManager;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DensityUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.scancode.BarcodeDecoder;
import com.selmerex.android.widget.scancode.ZxingCameraPreview;

/**
 * Implements both listener interfaces so that initView can register this same instance as the
 * light-sensor listener and as the click listener for every tappable child view.
 */
public class CameraLayout extends RelativeLayout implements SensorEventListener, View.OnClickListener {

    private ZxingCameraPreview previewView;
    private RelativeLayout previewContainer;
    private Context hostContext;
    /**
     * Records which flash mode was last requested; it is not read back from the camera, so it can
     * disagree with the hardware if setting the parameters failed.
     */
    private boolean flashOn = false;
    private SensorManager sensorManager;
    private Sensor lightSensor;

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * Changes only the flag, not the camera; the next flash_button click uses it to decide whether
     * to turn the torch on or off.
     */
    public void setFlashState(boolean isOn) {
        flashOn = isOn;
    }

    public interface ScanCodeListener {
        void onStringResult(String result);
    }

    private ScanCodeListener scanListener;

    public void setScanCodeAfterWhatListener(ScanCodeListener scanCodeAfterWhatListener) {
        scanListener = scanCodeAfterWhatListener;
    }

    /**
     * Called from every constructor; the casts below need the context to be a BaseActivity,
     * otherwise construction fails with a ClassCastException.
     */
    private void initView(Context context) {//对控件实例化
        this.hostContext = context;
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.camera_layout, this);

        backLayout = (RelativeLayout) findViewById(AppResources.IdRes.back_layout);
        backLayout.setOnClickListener(this);

        flashButton = (ImageView) findViewById(AppResources.IdRes.flash_button);
        flashButton.setOnClickListener(this);

        searchTrigger = (TextView) findViewById(AppResources.IdRes.search_text);

        scanFrame = (FrameLayout) findViewById(AppResources.IdRes.scan_frame);
        scanFrame.setOnClickListener(this);

        qrModeIcon = (ImageView) findViewById(AppResources.IdRes.qr_mode_icon);
        qrModeIcon.setOnClickListener(this);

        ocModeIcon = (ImageView) findViewById(AppResources.IdRes.one_code_mode_icon);
        ocModeIcon.setOnClickListener(this);

        flashOffOption = (LinearLayout) findViewById(AppResources.IdRes.flash_off_option);
        flashOffOption.setOnClickListener(this);

        flashOnOption = (LinearLayout) findViewById(AppResources.IdRes.flash_on_option);
        flashOnOption.setOnClickListener(this);

        previewView = (ZxingCameraPreview) findViewById(AppResources.IdRes.camera_preview);

        previewContainer = (RelativeLayout) findViewById(AppResources.IdRes.preview_container);

        // On supported devices both preview views are hidden and results arrive only through the
        // manager's callback, so the ZXing frame loop is never started; empty codes from the
        // callback are ignored.
        if (BarcodeCaptureManager.isSupportedDevice()) {
            previewView.setVisibility(View.GONE);
            previewContainer.setVisibility(View.GONE);
            BarcodeCaptureManager.getInstance().onCreate(context);
            BarcodeCaptureManager.getInstance()
                    .setOnBarcodeListener(new BarcodeCaptureManager.OnBarcodeListener() {
                        @Override
                        public void onBarcodeScanned(String code) {
                            if (!TextUtils.isEmpty(code)) {
                                scannedText = code;
                                handleScannedText();
                            }
                        }
                    })
                    .register(context);
        } else {
            previewView.setVisibility(View.VISIBLE);
            previewView.setUseAutoFocus(true);//设置是否自动对焦
            // Registering this listener starts the frame loop: onPreviewStarted calls
            // restartPreview, which requests the first frame.
            previewView.setOnPreviewFrameListener(previewFrameListener);
            previewContainer.setVisibility(View.VISIBLE);
        }

        titleText = (TextView) findViewById(AppResources.IdRes.title_text);

        searchText = (TextView) findViewById(AppResources.IdRes.search_text);

        countDownText = (TextView) findViewById(AppResources.IdRes.count_down_text);

        promptText = (TextView) findViewById(AppResources.IdRes.prompt_text);

        searchLayout = (RelativeLayout) findViewById(AppResources.IdRes.search_layout);
        // Screen size in pixels, later used by updateScanRect to scale the scan frame's window
        // position into preview-frame coordinates.
        screenSize = new Point();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getSize(screenSize);
        ((BaseActivity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((BaseActivity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // SoundPool.load is asynchronous, so a playBeep issued before loading finishes may produce
        // no sound.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        beepSoundId = soundPool.load(getContext(), AppResources.StringRes.beep, 1);

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            // Registered only when a light sensor exists; without one, onSensorChanged never runs
            // and the flash options are never shown by it.
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Restores the last saved scan mode; both setters below also write the preference again.
        if (isOneCodeMode()) {
            setOCFragmeRect();
        } else {
            setQRFrameRect();
        }

    }

    /**
     * Must be called by the host when the screen goes away. Nulling the sound pool makes later
     * playBeep calls do nothing, and on supported devices the manager is resumed and then
     * unregistered using the context saved in initView.
     */
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (BarcodeCaptureManager.isSupportedDevice()) {
            BarcodeCaptureManager.getInstance().onResume(hostContext);
            BarcodeCaptureManager.getInstance().unregister(hostContext);
        }

    }

    public CameraLayout(Context context) {
        super(context);
        initView(context);
    }

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private RelativeLayout backLayout;
    private ImageView flashButton;

    private TextView searchTrigger;
    private FrameLayout scanFrame;
    private ImageView qrModeIcon;
    private ImageView ocModeIcon;
    private LinearLayout flashOffOption;
    private LinearLayout flashOnOption;
    private RelativeLayout searchLayout;
    private TextView titleText;
    private TextView searchText;
    private TextView promptText;
    private TextView countDownText;

    /**
     * When visible is true a fixed suffix is appended, and the original length is passed to
     * StringUtils.buildStyledText so it can tell the caller's text from the suffix; text must not
     * be null.
     */
    public void setTitleText(String text, Boolean visible) {
        if (visible) {
            SpannableString newTitle = StringUtils.buildStyledText(getContext(), text.concat(" 蓝牙"), text.length());
            titleText.setText(newTitle, TextView.BufferType.SPANNABLE);
        } else {
            titleText.setText(text);
        }
    }

    public void setSearchLayoutVisible(Boolean visible) {
        if (visible) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the frame shape like the click handlers, but through the variants that do not save
     * the mode preference.
     */
    public void setQRRect(Boolean ifQR){
        if (ifQR){
            setQRFrameRect1();
        }else{
            setOCFragmeRect1();
        }
    }

    public void setSearchText(String text) {
        searchText.setText(text);
    }

    public void setCountDownTimerText(String text) {
        countDownText.setText(text);
    }

    private Point screenSize;
    /**
     * Cached crop rectangle in rotated-frame coordinates; null means updateScanRect recomputes it
     * on the next frame, which is why every mode change resets it.
     */
    private Rect scanRect;
    private String scannedText;
    private Result scanResult;
    private PlanarYUVLuminanceSource luminanceSource;
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int beepSoundId;
    private CountDownTimer countDownTimer;

    /**
     * The options are swapped only when one of them is already showing, so turning the flash off
     * in bright light does not make an option appear.
     */
    public void turnFlashOff() {
        setFlashMode("off");
        flashButton.setImageResource(AppResources.DrawableRes.flash_off);
        if (flashOnOption.getVisibility() == VISIBLE||flashOffOption.getVisibility() == VISIBLE) {
            flashOffOption.setVisibility(VISIBLE);
        }
        flashOnOption.setVisibility(GONE);
        flashOn = false;
    }

    public void turnFlashOn() {
        setFlashMode("torch");
        flashButton.setImageResource(AppResources.DrawableRes.flash_on);
        if (flashOnOption.getVisibility() == VISIBLE||flashOffOption.getVisibility() == VISIBLE) {
            flashOnOption.setVisibility(VISIBLE);
        }
        flashOffOption.setVisibility(GONE);
        flashOn = true;
    }

    /**
     * Clearing scannedText and lastText means the next scan is not treated as a repeat and is
     * passed to the listener.
     */
    public void setSearchOnClickListener(OnClickListener searchListener) {
        searchTrigger.setOnClickListener(searchListener);
        countDownText.setText("");
        scannedText = "";
        lastText = "";
    }

    /**
     * Does nothing without a camera and writes parameters only when the mode actually changes; any
     * exception, for example a device without flash, is swallowed, so the icon and flashOn may not
     * match the hardware.
     */
    private void setFlashMode(String mode) {
        if (previewView.getCamera() == null) {
            return;
        }

        try {
            final Camera.Parameters params = previewView.getCamera().getParameters();
            if (!TextUtils.equals(mode, params.getFlashMode())) {
                params.setFlashMode(mode);
                previewView.getCamera().setParameters(params);

            }
        } catch (Exception ex) {
            // ignore
        }
    }

    // Text of the last handled scan, used to skip repeated results
    private String lastText = "";

    public void setPromptText(String text) {
        promptText.setText(text);
    }

    /**
     * One-dimensional mode: the frame spans the full width, the one-code icon is shown, the crop
     * is reset and true is saved for isOneCodeMode.
     */
    public void setOCFragmeRect() {
        ViewGroup.LayoutParams mLayoutParams = scanFrame.getLayoutParams();
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        scanFrame.setLayoutParams(mLayoutParams);
        qrModeIcon.setVisibility(View.GONE);
        ocModeIcon.setVisibility(View.VISIBLE);
        scanRect = null;
        AppUtils.saveBoolean("Zxing.Capture.Is.One.Code", true, getContext());
    }

    /**
     * QR mode: the frame width becomes 200 dp converted to pixels, the QR icon is shown, the crop
     * is reset and false is saved.
     */
    public void setQRFrameRect() {
        int edgeLength = DensityUtil.dp2px(getContext(), 200.0F);
        ViewGroup.LayoutParams mLayoutParams = scanFrame.getLayoutParams();
        mLayoutParams.width = edgeLength;
        scanFrame.setLayoutParams(mLayoutParams);
        qrModeIcon.setVisibility(View.VISIBLE);
        ocModeIcon.setVisibility(View.GONE);
        scanRect = null;
        AppUtils.saveBoolean("Zxing.Capture.Is.One.Code", false, getContext());
    }
    /**
     * Same layout change as setOCFragmeRect but leaves the saved mode untouched.
     */
    public void setOCFragmeRect1() {
        ViewGroup.LayoutParams mLayoutParams = scanFrame.getLayoutParams();
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        scanFrame.setLayoutParams(mLayoutParams);
        qrModeIcon.setVisibility(View.GONE);
        ocModeIcon.setVisibility(View.VISIBLE);
        scanRect = null;

    }

    public void setQRFrameRect1() {
        int edgeLength = DensityUtil.dp2px(getContext(), 200.0F);
        ViewGroup.LayoutParams mLayoutParams = scanFrame.getLayoutParams();
        mLayoutParams.width = edgeLength;
        scanFrame.setLayoutParams(mLayoutParams);
        qrModeIcon.setVisibility(View.VISIBLE);
        ocModeIcon.setVisibility(View.GONE);
        scanRect = null;

    }

    /**
     * Reads the mode written by setOCFragmeRect and setQRFrameRect; initView and updateScanRect
     * both call it.
     */
    public Boolean isOneCodeMode() {
        return AppUtils.getBoolean2("Zxing.Capture.Is.One.Code", getContext());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Below 10 lux (the first value of a light event), the option matching the current icon is
        // shown by comparing drawable constant states; in brighter light both options are hidden.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            if (event.values[0] < 10) {
                if (flashButton.getDrawable().getCurrent().getConstantState().equals(
                        getResources().getDrawable(AppResources.DrawableRes.flash_off).getConstantState())) {
                    flashOffOption.setVisibility(VISIBLE);
                    flashOnOption.setVisibility(GONE);
                } else if (flashButton.getDrawable().getCurrent().getConstantState().equals(
                        getResources().getDrawable(AppResources.DrawableRes.flash_on).getConstantState())
                ) {
                    flashOnOption.setVisibility(VISIBLE);
                    flashOffOption.setVisibility(GONE);
                }
            } else {
                if (flashOffOption.getVisibility() == VISIBLE) {
                    flashOffOption.setVisibility(GONE);
                }
                if (flashOnOption.getVisibility() == VISIBLE) {
                    flashOnOption.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Drives the self-hosted decode loop, which handles one frame at a time.
     */
    ZxingCameraPreview.PreviewFrameListener previewFrameListener = new ZxingCameraPreview.PreviewFrameListener() {
        @Override
        public void onPreviewStarted() {
            restartPreview();
        }

        @Override
        public void onPreviewFrame2(byte[] data, int width, int height) {
            // An empty frame cannot be decoded, so another one is requested at once.
            if (data == null || data.length == 0) {
                restartPreview();
                return;
            }

            // Rotate the frame by 90 degrees before decoding
            byte[] rotatedData = new byte[data.length];
            try {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Source pixel (x, y) moves to row x, column height-1-y of an image height
                        // pixels wide, which is a clockwise quarter turn. With width 4 and height
                        // 2, pixel (1, 0) at index 1 lands at 1*2+2-0-1 = 3. Only the first
                        // width*height luminance bytes are moved; the rest of the new array stays
                        // zero.
                        rotatedData[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                // Arguments are swapped because the rotated image is height pixels wide and width
                // pixels tall.
                updateScanRect(height, width);
                luminanceSource = new PlanarYUVLuminanceSource(rotatedData, height, width,
                        scanRect.left, scanRect.top, scanRect.width(), scanRect.height(), false);
                scanResult = BarcodeDecoder.decode(luminanceSource);
                scannedText = scanResult.getText();
                // An empty result starts a hint timer, whose onFinish requests the next frame.
                if (scannedText.equals("")) {
                    new CodeHintTimer("对不起，无法识别！").start();
                } else {
                    handleScannedText();
                }
            } catch (Throwable e) {
                restartPreview();
                if (NotFoundException.class.isInstance(e)) return;
            }
        }
    };

    private void restartPreview() {
        if (previewView != null) {
            previewView.requestPreviewFrame();
        }
    }

    /**
     * Scales the frame's window position and size by frame size over screen size. With a 720x1280
     * rotated frame, a 1080x1920 screen and the scan frame at (240, 600) sized 600x300, this gives
     * left 160, top 400, width 400 and height 200. One-code mode yields Rect(160, 200, 560, 600).
     * QR mode widens it sideways to Rect(120, 200, 600, 600). Both modes extend the top up to half
     * its value.
     */
    private void updateScanRect(int width, int height) {
        if (scanRect == null) {
            int[] position = new int[2];
            scanFrame.getLocationInWindow(position);
            int left = position[0] * width / screenSize.x;
            int top = position[1] * height / screenSize.y;
            int frameWidth = scanFrame.getWidth() * width / screenSize.x;
            int frameHeight = scanFrame.getHeight() * height / screenSize.y;
            if (isOneCodeMode()) {
                scanRect = new Rect(left, top / 2, left + frameWidth, top + frameHeight);
            } else {
                scanRect = new Rect(left*3/4, top / 2, left*5/4+frameWidth, top + frameHeight);
            }

        }
    }

    /**
     * Does nothing once release has nulled the pool.
     */
    public void playBeep() {
        if (soundPool != null) {
            soundPool.play(beepSoundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * The vibrator is looked up once and reused; each call vibrates for 200 ms.
     */
    public void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(200);
    }

    /**
     * Returns the timer so the caller can cancel it; it shows the tip and requests the next frame
     * after 1.5 seconds.
     */
    public CountDownTimer startCountDown(String tipString) {
        countDownTimer = new CodeHintTimer(tipString);
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Mode icons show the current mode, so tapping the QR icon switches to one-code mode and the
     * reverse. Tapping a flash option inverts the state that option shows.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.back_layout) {
            ((BaseActivity) getContext()).finish();
        } else if (id == AppResources.IdRes.flash_button) {
            if (!flashOn) {
                turnFlashOn();
            } else {
                turnFlashOff();
            }
        } else if (id == AppResources.IdRes.qr_mode_icon) {
            setOCFragmeRect();
        } else if (id == AppResources.IdRes.one_code_mode_icon) {
            setQRFrameRect();
        } else if (id == AppResources.IdRes.flash_off_option) {
            turnFlashOn();
        } else if (id == AppResources.IdRes.flash_on_option) {
            turnFlashOff();
        }
    }

    /**
     * Lasts 1500 ms with 1000 ms ticks. onTick shows the prompt only when scannedText differs from
     * lastText and then records it, so the same text shows the prompt once; onFinish resumes frame
     * requests.
     */
    private class CodeHintTimer extends CountDownTimer{
        String promptText = null;
        public CodeHintTimer(String prompt) {
            super(1500,1000);
            promptText = prompt;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!lastText.equals(scannedText)) {
                countDownText.setText(promptText);
            }
            lastText = scannedText;
        }

        @Override
        public void onFinish() {
            restartPreview();
        }
    }

    /**
     * Needs a listener and non-blank text. A repeat of lastText starts a silent timer that resumes
     * scanning instead of delivering it again. lastText is updated only in the timer's onTick, not
     * here, so a delivered result is recorded only if a later timer ticks.
     */
    private void handleScannedText() {
        if (scanListener != null && !StringUtils.isBlank(scannedText)) {
            if (lastText.equals(scannedText)) {
                new CodeHintTimer("").start();
                return;
            }
            scanListener.onStringResult(scannedText);
        }
    }

}
