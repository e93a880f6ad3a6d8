package com.ixvoro.android.floatlibrary;

/**
 * Phone call events that the floating views follow, on the main thread.
 */
public interface FloatViewListener {

    /** A number was dialled out (off hook with no ring before it). */
    void onPhoneDetected(String number);

    void onPhoneRinging(String incomingNumber);

    void onPhoneOffHook(String number);

    void onPhoneIdle(String number);
}
