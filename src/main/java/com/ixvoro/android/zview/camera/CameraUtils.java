/*
 * Static camera helpers: a single background thread for camera work, a camera permission check,
 * and a chooser that picks the supported preview size whose pixel count is closest to a target.
 */
package com.ixvoro.android.zview.camera;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;

import androidx.core.content.PermissionChecker;

import com.ixvoro.android.zview.core.Size;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera 工具类
 */
final class CameraUtils {

    /**
     * One named thread, so submitted camera tasks run one at a time in submission order.
     */
    public static ExecutorService CAMERA_EXECUTOR = Executors.newSingleThreadExecutor(runnable ->
            new Thread(null, runnable, "ZView-Camera"));

    private CameraUtils() {

    }

    /**
     * 检查相机权限是否授权
     */
    public static boolean checkCameraPermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 从 Camera 所支持的所有 Size 中，查找最接近 targetSize 的 size
     */
    public static Size findBestSize(Camera camera, Size targetSize) {
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        if (previewSizes == null || previewSizes.isEmpty()) {
            return targetSize;
        }
        int targetPixel = targetSize.getWidth() * targetSize.getHeight();
        Size result = null;
        // 最小差距初始值
        int distance = Integer.MAX_VALUE;
        for (Camera.Size currentSize : previewSizes) {
            int currentSizePixel = currentSize.width * currentSize.height;
            // Sizes below 480x320 (153,600 pixels) or above 1920x1080 (2,073,600 pixels) are never
            // chosen by the distance search.
            if (currentSizePixel < 480 * 320 || currentSizePixel > 1920 * 1080) {
                continue;
            }
            // Only pixel counts are compared, not shapes. For example, a 1280x720 target (921,600)
            // picks 640x480 (distance 614,400) over 1920x1080 (distance 1,152,000). On a tie the
            // earlier size is kept.
            if (currentSizePixel == targetPixel) {
                return Size.fromCameraSize(currentSize);
            } else {
                int currD = Math.abs(targetPixel - currentSizePixel);
                if (currD < distance) {
                    distance = currD;
                    result = Size.fromCameraSize(currentSize);
                }
            }
        }
        // If every supported size fell outside the range, the first supported size is used
        // whatever its size.
        if (result == null) {
            result = new Size(previewSizes.get(0).width, previewSizes.get(0).height);
        }
        return result;
    }

}
