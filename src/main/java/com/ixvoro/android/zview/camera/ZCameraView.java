package com.ixvoro.android.zview.camera;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ixvoro.android.zview.core.image.ImageData;

import java.util.List;

/**
 * Camera view contract implemented by Camera1View and the CameraX-based CameraView. In CameraView,
 * an open call made before the view is attached runs on attach, and only the latest such call is
 * kept. Capture listeners may be null and are called on the main thread. setAnalysisRegion takes a
 * TypedValue unit, and a w or h of zero or less means the full display size.
 */
public interface ZCameraView {
    //region 相机与分析

    /**
     * 获取Context
     */
    Context getContext();

    /**
     * 开启摄像头
     *
     * @param lifecycleOwner LifecycleOwner
     */
    void openCamera(LifecycleOwner lifecycleOwner);

    /**
     * 开启指定摄像头
     *
     * @param lifecycleOwner LifecycleOwner
     * @param cameraIndex    摄像头索引
     */
    void openCamera(LifecycleOwner lifecycleOwner, int cameraIndex);

    /**
     * 开启指定摄像头
     *
     * @param lifecycleOwner LifecycleOwner
     * @param lensFacing     摄像头朝向
     */
    void openCameraByLensFacing(LifecycleOwner lifecycleOwner, @CameraCompat.LensFacing int lensFacing);

    /**
     * 关闭当前摄像头
     */
    void closeCamera();

    /**
     * 设置图像分析器
     *
     * @param imageAnalyzer 图像分析器
     */
    void setImageAnalyzer(ImageAnalyzer imageAnalyzer);

    /**
     * 拍照
     */
    void capture(
            CaptureStartListener captureStartListener,
            CaptureSuccessListener captureSuccessListener,
            CaptureFailureListener captureFailureListener
    );
    //endregion

    //region 分析区域、FPS、自定义View

    /**
     * 设置图像分析区域
     *
     * @param x    x坐标
     * @param y    y坐标
     * @param w    宽度
     * @param h    高度
     * @param unit 数据类型
     */
    void setAnalysisRegion(int x, int y, int w, int h, int unit);

    /**
     * 设置是否显示FPS
     *
     * @param fpsEnabled true=显示FPS false=不显示FPS
     */
    void setFpsEnabled(boolean fpsEnabled);

    /**
     * 是否开启FPS显示
     *
     * @return true=显示FPS false=不显示FPS
     */
    boolean isFpsEnabled();

    /**
     * 添加自定义View
     *
     * @param overlayView 自定义View
     */
    void addAnalysisRegionOverlayView(OverlayView overlayView);

    /**
     * 移除自定义View
     *
     * @param overlayView 自定义View
     */
    void removeAnalysisRegionCustomOverlayView(OverlayView overlayView);

    /**
     * 获取所有已添加的View
     *
     * @return 所有已添加的View
     */
    List<OverlayView> getAllAnalysisRegionCustomOverlayViews();
    //endregion

    //region 回调

    /**
     * 拍照开始回调
     */
    interface CaptureStartListener {
        /**
         * 拍照开始回调
         */
        void onCaptureStart();
    }

    /**
     * 拍照成功回调
     */
    interface CaptureSuccessListener {
        /**
         * 拍照成功回调
         *
         * @param imageData 图片成功回调
         */
        void onCaptureSuccess(ImageData imageData);
    }

    /**
     * 拍照失败回调
     */
    interface CaptureFailureListener {
        /**
         * 拍照失败回调
         *
         * @param throwable 失败原因
         */
        void onCaptureFailure(Throwable throwable);
    }
    //endregion
}
