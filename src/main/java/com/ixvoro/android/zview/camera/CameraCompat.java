/*
 * Counts the cameras a ZCameraView can reach by checking its concrete class: a Camera1View asks
 * the legacy Camera API, a CameraView asks the camera2 CameraManager through the view's Context,
 * and any other implementation is rejected with an exception.
 */
package com.ixvoro.android.zview.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CameraCompat {
    // BACK -> 后置摄像头
    // FRONT -> 前置摄像头
    @Retention(RetentionPolicy.CLASS)
    public @interface LensFacing {

    }

    /**
     * CameraView.openCameraByLensFacing maps LENS_FACING_BACK to the CameraX back lens and every
     * other value, not just LENS_FACING_FRONT, to the front lens.
     */
    public static final int LENS_FACING_BACK = 0;
    public static final int LENS_FACING_FRONT = 1;

    /**
     * 获取摄像头数量
     */
    public static int getNumberOfCameras(ZCameraView cameraView) {
        if (cameraView == null)
            throw new IllegalArgumentException("CameraView is null");
        if (cameraView instanceof Camera1View)
            return Camera.getNumberOfCameras();
        if (cameraView instanceof CameraView) {
            Context context = ((CameraView) cameraView).getContext();
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                // A missing CAMERA_SERVICE and a CameraAccessException both give 0 instead of an
                // exception.
                return cameraManager == null ? 0 : cameraManager.getCameraIdList().length;
            } catch (CameraAccessException e) {
                return 0;
            }
        }
        throw new IllegalArgumentException(cameraView.getClass() + " is not excepted.");
    }
}
