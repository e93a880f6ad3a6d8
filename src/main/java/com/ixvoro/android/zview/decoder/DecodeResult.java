/*
 * Holds the outcome of one decode. It keeps parallel lists of contents, types, confidences,
 * locations and display locations, where index 0 is the primary result that the single-value
 * getters return. It also records the decode time, the decoder, optional extras and the source
 * image. Image accessors delegate to the source. getContentBitmap and getContentMat crop the
 * primary location out of the source image and free the full image afterwards.
 */
package com.ixvoro.android.zview.decoder;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ixvoro.android.zview.core.BitmapUtils;
import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.OpenCVUtils;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DecodeResult {

    /**
     * A single shared instance with a null source and decoder. It holds one null content with the
     * empty type, so getContent returns "".
     */
    public static final DecodeResult EMPTY = new DecodeResult(null, null, false, null,
            ContentType.empty(), 0f, 0f);

    private ImageData source;
    private boolean decoded = false;
    private final DecoderInfo decoder;

    /**
     * The addContent overloads append to all five lists together, so one index gives the content,
     * type, confidence and locations of one found item.
     */
    private final List<String> contents = new ArrayList<>();
    private final List<ContentType> types = new ArrayList<>();
    private final List<Float> confidences = new ArrayList<>();
    private float costMillis = 0f;

    private final List<Location> locations = new ArrayList<>();
    private final List<Location> displayLocations = new ArrayList<>();

    private Map<String,Object> extras;

    public DecodeResult(ImageData source, DecoderInfo decoder) {
        this.source = source;
        this.decoder = decoder;
        this.decoded = false;
    }

    /**
     * Seeds the content, type and confidence lists with one entry each. Both location lists stay
     * empty.
     */
    public DecodeResult(ImageData source, DecoderInfo decoder, boolean decoded,
                        String content, ContentType type, float confidence, float costMillis) {
        this.source = source;
        this.decoder = decoder;
        this.decoded = decoded;
        this.contents.add(content);
        this.types.add(type);
        this.confidences.add(confidence);
        this.costMillis = costMillis;
    }


    public void addContent(String content, ContentType type, float confidence) {
        this.addContent(content, type, confidence, null);
    }

    /**
     * The same location, which may be null, is stored as the display location.
     */
    public void addContent(String content, ContentType type, float confidence, Location location) {
        this.contents.add(content);
        this.types.add(type);
        this.confidences.add(confidence);
        this.locations.add(location);
        this.displayLocations.add(location);
    }

    public void addContent(String content, ContentType type, float confidence, Location location, Location displayLocation) {
        this.contents.add(content);
        this.types.add(type);
        this.confidences.add(confidence);
        this.locations.add(location);
        this.displayLocations.add(displayLocation);
    }

    /**
     * These getters return the live internal lists, so callers' changes alter this result.
     */
    public List<Float> getAllConfidences() {
        return confidences;
    }

    public List<String> getAllContents() {
        return contents;
    }

    public List<Location> getAllLocations() {
        return locations;
    }

    public List<ContentType> getAllTypes() {
        return types;
    }

    public float getConfidence() {
        if (confidences.isEmpty()) {
            return 0f;
        }
        return confidences.get(0);
    }

    /**
     * Unlike getConfidence and getType, this has no empty-list fallback and throws
     * IndexOutOfBoundsException when no content was added. A null content is returned as "".
     */
    public String getContent() {
        String content = contents.get(0);
        return content == null ? "" : content;
    }

    /**
     * Returns null when there is no location or the crop fails. A rotation above 1 degree either
     * way uses an affine warp around the location's center. Otherwise the axis-aligned rectangle
     * is clamped to the bitmap. For example, left -5 and right 120 on a 100-pixel-wide bitmap give
     * left 0 and a width of 100.
     */
    public Bitmap getContentBitmap() {
        Location location = getLocation();
        if (location == null) {
            return null;
        }
        Bitmap bitmap = getSourceBitmap(), subBitmap = null;
        try {
            float degree = location.getDegree();
            if (Math.abs(degree) > 1f) {
                subBitmap = BitmapUtils.wrapAffine(bitmap, location.getCenter().getX(),
                        location.getCenter().getY(), location.getSize().getWidth(),
                        location.getSize().getHeight(), degree);
            } else {
                int left = Math.max((int) location.getLeft(), 0);
                int top = Math.max((int) location.getTop(), 0);
                int right = Math.min((int) location.getRight(), bitmap.getWidth());
                int bottom = Math.min((int) location.getBottom(), bitmap.getHeight());
                subBitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        } catch (Exception e) {
            ZLog.w("DecodeResult", "getContentBitmap failed", e);
        } finally {
            // The full source bitmap is recycled unless createBitmap returned that same object, so
            // the caller owns only the returned crop.
            if (bitmap != subBitmap && bitmap != null) {
                bitmap.recycle();
            }
        }
        return subBitmap;
    }

    public org.opencv.core.Mat getContentMat(int flags) {
        Location location = getLocation();
        if (location == null) {
            return null;
        }
        // The full mat is released unless cropMat returned the same object. The caller must
        // release the returned mat.
        org.opencv.core.Mat mat = getSourceMat(flags);
        org.opencv.core.Mat subMat = OpenCVUtils.cropMat(mat, location);
        // 比较两个mat是不是同一个
        if (mat != subMat) {
            mat.release();
        }
        return subMat;
    }

    public float getCostMillis() {
        return costMillis;
    }

    public DecoderInfo getDecoder() {
        return decoder;
    }

    public List<Location> getDisplayLocations() {
        return displayLocations;
    }

    /**
     * The extras map is created only by the first putExtra. Until then, every lookup returns null.
     */
    public Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }

    public Location getLocation() {
        if (locations.isEmpty()) {
            return null;
        }
        return locations.get(0);
    }

    public Rect getLocationRect() {
        Location location = getLocation();
        return location != null ? location.toRect() : null;
    }

    /**
     * The image accessors pass through to the source and throw if the source is null, as it is in
     * EMPTY.
     */
    public Bitmap getRawBitmap() {
        return source.getRawBitmap();
    }

    public org.opencv.core.Mat getRawMat() {
        return source.getRawMat();
    }

    public Bitmap getRotatedRawBitmap() {
        return source.getRotatedRawBitmap();
    }

    public ImageData getSource() {
        return source;
    }

    public Bitmap getSourceBitmap() {
        return source.getSourceBitmap();
    }

    public org.opencv.core.Mat getSourceMat(int flags) {
        return source.getSourceMat(flags);
    }

    public ContentType getType() {
        if (types.isEmpty()) {
            return ContentType.empty();
        }
        return types.get(0);
    }

    public boolean isDecoded() {
        return decoded;
    }

    public void putExtra(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * Frees the source image's data but keeps the reference, so later image accessors depend on
     * how the source behaves after release.
     */
    public void releaseImageSource() {
        if (source != null) {
            source.release();
        }
    }

    public void setCostMillis(float costMillis) {
        this.costMillis = costMillis;
    }

    public void setDecoded(boolean decoded) {
        this.decoded = decoded;
    }

    public void setSource(ImageData source) {
        this.source = source;
    }
}
