package com.ixvoro.lib.ostts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.ixvoro.lib.engine.SynthesizeEngine;
import com.ixvoro.lib.model.TextItem;

import java.util.List;
import java.util.Locale;

/**
 * The system text-to-speech engine. It speaks the texts itself (nothing is cached or played by
 * AudioPlayer); it is ready once the system engine has started and takes Chinese.
 */
public class OsTtsControl extends SynthesizeEngine {

    private final TextToSpeech tts;
    private volatile boolean ready = false;

    public OsTtsControl(Context context) {
        super(context);
        tts = new TextToSpeech(context, status -> onInit(status));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (listener != null) {
                    listener.onSpeechStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                notifySynthesize(utteranceId);
                if (pendingCount.decrementAndGet() == 0) {
                    notifyFinished();
                }
            }

            @Override
            public void onError(String utteranceId) {
                notifyError(utteranceId, TextToSpeech.ERROR, "system tts error");
            }
        });
    }

    private void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.CHINA);
            ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
        }
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void synthesize(List<TextItem> texts) {
        super.synthesize(texts);
        if (!ready) {
            notifyError(null, TextToSpeech.ERROR_NOT_INSTALLED_YET, "system tts not ready");
            return;
        }
        pendingCount.set(texts.size());
        if (listener != null) {
            listener.onStart();
        }
        for (TextItem item : texts) {
            tts.speak(item.text, TextToSpeech.QUEUE_ADD, null, item.text);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        tts.stop();
    }

    @Override
    public void release() {
        super.release();
        tts.shutdown();
    }
}
