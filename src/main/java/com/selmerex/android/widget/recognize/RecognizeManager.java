/*
 * Process-wide entry point for recognition that lazily obtains the VoiceRecognizer singleton and
 * relays its callbacks to the caller's listener. init must run first to store the application
 * context. startRecognize then either initializes the engine with an internal bridge listener, or
 * resets and restarts an engine that is already initialized. A successful onPrepare from the
 * engine triggers start, so the first run begins only after preparation. Engine callbacks pass
 * through the bridge to whichever listener the latest startRecognize supplied, and each is logged.
 */
package com.selmerex.android.widget.recognize;

import android.content.Context;
import android.util.Log;

import com.selmerex.android.widget.recognize.api.RecognizeListener;
import com.selmerex.android.widget.recognize.api.RecognizerEngine;
import com.selmerex.android.widget.recognize.engine.VoiceRecognizer;

import java.lang.ref.WeakReference;

public final class RecognizeManager {
    /**
     * Weak reference, so the singleton does not keep the context alive; get() may return null once
     * it is collected.
     */
    private WeakReference<Context> context;
    private RecognizeListener listener;
    private RecognizerEngine recognizer;
    /**
     * The only listener handed to the engine; it reads the current listener field, so later
     * listeners receive callbacks without registering with the engine again.
     */
    private ListenerBridge bridge = new ListenerBridge();

    private RecognizeManager() {
    }

    private static class SingletonHolder {
        private static RecognizeManager instance = new RecognizeManager();
    }

    public static RecognizeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A repeated call replaces the stored context.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        getInstance().saveContext(context);
    }

    private void saveContext(Context context) {
        this.context = new WeakReference<>(context.getApplicationContext());
    }

    public void startRecognize(RecognizeListener listener) {
        Log.d("BestIvr", "startRecognize");
        setListener(listener);
        boolean ret = startEngine(bridge);
        // False only when init ran but the context has since been collected; the caller then gets
        // onPrepare(false, ...) without the engine being involved.
        if (!ret) {
            notifyPrepare(false, "BestIvr start failed: context is released");
        }
    }

    private boolean startEngine(RecognizeListener listener) {
        getRecognizer();
        // First start: initialize and wait for the engine's onPrepare, which starts it via
        // notifyPrepare; later starts reset and start at once.
        if (!recognizer.isInitialized()) {
            // getContext throws IllegalStateException here if init was never called, and it
            // propagates out of startRecognize.
            Context c = getContext();
            if (c == null) {
                return false;
            }
            recognizer.initialize(getContext(), listener);
        } else {
            recognizer.reset();
            recognizer.start();
        }
        return true;
    }

    public void stopRecognize() {
        Log.d("BestIvr", "stopRecognize");
        RecognizerEngine recognizer = getRecognizer();
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    /**
     * Also reports the manager's own start failure, so engine and manager preparation failures
     * share one callback.
     */
    private void notifyPrepare(boolean result, String reason) {
        Log.d("BestIvr", "onRecognizePrepare: " + reason);
        RecognizeListener listener = getListener();
        if (listener != null) {
            listener.onPrepare(result, reason);
        }
        // Runs only on a successful prepare notification, and creates the engine first
        // if needed.
        if (result) {
            getRecognizer().start();
        }
    }

    private void notifyResult(int errorCode, String pinyin) {
        Log.d("BestIvr", "onRecognizeResult:" + pinyin);
        RecognizeListener listener = getListener();
        if (listener != null) {
            listener.onResult(errorCode, pinyin);
        }
    }

    private void notifyError(int error) {
        Log.d("BestIvr", "onRecognizeError: code=" + error);
        RecognizeListener listener = getListener();
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void notifyVolumeChange(int volume) {
        Log.d("BestIvr", "onVolumeChange: volume=" + volume);
        RecognizeListener listener = getListener();
        if (listener != null) {
            listener.onVolumeChange(volume);
        }
    }

    private Context getContext() {
        if (null == context) {
            throw new IllegalStateException("Must call init() firstly.");
        }
        return context.get();
    }

    private RecognizerEngine getRecognizer() {
        if (recognizer == null) {
            recognizer = VoiceRecognizer.getInstance();
        }
        return recognizer;
    }

    private void setListener(RecognizeListener listener) {
        this.listener = listener;
    }

    private RecognizeListener getListener() {
        return listener;
    }

    /**
     * Inner class so each engine callback reaches the manager's notify methods, which log it and
     * skip a null listener.
     */
    private class ListenerBridge implements RecognizeListener {
        @Override
        public void onPrepare(boolean result, String message) {
            notifyPrepare(result, message);
        }

        @Override
        public void onResult(int errorCode, String pinyin) {
            notifyResult(errorCode, pinyin);
        }

        @Override
        public void onError(int error) {
            notifyError(error);
        }

        @Override
        public void onVolumeChange(int volume) {
            notifyVolumeChange(volume);
        }
    }
}
