// A stand-in for the speech recognizer's listener (the voice input of a receiver's phone number): the callbacks
// IvrManager reports through, each doing nothing unless overridden.
package com.taldano.android.starfast.ui.ivr.listener;

public abstract class DefaultIvr {

    /** errorCode 0 with the recognized text. */
    public void onResult(int errorCode, String msg) {
    }

    /** 7 or 10: nothing was said; 6: longer than 60 seconds. */
    public void onError(int errorCode) {
    }

    public void onVolumeChanged(int volume) {
    }

    public void onStateChanged(boolean state, String msg) {
    }
}
