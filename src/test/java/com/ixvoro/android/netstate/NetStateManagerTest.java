package com.ixvoro.android.netstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixvoro.android.netstate.listener.NetChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetStateManagerTest {

    /** The monitor holds listeners weakly: this one is kept here. */
    private final List<String> heard = new ArrayList<>();
    private final NetChangeListener listener = heard::add;

    private static void connectivityChanges(ConnectivityManager cm, NetworkInfo info) {
        shadowOf(cm).setActiveNetworkInfo(info);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (info != null) {
                callback.onAvailable(null);
            } else {
                callback.onLost(null);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listeners_hear_each_network_change_and_the_state_follows() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetStateManager.initWithListener(context, listener);

        connectivityChanges(cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetStateManager.isWifi());

        connectivityChanges(cm, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetStateManager.isConnected());
        assertFalse(NetStateManager.isWifi());

        connectivityChanges(cm, null);
        assertFalse(NetStateManager.isConnected());

        assertEquals(3, heard.size());
        assertEquals("WIFI", heard.get(0));
        assertEquals("4G", heard.get(1));
        assertEquals("NONE", heard.get(2));
    }
}
