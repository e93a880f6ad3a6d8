package com.ixvoro.android.floatlibrary;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * The call float window: follows the phone's call state for the registered screen and shows a
 * floating view over it while a call goes on.
 */
public class FloatManager {

    private static final FloatManager INSTANCE = new FloatManager();

    private Activity activity;
    private FloatViewListener listener;
    private PhoneStateListener phoneStateListener;

    public static FloatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Follows the call state for the given screen; a later call replaces the earlier screen.
     */
    public void register(Activity activity, FloatViewListener listener) {
        this.activity = activity;
        this.listener = listener;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                onCallState(state, phoneNumber);
            }
        };
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // without the phone-state permission the window stays off
            phoneStateListener = null;
        }
    }

    void onCallState(int state, String number) {
        if (listener == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                listener.onPhoneRinging(number);
                listener.onPhoneDetected(number);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                listener.onPhoneOffHook(number);
                break;
            default:
                listener.onPhoneIdle(number);
                break;
        }
    }

    /**
     * Shows the view floating over the registered screen.
     */
    public void addFloatView(View view) {
        if (activity == null || view.getParent() != null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
    }
}
