/*
 * Shows a CameraX preview and runs frame analysis, still capture and a repeating focus loop over
 * it. Open requests are posted to the main thread when the view is attached, or kept in
 * pendingOpen and posted from onAttachedToWindow. Binding first fetches the ProcessCameraProvider
 * asynchronously, then binds preview, analysis and capture as one UseCaseGroup whose viewport
 * matches previewView. Both analysis frames and captured images convert a region given in view
 * coordinates into image pixels by inverting computeCropMatrix. updateFocus keeps rescheduling
 * itself through the main-thread handler, and overlay views are laid out over the analysis region.
 */
package com.ixvoro.android.zview.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.PointF;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.opencv.core.Mat;

/**
 * 基于CameraX实现的CameraView
 */
public final class CameraView extends FrameLayout implements ZCameraView {


    // ----- 测光/对焦相关 -----
    private Rect analysisRegion;
    /**
     * When false, handleTouch returns false for every event except ACTION_UP, so touches stop
     * moving the focus point.
     */
    private boolean focusOnTapEnabled = true;
    /**
     * Given in view coordinates. It wins over the analysis region in getFocusPoint, and it is
     * cleared by resetFocusTask 5 s after the last setManualFocusPoint, by setAnalysisRegion and
     * by every bind.
     */
    private PointF manualFocusPoint = null;

    // ----- 保存调用openCamera时的参数 -----
    private Runnable pendingOpen = null;

    // 循环更新焦点
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so handler.removeCallbacks in updateFocus can drop the pending
     * loop step, which leaves at most one step scheduled.
     */
    private final Runnable focusLoopTask = this::updateFocus;
    /**
     * The same instance is removed and posted again in setManualFocusPoint, so each tap restarts
     * the 5 s timer.
     */
    private final Runnable resetFocusTask = this::resetFocusPoint;

    // ----- 图像分析 -----
    private ImageAnalyzer imageAnalyzer;
    /**
     * Assigned by bindUseCases and null until the first successful bind. updateFocus returns early
     * while it is null.
     */
    private Camera camera;
    /**
     * Also written by onCameraProviderReady before the use cases are bound. closeCamera sets it
     * back to null.
     */
    private ProcessCameraProvider cameraProvider;
    /**
     * Created lazily in bindUseCases and reused across rebinds. closeCamera shuts it down and sets
     * it to null, so the next bind builds a new single thread.
     */
    private ExecutorService analysisExecutor;

    // ----- 预览 -----
    private final PreviewView previewView;

    // ----- 拍摄 -----
    private ImageCapture imageCapture;

    // ----- FPS视图 -----
    private boolean fpsEnabled = false;
    /**
     * Created on the first enable and kept afterwards. Disabling only clears fpsEnabled, which
     * analyzeFrame checks together with this field.
     */
    private FpsOverlayView fpsOverlay;

    // ----- 分析区域自定义控件 -----
    private final Set<OverlayView> analysisOverlayViews = new HashSet<>();

    /**
     * Delegates with null attributes.
     */
    public CameraView(Context context) {
        this(context, null);
    }

    /**
     * Delegates with a default style of 0.
     */
    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }

        previewView = new PreviewView(context);
        previewView.setId(View.generateViewId());
        // Index 0 places the preview beneath the FPS overlay and the analysis-region overlays that
        // are added later. addViewInLayout adds the child without requesting a new layout.
        addViewInLayout(previewView, 0, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        // Stays hidden until bindUseCases binds a camera, and closeCamera hides it again.
        previewView.setVisibility(View.INVISIBLE);

        // 手动对焦
        setOnTouchListener(this::handleTouch);
    }

    // ============================== 公共方法 ==============================

    /**
     * 开启摄像头
     *
     * @param lifecycleOwner LifecycleOwner
     */
    @Override
    public void openCamera(LifecycleOwner lifecycleOwner) {
        // bindUseCases reads getDisplay() and the size of previewView, so binding runs only once
        // the view is attached. An unattached view keeps just the latest request, because later
        // calls overwrite pendingOpen and closeCamera clears it.
        if (isAttachedToWindow()) {
            post(() -> bindBackCamera(lifecycleOwner));
        } else {
            pendingOpen = () -> bindBackCameraOnAttach(lifecycleOwner);
        }
    }

    /**
     * 开启指定摄像头
     *
     * @param lifecycleOwner LifecycleOwner
     * @param cameraIndex    摄像头索引
     */
    @Override
    public void openCamera(LifecycleOwner lifecycleOwner, int cameraIndex) {
        // CameraX passes its list of available cameras to the filter, which keeps the entry at
        // cameraIndex. If the index is not below the list size, filterCameraByLensFacing falls
        // back to a back-facing camera.
        CameraSelector selector = new CameraSelector.Builder()
                .addCameraFilter(available -> filterCameraByLensFacing(cameraIndex, available))
                .build();
        if (isAttachedToWindow()) {
            post(() -> bindSelectedCamera(lifecycleOwner, selector));
        } else {
            pendingOpen = () -> bindSelectorOnAttach(lifecycleOwner, selector);
        }
    }

    /**
     * 开启指定摄像头
     *
     * @param lifecycleOwner LifecycleOwner
     * @param lensFacing     摄像头朝向
     */
    @Override
    public void openCameraByLensFacing(LifecycleOwner lifecycleOwner, @CameraCompat.LensFacing int lensFacing) {
        // Any value other than CameraCompat.LENS_FACING_BACK selects the front lens.
        int r = lensFacing == CameraCompat.LENS_FACING_BACK ?
                CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        CameraSelector selector = new CameraSelector.Builder()
                .requireLensFacing(r)
                .build();
        if (isAttachedToWindow()) {
            post(() -> bindCameraNow(lifecycleOwner, selector));
        } else {
            pendingOpen = () -> bindCameraOnAttach(lifecycleOwner, selector);
        }
    }

    /**
     * 关闭当前打开的摄像头
     */
    @Override
    public void closeCamera() {
        // unbind all camera
        if (cameraProvider != null) {
            // Unbinding stops preview, analysis and capture together.
            cameraProvider.unbindAll();
        }
        cameraProvider = null;
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
            analysisExecutor = null;
        }
        // Also drops a deferred open, so a later attach will not reopen the camera.
        previewView.setVisibility(INVISIBLE);
        pendingOpen = null;
    }

    /**
     * 设置图像分析器
     *
     * @param imageAnalyzer 图像分析器
     */
    @Override
    public void setImageAnalyzer(ImageAnalyzer imageAnalyzer) {
        // analyzeFrame copies this field into a local once per frame on the analysis thread, so a
        // swap takes effect from the next frame.
        this.imageAnalyzer = imageAnalyzer;
    }

    /**
     * 拍摄一帧图像
     *
     * @param startListener   拍摄开始监听
     * @param successListener 拍摄成功监听
     * @param failureListener 拍摄失败监听
     */
    @Override
    public void capture(CaptureStartListener startListener, CaptureSuccessListener successListener, CaptureFailureListener failureListener) {
        // Passes a null crop, so the whole decoded image is returned.
        capture(startListener, successListener, failureListener, null);
    }

    /**
     * 拍摄一帧图像
     *
     * @param startListener   拍摄开始监听
     * @param successListener 拍摄成功监听
     * @param failureListener 拍摄失败监听
     * @param cropLocation    裁切区域
     */
    public void capture(
            CaptureStartListener startListener,
            CaptureSuccessListener successListener,
            CaptureFailureListener failureListener,
            @Nullable RectF cropLocation) {
        // No capture use case exists until the first bind. The failure is posted, so the listener
        // always runs on the main thread after capture has returned.
        if (imageCapture == null) {
            if (failureListener != null) {
                post(() -> notifyCaptureNotOpened(failureListener));
            }
            return;
        }

        // Callbacks arrive on CameraUtils.CAMERA_EXECUTOR, and every listener call is posted back to
        // the main thread. Null listeners are skipped.
        imageCapture.takePicture(
                CameraUtils.CAMERA_EXECUTOR,
                new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess(@NonNull ImageProxy image) {
                        // The start notification is sent only once the captured image has arrived,
                        // before it is decoded.
                        if (startListener != null)
                            post(() -> notifyCaptureStart(startListener));
                        Bitmap bitmap = null;

                        try {
                            //  使用bitmap 返回给调用方
                            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                            // Copies the whole capacity of plane 0. rewind() resets the position
                            // so that get() reads from the start, and BitmapFactory then decodes
                            // those bytes as an encoded image.
                            byte[] bytes = new byte[buffer.capacity()];
                            buffer.rewind();
                            buffer.get(bytes);
                            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
                            if (cropLocation != null) {
                                // computeCropMatrix maps image crop coordinates to previewView
                                // coordinates, and inverting it maps cropLocation from view space
                                // into image pixels. For example, with rotation 0, a 720x1280 crop
                                // rect and a 1080x1920 preview, the scale is 1.5, so a view rect
                                // (150,300,450,600) becomes (100,200,300,400).
                                Matrix matrix = computeCropMatrix(previewView, image);
                                matrix.invert(matrix);
                                RectF cropRect = new RectF();
                                matrix.mapRect(cropRect, cropLocation);
                                // createBitmap throws when the mapped rect falls outside the
                                // bitmap. The catch below then sets bitmap to null, and the
                                // failure listener gets the decode error.
                                Bitmap dst = Bitmap.createBitmap(bitmap,
                                        (int) cropRect.left, (int) cropRect.top,
                                        (int) cropRect.width(), (int) cropRect.height());
                                // createBitmap can hand back the source bitmap itself, for example
                                // when the crop covers all of it, so the source is recycled only
                                // when a new bitmap was made.
                                if (bitmap != dst) {
                                    bitmap.recycle();
                                    bitmap = dst;
                                }
                            }
                        } catch (Exception e) {
                            ZLog.e("CameraView", "capture error", e);
                            bitmap = null;
                        } finally {
                            // Closing in finally releases the capture buffer on both the success
                            // path and the error path.
                            image.close();
                        }

                        if (bitmap != null) {
                            Bitmap finalBitmap = bitmap;
                            post(() -> deliverCapturedImage(image, finalBitmap, successListener));
                        } else {
                            if (failureListener != null)
                                post(() -> notifyDecodeFailure(failureListener));
                        }
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // Errors from CameraX reach only the failure listener. The start listener
                        // is never called for them.
                        if (failureListener != null)
                            post(() -> notifyCaptureError(failureListener, exception));
                    }
                }
        );

    }

    /**
     * 设置分析区域
     *
     * @param x    x坐标
     * @param y    y坐标
     * @param w    宽度
     * @param h    高度
     * @param unit 单位
     */
    @Override
    public void setAnalysisRegion(int x, int y, int w, int h, int unit) {
        // Each value is converted from the given TypedValue unit to pixels. A w or h of 0 or less
        // falls back to the display width or height, not to this view's size. For example, with
        // unit DIP, density 2, x 10 and w 100, the region gets left 20 and width 200.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int left = (int) TypedValue.applyDimension(unit, x, metrics);
        int top = (int) TypedValue.applyDimension(unit, y, metrics);
        int width = w > 0 ? (int) TypedValue.applyDimension(unit, w, metrics) : metrics.widthPixels;
        int height = h > 0 ? (int) TypedValue.applyDimension(unit, h, metrics) : metrics.heightPixels;

        Rect requestedRegion = new Rect(left, top, left + width, top + height);

        this.analysisRegion = requestedRegion;

        // Overlays that were already added are resized and moved to the new region.
        for (OverlayView view : analysisOverlayViews) {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            setAnalysisRegionLayoutParams(layoutParams);
            view.requestLayout();
        }

        // Dropping the manual point makes the next focus pass target the centre of the new region
        // straight away.
        clearManualFocusPoint();
        updateFocus();
    }

    /**
     * 设置FPS显示
     *
     * @param fpsEnabled true=显示FPS false=不显示FPS
     */
    @Override
    public void setFpsEnabled(boolean fpsEnabled) {
        // Calls that do not change the state do nothing.
        if (this.fpsEnabled != fpsEnabled) {
            this.fpsEnabled = fpsEnabled;
            if (this.fpsEnabled && fpsOverlay == null) {
                // The overlay is appended as the last child with MATCH_PARENT in both directions,
                // so it draws above the preview and all other overlays.
                fpsOverlay = new FpsOverlayView(getContext(), null);
                LayoutParams flp = new LayoutParams(-1, -1);
                addView(fpsOverlay, -1, flp);
                fpsOverlay.reset();
            }
        }
    }

    @Override
    public boolean isFpsEnabled() {
        return fpsEnabled;
    }

    /**
     * 添加自定义视图
     *
     * @param overlay 自定义视图
     */
    @Override
    public void addAnalysisRegionOverlayView(OverlayView overlay) {
        // When the FPS overlay exists it is the last child, so inserting at getChildCount() - 1
        // keeps it on top. An index of -1 appends the overlay instead.
        int index = fpsOverlay != null ? getChildCount() - 1 : -1;
        LayoutParams layoutParams = new LayoutParams(0, 0);
        setAnalysisRegionLayoutParams(layoutParams);
        addView(overlay, index, layoutParams);
        analysisOverlayViews.add(overlay);
    }

    /**
     * 移除自定义视图
     *
     * @param overlay 自定义视图
     */
    @Override
    public void removeAnalysisRegionCustomOverlayView(OverlayView overlay) {
        this.analysisOverlayViews.remove(overlay);
        removeView(overlay);
    }

    /**
     * 获取所有已添加的自定义视图
     */
    @Override
    public List<OverlayView> getAllAnalysisRegionCustomOverlayViews() {
        // Returns a copy, so callers cannot change the tracked set. The order follows the HashSet
        // and is not defined.
        return new ArrayList<>(analysisOverlayViews);
    }

    // ============================== 其他方法 ==============================
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * The task is cleared before it is posted, so a deferred open runs once even if the view is
     * attached again later.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingOpen != null) {
            Runnable task = pendingOpen;
            pendingOpen = null;
            post(task);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean handleTouch(View v, MotionEvent event) {
        // ACTION_UP becomes a click. Every other action, including ACTION_MOVE, sets a new focus
        // point, so dragging keeps refocusing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return v.performClick();
        } else if (focusOnTapEnabled) {
            setManualFocusPoint(event.getX(), event.getY());
            updateFocus();
            return true;
        } else {
            return false;
        }
    }

    public void setFocusOnTapEnabled(boolean focusOnTapEnabled) {
        this.focusOnTapEnabled = focusOnTapEnabled;
    }

    /**
     * Every call restarts the 5 s timer, after which resetFocusTask clears the point.
     */
    public void setManualFocusPoint(float x, float y) {
        manualFocusPoint = new PointF(x, y);
        // 5秒后清除手动对焦点
        handler.removeCallbacks(resetFocusTask);
        handler.postDelayed(resetFocusTask, 5000L);
    }

    public void clearManualFocusPoint() {
        this.manualFocusPoint = null;
    }

    /**
     * Null until the first bind completes.
     */
    public Camera getCamera() {
        return camera;
    }

    // 绑定摄像头
    private void bindBackCamera(LifecycleOwner lifecycleOwner) {
        // Select back camera as a default
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

        // Uses CameraX's default back camera.
        bindCameraProvider(lifecycleOwner, cameraSelector);
    }

    private void bindCameraNow(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector) {
        bindCameraProvider(lifecycleOwner, cameraSelector);
    }

    private void bindSelectedCamera(LifecycleOwner lifecycleOwner, CameraSelector selector) {
        bindCameraProvider(lifecycleOwner, selector);
    }

    /**
     * ProcessCameraProvider.getInstance completes asynchronously. The listener runs on the main
     * executor, so binding happens on the main thread.
     */
    private void bindCameraProvider(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector) {
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());

        cameraProviderFuture.addListener(() -> onCameraProviderReady(cameraProviderFuture, lifecycleOwner, cameraSelector), ContextCompat.getMainExecutor(getContext()));
    }

    /**
     * Failures while getting the provider and failures while binding are both only logged, so a
     * failed open never throws to the caller.
     */
    private void onCameraProviderReady(ListenableFuture future,
                                       LifecycleOwner lifecycleOwner,
                                       CameraSelector cameraSelector) {
        try {
            cameraProvider = (ProcessCameraProvider) future.get();
        } catch (ExecutionException | InterruptedException e) {
            ZLog.w("CameraView", "get CameraProvider failed", e);
        }

        try {
            bindUseCases(lifecycleOwner, cameraProvider, cameraSelector);
        } catch (Exception e) {
            ZLog.w("CameraView", "bind CameraProvider failed", e);
        }
    }

    // 绑定Use cases
    private void bindUseCases(LifecycleOwner lifecycleOwner, ProcessCameraProvider cameraProvider, CameraSelector cameraSelector) {
        // One analysis thread is shared by every bind until closeCamera shuts it down.
        if (analysisExecutor == null) {
            analysisExecutor = Executors.newSingleThreadExecutor(CameraView::newAnalysisThread);
        }

        // getDisplay() needs the view to be attached, which is why the open methods defer binding.
        int rotation = getDisplay().getRotation();

        // Preview and analysis request the same 720x1280 target resolution.
        Preview.Builder previewBuilder = new Preview.Builder()
                .setTargetResolution(new Size(720, 1280))
                .setTargetRotation(rotation);
        new Camera2Interop.Extender<>(previewBuilder);
        Preview preview = previewBuilder.build();

        // STRATEGY_KEEP_ONLY_LATEST drops frames while analyzeFrame is still busy, so the analyzer
        // always gets the newest frame.
        ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetResolution(new Size(720, 1280));
        new Camera2Interop.Extender<>(analysisBuilder);
        ImageAnalysis imageAnalysis = analysisBuilder.build();
        imageAnalysis.setAnalyzer(analysisExecutor, this::analyzeFrame);


        // Capture favours image quality over latency and uses the same display rotation as the
        // preview.
        imageCapture = new ImageCapture.Builder()
                // 拍摄优先质量
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetRotation(rotation)
                .build();

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll();

        // The viewport takes its aspect ratio from previewView's current size, so all three use
        // cases share one crop rect. computeCropMatrix relies on that through
        // ImageProxy.getCropRect.
        ViewPort.Builder viewPortBuilder = new ViewPort.Builder(new Rational(previewView.getWidth(), previewView.getHeight()), getDisplay().getRotation());
        ViewPort viewPort = viewPortBuilder.build();

        UseCaseGroup useCaseGroup = new UseCaseGroup.Builder()
                .addUseCase(preview)
                .addUseCase(imageAnalysis)
                .addUseCase(imageCapture)
                .setViewPort(viewPort)
                .build();

        // Binding to the lifecycle owner lets CameraX start and stop the camera as the owner's
        // lifecycle changes.
        camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup);

        previewView.setVisibility(View.VISIBLE);
        // Connect the preview use-case to the previewView
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Starts the focus loop for the newly bound camera, aimed at the region centre or the
        // preview centre.
        clearManualFocusPoint();
        updateFocus();

    }

    // 绑定摄像头
    private void bindBackCameraOnAttach(LifecycleOwner lifecycleOwner) {
        // Select back camera as a default
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

        bindCameraProvider(lifecycleOwner, cameraSelector);
    }

    private void bindCameraOnAttach(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector) {
        bindCameraProvider(lifecycleOwner, cameraSelector);
    }

    private void bindSelectorOnAttach(LifecycleOwner lifecycleOwner, CameraSelector selector) {
        bindCameraProvider(lifecycleOwner, selector);
    }

    /**
     * An index below the list size picks that entry. Otherwise the first camera that reports
     * LENS_FACING_BACK through CameraInfoInternal is picked. If no camera matches, the whole list
     * is returned unchanged.
     */
    private static List filterCameraByLensFacing(int cameraIndex, List available) {
        if (cameraIndex < available.size()) {
            return Collections.singletonList(available.get(cameraIndex));
        }
        for (CameraInfo cameraInfo : (List<CameraInfo>) available) {
            try {
                // Cameras whose info is not a CameraInfoInternal, or whose lookup throws, are
                // skipped.
                if (cameraInfo instanceof CameraInfoInternal) {
                    Integer currentLensFacing = ((CameraInfoInternal) cameraInfo).getLensFacing();
                    if (currentLensFacing != null && currentLensFacing == CameraSelector.LENS_FACING_BACK) {
                        return Collections.singletonList(cameraInfo);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }
        return available;
    }

    // region focus

    /**
     * 更新手动对焦信息
     * 1. 如果已手动对焦，使用对焦点
     * 2. 如果已设置分析区域，使用分析区域中心点
     * 3. 如果未设置分析区域，使用预览画面中间点
     */
    private void updateFocus() {
        // A local copy keeps the same camera for the whole pass even if the field changes.
        final Camera camera = this.camera;
        if (camera == null) return;
        // Drops any pending loop step, so each call starts the only active focus cycle.
        handler.removeCallbacks(focusLoopTask);

        try {
            // Cancels the previous action before a new one starts. A failure here is logged and
            // does not stop the new action.
            camera.getCameraControl().cancelFocusAndMetering();
        } catch (Exception e) {
            ZLog.w("CameraView", "cancel focus error", e);
        }

        try {
            MeteringPoint focusPoint = getFocusPoint();

            // One point drives autofocus, auto-exposure and auto-white-balance, and CameraX
            // cancels the action after 5 s.
            FocusMeteringAction action = new FocusMeteringAction.Builder(
                    focusPoint,
                    FocusMeteringAction.FLAG_AF |
                            FocusMeteringAction.FLAG_AE |
                            FocusMeteringAction.FLAG_AWB)
                    .setAutoCancelDuration(5, TimeUnit.SECONDS)
                    .build();

            ListenableFuture future = camera.getCameraControl().startFocusAndMetering(action);
            // The result is handled on the main thread, where onFocusResult schedules the next
            // pass.
            future.addListener(() -> CameraView.this.onFocusResult(future), ContextCompat.getMainExecutor(getContext()));
        } catch (Exception e) {
            ZLog.w("CameraView", "set focus error", e);
        }
    }

    /**
     * previewView fills this view, so the manual point and analysisRegion are both in the
     * coordinates the factory expects. The fallback halves the size with >> 1, so a 1080x1920
     * preview gives the point (540, 960).
     */
    private MeteringPoint getFocusPoint() {
        MeteringPointFactory factory = previewView.getMeteringPointFactory();
        if (manualFocusPoint != null) {
            return factory.createPoint(manualFocusPoint.getX(), manualFocusPoint.getY());
        } else if (analysisRegion != null) {
            return factory.createPoint(analysisRegion.centerX(), analysisRegion.centerY());
        } else {
            return factory.createPoint(previewView.getWidth() >> 1, previewView.getHeight() >> 1);
        }
    }

    private void resetFocusPoint() {
        manualFocusPoint = null;
    }

    /**
     * The next focus pass is scheduled 2 s after a successful focus and 1 s after an unsuccessful
     * one. If the future itself fails, nothing is scheduled and the loop stops until updateFocus
     * is called again.
     */
    private void onFocusResult(ListenableFuture future) {
        try {
            FocusMeteringResult result = (FocusMeteringResult) future.get();
            long loopTime = result.isFocusSuccessful() ? 2000L : 1000L;
            handler.postDelayed(focusLoopTask, loopTime);
        } catch (Exception ignore) {
        }
    }
    // endregion

    // region analysis

    private static Thread newAnalysisThread(Runnable r) {
        return new Thread(r, "CameraXAnalysis");
    }

    /**
     * Runs on the analysis executor thread, once for each frame that CameraX delivers.
     */
    private void analyzeFrame(ImageProxy image) {
        Mat mat = null;
        ZLog.v("CameraView", "analysis start");
        try {
            // Frames are counted for the FPS overlay before the analyzer check, so skipped frames
            // are counted too.
            if (fpsEnabled && fpsOverlay != null) {
                fpsOverlay.onFrame();
            }

            ImageAnalyzer analyzer = imageAnalyzer;
            if (analyzer == null || !analyzer.available()) {
                ZLog.v("CameraView", "analysis skipped");
                return;
            }

            // A null Mat skips analysis, but the frame is still closed in finally.
            mat = Utils.yuv420ImageToMat(image);
            if (mat != null) {
                final ImageData imageData = ImageData.fromYuvMat(mat, 301, image.getImageInfo().getRotationDegrees());
                // The crop is in view coordinates: the analysis region if one is set, otherwise
                // the whole measured view.
                RectF cropRegion =
                        analysisRegion != null ?
                                new RectF(analysisRegion) :
                                new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
                // Uses the same inverse mapping as capture to turn the view-space crop into image
                // pixels, which are stored with the image size as the crop location.
                Matrix matrix = computeCropMatrix(previewView, image);
                matrix.invert(matrix);
                RectF rectF = new RectF();
                matrix.mapRect(rectF, cropRegion);
                com.ixvoro.android.zview.core.Size size = new com.ixvoro.android.zview.core.Size(image.getWidth(), image.getHeight());
                Location location = new Location(rectF, size);
                imageData.setCropLocation(location);

                // An analyzer that returns true keeps imageData and counts as an analysed frame.
                // On false, the data is released here.
                if (analyzer.analysis(imageData)) {
                    if (fpsEnabled && fpsOverlay != null)
                        fpsOverlay.onAnalysis();
                } else {
                    imageData.release();
                }
            }
            ZLog.v("CameraView", "analysis finished");
        } catch (Throwable e) {
            // Catching Throwable keeps the analysis thread running after a failing frame. Closing
            // the image in finally lets CameraX deliver the next frame.
            ZLog.e("CameraView", "analyser error", e);
        } finally {
            image.close();
        }
    }

    // endregion

    private static void notifyCaptureNotOpened(CaptureFailureListener failureListener) {
        // Reported when capture is called before any camera has been bound.
        final Throwable e = new RuntimeException("camera is not opened");
        failureListener.onCaptureFailure(e);
    }

    /**
     * Maps the four corners of the image crop rect onto the preview corners, with the preview
     * corners rotated by rotation / 90 steps. At rotation 90, roundOffset is 2, so the crop
     * corners go to (w,0), (w,h), (0,h) and (0,0) in turn. At rotation 0 the corners map one to
     * one. Rotations that are not multiples of 90 are truncated by the integer division.
     */
    Matrix computeCropMatrix(PreviewView previewView, ImageProxy image) {
        Rect cropRect = image.getCropRect();
        int rotation = image.getImageInfo().getRotationDegrees();

        Matrix matrix = new Matrix();
        float[] fs1 = new float[]{
                (float) cropRect.left, (float) cropRect.top,
                (float) cropRect.right, (float) cropRect.top,
                (float) cropRect.right, (float) cropRect.bottom,
                (float) cropRect.left, (float) cropRect.bottom,
        };
        float[] fs2 = new float[]{
                0f, 0f,
                previewView.getWidth(), 0f,
                previewView.getWidth(), previewView.getHeight(),
                0f, previewView.getHeight(),
        };
        int roundRotation = rotation / 90;
        int roundOffset = roundRotation * 2;
        float[] fs3 = fs2.clone();
        for (int i = 0; i < fs2.length; i++) {
            fs2[i] = fs3[(i + roundOffset) % fs3.length];
        }
        // Four point pairs fully determine the matrix, and both callers invert it.
        matrix.setPolyToPoly(fs1, 0, fs2, 0, 4);
        return matrix;
    }

    private static void notifyCaptureStart(CaptureStartListener startListener) {
        startListener.onCaptureStart();
    }

    private static void notifyDecodeFailure(CaptureFailureListener failureListener) {
        final Throwable e = new RuntimeException("can not decode image to bitmap");
        failureListener.onCaptureFailure(e);
    }

    /**
     * Shared by every CameraView and created on the first successful capture. It is used only on
     * the main thread, through posted callbacks.
     */
    private static MediaActionSound shutterSound;

    private static void deliverCapturedImage(
            ImageProxy proxy,
            Bitmap finalBitmap,
            CaptureSuccessListener successListener) {
        if (shutterSound == null) {
            shutterSound = new MediaActionSound();
        }
        // The shutter sound plays even when no success listener was given.
        shutterSound.play(MediaActionSound.SHUTTER_CLICK);

        // The rotation degrees travel with the ImageData. The bitmap itself is not rotated here.
        ImageData imageData = ImageData.fromBitmap(finalBitmap, proxy.getImageInfo().getRotationDegrees());
        if (successListener != null) {
            successListener.onCaptureSuccess(imageData);
        }
    }

    private static void notifyCaptureError(
            CaptureFailureListener failureListener,
            ImageCaptureException exception) {
        failureListener.onCaptureFailure(exception);
    }

    /**
     * With a region set, the overlay gets the region's size and is offset by the region's left and
     * top margins inside this FrameLayout. Without one, it fills the view.
     */
    private void setAnalysisRegionLayoutParams(LayoutParams layoutParams) {
        if (analysisRegion != null) {
            layoutParams.width = analysisRegion.width();
            layoutParams.height = analysisRegion.height();
            layoutParams.setMargins(
                    analysisRegion.left, analysisRegion.top, 0, 0
            );
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

}
