/*
 * Recognition engine contract: initialize with a listener, report isInitialized, then start, stop
 * and reset.
 */
package com.selmerex.android.widget.recognize.api;

import android.content.Context;

public interface RecognizerEngine {
    void initialize(Context context, RecognizeListener listener);

    void start();

    void stop();

    boolean isInitialized();

    void reset();
}
