/*
 * A dialog at the bottom of the screen with a push-to-talk microphone. Pressing the icon starts
 * recognition through RecognizeManager, and releasing it stops recognition and shows a waiting
 * state. The first result or error is handed to ResultCallback and dismisses the dialog, while
 * volume updates animate the VoiceLineView.
 */
package com.selmerex.android.widget.recognize.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerex.android.AppResources;
import com.selmerex.android.widget.recognize.RecognizeManager;
import com.selmerex.android.widget.recognize.api.RecognizeListener;

public class VoiceInputDialog extends Dialog {

    private ImageView micIcon;
    private TextView hintView;
    private VoiceLineView voiceLine;
    private ResultCallback callback;

    public VoiceInputDialog(Context context, ResultCallback callback) {
        super(context, AppResources.StyleRes.VoiceDialog);
        // RecognizeManager is initialised here, before any touch can start recognition.
        RecognizeManager.init(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutRes.voiceInput);

        final Window window = getWindow();
        assert window != null;
        // Full width and content height, anchored at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        hintView = (TextView) findViewById(AppResources.IdRes.hint);
        micIcon = (ImageView) findViewById(AppResources.IdRes.mic);
        voiceLine = (VoiceLineView) findViewById(AppResources.IdRes.voiceLine);
        // The hint reads "press and hold to talk".
        hintView.setText("按住 说话");
        micIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // DOWN starts recording; UP or CANCEL stops it, so a gesture taken over by a
                // parent also ends the session.
                if (action == MotionEvent.ACTION_DOWN) {
                    showRecording();
                }

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    showRecognizing();
                }
                // Consuming the event keeps the rest of the gesture coming, so UP or CANCEL
                // reaches this listener.
                return true;
            }
        });
    }

    private void showRecognizing() {
        hintView.setText("识别中 请稍等");
        micIcon.setImageResource(AppResources.DrawableRes.recognizingIcon);
        // Stopping only requests the result, which arrives later through the listener passed in
        // showRecording.
        RecognizeManager.getInstance().stopRecognize();
    }

    private void showRecording() {
        hintView.setText("松开 结束");
        micIcon.setImageResource(AppResources.DrawableRes.recordingIcon);
        // A new listener is passed on each press; onPrepare is ignored here.
        RecognizeManager.getInstance().startRecognize(new RecognizeListener() {
            @Override
            public void onPrepare(boolean success, String message) {
            }

            @Override
            public void onResult(int code, String result) {
                if (callback != null) {
                    // Code 0 means success; any other code goes to onError with the result text as
                    // its message.
                    if (code == 0) {
                        callback.onResult(result);
                    } else {
                        callback.onError(code, result);
                    }
                }
                // The dialog closes after any result, even without a callback.
                dismiss();
            }

            @Override
            public void onError(int what) {
                if (callback != null) {
                    // Known codes get a message (1 timeout, 2 no connection, 7 nothing recognised,
                    // 6 speech over 60 s, 10 no speech heard); other codes skip the callback but
                    // still dismiss.
                    switch (what) {
                        case 1:
                            callback.onError(what, "网络超时，请重试");
                            break;
                        case 2:
                            callback.onError(what, "网络连接失败，请检查网络状态");
                            break;
                        case 7:
                            callback.onError(what, "没有识别结果，请重试");
                            break;
                        case 6:
                            callback.onError(what, "语音过长，建议不超过60s");
                            break;
                        case 10:
                            callback.onError(what, "检测到您没有说话哦");
                            break;
                    }
                }
                dismiss();
            }

            @Override
            public void onVolumeChange(int vol) {
                voiceLine.setVolume(vol);
            }
        });
    }

    public interface ResultCallback {
        void onResult(String result);

        void onError(int code, String msg);
    }
}
