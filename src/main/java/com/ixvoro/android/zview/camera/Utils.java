/*
 * Image and camera helpers. yuv420ImageToMat packs the three planes of a YUV_420_888 image into
 * one single-channel OpenCV Mat, with Y rows followed by U rows and then V rows, and drops row
 * padding and pixel gaps. getImageInfoText formats an image's resolution, rotation, format and
 * plane layout for logging. getPreviewSizes lists the YUV output sizes of a back-facing camera.
 */
package com.ixvoro.android.zview.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageProxy.PlaneProxy;

import com.ixvoro.android.zview.core.ZLog;

import java.nio.ByteBuffer;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * 工具类
 */
final class Utils {
    private static final String TAG = "ZViewCamera-Utils";

    /**
     * 将 ImageFormat#YUV_420_888 的 ImageProxy 转为 Mat。如果失败则返回 {@code null}。<br/>
     * <br/>
     * {@link ImageFormat#YUV_420_888} 原始数据是拆分成 3 个 plane，排列顺序是 Y-U-V<br/>
     * 由于 plane 中可能有填充的数据，因此要根据 {@link PlaneProxy#getRowStride()} 跳过无用的数据<br/>
     * 以下是三个 plane 的元素间隔，width 和 height 是 ImageProxy 的宽高<br/>
     * <ol>
     *  <li>plane[0] 是 Y plane，它的 {@link PlaneProxy#getPixelStride()} == 1,
     *  rowStride{@link PlaneProxy#getRowStride()} >= width</li>
     *  <li>plane[1] 是 U plane，它的 {@link PlaneProxy#getPixelStride()} == 1或2,
     *  rowStride{@link PlaneProxy#getRowStride()} >= (width+1)/2</li>
     *  <li>plane[2] 是 V plane，它的 {@link PlaneProxy#getPixelStride()} == 1或2,
     *  rowStride{@link PlaneProxy#getRowStride()} >= (width+1)/2</li>
     * </ol>
     */
    static Mat yuv420ImageToMat(ImageProxy imageProxy) {
        // Any other format yields null after a warning, so callers must handle a null Mat.
        if (imageProxy.getFormat() != ImageFormat.YUV_420_888) {
            ZLog.w(TAG, "yuv420ImageToMat: format:" + imageProxy.getFormat()
                    + " not supported");
            return null;
        }
        long nowTime = System.nanoTime();
        int width = imageProxy.getWidth();
        int height = imageProxy.getHeight();
        // Chroma planes have half the rows, rounded up, so height 481 gives 241.
        int uvHeight = (height + 1) >> 1;
        // The buffer size follows the packed layout: for 640x480, Y takes 307,200 bytes and U and
        // V take 76,800 each, totalling (480 + 240) * 640 = 460,800.
        int totalLength = (height + uvHeight) * width;
        byte[] rawData = new byte[totalLength];
        int rawIndex = 0;
        int planeIndex = 0;
        for (PlaneProxy plane : imageProxy.getPlanes()) {
            ByteBuffer byteBuffer = plane.getBuffer();
            // Reading starts at the buffer's beginning wherever an earlier reader left its
            // position.
            byteBuffer.rewind();
            int pixelStride = plane.getPixelStride();
            int rowStride = plane.getRowStride();
            // uv 排列是按 YUV 顺序排的
            final int rowWidth;
            // Plane 0 is full resolution; the chroma planes use half the width, rounded up, and
            // uvHeight rows.
            if (planeIndex == 0) {
                rowWidth = width;
            } else {
                rowWidth = (width + 1) >> 1;
            }
            final int rowHeight;
            if (planeIndex == 0) {
                rowHeight = height;
            } else {
                rowHeight = uvHeight;
            }
            if (pixelStride == 1) {
                if (rowStride == rowWidth) {
                    // 最理想的情况，可以直接 copy
                    byteBuffer.get(rawData, rawIndex, byteBuffer.remaining());
                    // rawIndex advances by the plane's packed size rather than by the bytes
                    // copied, so the next plane starts at its expected offset.
                    rawIndex += rowWidth * rowHeight;
                } else {
                    // yRowStride > rowWidth
                    for (int row = 0; row < rowHeight; row++) {
                        // Each row is read from its own stride offset and only rowWidth bytes are
                        // copied, so the padding is skipped; width 640 with rowStride 768 skips
                        // 128 bytes per row.
                        byteBuffer.position(row * rowStride);
                        byteBuffer.get(rawData, rawIndex, rowWidth);
                        rawIndex += rowWidth;
                    }
                }
            } else {
                // 元素间有间隔
                // TODO 这里局部变量有 rowHeight 个
                for (int row = 0; row < rowHeight; row++) {
                    byte[] rowData = new byte[rowStride];
                    // The last row is read only through its final sample, rowStride - pixelStride
                    // + 1 bytes (639 for stride 640 and pixel stride 2), because the plane's
                    // buffer can end there rather than at a full stride.
                    if (rowHeight - row == 1) {
                        byteBuffer.get(rowData, 0, rowStride - pixelStride + 1);
                    } else {
                        byteBuffer.get(rowData, 0, rowStride);
                        byteBuffer.position((row + 1) * rowStride);
                    }
                    for (int col = 0; col < rowWidth; col++) {
                        // Every pixelStride-th byte is taken, so with pixel stride 2 bytes 0, 2, 4
                        // and so on are kept and the interleaved bytes between them are dropped.
                        rawData[rawIndex] = rowData[col * pixelStride];
                        rawIndex++;
                    }
                }
            }
            // Rewinding again leaves the plane buffer at its start for later readers.
            byteBuffer.rewind();
            planeIndex++;
        }
        // The Mat has height + uvHeight rows of width bytes, matching the packed layout built
        // above.
        Mat rawMat = new Mat(height + uvHeight, width, CvType.CV_8UC1);
        rawMat.put(0, 0, rawData);
        ZLog.v(TAG, String.format("yuv420ImageToMat costTime %.2fms",
                (System.nanoTime() - nowTime) / 1000000f));
        return rawMat;
    }

    /**
     * 获取 ImageProxy 的简要信息
     */
    static String getImageInfoText(ImageProxy imageProxy) {
        // A null image yields a fixed message instead of an exception.
        if (imageProxy == null) {
            return "Image is null";
        }
        StringBuilder builder = new StringBuilder();
        builder
                .append("Resolution:")
                .append(imageProxy.getWidth())
                .append("x")
                .append(imageProxy.getHeight())
                .append("\nRotation:")
                .append(imageProxy.getImageInfo().getRotationDegrees())
                .append("\nFormat:");
        // Known formats are printed by name; any other format falls back to its numeric constant.
        switch (imageProxy.getFormat()) {
            case ImageFormat.JPEG:
                builder.append("JPEG");
                break;
            case ImageFormat.PRIVATE:
                builder.append("PRIVATE");
                break;
            case ImageFormat.YUV_420_888:
                builder.append("YUV_420_888");
                break;
            case ImageFormat.NV21:
                builder.append("NV21");
                break;
            case ImageFormat.YV12:
                builder.append("YV12");
                break;
            default:
                builder.append(imageProxy.getFormat());
        }
        PlaneProxy[] planes = imageProxy.getPlanes();
        if (planes.length > 0) {
            PlaneProxy yPlane = planes[0];
            builder
                    .append("\nY byte length:")
                    .append(yPlane.getBuffer().remaining())
                    .append("\nY row stride:")
                    .append(yPlane.getRowStride())
                    .append("\nY pixel stride:")
                    .append(yPlane.getPixelStride());
            // A single-plane image (JPEG) has no U and V planes to describe.
            if (planes.length < 3) {
                return builder.toString();
            }
            PlaneProxy uPlane = planes[1];
            builder
                    .append("\nU byte length:")
                    .append(uPlane.getBuffer().remaining())
                    .append("\nU row stride:")
                    .append(uPlane.getRowStride())
                    .append("\nU pixel stride:")
                    .append(uPlane.getPixelStride());
            PlaneProxy vPlane = planes[2];
            builder
                    .append("\nV byte length:")
                    .append(vPlane.getBuffer().remaining())
                    .append("\nV row stride:")
                    .append(vPlane.getRowStride())
                    .append("\nV pixel stride:")
                    .append(vPlane.getPixelStride());
        } else {
            builder.append("No planes");
        }
        return builder.toString();
    }

    /**
     * Returns the YUV_420_888 output sizes of the first camera whose lens faces back. It returns
     * an empty array when there is no such camera or when any lookup fails, including a camera
     * that reports no lens facing, whose null value fails on unboxing and is caught and logged.
     */
    static Size[] getPreviewSizes(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            int backCameraState = CameraCharacteristics.LENS_FACING_BACK;
            for (String cameraId : cameraIdList) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == backCameraState) {
                    return cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                            .getOutputSizes(ImageFormat.YUV_420_888);
                }
            }
        } catch (CameraAccessException e) {
            ZLog.e(TAG, "getPreviewSizes failed, can not access Camera", e);
        } catch (Exception e) {
            ZLog.e(TAG, "getPreviewSizes failed:", e);
        }
        return new Size[0];
    }

}
