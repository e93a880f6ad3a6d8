package com.taldano.android.starfast.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Function:摇一摇检测：加速度超过阈值即通知，两次通知至少相隔1秒
 */
public class ShakeHelper implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Acceleration (m/s², gravity included) above which a movement counts as a shake.
     */
    private static final float SHAKE_THRESHOLD = 19f;

    private static final long MIN_INTERVAL_MILLIS = 1000;

    private final SensorManager sensorManager;

    private OnShakeListener listener;

    private long lastShakeTime;

    public ShakeHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL_MILLIS) {
            lastShakeTime = now;
            if (listener != null) listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
