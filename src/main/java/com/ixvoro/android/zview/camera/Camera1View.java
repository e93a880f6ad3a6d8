/*
 * Wraps the legacy android.hardware.Camera API in a FrameLayout that shows a live preview in a
 * child SurfaceView, passes preview frames to an optional ImageAnalyzer and takes still pictures.
 * Opening is tied to a LifecycleOwner. ON_CREATE posts the open, configure and start-preview work
 * to a private HandlerThread, ON_START and ON_STOP start and stop the preview, and ON_DESTROY
 * releases the camera and quits that thread. The camera object and the previewing and autofocus
 * flags are shared by the main thread, the camera thread and camera callbacks, and cameraLock
 * guards most uses of them. Frames arrive in a single callback buffer that each frame hands back
 * to the camera when it is done.
 */
package com.ixvoro.android.zview.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.Size;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Deprecated ZCameraView on the old Camera API. When only FOCUS_MODE_AUTO is available, autofocus
 * is re-triggered in a loop through delayed mainHandler messages.
 */
@Deprecated
public final class Camera1View extends FrameLayout implements ZCameraView {

    private static final String TAG = "Camera1View";

    /**
     * Overlay views sized to the analysis region, kept so setAnalysisRegion can resize each one
     * when the region changes.
     */
    private final Set<OverlayView> analysisOverlayViews = new HashSet<>();

    /**
     * Held while opening, configuring, previewing, focusing, capturing and releasing, since these
     * run on the main thread, the camera thread and the autofocus executor.
     */
    private final Object cameraLock = new Object();
    /**
     * Hardware id of the opened camera, or -1 when none is open; releaseCamera resets it to -1.
     */
    private int cameraId = -1;
    /**
     * When true, getCameraRotationDegree assumes a fixed 90 degree sensor orientation instead of
     * the one reported by CameraInfo.
     */
    private boolean compatOrientationEnabled = true;
    /**
     * Set only after startPreview succeeds and cleared by stopPreview; handlePictureTaken also
     * clears it because the camera stops its preview after takePicture.
     */
    private boolean previewing = false;
    private boolean fpsEnabled = false;
    /**
     * True only when configureCamera fell back to FOCUS_MODE_AUTO; continuous modes focus by
     * themselves and do not need the triggered loop.
     */
    private boolean autoFocusSupported = false;
    /**
     * Set while an autoFocus call is outstanding, so triggerAutoFocus does not start a second one.
     */
    private boolean autoFocusing = false;

    // 当前是否正在分析一帧
    private boolean analyzing = false;

    // 分析区域
    private Rect analysisRegion;

    private SurfaceView surfaceView;
    /**
     * Set by surfaceCreated and surfaceChanged and cleared by surfaceDestroyed; startPreview does
     * nothing while it is null.
     */
    private SurfaceHolder surfaceHolder;
    private final Handler mainHandler;
    /**
     * Bound to the HandlerThread made in initSurfaceAndHandler; the destroy task quits its looper
     * and then sets it to null.
     */
    private Handler cameraHandler;
    /**
     * Created lazily by setFpsEnabled(true) and kept when fps is turned off again; callers check
     * fpsEnabled before using it.
     */
    private FpsOverlayView fpsView;

    private Camera camera;
    private ImageAnalyzer imageAnalyzer;
    /**
     * Crop location in preview-frame coordinates, computed once by computeCropLocation and cleared
     * by setAnalysisRegion and onMeasure.
     */
    private Location cachedLocation;
    /**
     * Message code that mainHandler turns into an autofocus run on CameraUtils.CAMERA_EXECUTOR.
     */
    private static final int WHAT_SCAN_TIP = 100;

    public Camera1View(Context context) {
        this(context, null);
    }

    public Camera1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives the view a generated id when none was set in XML or code.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }

        // Main-thread handler used only for the autofocus loop. Each WHAT_SCAN_TIP message hands
        // triggerAutoFocus to the camera executor, so the camera calls do not run on the main
        // thread.
        mainHandler = new Handler(Looper.getMainLooper()) {

            private void triggerAutoFocusTask() {
                triggerAutoFocus();
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == WHAT_SCAN_TIP) {
                    CameraUtils.CAMERA_EXECUTOR.execute(this::triggerAutoFocusTask);
                } else {
                    super.handleMessage(msg);
                }
            }
        };
        // Adds the SurfaceView and starts the camera thread here, so cameraHandler exists before
        // any openCamera observer can post to it.
        initSurfaceAndHandler(context);
    }

    /**
     * Opens the first back-facing camera; findCameraIdByFacing returns 0 when no camera faces
     * back.
     */
    @Override
    public void openCamera(LifecycleOwner owner) {
        // 0: back lens
        openCamera(owner, findCameraIdByFacing(0));
    }

    @Override
    public void openCamera(LifecycleOwner owner, int cameraId) {
        openCamera(owner, cameraId, null);
    }

    @Override
    public void openCameraByLensFacing(LifecycleOwner owner, int lensFacing) {
        // lensFacing is 0 for back and 1 for front, as findCameraIdByFacing reads it; when nothing
        // matches, id 0 is used.
        int id = findCameraIdByFacing(lensFacing);
        openCamera(owner, id);
    }

    /**
     * 使用相机硬件id打开相机
     *
     * @param owner      生命周期管理器
     * @param cameraId   相机的硬件id
     * @param openedTask 打开成功后执行
     */
    public void openCamera(LifecycleOwner owner, int cameraId, final Runnable openedTask) {
        // The camera is not opened in this call. The observer does the work as lifecycle events
        // arrive, and because addObserver replays the events already passed, an owner that is
        // already created or started opens the camera and previews straight away.
        LifecycleObserver observer = new LifecycleObserver() {

            // Runs on the camera thread. It opens the camera, sets sizes and focus mode, and
            // starts the preview if the surface already exists; otherwise surfaceChanged starts it
            // later. The task runs even when opening failed, because openCameraById only logs
            // failures.
            private void openTask(int id, Runnable task) {
                openCameraById(id);
                ZLog.v(TAG, "openCamera finished");
                configureCamera(Camera1View.this);
                if (surfaceHolder != null) {
                    ZLog.v(TAG, "start preview after openCamera");
                    startPreview();
                }
                if (task != null) {
                    task.run();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                ZLog.v(TAG, "onCreate");
                // Without CAMERA permission nothing is posted; ON_START still calls startPreview,
                // which returns because no camera is open.
                if (PermissionChecker.checkSelfPermission(getContext(), "android.permission.CAMERA")
                        != PermissionChecker.PERMISSION_GRANTED) {
                    ZLog.w(TAG, "Camera permission is not granted");
                    return;
                }
                // An open camera is kept as it is, even if it has a different id than the one
                // requested.
                if (isCameraOpened()) {
                    return;
                }
                ZLog.v(TAG, "openCamera start");
                // cameraId may be -1, which openCameraById resolves to the first back-facing
                // camera.
                cameraHandler.post(() -> openTask(cameraId, openedTask));
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {
                ZLog.d(TAG, "onStart");
                // Runs on the lifecycle thread, not the camera thread. If the open has not
                // finished yet, this returns early and openTask starts the preview instead.
                startPreview();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                ZLog.d(TAG, "onResume");
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {
                ZLog.d(TAG, "onStop");
                // Only the preview stops; the camera stays open until ON_DESTROY or closeCamera.
                stopPreview();
            }

            // Queued on the camera thread behind any pending open task, so a camera opened by that
            // task is released too. After that, pending work is dropped and the looper is quit.
            private void destroyTask() {
                if (isCameraOpened()) {
                    releaseCamera();
                }
                cameraHandler.removeCallbacksAndMessages(null);
                cameraHandler.getLooper().quit();
                cameraHandler = null;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                ZLog.d(TAG, "onDestroy");
                cameraHandler.post(this::destroyTask);
            }
        };
        owner.getLifecycle().addObserver(observer);
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            ZLog.v(TAG, "surfaceChanged " + width + "x" + height);
            // Update surface and restart preview
            surfaceHolder = holder;
            // Restarting picks up the new surface. stopPreview must come first, because
            // startPreview returns early while previewing is true.
            if (isCameraOpened()) {
                stopPreview();
                startPreview();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            ZLog.v(TAG, "surfaceCreated");
            surfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            ZLog.v(TAG, "surfaceDestroyed");
            // A destroyed holder other than the current one is ignored.
            if (surfaceHolder == holder) {
                surfaceHolder = null;
                if (previewing) {
                    stopPreview();
                }
            }
        }
    };

    /**
     * addViewInLayout puts the SurfaceView at index 0 without requesting a layout, keeping it
     * beneath overlays and the fps view. It stays INVISIBLE until openCameraById posts
     * showSurface.
     */
    private void initSurfaceAndHandler(Context context) {
        // Add SurfaceView
        surfaceView = new SurfaceView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addViewInLayout(surfaceView, 0, params);
        surfaceView.setVisibility(View.INVISIBLE);
        surfaceView.getHolder().addCallback(surfaceCallback);

        HandlerThread thread = new HandlerThread("Camera1View-HandleThread");
        thread.start();
        cameraHandler = new Handler(thread.getLooper());
    }

    private void hideSurface() {
        surfaceView.setVisibility(INVISIBLE);
    }

    /**
     * @param cameraId 可传-1，即动态寻找后置摄像头
     */
    private void openCameraById(int cameraId) {
        // Reopening the same id does nothing; a different id releases the current camera first.
        if (isCameraOpened()) {
            if (this.cameraId == cameraId) {
                ZLog.w(TAG, "camera is already opened");
                return;
            }
            releaseCamera();
        }

        // A negative id triggers a search for the first back-facing camera. For example, with
        // cameras [front, back] the search picks 1.
        if (cameraId < 0) {
            int number = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < number; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            // The facing back camera is not exist
            if (cameraId < 0) {
                ZLog.e(TAG, "open camera failed, facing back camera is not found");
                return;
            }
        }

        // Posted because this runs on the camera thread and visibility must change on the UI
        // thread; once visible, the SurfaceView can create its surface and set surfaceHolder.
        post(this::showSurface);

        synchronized (cameraLock) {
            try {
                // A failed open leaves camera null, so isCameraOpened() stays false and later
                // steps return early.
                Camera camera = Camera.open(cameraId);
                this.camera = camera;
                this.cameraId = cameraId;
            } catch (Exception e) {
                ZLog.e(TAG, "open camera failed", e);
            }
        }
    }

    private void showSurface() {
        surfaceView.setVisibility(VISIBLE);
    }

    /**
     * Reached from the mainHandler loop through the executor, or directly from startPreview, which
     * already holds the reentrant cameraLock.
     */
    private void triggerAutoFocus() {
        synchronized (cameraLock) {
            // no camera or camera is not previewing
            if (camera == null || !previewing) {
                return;
            }
            if (!autoFocusSupported) {
                return;
            }
            if (autoFocusing) {
                return;
            }
            // Drops any queued loop message, so only the focus callback below schedules the next
            // run.
            mainHandler.removeMessages(WHAT_SCAN_TIP);
            try {
                ZLog.v(TAG, "autoFocus start");
                autoFocusing = true;
                // Cancels any earlier focus and reapplies FOCUS_MODE_AUTO before starting a
                // one-shot focus.
                camera.cancelAutoFocus();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(this::onAutoFocusResult);
            } catch (Exception e) {
                // Cleared on failure so later triggers are not blocked; no further run is
                // scheduled in that case.
                autoFocusing = false;
                ZLog.e(TAG, "autoFocus failed", e);
            }
        }
    }

    /**
     * Schedules the next focus 5000 ms after a success or 1000 ms after a failure, so an unfocused
     * scene is retried sooner. The loop ends when triggerAutoFocus returns early, for example
     * after stopPreview clears previewing, and startPreview starts it again.
     */
    private void onAutoFocusResult(boolean success, Camera camera) {
        autoFocusing = false;
        ZLog.v(TAG, "autoFocus finished: " + success);
        // Continuously scanning
        mainHandler.sendEmptyMessageDelayed(WHAT_SCAN_TIP, success ? 5000L : 1000L);
    }

    /**
     * Called from openTask on the camera thread and works on one view's fields under its lock.
     * Preview and picture size are both set to the size that CameraUtils.findBestSize picks for
     * the view's current size, which is 0x0 before the first layout.
     */
    static void configureCamera(final Camera1View view) {
        synchronized (view.cameraLock) {
            if (view.camera == null) {
                ZLog.e(TAG, "setup camera failed, camera is not opened");
                return;
            }
            Camera.Parameters params;
            try {
                params = view.camera.getParameters();
                Size cameraPreviewSize = CameraUtils.findBestSize(view.camera, new Size(
                        view.getWidth(), view.getHeight()));
                params.setPreviewSize(cameraPreviewSize.getWidth(), cameraPreviewSize.getHeight());
                // The preview size is applied on its own first, so a rejected picture size in the
                // next call does not undo it.
                view.camera.setParameters(params);
                params.setPictureSize(cameraPreviewSize.getWidth(), cameraPreviewSize.getHeight());

                view.camera.setParameters(params);
            } catch (Exception e) {
                ZLog.e(TAG, "setup camera preview size failed:", e);
            }
            try {
                // Kept in a separate try block so a size failure still lets the focus mode be set.
                // Continuous modes are preferred, and only the FOCUS_MODE_AUTO fallback enables
                // the triggered focus loop; when no listed mode matches, the current mode is kept.
                view.autoFocusSupported = false;
                params = view.camera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes != null) {
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        view.autoFocusSupported = true;
                    }
                }
                view.camera.setParameters(params);
            } catch (Exception e) {
                ZLog.e(TAG, "setup camera focus mode failed:", e);
            }
        }
    }

    /**
     * Maps analysisRegion from view pixels into frame pixels. The view-sized location is rotated
     * by the opposite angle through Location.rotateBound, then scaled to the preview size by
     * Location.resizeBound. For example, oriDegrees 90 gives (360-90)%360 = 270, and 0 gives 0.
     * Later frames reuse the cached result until it is cleared.
     */
    static Location computeCropLocation(Camera1View view, Rect region, Camera.Size previewSize, int oriDegrees) {
        if (view.cachedLocation == null) {
            Location location = new Location(region, new Size(view.getWidth(), view.getHeight()));
            int positiveDegrees = (360 - oriDegrees) % 360;
            location = Location.rotateBound(location, positiveDegrees);
            view.cachedLocation = Location.resizeBound(location, previewSize.width, previewSize.height);
        }
        return view.cachedLocation;
    }

    /**
     * Delivered on the camera HandlerThread, whose looper was current when Camera.open ran.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            ZLog.v(TAG, "analysis start");
            try {
                // Every delivered frame counts for the fps overlay, including frames skipped
                // below.
                if (fpsEnabled && fpsView != null) {
                    fpsView.onFrame();
                }
                if (data != null) {
                    // A busy frame returns early, and the finally block still hands its buffer
                    // back.
                    if (analyzing) {
                        // Busy now, buffer is released below
                        return;
                    }
                    analyzing = true;
                    // Read once into a local, so a concurrent setImageAnalyzer cannot swap it
                    // mid-frame.
                    ImageAnalyzer analyzer = imageAnalyzer;
                    if (analyzer != null && analyzer.available()) {
                        int orientation = getCameraRotationDegree();
                        Camera.Parameters parameters = camera.getParameters();
                        Camera.Size size = parameters.getPreviewSize();

                        // The orientation passed along is the same angle startPreview uses for
                        // setDisplayOrientation.
                        ImageData imageData = ImageData.fromYuvBytes(data, ImageData.parseFormatFromImageFormat(
                                parameters.getPreviewFormat()), size.width, size.height, orientation);
                        if (analysisRegion != null) {
                            Location cropLocation = computeCropLocation(Camera1View.this, analysisRegion, size, orientation);
                            imageData.setCropLocation(cropLocation);
                        }
                        // A true result counts as analysed for the fps overlay and leaves the
                        // ImageData unreleased; false releases it here.
                        boolean ok = analyzer.analysis(imageData);
                        if (ok) {
                            if (fpsEnabled && fpsView != null) {
                                fpsView.onAnalysis();
                            }
                        } else {
                            // 未持久化成功
                            imageData.release();
                        }
                        ZLog.v(TAG, "onPreviewFrame finished");
                    } else {
                        ZLog.v(TAG, "onPreviewFrame skipped");
                    }
                }
            } catch (Exception e) {
                ZLog.e(TAG, "onPreviewFrame failed", e);
            } finally {
                // Release buffer.
                synchronized (cameraLock) {
                    if (Camera1View.this.camera != null) {
                        Camera1View.this.camera.addCallbackBuffer(data);
                    }
                }
                analyzing = false;
            }
        }
    };

    @Override
    public void setImageAnalyzer(ImageAnalyzer analyzer) {
        this.imageAnalyzer = analyzer;
    }

    public void setCompatCameraOrientationEnabled(boolean enabled) {
        // Read on each call to getCameraRotationDegree, so it takes effect at the next preview
        // start or frame.
        this.compatOrientationEnabled = enabled;
    }

    public boolean isCompatCameraOrientationEnabled() {
        return compatOrientationEnabled;
    }

    @Override
    public void setFpsEnabled(boolean fpsEnabled) {
        if (this.fpsEnabled == fpsEnabled) {
            return;
        }
        this.fpsEnabled = fpsEnabled;
        if (fpsEnabled && fpsView == null) {
            // Added last so it draws above the preview and region overlays;
            // addAnalysisRegionOverlayView later inserts before it.
            fpsView = new FpsOverlayView(getContext(), null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(fpsView, -1, params);
            fpsView.reset();
        }
    }

    @Override
    public boolean isFpsEnabled() {
        return fpsEnabled;
    }

    /**
     * Combines display rotation with sensor orientation, using a fixed 90 for the sensor when
     * compat mode is on. Back camera: (sensor - display + 360) % 360; for example, 90 and 90 give
     * 0. Front camera: (360 - (sensor + display) % 360) % 360; for example, 270 and 0 give 90.
     */
    private int getCameraRotationDegree() {
        // For activity display orientation
        int degrees = 0;
        int rotation = getDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        ZLog.v(TAG, "Display Orientation=" + degrees);

        Camera.CameraInfo info = new Camera.CameraInfo();
        // Needs a valid cameraId, so this runs only once a camera has been opened.
        Camera.getCameraInfo(cameraId, info);

        int remoteExtra = 90;
        if (!compatOrientationEnabled && cameraId >= 0) {
            remoteExtra = info.orientation;
        }
        ZLog.v(TAG, "Camera Orientation=" + degrees);

        int exactRemoteExtra;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            exactRemoteExtra = (360 - (remoteExtra + degrees) % 360) % 360;
        } else {
            exactRemoteExtra = (remoteExtra - degrees + 360) % 360;
        }
        ZLog.v(TAG, "Rotate Orientation=" + degrees);

        return exactRemoteExtra;
    }

    private void setAnalysisRegionLayoutParams(LayoutParams params) {
        // Sizes an overlay to analysisRegion, placed with left and top margins, or to the whole
        // view when no region is set.
        if (analysisRegion != null) {
            params.width = analysisRegion.width();
            params.height = analysisRegion.height();
            params.setMargins(analysisRegion.left, analysisRegion.top, 0, 0);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public void addAnalysisRegionOverlayView(@NonNull OverlayView overlayView) {
        // Inserts before the fps overlay, which is always the last child, at index childCount-1;
        // without fps, -1 appends.
        int index = fpsView != null ? getChildCount() - 1 : -1;
        LayoutParams params = new LayoutParams(0, 0);
        setAnalysisRegionLayoutParams(params);
        addView(overlayView, index, params);
        analysisOverlayViews.add(overlayView);
    }

    @Override
    public void removeAnalysisRegionCustomOverlayView(OverlayView overlayView) {
        analysisOverlayViews.remove(overlayView);
        removeView(overlayView);
    }

    @Override
    public List<OverlayView> getAllAnalysisRegionCustomOverlayViews() {
        // Returns a copy, so changing the list does not affect the tracked overlays.
        return new ArrayList<>(analysisOverlayViews);
    }

    @Override
    public void closeCamera() {
        if (PermissionChecker.checkSelfPermission(getContext(), "android.permission.CAMERA")
                != PermissionChecker.PERMISSION_GRANTED) {
            ZLog.w(TAG, "Camera permission is not granted");
            return;
        }
        if (!isCameraOpened()) {
            return;
        }
        // Stop and release run on the camera thread after any queued open; releaseCamera also
        // hides the surface.
        cameraHandler.post(this::stopPreviewAndRelease);

    }

    private void stopPreviewAndRelease() {
        stopPreview();
        releaseCamera();
    }

    /**
     * 获取内部Camera，以进行一些底层操作
     */
    public Camera getCamera() {
        // Read without cameraLock; it is null while closed, and the instance becomes unusable once
        // released.
        return camera;
    }

    public boolean isCameraOpened() {
        synchronized (cameraLock) {
            return camera != null;
        }
    }

    /**
     * Needs no running preview, an open camera and a surface. When any of these is missing it logs
     * and returns, and the open task or surfaceChanged calls it again later.
     */
    public void startPreview() {
        synchronized (cameraLock) {
            if (previewing) {
                ZLog.v(TAG, "startPreview canceled, camera is already previewing");
                return;
            }
            // camera is not opened
            if (camera == null) {
                ZLog.v(TAG, "startPreview canceled, camera is not opened");
                return;
            }

            if (surfaceHolder == null) {
                ZLog.v(TAG, "startPreview canceled, surface is not prepared");
                return;
            }
            ZLog.v(TAG, "startPreview");
            try {
                // Passing null clears the old callback buffer queue before a buffer sized for the
                // current preview is added.
                camera.setPreviewCallbackWithBuffer(null);
                Camera.Parameters parameters = camera.getParameters();
                final Camera.Size previewSize = parameters.getPreviewSize();
                final int format = parameters.getPreviewFormat();
                // One buffer holding exactly one frame: width*height*bitsPerPixel/8. For example,
                // 1280x720 NV21 at 12 bits gives 1,382,400 bytes.
                byte[] data = new byte[previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(format) / 8];
                camera.addCallbackBuffer(data);
                camera.setPreviewCallbackWithBuffer(previewCallback);

                try {
                    // Orientation failures are only logged and do not stop the preview from
                    // starting.
                    int degree = getCameraRotationDegree();
                    camera.setDisplayOrientation(degree);
                } catch (Exception e) {
                    ZLog.e(TAG, "setup camera display orientation failed:", e);
                }
                camera.startPreview();
                camera.setPreviewDisplay(surfaceHolder);
                previewing = true;
                ZLog.v(TAG, "startPreview success");
                // Starts the autofocus loop only when configureCamera chose FOCUS_MODE_AUTO.
                if (autoFocusSupported) {
                    triggerAutoFocus();
                }
            } catch (Exception e) {
                ZLog.e(TAG, "startPreview failed", e);
                previewing = false;
            }
        }
    }

    public void stopPreview() {
        synchronized (cameraLock) {
            if (!previewing) {
                ZLog.v(TAG, "stopPreview canceled, camera is not previewing");
                return;
            }
            // Cleared before the camera check, so the flag is reset even when no camera is open.
            previewing = false;
            if (camera == null) {
                ZLog.v(TAG, "stopPreview canceled, camera is not opened");
                return;
            }
            ZLog.v(TAG, "stopPreview");
            try {
                camera.stopPreview();
                ZLog.v(TAG, "stopPreview success");
            } catch (Exception e) {
                ZLog.e(TAG, "stopPreview failed", e);
            }
        }
    }

    /**
     * @param lensFacing 0 为后置，1 为前置
     */
    private static int findCameraIdByFacing(int lensFacing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                    && lensFacing == 0) {
                return i;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    && lensFacing == 1) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        synchronized (cameraLock) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            // With cameraId back at -1, getCameraRotationDegree cannot be used until another
            // camera is open; the surface is hidden on the UI thread.
            cameraId = -1;
        }
        post(this::hideSurface);
    }

    @Override
    public void setAnalysisRegion(int x, int y, int width, int height, int radixUnit) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int left = (int) TypedValue.applyDimension(radixUnit, x, dm);
        int top = (int) TypedValue.applyDimension(radixUnit, y, dm);
        if (width > 0) {
            width = (int) TypedValue.applyDimension(radixUnit, width, dm);
        } else {
            width = dm.widthPixels;
        }
        if (height > 0) {
            height = (int) TypedValue.applyDimension(radixUnit, height, dm);
        } else {
            height = dm.heightPixels;
        }
        analysisRegion = new Rect(left, top, left + width, top + height);
        // The crop depends on the region, so the next frame recomputes it; existing overlays are
        // then resized to the new region.
        cachedLocation = null; // Reset rotated location.
        for (OverlayView view : analysisOverlayViews) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            setAnalysisRegionLayoutParams(params);
            view.requestLayout();
        }
    }

    @Override
    public void capture(CaptureStartListener captureStartListener,
                        CaptureSuccessListener captureSuccessListener,
                        CaptureFailureListener captureFailureListener) {
        // A missing camera or a takePicture exception is reported to captureFailureListener on the
        // UI thread; any listener may be null.
        synchronized (cameraLock) {
            if (camera == null) {
                if (captureFailureListener != null) {
                    post(() -> notifyCaptureNotOpened(captureFailureListener));
                }
                return;
            }

            try {
                // The arguments are the shutter callback, which reports the start, a null raw
                // callback, and the JPEG callback, which decodes the result and restarts the
                // preview.
                camera.takePicture(
                        () -> dispatchCaptureStart(captureStartListener),
                        null,
                        (data, camera1) -> handlePictureTaken(
                                captureSuccessListener, captureFailureListener, data, camera1));
            } catch (Exception e) {
                if (captureFailureListener != null) {
                    post(() -> invokeCaptureFailure(captureFailureListener, e));
                }
            }
        }
    }

    private static void notifyCaptureNotOpened(CaptureFailureListener captureFailureListener) {
        captureFailureListener.onCaptureFailure(new RuntimeException("camera is not opened"));
    }

    private static void invokeCaptureFailure(CaptureFailureListener captureFailureListener, Exception e) {
        captureFailureListener.onCaptureFailure(e);
    }

    private static void invokeCaptureSuccess(CaptureSuccessListener captureSuccessListener, ImageData imageData) {
        captureSuccessListener.onCaptureSuccess(imageData);
    }

    private static void invokeCaptureDecodeFailure(CaptureFailureListener captureFailureListener) {
        captureFailureListener.onCaptureFailure(new RuntimeException("can not decode image to bitmap"));
    }

    private static void invokeCaptureStart(CaptureStartListener captureStartListener) {
        captureStartListener.onCaptureStart();
    }

    private void dispatchCaptureStart(CaptureStartListener captureStartListener) {
        if (captureStartListener != null) {
            post(() -> invokeCaptureStart(captureStartListener));
        }
    }

    /**
     * Runs on the camera thread. previewing is cleared in finally because the camera has stopped
     * its preview after takePicture, and without this startPreview would return early. A null
     * bitmap, meaning the bytes could not be decoded, goes to the failure listener.
     */
    private void handlePictureTaken(
            CaptureSuccessListener captureSuccessListener,
            CaptureFailureListener captureFailureListener,
            byte[] data,
            Camera camera1) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
        } catch (Exception e) {
            ZLog.e(TAG, "capture error", e);
        } finally {
            synchronized (cameraLock) {
                previewing = false;
                startPreview();
            }
        }
        if (bitmap != null) {
            // Tagged with the same rotation the preview frames use.
            ImageData imageData = ImageData.fromBitmap(bitmap, getCameraRotationDegree());
            if (captureSuccessListener != null) {
                post(() -> invokeCaptureSuccess(captureSuccessListener, imageData));
            }
        } else if (captureFailureListener != null) {
            post(() -> invokeCaptureDecodeFailure(captureFailureListener));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A new measurement can change the view size that computeCropLocation used, so the cached
        // crop is dropped.
        cachedLocation = null;
    }
}
