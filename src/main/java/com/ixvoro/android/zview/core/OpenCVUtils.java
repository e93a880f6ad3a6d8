package com.ixvoro.android.zview.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvoro.android.barfinder.BarFinder;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Mat helpers of the zview module. Pixels are copied in Java, so only OpenCV's core library is
 * needed.
 */
public final class OpenCVUtils {

    private OpenCVUtils() {
    }

    /**
     * Cuts the location's box out of mat. A box tilted more than 1 degree is straightened first;
     * the result may be a view into mat (release it, not mat, when done).
     */
    public static Mat cropMat(Mat mat, Location location) {
        if (Math.abs(location.getDegree()) > 1f) {
            return BarFinder.cropMat(mat, location.getCenter().getX(), location.getCenter().getY(),
                    location.getSize().getWidth(), location.getSize().getHeight(), location.getDegree());
        }
        int left = Math.max((int) location.getLeft(), 0);
        int top = Math.max((int) location.getTop(), 0);
        int right = Math.min((int) location.getRight(), mat.width());
        int bottom = Math.min((int) location.getBottom(), mat.height());
        if (left >= right || top >= bottom) {
            return new Mat(1, 1, mat.type());
        }
        return mat.submat(top, bottom, left, right);
    }

    /**
     * 8-bit RGB Mat of the bitmap's pixels.
     */
    public static Mat bitmapToRgbMat(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[i * 3] = (byte) Color.red(p);
            data[i * 3 + 1] = (byte) Color.green(p);
            data[i * 3 + 2] = (byte) Color.blue(p);
        }
        Mat mat = new Mat(h, w, CvType.CV_8UC3);
        mat.put(0, 0, data);
        return mat;
    }

    /**
     * ARGB bitmap of an 8-bit RGB (or grey) Mat.
     */
    public static Bitmap rgbMatToBitmap(Mat mat) {
        int w = mat.width(), h = mat.height(), channels = mat.channels();
        byte[] data = new byte[w * h * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            if (channels == 1) {
                int v = data[i] & 0xff;
                pixels[i] = Color.rgb(v, v, v);
            } else {
                pixels[i] = Color.rgb(data[i * channels] & 0xff, data[i * channels + 1] & 0xff,
                        data[i * channels + 2] & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
