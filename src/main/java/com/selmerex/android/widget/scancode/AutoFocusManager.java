package com.selmerex.android.widget.scancode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the camera to focus again every two seconds while started, handing each result to the
 * preview's callback. Does nothing when auto focus is not wanted or the camera lacks it.
 */
public class AutoFocusManager {
    private static final long INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Camera.AutoFocusCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            try {
                camera.autoFocus(callback);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoFocusManager(Camera camera, boolean useAutoFocus, Camera.AutoFocusCallback callback) {
        this.camera = camera;
        this.callback = callback;
        String mode = camera.getParameters().getFocusMode();
        this.useAutoFocus = useAutoFocus && (Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode));
    }

    public void start() {
        if (useAutoFocus && !running) {
            running = true;
            handler.post(focusTask);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(focusTask);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
