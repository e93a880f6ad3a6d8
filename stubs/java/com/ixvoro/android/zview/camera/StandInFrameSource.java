/* Stand-in for the camera device behind CameraView (CameraX has no camera on this host): it turns a
 * picture into a YUV_420_888 analysis frame, as the camera would deliver it, and hands it to the view's
 * own frame analysis (CameraView.analyzeFrame), which the camera would call on its analysis thread. */
package com.ixvoro.android.zview.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public final class StandInFrameSource {

    private StandInFrameSource() {
    }

    /**
     * Delivers one frame of the picture, shot with the sensor turned by rotationDegrees.
     */
    public static void deliver(CameraView view, Bitmap picture, int rotationDegrees) {
        try {
            Method analyze = CameraView.class.getDeclaredMethod("analyzeFrame", ImageProxy.class);
            analyze.setAccessible(true);
            analyze.invoke(view, new Frame(picture, rotationDegrees));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final Plane[] planes;
        private final int rotation;
        private final long timestamp = System.nanoTime();
        private Rect cropRect;

        Frame(Bitmap picture, int rotation) {
            this.width = picture.getWidth() & ~1;
            this.height = picture.getHeight() & ~1;
            this.rotation = rotation;
            this.cropRect = new Rect(0, 0, width, height);
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, picture.getWidth(), 0, 0, width, height);
            byte[] y = new byte[width * height];
            byte[] u = new byte[width * height / 4];
            byte[] v = new byte[width * height / 4];
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    int p = argb[j * width + i];
                    int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                    y[j * width + i] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                    if ((j & 1) == 0 && (i & 1) == 0) {
                        int k = (j / 2) * (width / 2) + i / 2;
                        u[k] = (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                        v[k] = (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    }
                }
            }
            planes = new Plane[]{new Plane(y, width), new Plane(u, width / 2), new Plane(v, width / 2)};
        }

        private static int clamp(int x) {
            return Math.max(0, Math.min(255, x));
        }

        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public int getRotationDegrees() {
                    return rotation;
                }

                @Override
                public void populateExifData(ExifData.Builder builder) {
                }
            };
        }

        @Override
        public Image getImage() {
            return null;
        }
    }

    static final class Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        Plane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
