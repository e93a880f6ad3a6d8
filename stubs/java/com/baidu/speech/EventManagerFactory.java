// Stand-in for the Baidu speech SDK (com.baidu.speech.EventManagerFactory), written from its caller
// (VoiceRecognizer). The microphone and the cloud recogniser are not here: what the user says is given to hear(..),
// and an "asr" engine answers asr.start / asr.stop with the volume, the recognised text (asr.partial) and
// asr.finish, or with error 3 (no speech) when nothing was said; asr.cancel ends a session without events.
package com.baidu.speech;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class EventManagerFactory {

    /** Error code of a session in which nothing was said. */
    public static final int ERROR_NO_SPEECH = 3;

    private static final ConcurrentLinkedQueue<String> utterances = new ConcurrentLinkedQueue<>();

    private EventManagerFactory() {
    }

    /** Queues what the user says into the microphone; each recognition session takes the next one. */
    public static void hear(String utterance) {
        utterances.add(utterance);
    }

    public static EventManager create(Context context, String type) {
        return new Recognizer();
    }

    private static final class Recognizer implements EventManager {
        private final List<EventListener> listeners = new ArrayList<>();
        private boolean listening;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            try {
                switch (name) {
                    case "asr.start":
                        listening = true;
                        emit("asr.volume", new JSONObject().put("volume-percent", utterances.isEmpty() ? 0 : 60));
                        break;
                    case "asr.stop":
                        if (!listening) {
                            break;
                        }
                        listening = false;
                        String text = utterances.poll();
                        if (text == null) {
                            emit("asr.finish", new JSONObject().put("error", ERROR_NO_SPEECH).put("desc", "no speech"));
                        } else {
                            emit("asr.partial", new JSONObject().put("error", 0).put("result_type", "final_result")
                                    .put("best_result", text).put("results_recognition", new JSONArray().put(text)));
                            emit("asr.finish", new JSONObject().put("error", 0));
                        }
                        break;
                    case "asr.cancel":
                        listening = false;
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private void emit(String name, JSONObject params) {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onEvent(name, params.toString(), null, 0, 0);
            }
        }
    }
}
