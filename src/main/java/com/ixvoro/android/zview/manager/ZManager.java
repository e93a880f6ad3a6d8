/*
 * Facade that connects decoders, a camera view and result delivery around one DecodeProcessor. Bar
 * and tel decoders, result filters, timing limits and the mode flags are forwarded to the
 * processor. The camera feeds frames through the inner SequenceAnalyzer, which asks the processor
 * whether it can take a frame and then passes it on, labelled with the current event name.
 * onDecoderResult posts each bar/tel pair to the listener on the chosen Handler. Located regions
 * are drawn on a LocationOverlayView that bindCameraView adds to the camera and unbindCameraView
 * removes. Statistics calls go to the process-wide ZAnalyzer singleton.
 */
package com.ixvoro.android.zview.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.ixvoro.android.zview.camera.ImageAnalyzer;
import com.ixvoro.android.zview.camera.OverlayView;
import com.ixvoro.android.zview.camera.ZCameraView;
import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.Decoder;
import com.ixvoro.android.zview.decoder.DecoderInfo;
import com.ixvoro.android.zview.manager.analysis.Event;
import com.ixvoro.android.zview.manager.analysis.Statistics;
import com.ixvoro.android.zview.manager.analysis.ZAnalyzer;
import com.ixvoro.android.zview.manager.collect.ZCollector;
import com.ixvoro.android.zview.manager.process.DecodeProcessor;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ZManager {

    /**
     * Event name used until setEventName or startDecode(String) replaces it; it labels decode
     * calls and recorded statistics.
     */
    public static final String DEFAULT_EVENT_NAME = "default";

    /**
     * Mode values are OR-ed flag bits that setMode splits into four booleans. For example,
     * MODE_BAR_TEL (0x1111) sets all four, while MODE_TEL (0x1100) sets only the 0x100 and 0x1000
     * bits.
     */
    public static final int MODE_BAR = 0x10 | 0x01;
    public static final int MODE_TEL = 0x1000 | 0x100;
    public static final int MODE_TEL_FREEBAR = 0x1000 | 0x100 | 0x01;
    public static final int MODE_BAR_FREETEL = 0x10 | 0x01 | 0x100;
    public static final int MODE_BAR_TEL = 0x1000 | 0x100 | 0x10 | 0x01;

    /**
     * Marker for mode parameters; it declares no retention or allowed values, so any int is
     * accepted.
     */
    public @interface Mode {}

    /**
     * Receives each bar/tel result pair on the Handler's thread, which is the main looper unless
     * setOnDecodeListener(listener, handler) replaced it.
     */
    public interface OnDecodeListener {
        void onDecodeResult(Result result);
    }

    /**
     * Picks one DecodeResult from a list; installed per kind through setBarResultFilter or
     * setTelResultFilter and passed on to the processor.
     */
    public interface ResultFilter {
        DecodeResult filter(List<DecodeResult> results);
    }

    /**
     * Immutable pair handed to the listener; the constructor takes the tel result first, then the
     * bar result.
     */
    public static class Result {
        private final DecodeResult telResult;
        private final DecodeResult barResult;

        public Result(DecodeResult telResult, DecodeResult barResult) {
            this.telResult = telResult;
            this.barResult = barResult;
        }

        public DecodeResult getBarResult() {
            return barResult;
        }

        public DecodeResult getTelResult() {
            return telResult;
        }
    }

    private String eventName = DEFAULT_EVENT_NAME;

    /**
     * Thread that listener callbacks run on; it is replaced by the two-argument
     * setOnDecodeListener and stays replaced for all later callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, which setMode's equality check compares against on the first call.
     */
    private int mode;
    private OnDecodeListener onDecodeListener;

    /**
     * Weak so the manager does not keep the overlay alive; getLocationOverlayView finds it again
     * by tag once the reference is cleared.
     */
    private WeakReference<LocationOverlayView> locationOverlayViewRef;
    private boolean displayLocationEnabled = true;

    private ZCameraView cameraView;

    private final ImageAnalyzer imageAnalyzer = new SequenceAnalyzer();

    /**
     * Field initializers run before the constructor body, so this processor already exists when
     * the constructor calls setMode; SequenceAnalyzer reads it only when called.
     */
    private final DecodeProcessor decodeProcessor = new DecodeProcessor(this);

    /**
     * Static, so the posted runnable captures only the listener and the two results, not the
     * manager.
     */
    private static void dispatchResult(OnDecodeListener listener,
                                       DecodeResult telResult,
                                       DecodeResult barResult) {
        listener.onDecodeResult(new Result(telResult, barResult));
    }

    public ZManager() {
        this(MODE_BAR);
    }

    /**
     * Because the mode field starts at 0, passing 0 here returns early in setMode and configMode
     * is never called.
     */
    public ZManager(@Mode int mode) {
        setMode(mode);
    }

    /**
     * A null decoder is logged and ignored rather than passed to the processor.
     */
    public void addBarDecoder(Decoder decoder) {
        if (decoder == null) {
            ZLog.e("ZManager", "bar decoder is null");
            return;
        }

        decodeProcessor.addBarDecoder(decoder);
    }

    /**
     * Each entry goes through addBarDecoder, so null entries are skipped one by one.
     */
    public void addBarDecoders(Decoder... decoders) {
        for (Decoder decoder : decoders) {
            addBarDecoder(decoder);
        }
    }

    public void addTelDecoder(Decoder decoder) {
        if (decoder == null) {
            ZLog.e("ZManager", "tel decoder is null");
            return;
        }

        decodeProcessor.addTelDecoder(decoder);
    }

    public void addTelDecoders(Decoder... decoders) {
        for (Decoder decoder : decoders) {
            addTelDecoder(decoder);
        }
    }

    /**
     * The analyzer is installed first, then a tagged overlay is created. The tag lets
     * getLocationOverlayView find the overlay among the camera's overlays after the weak reference
     * is cleared. A null view is ignored and leaves any earlier binding in place.
     */
    public void bindCameraView(ZCameraView cameraView) {
        if (cameraView != null) {
            cameraView.setImageAnalyzer(imageAnalyzer);
            this.cameraView = cameraView;

            LocationOverlayView overlayView = new LocationOverlayView(cameraView.getContext());
            overlayView.setTag("com.ixvoro.android.zview.manager.LocationOverlayView");
            locationOverlayViewRef = new WeakReference<>(overlayView);
            cameraView.addAnalysisRegionOverlayView(overlayView);
        }
    }

    public void clearBarResultFilter() {
        decodeProcessor.clearBarResultFilter();
    }

    public void clearTelResultFilter() {
        decodeProcessor.clearTelResultFilter();
    }

    /**
     * Decodes one bitmap through the processor's single-image path, outside the camera sequence,
     * labelled with the current event name.
     */
    public Result decodeImage(Bitmap bitmap) {
        ImageData imageData = ImageData.fromBitmap(bitmap);
        return decodeProcessor.singleDecode(eventName, imageData);
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns null when no camera is bound. Otherwise it uses the cached reference. If the overlay
     * was collected or never cached, it scans the camera's custom overlays for one with the same
     * tag and type, then caches the match.
     */
    public LocationOverlayView getLocationOverlayView() {
        LocationOverlayView locationOverlayView;
        if (cameraView == null) {
            return null;
        }
        if (locationOverlayViewRef != null) {
            locationOverlayView = locationOverlayViewRef.get();
        } else {
            locationOverlayView = null;
        }
        if (locationOverlayView == null) {
            final List<OverlayView> overlays = cameraView.getAllAnalysisRegionCustomOverlayViews();
            for (OverlayView overlayView : overlays) {
                if ("com.ixvoro.android.zview.manager.LocationOverlayView".equals(overlayView.getTag())
                        && overlayView instanceof LocationOverlayView) {
                    locationOverlayView = (LocationOverlayView) overlayView;
                    locationOverlayViewRef = new WeakReference<>(locationOverlayView);
                    break;
                }
            }
        }
        return locationOverlayView;
    }

    public int getMode() {
        return mode;
    }

    public List<Statistics> getStatistics() {
        return ZAnalyzer.getInstance().getStatistics();
    }

    public boolean isConsumeImageEnabled() {
        return decodeProcessor.isConsumeImageEnabled();
    }

    /**
     * Decoding counts as active whenever the processor is not paused.
     */
    public boolean isDecoding() {
        return !decodeProcessor.isPaused();
    }

    /**
     * The listener is read once into a local, so the posted runnable uses the listener set at
     * posting time even if it is replaced before the handler runs. Results are dropped when no
     * listener is set. This method takes bar first, while dispatchResult and Result take tel
     * first, so the arguments are swapped when passed on.
     */
    public void onDecoderResult(final DecodeResult barResult,
                                final DecodeResult telResult) {
        OnDecodeListener listener = onDecodeListener;
        if (listener != null) {
            handler.post(() -> dispatchResult(listener, telResult, barResult));
        }
    }

    /**
     * Builds an Event under the current event name and hands it to ZAnalyzer, which records it on
     * its own thread; for a decoder that already has an entry, this lowers the corrected count.
     */
    public void recordErrorResult(DecodeResult result) {
        Event event = Event.createFromResult(eventName, result);
        ZAnalyzer.getInstance().recordErrorResultEvent(event);
    }

    public void release() {
        decodeProcessor.releaseDecoders();
    }

    /**
     * A null decoder returns false without reaching the processor.
     */
    public boolean removeBarDecoder(Decoder decoder) {
        if (decoder == null) {
            return false;
        }
        return decodeProcessor.removeBarDecoder(decoder);
    }

    public boolean removeTelDecoder(Decoder decoder) {
        if (decoder == null) {
            return false;
        }
        return decodeProcessor.removeTelDecoder(decoder);
    }

    public void resetStatistics() {
        ZAnalyzer.getInstance().resetStatistics();
    }

    public void setBarResultFilter(ResultFilter resultSelector) {
        decodeProcessor.setBarResultFilter(resultSelector);
    }

    public void setBarValidMills(long barValidMills) {
        decodeProcessor.setBarValidMills(barValidMills);
    }

    public void setConsumeImageEnabled(boolean consumeImageEnabled) {
        decodeProcessor.setConsumeImageEnabled(consumeImageEnabled);
    }

    public void setDecodeBarFirstly(boolean decodeBarFirstly) {
        decodeProcessor.setDecodeBarFirstly(decodeBarFirstly);
    }

    public void setDisplayLocationEnabled(boolean displayLocationEnabled) {
        this.displayLocationEnabled = displayLocationEnabled;
    }

    /**
     * Updates both the label used by later decode calls and statistics and the collector's current
     * event name.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
        ZCollector.getInstance().changeEventName(this.eventName);
    }

    /**
     * An unchanged value returns early. Example: MODE_BAR (0x11) yields singleBar and singleTel
     * true with barFirst and telFirst false, while MODE_BAR_FREETEL (0x111) also sets barFirst.
     */
    public void setMode(@Mode int mode) {
        if (this.mode == mode) {
            return;
        }

        this.mode = mode;

        // each mode is a combination of the flag bits 0x1, 0x10, 0x100 and 0x1000
        boolean singleBar = (mode & 0x01) > 0;
        boolean barFirst= (mode & 0b100000000) > 0;
        boolean singleTel = (mode & 0x10) > 0;
        boolean telFirst = (mode & 0b1000000000000) > 0;

        decodeProcessor.configMode(singleBar, singleTel, barFirst, telFirst);
    }

    public void setOnDecodeListener(OnDecodeListener onDecodeListener) {
        this.onDecodeListener = onDecodeListener;
    }

    public void setOnDecodeListener(OnDecodeListener onDecodeListener, Handler handler) {
        this.handler = handler;
        this.onDecodeListener = onDecodeListener;
    }

    public void setTelResultFilter(ResultFilter resultSelector) {
        decodeProcessor.setTelResultFilter(resultSelector);
    }

    public void setTelValidMills(long telValidMills) {
        decodeProcessor.setTelValidMills(telValidMills);
    }

    public void setWaitingMills(long waitingMills) {
        decodeProcessor.setWaitingMills(waitingMills);
    }

    public void startDecode() {
        decodeProcessor.startDecode();
    }

    /**
     * The name is set before decoding starts, so the first sequence frames already carry it.
     */
    public void startDecode(String eventName) {
        setEventName(eventName);
        decodeProcessor.startDecode();
    }

    public void stopDecode() {
        decodeProcessor.stopDecode();
    }

    /**
     * Detaches the analyzer so no more frames are offered, then removes the overlay found through
     * getLocationOverlayView. That lookup returns null once cameraView is cleared, so the removal
     * must come first. The references are reset even when nothing was bound.
     */
    public void unbindCameraView() {
        if (cameraView != null) {
            cameraView.setImageAnalyzer(null);
            LocationOverlayView overlayView = getLocationOverlayView();
            if (overlayView != null) {
                cameraView.removeAnalysisRegionCustomOverlayView(overlayView);
            }
        }
        if (locationOverlayViewRef != null) {
            locationOverlayViewRef.clear();
        }
        locationOverlayViewRef = null;
        cameraView = null;
    }

    /**
     * Each non-null location is keyed by the decoder info text plus its index: two locations from
     * a decoder whose toString is "A" update keys "A-0" and "A-1". A null entry is skipped but
     * still uses up its index. Nothing is drawn when display is disabled or no overlay is bound.
     * Any exception, such as one from a null list, is logged and swallowed.
     */
    public void updateDisplayLocation(DecoderInfo decoderInfo, List<Location> locations) {
        try {
            LocationOverlayView locationOverlayView = getLocationOverlayView();
            if (displayLocationEnabled && locationOverlayView != null) {
                for (int i = 0; i < locations.size(); i++) {
                    Location location = locations.get(i);
                    if (location != null) {
                        locationOverlayView.updateLocations(decoderInfo.toString() + "-" + i, location);
                    }
                }
            }
        } catch (Exception e) {
            ZLog.w("ZManager", "updateLocation failed.", e);
        }
    }

    /**
     * Bridge the camera view calls for frames. available offers a frame only when decoding is not
     * paused and the processor can take another sequence frame. analysis forwards the frame with
     * the event name current at that moment.
     */
    private class SequenceAnalyzer implements ImageAnalyzer {

        @Override
        public boolean available() {
            return !decodeProcessor.isPaused()
                    && decodeProcessor.isSequenceConsumable();
        }

        @Override
        public final boolean analysis(ImageData imageData) {
            return decodeProcessor.sequenceDecode(eventName, imageData);
        }
    }

}
