package com.selmerex.android.widget.ocrcamera.camare;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * The photo camera of the OCR screen: a portrait preview that focuses on request and hands the
 * JPEG it takes to its listener.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    public interface OnCameraStatusListener {
        void onImageCaptured(byte[] data);
    }

    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener listener;
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    /** Torch on. */
    public void turnFlashOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Torch off. */
    public void turnFlashOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** Takes a picture; the JPEG goes to the listener. */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (listener != null) {
                        listener.onImageCaptured(data);
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Opens the camera (when it is closed and the surface is there) and starts the preview. */
    public void startCamera() {
        if (camera != null || !surfaceReady) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /** Stops the preview and releases the camera. */
    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    /** Focuses the camera, showing the focus square meanwhile. */
    public void setFocus() {
        if (camera == null) {
            return;
        }
        try {
            if (focusView != null) {
                focusView.beginFocus();
            }
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (focusView != null) {
                focusView.endFocus(false);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (focusView != null) {
            focusView.endFocus(success);
        }
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
