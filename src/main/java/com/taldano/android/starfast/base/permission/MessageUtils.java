package com.taldano.android.starfast.base.permission;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.ixvoro.lib.SpeechManager;

/**
 * Function:扫描反馈：语音播报、提示音、震动
 */
public class MessageUtils {

    private static final int TONE_MILLIS = 150;

    private static ToneGenerator toneGenerator;

    /**
     * Prepares the tone player; the play methods also prepare it on first use.
     */
    public static void init(Context context) {
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                toneGenerator = null; // no audio output on this device
            }
        }
    }

    /**
     * Speaks the parts one after another as one sentence (null parts are skipped).
     */
    public static void speak(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) sb.append(part);
        }
        SpeechManager.getInstance().speak(sb.toString());
    }

    public static void playSuccessSound(Context context) {
        tone(context, ToneGenerator.TONE_PROP_BEEP);
    }

    public static void playErrorSound(Context context) {
        tone(context, ToneGenerator.TONE_PROP_NACK);
    }

    public static void playFailSound(Context context) {
        tone(context, ToneGenerator.TONE_SUP_ERROR);
    }

    public static void playBusySound(Context context) {
        tone(context, ToneGenerator.TONE_SUP_BUSY);
    }

    public static void playRepeatSound(Context context) {
        tone(context, ToneGenerator.TONE_PROP_BEEP2);
    }

    public static void playPromptSound(Context context) {
        tone(context, ToneGenerator.TONE_PROP_PROMPT);
    }

    public static void playAlertSound(Context context) {
        tone(context, ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD);
    }

    public static void playCameraSound(Context context) {
        tone(context, ToneGenerator.TONE_PROP_ACK);
    }

    public static void playScannerSound(Context context) {
        tone(context, ToneGenerator.TONE_DTMF_S);
    }

    public static void playConnectedSound(Context context) {
        tone(context, ToneGenerator.TONE_SUP_CONFIRM);
    }

    public static void playDisconnectedSound(Context context) {
        tone(context, ToneGenerator.TONE_SUP_CALL_WAITING);
    }

    /**
     * Plays a raw sound resource once.
     */
    public static void playSound(Context context, int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    public static void vibrate(Context context) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    private static void tone(Context context, int tone) {
        init(context);
        if (toneGenerator != null) {
            toneGenerator.startTone(tone, TONE_MILLIS);
        }
    }
}
