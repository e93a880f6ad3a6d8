/*
 * Finds barcodes in an OpenCV Mat with a native detector reached through a handle, then decodes
 * each box it finds. decode(Mat, int) asks the native side for candidate boxes, warps each box
 * upright with cropPerspective, and tries ZXing first, then ZBar if it is enabled; a box joins the
 * result list only once a decoder yields text. When no box decodes, the first native candidate is
 * returned instead, and with full decoding on, the whole image is handed to ZBar and then to
 * ZXing, with a box rebuilt from the decoder's location points. The constructor creates the
 * handle, loadModelFromAsset loads a model into it, and release frees it together with the ZBar
 * scanner.
 */
package com.ixvoro.android.barfinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Nothing here is synchronized: the decoders, hints and flags are plain fields that decode reads
 * on each call, so a setter's change takes effect on the next decode.
 */
public class BarFinder {

    /**
     * Model type codes stored in modelType and passed to the native loader with the asset path;
     * the shown code does not branch on them.
     */
    public static final int MODEL_FULL_SCREEN_2020_V3 = 3;
    public static final int MODEL_HALF_SCREEN_V1 = 10;

    public final int modelType;
    /**
     * Zero means there is no native detector: it is set when creation fails or after release, and
     * both loadModelFromAsset and decode check for it.
     */
    public long nativeHandle = 0;
    /**
     * Set through setZBarEnabled, which leaves it false if the scanner cannot be built; decode
     * checks it before every ZBar attempt.
     */
    public boolean zbarEnabled = false;
    /**
     * When true, decode falls back to scanning the whole image once every native box has failed to
     * decode.
     */
    public boolean fullDecodeEnabled = false;
    public ImageScanner zbarScanner;
    public MultiFormatReader zxingReader;
    /**
     * Passed on each decode call as well as set on the reader; by default only CODE_128 with UTF-8
     * text.
     */
    public Map<DecodeHintType, Object> zxingHints;

    /**
     * The native handle and the ZXing reader are created here, but no model is loaded; call
     * loadModelFromAsset before decoding.
     */
    public BarFinder(int modelType) {
        this.modelType = modelType;
        initDecoders();
    }

    /**
     * Returns null, and releases the handle, when the loader does not report success, so a caller
     * never gets an instance whose load failed.
     */
    public static BarFinder createFromAsset(Context context, int modelType, String assetName) {
        BarFinder o = new BarFinder(modelType);
        if (!o.loadModelFromAsset(context, assetName)) {
            o.release();
            return null;
        }
        return o;
    }

    /**
     * Rotates the whole image by degree about the box centre so the box becomes axis-aligned, maps
     * the box corners through the same matrix, and cuts out their bounding rectangle, clamped to
     * the image. The result is a submat view that shares memory with the rotated image. Pixels
     * rotated past the original size are lost, because warpAffine keeps src.size().
     */
    public static Mat cropMat(Mat src, double centerX, double centerY, double width, double height, double degree) {
        Mat dst = new Mat();
        Point center = new Point(centerX, centerY);
        Mat rotMat = Imgproc.getRotationMatrix2D(center, degree, 1.0);
        Imgproc.warpAffine(src, dst, rotMat, src.size());
        RotatedRect rect = new RotatedRect(center, new Size(width, height), degree);
        Point[] vertices = new Point[4];
        rect.points(vertices);
        MatOfPoint dstPoints = new MatOfPoint();
        Core.transform(new MatOfPoint(vertices), dstPoints, rotMat);
        Rect bounds = Imgproc.boundingRect(dstPoints);
        int x = (int) bounds.tl().x, y = (int) bounds.tl().y, x2 = (int) bounds.br().x, y2 = (int) bounds.br().y;
        // A zero or inverted span, as from a zero width or height, gets a 1x1 Mat of the same type
        // instead of an empty submat.
        if (y >= y2 || x >= x2) {
            return new Mat(1, 1, dst.type());
        }
        // Clamping example: bounds with x from -5 to 30 on an image 20 wide give columns 0 to 20.
        return dst.submat(Math.max(y, 0), Math.min(y2, dst.height()), Math.max(x, 0), Math.min(x2, dst.width()));
    }

    /**
     * Maps the rotated box straight onto a width x height image with one perspective warp, without
     * first rotating the full image.
     */
    public static Mat cropPerspective(Mat src, double centerX, double centerY, double width, double height, double degree) {
        Point center = new Point(centerX, centerY);
        RotatedRect rect = new RotatedRect(center, new Size(width, height), degree);
        Point[] srcP = new Point[4];
        rect.points(srcP);
        // The destination corners follow RotatedRect.points order (bottom-left, top-left,
        // top-right, bottom-right); changing the order mirrors or rotates the crop. The -1 puts
        // the last corner on the last pixel, so width 100 maps to x 0 to 99.
        Point[] dstP = new Point[]{new Point(0, height - 1), new Point(0, 0), new Point(width - 1, 0), new Point(width - 1, height - 1)};
        Mat transformMatrix = Imgproc.getPerspectiveTransform(new MatOfPoint2f(srcP), new MatOfPoint2f(dstP));
        Mat result = new Mat();
        Imgproc.warpPerspective(src, result, transformMatrix, new Size(width, height));
        return result;
    }

    /**
     * Asks for a single candidate and returns the first entry; the other branch builds an unfound
     * result with empty content and a 1x1 box.
     */
    public BarFinderResult decode(Mat mat) {
        List<BarFinderResult> results = decode(mat, 1);
        if (results.isEmpty()) {
            BarFinderResult invalidResult = new BarFinderResult(false, 0, 0, 1, 1, 0, 0);
            invalidResult.setContent("");
            return invalidResult;
        } else {
            return results.get(0);
        }
    }

    /**
     * A failed native creation is logged and leaves the handle at zero instead of throwing, so the
     * failure shows up later in loadModelFromAsset or decode.
     */
    public final void initDecoders() {
        try {
            nativeHandle = BarFinderJni.createBarFinder();
        } catch (Exception e) {
            nativeHandle = 0;
            Log.w("BarFinder", "init BarFinder failed", e);
        }

        zxingReader = new MultiFormatReader();
        try {
            // Only CODE_128 is allowed, so ZXing ignores other symbologies until
            // setZXingDecodeHints replaces these hints.
            Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
            zxingHints = new EnumMap<>(DecodeHintType.class);
            zxingHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            zxingHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            zxingReader.setHints(zxingHints);
        } catch (Exception e) {
            Log.w("BarFinder", "init ZXing failed", e);
        }
    }

    /**
     * Converts the Mat to an ARGB bitmap, copies its pixels into an int array, and lets ZXing
     * binarize them with HybridBinarizer. It returns null both when no barcode is found, which is
     * silent, and when anything else fails, which is logged.
     */
    public final Result decodeWithZXing(Mat mat) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(mat.width(), mat.height(),
                    Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, bitmap);

            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            // The bitmap is recycled once its pixels are copied; only the int array feeds the
            // luminance source.
            bitmap.recycle();
            LuminanceSource source = new RGBLuminanceSource(mat.width(), mat.height(), pixels);
            final BinaryBitmap bitmapZXing = new BinaryBitmap(new HybridBinarizer(source));
            // The hints given here replace the reader's own for this call, so the current
            // zxingHints field governs it.
            return zxingReader.decode(bitmapZXing, zxingHints);
        } catch (NotFoundException ignored) {

        } catch (Exception e) {
            Log.w("BarFinder", "ZXing decode failed", e);
        }
        return null;
    }

    public boolean isFullDecodeEnabled() {
        return fullDecodeEnabled;
    }

    public boolean isZBarEnabled() {
        return zbarEnabled;
    }

    /**
     * Fails without calling native code when the handle is zero; any exception from the native
     * load is logged and reported as false.
     */
    public boolean loadModelFromAsset(Context context, String modelPath) {
        if (nativeHandle == 0) {
            Log.w("BarFinder", "loadModelFromAsset failed, handle is not created");
            return false;
        }

        try {
            return BarFinderJni.loadModelFromAsset(nativeHandle, context.getAssets(), modelType, modelPath);
        } catch (Exception e) {
            Log.e("BarFinder", "loadModelFromAsset failed", e);
            return false;
        }
    }

    /**
     * The handle and the scanner are cleared in finally blocks, so both are reset even when the
     * native release or destroy throws; after this, decode throws IllegalStateException.
     */
    public void release() {
        try {
            BarFinderJni.release(nativeHandle);
        } catch (Exception ignored) {

        } finally {
            nativeHandle = 0;
        }

        try {
            if (zbarScanner != null) {
                zbarScanner.destroy();
            }
        } catch (Exception ignored) {

        } finally {
            zbarScanner = null;
        }
    }

    public void setFullDecodeEnabled(boolean fullDecodeEnabled) {
        this.fullDecodeEnabled = fullDecodeEnabled;
    }

    /**
     * Acts only when the requested state differs from the current one. Enabling builds the scanner
     * once and reuses it afterwards; disabling keeps the scanner, so a later enable does not
     * rebuild it. If building fails, the partly built scanner is destroyed and the flag stays
     * false.
     */
    public void setZBarEnabled(boolean zbarEnabled) {
        if (this.zbarEnabled != zbarEnabled) {
            if (zbarEnabled) {
                if (zbarScanner == null) {
                    boolean success = false;
                    // A local is used so that the field is assigned only after both config calls
                    // succeed.
                    ImageScanner zbarScanner = null;
                    try {
                        zbarScanner = new ImageScanner();
                        // disable all symbologies, then enable only CODE128
                        zbarScanner.setConfig(0, Config.ENABLE, 0);
                        zbarScanner.setConfig(Symbol.CODE128, Config.ENABLE, 1);
                        this.zbarScanner = zbarScanner;
                        success = true;
                    } catch (Exception e) {
                        if (zbarScanner != null) {
                            zbarScanner.destroy();
                        }
                        Log.w("BarFinder", "init ZBar failed", e);
                    }
                    this.zbarEnabled = success;
                } else {
                    this.zbarEnabled = true;
                }
            } else {
                this.zbarEnabled = false;
            }
        }
    }

    /**
     * The field is updated only after the reader accepts the hints, so if setHints throws, the old
     * field value stays in use for decode calls.
     */
    public void setZXingDecodeHints(Map<DecodeHintType, Object> hints) {
        try {
            this.zxingReader.setHints(hints);
            this.zxingHints = hints;
        } catch (Exception e) {
            Log.w("BarFinder", "setZXingDecodeHints failed", e);
        }
    }

    /**
     * Accepts only 8-bit grey or 3-channel Mats. Each candidate the native side marks found is cut
     * out upright and tried with ZXing, then with ZBar if enabled; only candidates whose content
     * decodes are kept, in native order. If none decode, the list holds just the first native
     * candidate, with empty content unless full-image decoding succeeds.
     */
    @SuppressWarnings("all")
    public List<BarFinderResult> decode(Mat mat, int resultCount) {
        if (mat.type() != CvType.CV_8UC1 && mat.type() != CvType.CV_8UC3) {
            throw new IllegalArgumentException("Source mat type:" + mat.type() + " is not supported.");
        }

        if (nativeHandle == 0) {
            throw new IllegalStateException("Model is not loaded.");
        }

        // resultCount goes to the native finder; the code below reads nativeResults[0], so it
        // relies on the native call returning at least one entry.
        BarFinderResult[] nativeResults = BarFinderJni.findMat(nativeHandle, mat.nativeObj, resultCount);
        List<BarFinderResult> results = new ArrayList<>();
        for (BarFinderResult result : nativeResults) {
            if (result.isFound()) {
                // The crop is exactly width x height pixels, so the decoders see only the box and
                // not the surrounding image.
                Mat cropped = cropPerspective(mat,
                        result.getCenterX(), result.getCenterY(),
                        result.getWidth(), result.getHeight(),
                        result.getDegree());

                Result zxingResult = decodeWithZXing(cropped);
                if (zxingResult != null) {
                    result.setContent(zxingResult.getText());
                    results.add(result);
                } else if (zbarEnabled) {
                    Symbol zbarResult = decodeWithZBar(cropped);
                    if (zbarResult != null) {
                        result.setContent(zbarResult.getData());
                        results.add(result);
                    }
                }
            }
        }

        if (results.isEmpty()) {
            BarFinderResult result = nativeResults[0];
            results.add(result);
            // An unfound first candidate, or full decoding turned off, means the candidate is
            // returned unchanged except for its empty content.
            if (!result.isFound() || !fullDecodeEnabled) {
                result.setContent("");
            } else {
                // Full decoding tries ZBar on the whole image first and falls through to ZXing
                // only when ZBar is off or finds nothing.
                if (zbarEnabled) {
                    Symbol zbarResult = decodeWithZBar(mat);
                    if (zbarResult != null) {
                        Log.v("BarFinder", "ZBar FullDecoded");
                        result.setContent(zbarResult.getData());
                        // Confidence is forced to 1 and found to true because the text came from a
                        // decoder, not from the native box.
                        result.setConfidence(1.0f);
                        result.setFound(true);

                        RotatedRect minRect = null;
                        try {

                            List<Point> points = new ArrayList<>();
                            for (int i = 0; i < 4; i++) {
                                int[] location = zbarResult.getLocationPoint(i);
                                // A corner is skipped only when both of its coordinates are
                                // negative.
                                if (0 > location[0] && 0 > location[1]) {
                                    continue;
                                }
                                points.add(new Point(location[0], location[1]));
                            }
                            // Two points are enough for minAreaRect to give a line-like box, which
                            // the minimum width below then thickens.
                            final int minValidLocationCount = 2;
                            if (points.size() >= minValidLocationCount) {
                                MatOfPoint2f pointMat = new MatOfPoint2f();
                                pointMat.fromList(points);
                                RotatedRect rect = Imgproc.minAreaRect(pointMat);
                                float centerX = (float) rect.center.x;
                                float centerY = (float) rect.center.y;
                                float width = (float) rect.size.width;
                                float height = (float) rect.size.height;
                                float degree = (float) rect.angle;
                                // Normalises the box so that width is the short side; when
                                // minAreaRect's width is already the shorter one, adding 90 puts
                                // the angle along the long side. For example, size 10x80 at -5
                                // degrees gives width 10, height 80 and degree 85, and the stored
                                // box is 80x10 at 85.
                                if (width < height) {
                                    degree += 90;
                                } else {
                                    // keep the shorter side in width and the longer one in height
                                    width = height;
                                    height = (float) rect.size.width;
                                }
                                final int defaultMinLength = 20;
                                // The short side is raised to at least 20 pixels, so a two-point
                                // box of zero thickness becomes 20 thick.
                                if (width < defaultMinLength) {
                                    width = defaultMinLength;
                                }
                                // A box whose long side is 20 pixels or less is dropped, leaving
                                // minRect null and the location zeroed.
                                if (height > defaultMinLength) {
                                    // Size takes (long, short), so the reported width is the long
                                    // side, lying along degree.
                                    minRect = new RotatedRect(new Point(centerX, centerY), new Size(height, width), degree);
                                }
                            }
                        } catch (Exception e) {
                            Log.w("BarFinder", "getZBarResultLocation");
                        }

                        if (minRect != null) {
                            result.setCenterX((float) minRect.center.x);
                            result.setCenterY((float) minRect.center.y);
                            result.setWidth((float) minRect.size.width);
                            result.setHeight((float) minRect.size.height);
                            result.setDegree((float) minRect.angle);
                        } else {
                            // Without a usable location the text is still returned, but with a
                            // zero box.
                            result.setCenterX(0);
                            result.setCenterY(0);
                            result.setWidth(0);
                            result.setHeight(0);
                            result.setDegree(0);
                        }
                        // Returning here keeps a ZBar hit from being overwritten by a ZXing
                        // attempt.
                        return results;
                    }
                }
                Result zxingResult = decodeWithZXing(mat);
                if (zxingResult != null) {
                    Log.v("BarFinder", "ZXing FullDecoded");
                    result.setContent(zxingResult.getText());
                    RotatedRect minRect = null;
                    try {
                        ResultPoint[] points = zxingResult.getResultPoints();
                        if (points == null || points.length == 0) {
                            // no location available
                        } else if (zxingResult.getBarcodeFormat() == BarcodeFormat.CODE_128) {
                            // For CODE_128 the first two result points give the box: the centre is
                            // their midpoint, the width is their x span, and the height is their y
                            // span, raised to at least 20.
                            float centerX = (points[0].getX() + points[1].getX()) / 2f;
                            float centerY = (points[0].getY() + points[1].getY()) / 2f;
                            float width = Math.abs(points[1].getX() - points[0].getX());
                            float height = Math.abs(points[1].getY() - points[0].getY());
                            if (height < 20) {
                                height = 20;
                            }
                            // Width is scaled by (15 + numBits) / numBits; for example, 150 bits
                            // gives 165/150 = 1.1, so a 200-pixel span becomes 220.
                            float rate = (float) (15 + zxingResult.getNumBits()) / (float) zxingResult.getNumBits();
                            width *= rate;
                            minRect = new RotatedRect(new Point(centerX, centerY), new Size(width, height), 0);
                        } else if (zxingResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                            // For QR_CODE the finder patterns give the box, and their estimated
                            // module sizes are summed so they can be averaged below.
                            float moduleSize = 0;
                            int moduleCounter = 0;
                            List<Point> finderPatternPoints = new ArrayList<>();
                            for (ResultPoint point : points) {
                                if (point instanceof FinderPattern) {
                                    finderPatternPoints.add(new Point(point.getX(), point.getY()));
                                    moduleSize += ((FinderPattern) point).getEstimatedModuleSize();
                                    moduleCounter++;
                                }
                            }
                            float centerX = (points[0].getX() + points[2].getX()) / 2f;
                            float centerY = (points[0].getY() + points[2].getY()) / 2f;
                            // Reflects points[1] through the midpoint of points[0] and points[2]
                            // to get the fourth corner; for example, (0,100), (0,0) and (100,0)
                            // give midpoint (50,50) and corner (100,100).
                            centerX += centerX - points[1].getX();
                            centerY += centerY - points[1].getY();
                            finderPatternPoints.add(new Point(centerX, centerY));
                            MatOfPoint2f pointMat = new MatOfPoint2f();
                            pointMat.fromList(finderPatternPoints);
                            minRect = Imgproc.minAreaRect(pointMat);
                            moduleSize /= moduleCounter;
                            // Finder-pattern centres lie 3.5 modules inside the symbol edge, so
                            // adding 7 modules, 3.5 per side, reaches the outer edge; a module
                            // size of 4 adds 28 to each dimension.
                            moduleSize *= 7;
                            minRect.size = new Size((float) minRect.size.width + moduleSize, (float) minRect.size.height + moduleSize);
                        }
                    } catch (Exception e) {
                        Log.w("BarFinder", "getZXingResultLocation error", e);
                        // Any location error drops the box but keeps the decoded text.
                        minRect = null;
                    }

                    result.setConfidence(1.0f);
                    result.setFound(true);
                    if (minRect != null) {
                        result.setCenterX((float) minRect.center.x);
                        result.setCenterY((float) minRect.center.y);
                        result.setWidth((float) minRect.size.width);
                        result.setHeight((float) minRect.size.height);
                        result.setDegree((float) minRect.angle);
                    } else {
                        result.setCenterX(0);
                        result.setCenterY(0);
                        result.setWidth(0);
                        result.setHeight(0);
                        result.setDegree(0);
                    }
                    return results;
                } else {
                    // Neither decoder read the full image, so the found native box is returned
                    // with empty content.
                    result.setContent("");
                }
            }
        }
        return results;
    }

    /**
     * Reads width*height bytes as an 8-bit GREY image; a 3-channel Mat is converted to grey first. Returns
     * the first symbol with non-empty data, or null; the image is destroyed on every path, and a
     * missing scanner ends up in the logged catch.
     */
    @SuppressWarnings("all")
    public final Symbol decodeWithZBar(Mat mat) {
        Image image = null;
        try {
            if (mat.channels() == 3) {
                Mat grey = new Mat();
                // COLOR_RGB2GRAY weights the channels on the assumption that they are in RGB
                // order.
                Imgproc.cvtColor(mat, grey, Imgproc.COLOR_RGB2GRAY);
                mat = grey;
            }
            // The array size sets the copy to one byte per pixel, matching the single-channel GREY
            // format below.
            byte[] data = new byte[mat.width() * mat.height()];
            mat.get(0, 0, data);
            image = new Image(mat.width(), mat.height(), "GREY");
            image.setData(data);
            int scanResult = zbarScanner.scanImage(image);

            // A zero scan result skips reading results; otherwise symbols with empty data are
            // passed over.
            if (scanResult != 0) {
                SymbolSet zbarResults = zbarScanner.getResults();
                for (Symbol sym : zbarResults) {
                    if (!TextUtils.isEmpty(sym.getData())) {
                        return sym;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("BarFinder", "ZBar decode failed", e);
        } finally {
            if (image != null) {
                image.destroy();
            }
        }
        return null;
    }
}
