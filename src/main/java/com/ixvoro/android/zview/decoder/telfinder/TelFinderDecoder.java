/*
 * Wraps a TelFinder phone-number detector and recognizer as a Decoder that returns one
 * phone-number content per image. The TelFinder is built lazily on the first decode from two
 * bundled model assets. It is then reused until release() drops it, and the next decode builds a
 * new one. decode delegates to decodeImage. decodeImage converts the ImageData to a Mat, runs the
 * model and marks the result decoded only when the recognized text fits phoneRegex. It can also
 * attach the box the model reports. getParam and setParam map string keys onto the typed getters
 * and setters, so either route changes the same fields.
 */
package com.ixvoro.android.zview.decoder.telfinder;

import android.content.Context;
import android.text.TextUtils;

import com.ixvoro.android.telfinder.TelFinder;
import com.ixvoro.android.telfinder.TelFinderResult;
import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.ContentType;
import com.ixvoro.android.zview.decoder.DecodeException;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.Decoder;
import com.ixvoro.android.zview.decoder.DecoderInfo;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.opencv.core.Mat;

public class TelFinderDecoder implements Decoder {
    public static final String PARAM_ENABLE_DISPLAY_LOCATION = "EnableDisplayLocation";
    public static final String PARAM_ENABLE_LOCATION = "EnableLocation";
    public static final String PARAM_PHONE_REGEX = "PhoneRegex";
    public static final String PARAM_RECOGNIZE_PROBABILITY_THRESHOLD = "RecognizeProbabilityThreshold";
    /**
     * Used with String.matches, so the whole recognized text must fit: two digits starting with 1,
     * seven digits or asterisks, then two digits, e.g. "138****5678" (11 characters) passes and a
     * 12-character string fails.
     */
    private static final String defaultPhoneRegex = "^(1\\d)(\\d|\\*){7}(\\d{2})$";
    private static final String detectModelAsset = "tel_detection_model_mobile_sf_v3_float16.tflite";
    private static final int detectInputSize = 20;
    private static final int recognizeInputSize = 20;
    private static final String recognizeModelAsset = "tel_recognition_model_crnn_mobile_sf_v3.tflite";

    /**
     * context
     */
    private Context context;

    /**
     * decoder info
     */
    private final DecoderInfo info = new DecoderInfo("TelFinder", "1");
    /**
     * Assigned only when the TelFinder is created below, so the DecodeResult carries this info,
     * while getId reads from the separate info field.
     */
    private DecoderInfo decoderInfo;

    /**
     * is location enabled
     */
    private boolean locationEnabled = true;

    /**
     * is display location enabled
     */
    private boolean displayLocationEnabled = true;

    /**
     * phone number regex
     */
    private String phoneRegex = defaultPhoneRegex;

    /**
     * recognize threshold
     */
    private float recognizeThreshold = 0.90f;
    /**
     * tel finder
     */
    private TelFinder telFinder;

    /**
     * 构造函数
     *
     * @param context {@link Context}
     */
    private TelFinderDecoder(Context context) {
        this.context = context;
    }

    /**
     * create default {@link TelFinderDecoder}
     *
     * @param context {@link Context}
     * @return {@link TelFinderDecoder}
     */
    public static TelFinderDecoder createDefault(Context context) {
        return new TelFinderDecoder(context);
    }

    /**
     * 识别模型
     *
     * @param imageData {@link ImageData}
     * @return {@link DecodeResult}
     * @throws DecodeException if {@link TelFinder} cannot be created or decoding fails
     */
    private DecodeResult decodeImage(ImageData imageData) throws DecodeException {
        // Runs on the first decode and again after release(); recognizeThreshold is read here, so
        // a threshold set before creation takes effect now and later ones are pushed by
        // setRecognizeProbabilityThreshold.
        if (telFinder == null) {
            telFinder = TelFinder.createFromAsset(context, detectInputSize, detectModelAsset, recognizeInputSize, recognizeModelAsset);
            telFinder.setDetectWidthScale(1.0f);
            telFinder.setDetectPadInputEnabled(true);
            telFinder.setDetectProbabilityThreshold(0.5f);
            telFinder.setRecognizeProbabilityThreshold(recognizeThreshold);
            decoderInfo = new DecoderInfo("TelFinder", "d6r6");
        }
        if (telFinder == null) {
            throw new DecodeException(imageData, "can not create decoder");
        }
        DecoderInfo decoderInfo2 = decoderInfo;
        ZLog.i("TelFinderDecoder", "start decode");
        // Timing starts before getSourceMat, so the reported cost includes the Mat conversion as
        // well as the model run.
        long startTime = System.nanoTime();
        Mat image = null;
        try {
            // get Mat from ImageData
            image = imageData.getSourceMat(1);
            TelFinderResult telFinderResult = telFinder.decode(image);
            // Nanoseconds to milliseconds, e.g. 12,345,678 ns gives 12.345678 ms, which the debug
            // log prints as 12.3ms.
            float costMillis = (float) (System.nanoTime() - startTime) / 1000000.0f;
            // All three must hold; a found result whose text fails the regex still has its content
            // added below but stays undecoded.
            boolean decoded = telFinderResult.isFound() &&
                    !TextUtils.isEmpty(telFinderResult.getContent()) &&
                    telFinderResult.getContent().matches(phoneRegex);
            DecodeResult decodeResult = new DecodeResult(imageData, decoderInfo2);
            // If location is enabled, store the bounding box for result
            Location location = isLocationEnabled() ?
                    new Location(telFinderResult.getCenterX(),
                            telFinderResult.getCenterY(),
                            telFinderResult.getWidth(),
                            telFinderResult.getHeight(),
                            telFinderResult.getDegree(),
                            image.width(),
                            image.height())
                    : null;
            // Display location is only non-null when location is also enabled, so turning location
            // off suppresses both.
            Location displayLocation = isDisplayLocationEnabled() ? location : null;
            // Content is added whether or not it was decoded, so callers must check the decoded
            // flag rather than the presence of content.
            decodeResult.addContent(telFinderResult.getContent(),
                    ContentType.phoneNumber(),
                    telFinderResult.getConfidence(),
                    location,
                    displayLocation);
            // decoded when content was found and matches the phone regex
            decodeResult.setDecoded(decoded);
            decodeResult.setCostMillis(costMillis);
            ZLog.d("TelFinderDecoder", String.format(Locale.ENGLISH, "total cost: %.1fms", costMillis));
            return decodeResult;
        } catch (Exception e) {
            ZLog.w("TelFinderDecoder", "decode error", e);
            // Any failure, from the Mat conversion, the model or the result accessors, reaches the
            // caller as a DecodeException tied to this imageData.
            throw new DecodeException(imageData, e);
        } finally {
            // getSourceMat hands over a new Mat each call, so it is released here on every path.
            if (image != null) {
                image.release();
            }
            ZLog.i("TelFinderDecoder", "finish decode");
        }
    }

    @Override
    public DecodeResult decode(ImageData imageData) throws DecodeException {
        ZLog.i("TelFinderDecoder", "start decode");
        try {
            return decodeImage(imageData);
        } finally {
            ZLog.i("TelFinderDecoder", "finish decode");
        }
    }

    @Override
    public String getId() {
        return info.getId();
    }

    @Override
    public Object getParam(String key) {
        // A null key throws NullPointerException; keys not listed below return null rather than
        // failing.
        Objects.requireNonNull(key, "key is null");

        if (key.equals(PARAM_PHONE_REGEX)) {
            return getPhoneRegex();
        }

        if (key.equals(PARAM_RECOGNIZE_PROBABILITY_THRESHOLD)) {
            return getRecognizeProbabilityThreshold();
        }

        if (key.equals(PARAM_ENABLE_LOCATION)) {
            return isLocationEnabled();
        }

        if (key.equals(PARAM_ENABLE_DISPLAY_LOCATION)) {
            return isDisplayLocationEnabled();
        }

        return null;
    }

    public String getPhoneRegex() {
        return this.phoneRegex;
    }

    public float getRecognizeProbabilityThreshold() {
        return this.recognizeThreshold;
    }

    public boolean isDisplayLocationEnabled() {
        return this.displayLocationEnabled;
    }

    public boolean isLocationEnabled() {
        return this.locationEnabled;
    }

    @Override
    public void release() {
        if (telFinder != null) {
            // Setting the field to null lets the next decode rebuild the models instead of using
            // released ones.
            telFinder.release();
            telFinder = null;
        }
    }

    public void setDisplayLocationEnabled(boolean enabled) {
        this.displayLocationEnabled = enabled;
    }

    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }

    @Override
    public boolean setParam(String key, Object value) {
        Objects.requireNonNull(key, "key is null");

        if (key.equals(PARAM_PHONE_REGEX)) {
            // A value that is not a String leaves the regex unchanged but still reports the key as
            // handled.
            if (value instanceof String) {
                setPhoneRegex((String) value);
            }
            return true;
        }

        if (key.equals(PARAM_RECOGNIZE_PROBABILITY_THRESHOLD)) {
            // The value is cast and unboxed, so a null or non-Float value throws instead of
            // returning false; the same holds for the two Boolean keys.
            setRecognizeProbabilityThreshold((Float) value);
            return true;
        }

        if (key.equals(PARAM_ENABLE_LOCATION)) {
            setLocationEnabled((Boolean) value);
            return true;
        }

        if (key.equals(PARAM_ENABLE_DISPLAY_LOCATION)) {
            setDisplayLocationEnabled((Boolean) value);
            return true;
        }

        // False tells the caller the key is unknown to this decoder.
        return false;
    }

    public void setPhoneRegex(String regex) {
        // Compiling first makes an invalid pattern throw PatternSyntaxException before the field
        // changes, keeping the previous regex; the compiled Pattern is discarded and decodeImage
        // matches the string again on each call.
        Pattern.compile(regex);
        this.phoneRegex = regex;
    }

    public void setRecognizeProbabilityThreshold(float threshold) {
        this.recognizeThreshold = threshold;
        // When no TelFinder exists yet, the stored value is applied at creation in decodeImage.
        if (this.telFinder != null) {
            telFinder.setRecognizeProbabilityThreshold(threshold);
        }
    }
}
