// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer), written from its caller
// (BaiduSynthesizer). The cloud speech service is not here: the engine records every text it is asked to say
// (getSpokenTexts()) and answers each with silent 16 kHz 16-bit mono PCM as long as the text would take to say at
// the set speed, through the listener's start, data and finish callbacks.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    /** Returned by initTts and synthesize when the engine lacks its context, app id or key, or is not initialised. */
    public static final int ERROR_NOT_READY = -1;

    private static final List<String> spokenTexts = new ArrayList<>();
    private static SpeechSynthesizer instance;

    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId, apiKey, secretKey;
    private final Map<String, String> params = new HashMap<>();
    private boolean initialised;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /** Every text the engine was asked to say, oldest first. */
    public static synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(spokenTexts);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public int initTts(TtsMode mode) {
        initialised = context != null && appId != null && apiKey != null && secretKey != null;
        return initialised ? 0 : ERROR_NOT_READY;
    }

    public int synthesize(String text, String utteranceId) {
        synchronized (SpeechSynthesizer.class) {
            spokenTexts.add(text);
        }
        SpeechSynthesizerListener target = listener;
        if (target == null) {
            return initialised ? 0 : ERROR_NOT_READY;
        }
        if (!initialised) {
            target.onError(utteranceId, new SpeechError(ERROR_NOT_READY, "engine not initialised"));
            return ERROR_NOT_READY;
        }
        int speed = 5;
        try {
            speed = Math.max(0, Math.min(15, Integer.parseInt(params.getOrDefault(PARAM_SPEED, "5"))));
        } catch (NumberFormatException ignored) {
            // keep the middle speed
        }
        // about four characters a second at speed 5, faster or slower by a tenth a step
        double seconds = (text == null ? 0 : text.length()) / 4.0 / (1 + (speed - 5) * 0.1);
        target.onSynthesizeStart(utteranceId);
        target.onSynthesizeDataArrived(utteranceId, new byte[2 * (int) (16000 * seconds)], 100);
        target.onSynthesizeFinish(utteranceId);
        return 0;
    }

    /** Stops speaking; this engine finishes each text within synthesize, so nothing is left to stop. */
    public int stop() {
        return 0;
    }

    public void release() {
        initialised = false;
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
