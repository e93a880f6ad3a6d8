/*
 * Joins sensor event callbacks and ResultListener's result callbacks in one listener type.
 */
package com.selmerex.android.listener;

import android.hardware.SensorEventListener;

public interface SensorResultListener extends SensorEventListener, ResultListener{
}
