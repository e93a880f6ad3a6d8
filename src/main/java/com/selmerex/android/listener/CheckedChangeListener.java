/*
 * Callback reporting a checked-state change for an arbitrary object.
 */
package com.selmerex.android.listener;

public interface CheckedChangeListener {
    void onCheckedChanged(Object obj, boolean isChecked);
}
