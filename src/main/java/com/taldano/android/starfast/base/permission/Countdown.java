package com.taldano.android.starfast.base.permission;

import android.os.CountDownTimer;

/**
 * Function:倒计时(每秒回调一次剩余秒数)
 */
public class Countdown {

    public interface CountdownListener {

        /**
         * The seconds left: seconds, seconds - 1, ... 1.
         */
        void onTick(Integer secondsLeft);

        void onComplete();

        default void onError() {
        }

        /**
         * Not called by {@link Countdown#cancel()}, which stops the countdown silently.
         */
        default void onCancel() {
        }
    }

    private static CountDownTimer timer;

    /**
     * Starts counting down from seconds, ticking once a second; a running countdown is cancelled first.
     */
    public static void start(int seconds, CountdownListener listener) {
        cancel();
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onComplete();
            }
        };
        timer.start();
    }

    public static void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
