// A stand-in for the speech recognizer (a device SDK) that turns a spoken phone number into text while the voice
// button is held. This host has no microphone or recognizer: a session hears nothing, so stop() reports error 7
// (nothing was said) to the session's listener.
package com.taldano.android.starfast.ui.ivr;

import com.taldano.android.starfast.ui.ivr.listener.DefaultIvr;

public final class IvrManager {

    /** The recognizer's code for a session in which nothing was said. */
    public static final int ERROR_NO_SPEECH = 7;

    private static final IvrManager INSTANCE = new IvrManager();

    private DefaultIvr listener;

    private IvrManager() {
    }

    public static IvrManager getInstance() {
        return INSTANCE;
    }

    /** Starts listening; the result goes to listener when the session stops. */
    public void start(DefaultIvr listener) {
        this.listener = listener;
        listener.onStateChanged(true, "");
    }

    public void stop() {
        DefaultIvr session = listener;
        listener = null;
        if (session != null) {
            session.onStateChanged(false, "");
            session.onError(ERROR_NO_SPEECH);
        }
    }
}
