/* Stand-in for the native TelFinder phone-number reader (TensorFlow Lite detection and recognition models in a
 * .so that is not here). It reads printed digits the plain way: the grey image is cut into dark glyphs, glyphs
 * are grouped into text lines, and each glyph is matched against the digits (and '*') drawn with the device's
 * default font; the first line that reads as an 11-character mobile number is the result. It needs text drawn by
 * the graphics library (Robolectric's NATIVE graphics). */
package com.ixvoro.android.telfinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class TelFinder {

    private static final String GLYPHS = "0123456789*";
    private static final int CELL = 20;
    private static float[][] templates;

    private float recognizeThreshold = 0.9f;

    private TelFinder() {
    }

    public static TelFinder createFromAsset(Context context, int detectInputSize, String detectModel,
                                            int recognizeInputSize, String recognizeModel) {
        return new TelFinder();
    }

    public void setDetectWidthScale(float scale) {
    }

    public void setDetectPadInputEnabled(boolean enabled) {
    }

    public void setDetectProbabilityThreshold(float threshold) {
    }

    public void setRecognizeProbabilityThreshold(float threshold) {
        this.recognizeThreshold = threshold;
    }

    public void release() {
    }

    /** One dark glyph: its box in image pixels. */
    private static final class Box {
        int left, top, right, bottom;

        int width() {
            return right - left + 1;
        }

        int height() {
            return bottom - top + 1;
        }

        float centerY() {
            return (top + bottom) / 2f;
        }
    }

    public TelFinderResult decode(Mat image) {
        int w = image.width(), h = image.height();
        byte[] grey = new byte[w * h];
        image.get(0, 0, grey);
        boolean[] dark = binarize(grey);
        List<Box> boxes = components(dark, w, h);
        for (List<Box> line : lines(boxes)) {
            if (line.size() != 11) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            float confidence = 1f;
            for (Box b : line) {
                float[] cell = cell(dark, w, b);
                int best = -1;
                float bestScore = -1;
                for (int g = 0; g < GLYPHS.length(); g++) {
                    float score = similarity(cell, templates()[g]);
                    if (score > bestScore) {
                        bestScore = score;
                        best = g;
                    }
                }
                text.append(GLYPHS.charAt(best));
                confidence = Math.min(confidence, bestScore);
            }
            if (text.charAt(0) != '1' || confidence < recognizeThreshold - 0.2f) {
                continue;
            }
            Box first = line.get(0), last = line.get(line.size() - 1);
            int top = Integer.MAX_VALUE, bottom = 0;
            for (Box b : line) {
                top = Math.min(top, b.top);
                bottom = Math.max(bottom, b.bottom);
            }
            return new TelFinderResult(true, text.toString(), (first.left + last.right) / 2f, (top + bottom) / 2f,
                    last.right - first.left + 1, bottom - top + 1, 0, confidence);
        }
        return new TelFinderResult(false, "", 0, 0, 0, 0, 0, 0);
    }

    /** Dark pixels by Otsu's threshold. */
    private static boolean[] binarize(byte[] grey) {
        int[] hist = new int[256];
        for (byte b : grey) {
            hist[b & 0xff]++;
        }
        long total = grey.length, sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += (long) i * hist[i];
        }
        long sumB = 0, wB = 0;
        double best = -1;
        int threshold = 128;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) continue;
            long wF = total - wB;
            if (wF == 0) break;
            sumB += (long) t * hist[t];
            double mB = (double) sumB / wB, mF = (double) (sum - sumB) / wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        boolean[] dark = new boolean[grey.length];
        for (int i = 0; i < grey.length; i++) {
            dark[i] = (grey[i] & 0xff) <= threshold;
        }
        return dark;
    }

    private static List<Box> components(boolean[] dark, int w, int h) {
        int[] label = new int[dark.length];
        int[] stack = new int[dark.length];
        List<Box> boxes = new ArrayList<>();
        int next = 0;
        for (int start = 0; start < dark.length; start++) {
            if (!dark[start] || label[start] != 0) continue;
            next++;
            Box box = new Box();
            box.left = box.right = start % w;
            box.top = box.bottom = start / w;
            int sp = 0, count = 0;
            stack[sp++] = start;
            label[start] = next;
            while (sp > 0) {
                int p = stack[--sp];
                count++;
                int x = p % w, y = p / w;
                box.left = Math.min(box.left, x);
                box.right = Math.max(box.right, x);
                box.top = Math.min(box.top, y);
                box.bottom = Math.max(box.bottom, y);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if ((dx == 0 && dy == 0) || nx < 0 || ny < 0 || nx >= w || ny >= h) continue;
                        int q = ny * w + nx;
                        if (dark[q] && label[q] == 0) {
                            label[q] = next;
                            stack[sp++] = q;
                        }
                    }
                }
            }
            if (count >= 4 && box.height() >= 5) {
                boxes.add(box);
            }
        }
        return boxes;
    }

    /** Glyphs grouped into lines of similar height and overlapping rows, each line left to right. */
    private static List<List<Box>> lines(List<Box> boxes) {
        boxes.sort(Comparator.comparingDouble(Box::centerY));
        List<List<Box>> lines = new ArrayList<>();
        for (Box b : boxes) {
            List<Box> home = null;
            for (List<Box> line : lines) {
                Box ref = line.get(0);
                float tall = Math.max(ref.height(), b.height());
                if (Math.abs(ref.centerY() - b.centerY()) < tall * 0.5f && b.height() > ref.height() * 0.3f
                        && ref.height() > b.height() * 0.3f) {
                    home = line;
                    break;
                }
            }
            if (home == null) {
                home = new ArrayList<>();
                lines.add(home);
            }
            home.add(b);
        }
        for (List<Box> line : lines) {
            line.sort(Comparator.comparingInt(b -> b.left));
        }
        return lines;
    }

    /** The glyph scaled, keeping its shape, into a CELL x CELL grid of dark fractions. */
    private static float[] cell(boolean[] dark, int w, Box b) {
        float[] cell = new float[CELL * CELL];
        float scale = Math.max(b.width(), b.height()) / (float) CELL;
        float offX = (CELL - b.width() / scale) / 2f, offY = (CELL - b.height() / scale) / 2f;
        for (int cy = 0; cy < CELL; cy++) {
            for (int cx = 0; cx < CELL; cx++) {
                int x = b.left + (int) ((cx - offX + 0.5f) * scale);
                int y = b.top + (int) ((cy - offY + 0.5f) * scale);
                if (x >= b.left && x <= b.right && y >= b.top && y <= b.bottom && dark[y * w + x]) {
                    cell[cy * CELL + cx] = 1f;
                }
            }
        }
        return cell;
    }

    private static float similarity(float[] a, float[] b) {
        float same = 0, union = 0;
        for (int i = 0; i < a.length; i++) {
            same += Math.min(a[i], b[i]);
            union += Math.max(a[i], b[i]);
        }
        return union == 0 ? 0 : same / union;
    }

    private static synchronized float[][] templates() {
        if (templates == null) {
            templates = new float[GLYPHS.length()][];
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(Color.BLACK);
            paint.setTextSize(64);
            for (int g = 0; g < GLYPHS.length(); g++) {
                Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                new Canvas(bitmap).drawText(String.valueOf(GLYPHS.charAt(g)), 16, 72, paint);
                int[] px = new int[96 * 96];
                bitmap.getPixels(px, 0, 96, 0, 0, 96, 96);
                boolean[] dark = new boolean[px.length];
                for (int i = 0; i < px.length; i++) {
                    dark[i] = Color.red(px[i]) < 128;
                }
                Box all = null;
                for (Box b : components(dark, 96, 96)) {
                    if (all == null) {
                        all = b;
                    } else {
                        all.left = Math.min(all.left, b.left);
                        all.top = Math.min(all.top, b.top);
                        all.right = Math.max(all.right, b.right);
                        all.bottom = Math.max(all.bottom, b.bottom);
                    }
                }
                templates[g] = all == null ? new float[CELL * CELL] : cell(dark, 96, all);
            }
        }
        return templates;
    }
}
