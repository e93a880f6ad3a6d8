/*
 * Callbacks reporting preparation outcome, recognition results with an error code, errors and
 * input volume.
 */
package com.selmerex.android.widget.recognize.api;

public interface RecognizeListener {
    void onPrepare(boolean result, String message);

    void onResult(int errorCode, String pinyin);

    void onError(int error);

    void onVolumeChange(int volume);
}
