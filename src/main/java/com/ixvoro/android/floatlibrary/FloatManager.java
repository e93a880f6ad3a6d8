package com.ixvoro.android.floatlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Floating views over other apps and the call state they follow: register starts listening to
 * the phone's call state for one listener; addFloatView shows a view in an overlay window.
 */
public final class FloatManager {

    private static final FloatManager INSTANCE = new FloatManager();

    public static FloatManager getInstance() {
        return INSTANCE;
    }

    private Context appContext;
    private FloatViewListener listener;
    private PhoneStateListener phoneStateListener;
    private boolean rang;

    private FloatManager() {
    }

    @SuppressWarnings("deprecation")
    public void register(Context context, FloatViewListener listener) {
        appContext = context.getApplicationContext();
        this.listener = listener;
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return;
        }
        if (phoneStateListener != null) {
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                onCallState(state, phoneNumber);
            }
        };
        try {
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // without the phone state permission no call events arrive
        }
    }

    void onCallState(int state, String number) {
        FloatViewListener l = listener;
        if (l == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                rang = true;
                l.onPhoneRinging(number);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (!rang) {
                    l.onPhoneDetected(number);
                }
                l.onPhoneOffHook(number);
                break;
            default:
                rang = false;
                l.onPhoneIdle(number);
                break;
        }
    }

    /**
     * Shows the view in an overlay window at the top of the screen; the view removes itself from
     * the window manager when done.
     */
    @SuppressWarnings("deprecation")
    public void addFloatView(View view) {
        Context context = appContext != null ? appContext : view.getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(view, params);
    }
}
