package com.ixvoro.android.zview.camera;

import com.ixvoro.android.zview.core.image.ImageData;

/**
 * 拍摄监听
 */
public interface CaptureListener {
    /**
     * 拍摄开始
     */
    void onCaptureStart();

    /**
     * 拍摄成功
     *
     * @param imageData 拍摄到图像
     */
    void onCaptureSuccess(ImageData imageData);

    /**
     * 拍摄失败
     *
     * @param throwable 异常
     */
    void onCaptureFailure(Throwable throwable);
}
