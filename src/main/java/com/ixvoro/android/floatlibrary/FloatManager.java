package com.ixvoro.android.floatlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Floating views over other apps and the call state they follow: register starts listening to
 * the phone's call state and its outgoing calls for one listener (a caller ringing in is detected,
 * a number dialed out is handed on as the call to follow); addFloatView shows a view in an
 * overlay window.
 */
public final class FloatManager {

    private static final FloatManager INSTANCE = new FloatManager();

    public static FloatManager getInstance() {
        return INSTANCE;
    }

    private Context appContext;
    private FloatViewListener listener;
    private PhoneStateListener phoneStateListener;
    private BroadcastReceiver outgoingReceiver;

    private FloatManager() {
    }

    @SuppressWarnings("deprecation")
    public void register(Context context, FloatViewListener listener) {
        if (outgoingReceiver != null) {
            try {
                appContext.unregisterReceiver(outgoingReceiver);
            } catch (IllegalArgumentException e) {
                // registered with an application that is gone
            }
        }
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
        outgoingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                FloatViewListener l = FloatManager.this.listener;
                if (l != null) {
                    l.onPhoneRinging(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
                }
            }
        };
        IntentFilter outgoing = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(outgoingReceiver, outgoing, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(outgoingReceiver, outgoing);
        }
    }

    void onCallState(int state, String number) {
        FloatViewListener l = listener;
        if (l == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                l.onPhoneDetected(number);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                l.onPhoneOffHook(number);
                break;
            default:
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
