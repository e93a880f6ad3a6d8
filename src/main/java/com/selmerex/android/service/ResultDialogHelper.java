/*
 * Opens a voice-input dialog on the given activity and relays its outcome: recognized text goes to
 * the caller's callback, and errors are shown as a long toast with their description. A separate
 * static method speaks a text aloud through the shared SpeechManager instance.
 */
package com.selmerex.android.service;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvoro.lib.SpeechManager;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.recognize.widget.VoiceInputDialog;

/**
 * 语音识别辅助类
 * */
public class ResultDialogHelper {
    /**
     * 结果响应接口
     * */
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * 语音识别入口
     * */
    public static void showRecognizeDialog(final Activity activity,
                                           final ResultCallback callback) {
        VoiceInputDialog dialog = new VoiceInputDialog(activity,
                new VoiceInputDialog.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        // A null callback is allowed; the result is then dropped and the dialog
                        // still shows normally.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String description) {
                        ToastUtils.showLong(activity,description);
                    }
                });
        dialog.show();
    }

    public static void logEvent(String message) {
        // Null or empty text returns without touching the speech engine.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        SpeechManager.getInstance().speak(message);
    }
}
