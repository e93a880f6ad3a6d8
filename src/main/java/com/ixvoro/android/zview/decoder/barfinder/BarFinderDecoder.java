/*
 * Decodes barcodes from an ImageData with one of two lazily created BarFinder instances, chosen by
 * the image's width-to-height ratio. decode picks decodeHalfScreen or decodeFullScreen. Each of
 * these builds its finder from an asset on first use under a lock, then hands it to
 * decodeWithFinder, which turns the finder's results into a DecodeResult with optional locations.
 * The ZBar and full-decode flags are shared state: they are copied onto each finder when it is
 * created and pushed to any existing finder when changed. Finders can also be injected through the
 * setters, which release the instance they replace, and release frees both finders.
 */
package com.ixvoro.android.zview.decoder.barfinder;

import android.content.Context;
import android.text.TextUtils;

import com.ixvoro.android.barfinder.BarFinder;
import com.ixvoro.android.barfinder.BarFinderResult;
import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.ContentType;
import com.ixvoro.android.zview.decoder.DecodeException;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.Decoder;
import com.ixvoro.android.zview.decoder.DecoderInfo;

import java.util.List;
import java.util.Objects;

import org.opencv.core.Mat;

public final class BarFinderDecoder implements Decoder {

    public static final String PARAM_ENABLE_ZBAR = "EnableZBar";
    public static final String PARAM_ENABLE_FULL_DECODE = "EnableFullDecode";
    public static final String PARAM_MAX_RESULT_COUNT = "MaxResultCount";
    public static final String PARAM_ENABLE_LOCATION = "EnableLocation";
    public static final String PARAM_ENABLE_DISPLAY_LOCATION = "EnableDisplayLocation";

    /**
     * MODEL_FULL is passed to BarFinder.createFromAsset with the full-screen model and forms the
     * version string of fullScreenInfo, giving "d3". MODEL_HALF plays the same role on the
     * half-screen path, giving "d10".
     */
    public static final int MODEL_FULL = 3;
    public static final int MODEL_HALF = 10;
    public static final String DEFAULT_FULL_SCREEN_MODEL = "bar_detection_model_2020_v3.tflite";
    public static final String DEFAULT_HALF_SCREEN_MODEL = "bar_detection_model_halfscreen_v1.tflite";

    private final Context context;
    private final String fullScreenModel;
    private final String halfScreenModel;

    private final DecoderInfo fullScreenInfo = new DecoderInfo("BarFinder", "d" + MODEL_FULL);
    private final DecoderInfo halfScreenInfo = new DecoderInfo("BarFinder", "d" + MODEL_HALF);

    /**
     * These are the values applied to a finder when it is created; maxResultCount is passed
     * unchanged to each BarFinder.decode call.
     */
    private boolean zBarEnabled = true;
    private boolean fullDecodeEnabled = true;
    private int maxResultCount = 1;
    private boolean locationEnabled = true;
    private boolean displayLocationEnabled = true;

    /**
     * These are volatile so that the unsynchronized first read in decodeFullScreen and
     * decodeHalfScreen sees a finder published by another thread inside the synchronized block.
     * Each stays null until first use or injection.
     */
    private volatile BarFinder fullScreenDecoder;
    private volatile BarFinder halfScreenDecoder;

    public static BarFinderDecoder createDefault(Context context) {
        return new BarFinderDecoder(context);
    }

    public BarFinderDecoder(Context context) {
        this(context, DEFAULT_FULL_SCREEN_MODEL, DEFAULT_HALF_SCREEN_MODEL);
    }

    public BarFinderDecoder(Context context,
                            String fullScreenModel,
                            String halfScreenModel) {
        // Only the application context is kept, so the decoder holds no reference to a
        // shorter-lived context such as an activity that was passed in.
        this.context = context.getApplicationContext();
        this.fullScreenModel = fullScreenModel;
        this.halfScreenModel = halfScreenModel;
    }

    @Override
    public DecodeResult decode(ImageData source) throws DecodeException {
        ZLog.i("BarFinderDecoder", "start decode");
        try {
            // Wide frames go to the half-screen model: 1920x720 gives 2.67, above 2.5, so the
            // half-screen finder is used, while 1280x720 gives 1.78 and uses the full-screen one.
            // The division is done in float, so a height of 0 gives infinity and the half-screen
            // path, while 0x0 gives NaN, which fails the comparison and takes the full-screen
            // path.
            final float whScale = (float) source.getWidth() / source.getHeight();
            if (whScale > 2.5f) {
                return decodeHalfScreen(source, maxResultCount);
            } else {
                return decodeFullScreen(source, maxResultCount);
            }
        } finally {
            ZLog.i("BarFinderDecoder", "finish decode");
        }
    }

    @Override
    public String getId() {
        // This always reports the full-screen info's id, even though results from the half-screen
        // finder carry halfScreenInfo with a different version.
        return fullScreenInfo.getId();
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    @Override
    public Object getParam(String key) {
        // Unknown keys return null instead of throwing; only a null key throws.
        Objects.requireNonNull(key, "key is null");

        if (key.equals(PARAM_ENABLE_ZBAR)) {
            return isZBarEnabled();
        }

        if (key.equals(PARAM_ENABLE_FULL_DECODE)) {
            return isFullDecodeEnabled();
        }

        if (key.equals(PARAM_MAX_RESULT_COUNT)) {
            return getMaxResultCount();
        }

        if (key.equals(PARAM_ENABLE_LOCATION)) {
            return isLocationEnabled();
        }

        if (key.equals(PARAM_ENABLE_DISPLAY_LOCATION)) {
            return isDisplayLocationEnabled();
        }

        return null;
    }

    public boolean isDisplayLocationEnabled() {
        return displayLocationEnabled;
    }

    public boolean isFullDecodeEnabled() {
        return fullDecodeEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isZBarEnabled() {
        return zBarEnabled;
    }

    @Override
    public void release() {
        // A finder that was never created or injected is skipped.
        if (fullScreenDecoder != null) {
            fullScreenDecoder.release();
        }
        if (halfScreenDecoder != null) {
            halfScreenDecoder.release();
        }
    }

    public void setDisplayLocationEnabled(boolean displayLocationEnabled) {
        this.displayLocationEnabled = displayLocationEnabled;
    }

    /**
     * The new value reaches finders that already exist here, and a finder created later reads the
     * field during lazy creation, so this call works whether it comes before or after the first
     * decode.
     */
    public void setFullDecodeEnabled(boolean fullDecodeEnabled) {
        this.fullDecodeEnabled = fullDecodeEnabled;

        if (fullScreenDecoder != null) {
            fullScreenDecoder.setFullDecodeEnabled(fullDecodeEnabled);
        }
        if (halfScreenDecoder != null) {
            halfScreenDecoder.setFullDecodeEnabled(fullDecodeEnabled);
        }
    }

    public void setFullScreenDecoder(BarFinder fullScreenDecoder) {
        // Replacing a finder releases the old one unless the same instance is passed again.
        // Passing null releases the current finder and clears the field, so the next full-screen
        // decode loads a new one from the asset. An injected finder keeps its own ZBar and
        // full-decode settings; they are not copied from this decoder.
        if (this.fullScreenDecoder == null) {
            this.fullScreenDecoder = fullScreenDecoder;
        } else {
            if (this.fullScreenDecoder != fullScreenDecoder) {
                this.fullScreenDecoder.release();
            }
            this.fullScreenDecoder = fullScreenDecoder;
        }
    }

    /**
     * The same replacement rules as setFullScreenDecoder apply here, for the finder used on wide
     * frames.
     */
    public void setHalfScreenDecoder(BarFinder halfScreenDecoder) {
        if (this.halfScreenDecoder == null) {
            this.halfScreenDecoder = halfScreenDecoder;
        } else {
            if (this.halfScreenDecoder != halfScreenDecoder) {
                this.halfScreenDecoder.release();
            }
            this.halfScreenDecoder = halfScreenDecoder;
        }
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    @Override
    public boolean setParam(String key, Object value) {
        Objects.requireNonNull(key, "key is null");

        // A key is accepted only with a value of the matching boxed type. A wrong type, a null
        // value or an unknown key returns false and changes nothing.
        if (key.equals(PARAM_ENABLE_ZBAR) && value instanceof Boolean) {
            setZBarEnabled((Boolean) value);
            return true;
        }

        if (key.equals(PARAM_ENABLE_FULL_DECODE) && value instanceof Boolean) {
            setFullDecodeEnabled((Boolean) value);
            return true;
        }

        if (key.equals(PARAM_MAX_RESULT_COUNT) && value instanceof Integer) {
            setMaxResultCount(((Integer) value));
            return true;
        }

        if (key.equals(PARAM_ENABLE_LOCATION) && value instanceof Boolean) {
            setLocationEnabled((Boolean) value);
            return true;
        }

        if (key.equals(PARAM_ENABLE_DISPLAY_LOCATION) && value instanceof Boolean) {
            setDisplayLocationEnabled((Boolean) value);
            return true;
        }

        return false;
    }

    public void setZBarEnabled(boolean enable) {
        this.zBarEnabled = enable;

        if (fullScreenDecoder != null) {
            fullScreenDecoder.setZBarEnabled(zBarEnabled);
        }
        if (halfScreenDecoder != null) {
            halfScreenDecoder.setZBarEnabled(zBarEnabled);
        }
    }

    private DecodeResult decodeFullScreen(ImageData source, int maxResultCount) throws DecodeException {
        // This is double-checked lazy creation: the volatile read avoids locking once the finder
        // exists, and the second check inside the lock stops two threads from both loading the
        // model. If createFromAsset returns null, nothing is stored, so the next call tries again.
        BarFinder decoder = fullScreenDecoder;
        if (decoder == null) {
            synchronized (this) {
                if (fullScreenDecoder == null) {
                    BarFinder newDecoder = BarFinder.createFromAsset(context, MODEL_FULL, fullScreenModel);
                    if (newDecoder != null) {
                        // The current flags are applied before the finder is stored in the field,
                        // so no thread can pick up a finder that lacks them.
                        newDecoder.setZBarEnabled(zBarEnabled);
                        newDecoder.setFullDecodeEnabled(fullDecodeEnabled);
                        fullScreenDecoder = newDecoder;
                    }
                }
                decoder = fullScreenDecoder;
            }
        }

        if (decoder == null) {
            throw new DecodeException(source, "can not create decoder");
        }
        return decodeWithFinder(decoder, fullScreenInfo, source, maxResultCount);
    }

    private DecodeResult decodeHalfScreen(ImageData source, int maxResultCount) throws DecodeException {
        BarFinder decoder = halfScreenDecoder;
        if (decoder == null) {
            synchronized (this) {
                if (halfScreenDecoder == null) {
                    BarFinder newDecoder = BarFinder.createFromAsset(context, MODEL_HALF, halfScreenModel);
                    if (newDecoder != null) {
                        newDecoder.setZBarEnabled(zBarEnabled);
                        newDecoder.setFullDecodeEnabled(fullDecodeEnabled);
                        halfScreenDecoder = newDecoder;
                    }
                }
                decoder = halfScreenDecoder;
            }
        }

        if (decoder == null) {
            throw new DecodeException(source, "can not create decoder");
        }

        return decodeWithFinder(decoder, halfScreenInfo, source, maxResultCount);
    }

    private DecodeResult decodeWithFinder(BarFinder decoder, DecoderInfo info, ImageData source, int maxResultCount) throws DecodeException {
        final long decodeBegin = System.nanoTime();
        Mat srcMat = null;
        try {
            srcMat = source.getSourceMat(1);
            final List<BarFinderResult> decodeResults = decoder.decode(srcMat, maxResultCount);
            // The measured cost covers fetching the source Mat and the finder's decode, but not
            // building the result.
            final float costMills = (System.nanoTime() - decodeBegin) / 1000000f;

            final DecodeResult result = new DecodeResult(source, info);
            boolean decoded = false;
            for (BarFinderResult r : decodeResults) {
                // The result counts as decoded if any entry has non-empty content; entries with
                // empty content are still added to it.
                decoded = decoded || !TextUtils.isEmpty(r.getContent());
                Location srcLocation = null;
                // A location is built only for boxes wider and taller than 10 pixels with
                // confidence strictly above 0.8. For example, a 40x12 box at 0.9 gets one, while a
                // box at exactly 0.8, or exactly 10 pixels wide, gets null. The decoded Mat's
                // width and height are stored with the location.
                if (locationEnabled
                        && r.getWidth() > 10
                        && r.getHeight() > 10
                        && r.getConfidence() > 0.8) {
                    srcLocation = new Location(
                            r.getCenterX(), r.getCenterY(),
                            r.getWidth(), r.getHeight(),
                            r.getDegree(),
                            srcMat.width(), srcMat.height()
                    );
                }
                Location displayLocation = null;
                // The display location is the same object as the source location, so it is also
                // null whenever location is disabled or the box fails the checks above.
                if (displayLocationEnabled) {
                    displayLocation = srcLocation;
                }
                result.addContent(
                        r.getContent(),
                        ContentType.barCode(),
                        r.getConfidence(),
                        srcLocation, displayLocation);
            }
            result.setDecoded(decoded);
            result.setCostMillis(costMills);
            return result;
        } catch (Exception e) {
            // Any failure while fetching the Mat, running the finder or building the result is
            // rethrown wrapped with the source image.
            throw new DecodeException(source, e);
        } finally {
            // getSourceMat hands over a new Mat each call, so it is released here on every path.
            if (srcMat != null) {
                srcMat.release();
            }
        }
    }

}
