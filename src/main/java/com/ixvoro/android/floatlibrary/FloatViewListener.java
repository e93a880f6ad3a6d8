package com.ixvoro.android.floatlibrary;

/**
 * The call states the float window reports to its screen: a number found in the call, the call
 * ringing, taken, and ended.
 */
public interface FloatViewListener {

    void onPhoneDetected(String number);

    void onPhoneRinging(String incomingNumber);

    void onPhoneOffHook(String number);

    void onPhoneIdle(String number);
}
