/*
 * Shows a live camera preview on a surface and hands single preview frames or JPEG pictures to
 * listeners. The surface callbacks drive the camera's life: creation opens the default camera and
 * binds it to the surface, and a size change sets zoom, sizes, focus mode and portrait
 * orientation, then starts preview and auto-focus. Destruction releases everything. Frames are
 * delivered one per requestPreviewFrame call with the preview size chosen in surfaceChanged, and a
 * picture is taken from the auto-focus callback when the request flag is set.
 */
package com.selmerex.android.widget.scancode;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class ZxingCameraPreview extends SurfaceView implements Camera.AutoFocusCallback, Camera.PictureCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "ZxingCameraPreview";

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    PictureTakenListener pictureListener;
    PreviewFrameListener previewListener;
    private Camera.Size previewSize;

    private boolean pictureRequested;
    private boolean focused;
    private AutoFocusManager autoFocusManager;
    private boolean useAutoFocus;

    public ZxingCameraPreview(Context context) {
        this(context, null);
    }

    public ZxingCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // Push-buffer surfaces are needed for camera preview on older Android versions; newer
        // versions set this automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Sets whether to use auto focus manager
     */
    public void setUseAutoFocus(boolean use){
        // Call before the surface is created, since the flag is read only when the auto-focus
        // manager is built in surfaceCreated.
        this.useAutoFocus = use;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Failures opening or binding the camera are printed and not rethrown.
        try {
            camera = openCamera();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                autoFocusManager = new AutoFocusManager(camera, useAutoFocus, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (camera != null) {
                // Parameter failures are caught on their own so preview still starts with the
                // camera's existing settings.
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.isZoomSupported()) {
                        // Integer division gives a quarter of the maximum, e.g. a maximum of 10
                        // gives level 2.
                        parameters.setZoom(parameters.getMaxZoom() / 4);
                    }
                    // Falls back to the camera's current size when no supported size lies in the
                    // accepted pixel range.
                    previewSize = selectClosestSize(parameters.getSupportedPreviewSizes());
                    if (previewSize == null) {
                        previewSize = parameters.getPreviewSize();
                    }
                    parameters.setPreviewSize(previewSize.width, previewSize.height);

                    Camera.Size pictureSize = selectClosestSize(parameters.getSupportedPictureSizes());
                    if (pictureSize == null) {
                        pictureSize = parameters.getPictureSize();
                    }
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);

                    parameters.setPictureFormat(ImageFormat.JPEG);

                    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera.setDisplayOrientation(90);// 设置竖屏预览模式
                camera.startPreview();
                // Auto-focus starts only after preview is running, and then the listener is told
                // preview has begun.
                autoFocusManager.start();
                if (previewListener != null) {
                    previewListener.onPreviewStarted();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Returns null when opening fails, for example when another client holds the camera.
     */
    private Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            releaseCamera();
        }
        return camera;
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Clears the flag so later focus callbacks do not take another picture.
        pictureRequested = false;
        if (pictureListener != null) {
            pictureListener.onPictureTaken2(data);
        }
    }

    public void setOnPictureTakenListener(PictureTakenListener listener) {
        pictureListener = listener;
    }

    public static interface PictureTakenListener {
        void onPictureTaken2(byte[] data);
    }

    /**
     * release camera view
     */
    public void releaseCamera() {
        // Auto-focus is stopped first in its own try, so a failure there does not keep the camera
        // from being released.
        try {
            if(autoFocusManager != null)
                autoFocusManager.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        try {
            if (camera != null) {
                // Only the JPEG callback is given; shutter and raw callbacks are null, and
                // failures are ignored.
                camera.takePicture(null, null, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Records the focus result and takes a requested picture once focusing finishes, whether
        // or not it succeeded.
        focused = success;
        if (pictureRequested) {
            takePicture();
        }
    }

    /**
     * Picks the size whose pixel count is nearest the view's area, considering only sizes from
     * 480x320 to 1280x720 pixels and returning an exact match at once. For a 1080x1920 view
     * (2,073,600), 1920x1080 is out of range and 1280x720 (921,600) beats 640x480 (307,200);
     * returns null when nothing is in range.
     */
    Camera.Size selectClosestSize(List<Camera.Size> sizes) {
        Camera.Size result = null;
        if (sizes != null && !sizes.isEmpty()) {
            int bestDiff = Integer.MAX_VALUE;
            int currentDiff;
            int minPixelCount = 480 * 320;
            int maxPixelCount = 1280 * 720;
            int viewAreaPixelCount = this.getWidth() * this.getHeight();
            for (Camera.Size candidateSize : sizes) {
                int candidateAreaPixelCount = candidateSize.width * candidateSize.height;
                if (candidateAreaPixelCount >= minPixelCount && candidateAreaPixelCount <= maxPixelCount) {
                    if (candidateAreaPixelCount == viewAreaPixelCount) {
                        return candidateSize;
                    }
                    currentDiff = Math.abs(viewAreaPixelCount - candidateAreaPixelCount);
                    if (currentDiff < bestDiff) {
                        bestDiff = currentDiff;
                        result = candidateSize;
                    }
                }
            }
        }
        return result;
    }

    public void requestPreviewFrame() {
        if (camera == null)
            return;
        try {
            // A one-shot callback delivers exactly one frame to onPreviewFrame, so callers must
            // request again for each further frame.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public static interface PreviewFrameListener {
        void onPreviewFrame2(byte[] buf, int width, int height);

        void onPreviewStarted();
    }

    public void setOnPreviewFrameListener(PreviewFrameListener listener) {
        previewListener = listener;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewListener != null) {
            // Data is in the camera's preview format, NV21 by default, with dimensions from the
            // previewSize set in surfaceChanged.
            previewListener.onPreviewFrame2(data, previewSize.width, previewSize.height);
        }
    }

}
