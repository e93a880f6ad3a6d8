/*
 * Drives speech recognition through the Baidu EventManager as a single shared instance. initialize
 * creates the manager, loads a grammar and posts a "prepared" message; start, stop and reset send
 * the start, stop and cancel events. SDK callbacks reach BdEventListener, are parsed into
 * RecognizeResult objects and posted to MainHandler on the main looper, which calls back into the
 * recognizer to update its flags and notify the weakly held listener. initialize must have been
 * handled on the main thread before start, which throws otherwise.
 */
package com.selmerex.android.widget.recognize.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.selmerex.android.widget.recognize.api.RecognizerEngine;
import com.selmerex.android.widget.recognize.api.RecognizeListener;
import com.selmerex.android.widget.recognize.config.AppCredentials;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognizer implements RecognizerEngine {
    private final static String TAG = "BestIvr-BdAsr";
    /**
     * prepared is set only through notifyListener(true, ...); starting is true from initialize
     * until the first prepare notification; recording is true from start until stop or reset.
     */
    private boolean prepared = false;
    private boolean starting = false;
    private boolean recording = false;
    private EventManager eventManager;
    private File cacheDir;
    private File audioFile;
    /**
     * The latest partial result of the current session; cleared by start and read by
     * notifyPartialText when the session finishes.
     */
    private RecognizeResult lastResult;
    /**
     * Weak reference, so the singleton does not keep a listener such as a dialog alive; once it is
     * collected, callbacks are silently dropped.
     */
    private WeakReference<RecognizeListener> listenerRef;
    private MainHandler handler = new MainHandler(this);
    private BdEventListener eventListener = new BdEventListener();

    private VoiceRecognizer() {
    }

    /**
     * The holder class is initialised on the first call, and the JVM's class initialisation makes
     * that creation thread-safe.
     */
    public static VoiceRecognizer getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void initialize(Context context, RecognizeListener listener) {
        // The listener is replaced on every call, even when already prepared, so the latest caller
        // receives onPrepare.
        setListener(listener);
        if (prepared) {
            notifyListener(true, "BestIvr-BdAsr is prepared.");
            return;
        }

        // A second call during startup only swaps the listener; the pending prepared message will
        // notify the new one.
        if (starting) {
            return;
        }

        starting = true;
        this.cacheDir = context.getDir("bd_reg", Context.MODE_PRIVATE);
        eventManager = EventManagerFactory.create(context, "asr");
        eventManager.registerListener(eventListener);

        String json = new JSONObject(buildLoadParams()).toString();
        // Sends the grammar load, then posts MSG_PREPARED, so prepared turns true only when the
        // main looper handles that message, not when this method returns.
        eventManager.send("asr.kws.load", json, null, 0, 0);
        handler.sendPrepared();
    }


    /**
     * Load parameters: decoder mode 2 with the grammar file taken from the app assets.
     */
    private Map<String, Object> buildLoadParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("decoder", 2);
        params.put("grammar", "assets:///baidu_speech_grammar.bsg");
        return params;
    }


    @Override
    public boolean isInitialized() {
        return prepared;
    }

    /**
     * Clears starting in both cases; a failure leaves prepared false, so a later initialize runs
     * the full setup again.
     */
    private void notifyListener(boolean prepared, String message) {
        starting = false;
        if (prepared) {
            this.prepared = true;
        }
        if (getListener() != null) {
            getListener().onPrepare(prepared, message);
        }
    }

    @Override
    public void start() {
        if (!prepared) {
            throw new IllegalStateException(TAG + " is not prepared.");
        }

        // A repeated start during a session is ignored; only stop() and reset() clear this flag.
        if (recording) {
            return;
        }
        recording = true;
        lastResult = null;
        Map<String, Object> params = new LinkedHashMap<>();
        String event = "asr.start";
        // The product id comes from the ModelRegistry entry named "search".
        int pid = ModelRegistry.getInstance().get("search").getPid();

        String appId = AppCredentials.appId;
        String appKey = AppCredentials.apiKey;
        String secret = AppCredentials.secretKey;
        params.put("appid", appId);
        params.put("key", appKey);
        params.put("secret", secret);

        params.put("pid", pid);
        params.put("vad", "touch");


        params.put("decoder", 0);
        params.put("accept-audio-data", false);
        audioFile = new File(cacheDir, System.currentTimeMillis() + ".pcm");
        // Volume reporting on makes the SDK send "asr.volume" events, which BdEventListener
        // forwards as percentages.
        params.put("accept-audio-volume", true);
        params.put("sample", 16000);

        String json = new JSONObject(params).toString();
        eventManager.send(event, json, null, 0, 0);
    }

    /**
     * Null results are ignored, so lastResult always holds the most recent usable partial result.
     */
    private void onPartial(RecognizeResult result) {
        Log.d(TAG, "onRecognizePartial");
        if (result != null) {
            lastResult = result;
        }
    }

    /**
     * Reports the best text of the last partial result with code 0, or "" if no partial arrived,
     * e.g. partials "he" then "hello" yield onResult(0, "hello").
     */
    private void notifyPartialText() {
        if (getListener() != null) {
            String str = lastResult != null ? lastResult.getBestResult() : "";
            getListener().onResult(0, str);
        }
    }

    /**
     * While starting, any final or error event counts as a failed prepare; afterwards SDK codes
     * are mapped, e.g. SDK error 3 becomes onError(10), 6 and 7 pass through, and every other code
     * becomes 1.
     */
    private void onFinish(RecognizeResult result) {
        if (starting) {
            notifyListener(false, ResultMessages.getMessage(result));
        } else {
            if (getListener() != null) {
                if (result.getError() == 10) {
                    // 错误码 10 不回调
                } else if (result.getError() == 3) {
                    getListener().onError(10);
                } else if (result.getError() == 6) {
                    getListener().onError(6);
                } else if (result.getError() == 7) {
                    getListener().onError(7);
                } else {
                    getListener().onError(1);
                }
            }
        }
    }

    private void notifyVolume(int volume) {
        if (getListener() != null) {
            getListener().onVolumeChange(volume);
        }
    }

    @Override
    public void stop() {
        // A stop without a running session is a no-op; "asr.stop" asks the SDK to finish and
        // report what it heard.
        if (!recording) {
            return;
        }
        recording = false;
        eventManager.send("asr.stop", "{}", null, 0, 0);
    }

    @Override
    public void reset() {
        // Discards the running session with "asr.cancel"; does nothing when no session is running.
        if (recording) {
            recording = false;
            eventManager.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    /**
     * Passing null clears the listener so later callbacks go nowhere.
     */
    public void setListener(RecognizeListener listener) {
        if (listener != null) {
            listenerRef = new WeakReference<>(listener);
        } else {
            listenerRef = null;
        }
    }

    private RecognizeListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }


    private static class SingletonHolder {
        private static VoiceRecognizer instance = new VoiceRecognizer();
    }

    private class BdEventListener implements EventListener {

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            Log.d(TAG, "onRecognizeEvent: name=" + name + " params=" + params + " offset=" + offset + " length=" + length);
            if (handler == null) {
                return;
            }

            switch (name) {
                case "asr.partial":
                    // A partial event carrying an error is handled like a final failure.
                    RecognizeResult r = RecognizeResult.parse(params);
                    if (!r.hasError()) {
                        handler.sendPartial(r);
                    } else {
                        handler.sendFinal(r);
                    }
                    break;

                case "asr.finish":
                    // On success the finish event's own text is not used; the stored partial text
                    // is reported instead.
                    RecognizeResult result = RecognizeResult.parse(params);
                    if (!result.hasError()) {
                        handler.sendPartialText();
                    } else {
                        handler.sendFinal(result);
                    }
                    break;

                case "asr.volume":
                    try {
                        JSONObject json = new JSONObject(params);
                        // getInt throws when "volume-percent" is missing or not numeric; the event
                        // is then only logged and dropped.
                        int volume = json.getInt("volume-percent");
                        handler.sendVolume(volume);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "asr.error":
                    // Error events always end the session through onFinish, whatever their code.
                    RecognizeResult error = RecognizeResult.parse(params);
                    handler.sendFinal(error);
                    break;
            }
        }
    }

    /**
     * Bound to the main looper, so listener callbacks and flag changes run on the main thread
     * whichever thread the SDK uses. Holds the recognizer weakly.
     */
    private static class MainHandler extends Handler {
        private static final int MSG_PREPARED = 90;
        private final static int MSG_VOLUME = 103;
        private final static int MSG_PARTIAL = 100;
        private static final int MSG_PARTIAL_TEXT = 101;
        private final static int MSG_FINAL = 102;
        private final WeakReference<VoiceRecognizer> owner;

        private MainHandler(VoiceRecognizer recognizer) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(recognizer);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the recognizer is collected are dropped.
            VoiceRecognizer voiceRecognizer = owner.get();
            if (voiceRecognizer == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PREPARED:
                    voiceRecognizer.notifyListener(true, "BestIvr-BdAsr is prepared.");
                    break;

                case MSG_PARTIAL:
                    voiceRecognizer.onPartial((RecognizeResult) msg.obj);
                    break;

                case MSG_PARTIAL_TEXT:
                    voiceRecognizer.notifyPartialText();
                    break;

                case MSG_FINAL:
                    voiceRecognizer.onFinish((RecognizeResult) msg.obj);
                    break;

                case MSG_VOLUME:
                    voiceRecognizer.notifyVolume(msg.arg1);
                    break;
            }
        }

        private void sendPrepared() {
            obtainMessage(MSG_PREPARED)
                    .sendToTarget();
        }

        private void sendPartial(RecognizeResult rr) {
            obtainMessage(MSG_PARTIAL, rr)
                    .sendToTarget();
        }

        private void sendPartialText() {
            obtainMessage(MSG_PARTIAL_TEXT).sendToTarget();
        }

        private void sendFinal(RecognizeResult rr) {
            obtainMessage(MSG_FINAL, rr)
                    .sendToTarget();
        }

        private void sendVolume(int volume) {
            // The volume travels in arg1, so no object is allocated per volume event.
            obtainMessage(MSG_VOLUME, volume, 0)
                    .sendToTarget();
        }
    }
}
