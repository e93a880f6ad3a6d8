package com.ixvoro.android.zview.core.image;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.OpenCVUtils;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One camera frame or picture: the raw image as the sensor or the caller gave it (an ARGB bitmap or
 * a planar YUV Mat), the clockwise rotation that makes it upright and an optional crop location in
 * raw pixels. The source image is the raw image cropped, then rotated upright. Clones share the
 * raw data; it is freed when the last of them is released. A caller's bitmap is never recycled.
 */
public final class ImageData {

    /** Planar YUV 4:2:0: Y rows, then U and V at half size (the camera analysis frames). */
    public static final int FORMAT_I420 = 301;
    /** NV21: Y rows, then interleaved V/U (the old camera preview default). */
    public static final int FORMAT_NV21 = 302;
    /** YV12: Y rows, then V and U at half size. */
    public static final int FORMAT_YV12 = 303;

    /** getSourceMat flag: one 8-bit grey channel. Any other value gives 8-bit RGB. */
    public static final int FLAG_GREY = 1;

    private static final class Raw {
        final Bitmap bitmap;
        final Mat yuv;
        final int format;
        final int width;
        final int height;
        final AtomicInteger refs = new AtomicInteger(1);
        Mat mat;

        Raw(Bitmap bitmap, Mat yuv, int format, int width, int height) {
            this.bitmap = bitmap;
            this.yuv = yuv;
            this.format = format;
            this.width = width;
            this.height = height;
        }

        synchronized Mat mat() {
            if (mat == null) {
                mat = yuv != null ? yuv : OpenCVUtils.bitmapToRgbMat(bitmap);
            }
            return mat;
        }

        synchronized void free() {
            if (mat != null) {
                mat.release();
                mat = null;
            }
            if (yuv != null) {
                yuv.release();
            }
        }
    }

    private final Raw raw;
    private final String baseId;
    private final long timestamp;
    private final int rotateDegree;
    private final Set<String> tags = new LinkedHashSet<>();
    private Location cropLocation;
    private volatile boolean released = false;

    private ImageData(Raw raw, String baseId, long timestamp, int rotateDegree) {
        this.raw = raw;
        this.baseId = baseId;
        this.timestamp = timestamp;
        this.rotateDegree = ((rotateDegree % 360) + 360) % 360;
    }

    public static ImageData fromBitmap(Bitmap bitmap) {
        return fromBitmap(bitmap, 0);
    }

    public static ImageData fromBitmap(Bitmap bitmap, int rotateDegree) {
        return new ImageData(new Raw(bitmap, null, 0, bitmap.getWidth(), bitmap.getHeight()),
                newId(), System.currentTimeMillis(), rotateDegree);
    }

    /**
     * yuvMat holds height * 3 / 2 rows of width bytes, in the given format.
     */
    public static ImageData fromYuvMat(Mat yuvMat, int format, int rotateDegree) {
        int height = yuvMat.rows() * 2 / 3;
        return new ImageData(new Raw(null, yuvMat, format, yuvMat.cols(), height),
                newId(), System.currentTimeMillis(), rotateDegree);
    }

    public static ImageData fromYuvBytes(byte[] data, int format, int width, int height, int rotateDegree) {
        Mat mat = new Mat(height + (height + 1) / 2, width, org.opencv.core.CvType.CV_8UC1);
        mat.put(0, 0, data);
        return fromYuvMat(mat, format, rotateDegree);
    }

    /**
     * Maps an android.graphics.ImageFormat value to the format constants above; -1 when not
     * supported.
     */
    public static int parseFormatFromImageFormat(int imageFormat) {
        switch (imageFormat) {
            case ImageFormat.NV21:
                return FORMAT_NV21;
            case ImageFormat.YV12:
                return FORMAT_YV12;
            case ImageFormat.YUV_420_888:
                return FORMAT_I420;
            default:
                return -1;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    public String getId() {
        if (tags.isEmpty()) {
            return baseId;
        }
        return baseId + "-" + String.join("-", tags);
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public int getRawWidth() {
        return raw.width;
    }

    public int getRawHeight() {
        return raw.height;
    }

    /**
     * Width of the cropped image, before rotation.
     */
    public int getWidth() {
        return cropRect().width();
    }

    /**
     * Height of the cropped image, before rotation.
     */
    public int getHeight() {
        return cropRect().height();
    }

    public Location getCropLocation() {
        return cropLocation;
    }

    public void setCropLocation(Location cropLocation) {
        this.cropLocation = cropLocation;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Shares the raw data; the clone keeps id, time, rotation, crop and tags.
     */
    @Override
    public ImageData clone() {
        raw.refs.incrementAndGet();
        ImageData copy = new ImageData(raw, baseId, timestamp, rotateDegree);
        copy.cropLocation = cropLocation;
        copy.tags.addAll(tags);
        return copy;
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        if (raw.refs.decrementAndGet() == 0) {
            raw.free();
        }
    }

    /**
     * The raw Mat owned by this image: the YUV frame, or RGB made from the bitmap. Do not release
     * it.
     */
    public Mat getRawMat() {
        return raw.mat();
    }

    /**
     * A new ARGB bitmap of the raw image.
     */
    public Bitmap getRawBitmap() {
        if (raw.bitmap != null) {
            return raw.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Mat rgb = rawRgb();
        try {
            return OpenCVUtils.rgbMatToBitmap(rgb);
        } finally {
            rgb.release();
        }
    }

    /**
     * A new bitmap of the whole raw image turned upright.
     */
    public Bitmap getRotatedRawBitmap() {
        return rotate(getRawBitmap(), rotateDegree);
    }

    /**
     * A new bitmap of the source image: cropped, then turned upright.
     */
    public Bitmap getSourceBitmap() {
        Rect r = cropRect();
        Bitmap rawBitmap = getRawBitmap();
        Bitmap cropped = rawBitmap;
        if (r.left != 0 || r.top != 0 || r.width() != rawBitmap.getWidth() || r.height() != rawBitmap.getHeight()) {
            cropped = Bitmap.createBitmap(rawBitmap, r.left, r.top, r.width(), r.height());
        }
        return rotate(cropped, rotateDegree);
    }

    /**
     * A new Mat of the source image (the caller releases it): one grey channel for
     * {@link #FLAG_GREY}, RGB otherwise.
     */
    public Mat getSourceMat(int flags) {
        Rect r = cropRect();
        Mat full;
        if (raw.yuv != null) {
            full = flags == FLAG_GREY ? raw.yuv.submat(0, raw.height, 0, raw.width) : rawRgb();
        } else {
            Mat rgb = raw.mat();
            if (flags == FLAG_GREY) {
                full = new Mat();
                Imgproc.cvtColor(rgb, full, Imgproc.COLOR_RGB2GRAY);
            } else {
                full = rgb;
            }
        }
        Mat cropped = full.submat(r.top, r.bottom, r.left, r.right).clone();
        if (full != raw.mat) {
            full.release();
        }
        if (rotateDegree == 0) {
            return cropped;
        }
        Mat rotated = new Mat();
        int code = rotateDegree == 90 ? Core.ROTATE_90_CLOCKWISE
                : rotateDegree == 180 ? Core.ROTATE_180 : Core.ROTATE_90_COUNTERCLOCKWISE;
        Core.rotate(cropped, rotated, code);
        cropped.release();
        return rotated;
    }

    private Mat rawRgb() {
        if (raw.yuv == null) {
            return raw.mat().clone();
        }
        int code = raw.format == FORMAT_NV21 ? Imgproc.COLOR_YUV2RGB_NV21
                : raw.format == FORMAT_YV12 ? Imgproc.COLOR_YUV2RGB_YV12 : Imgproc.COLOR_YUV2RGB_I420;
        Mat rgb = new Mat();
        Imgproc.cvtColor(raw.yuv, rgb, code);
        return rgb;
    }

    private Rect cropRect() {
        Rect all = new Rect(0, 0, raw.width, raw.height);
        if (cropLocation == null) {
            return all;
        }
        Rect r = cropLocation.toRect();
        if (!r.intersect(all) || r.isEmpty()) {
            return all;
        }
        return r;
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
