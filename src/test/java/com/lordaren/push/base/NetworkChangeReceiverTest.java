package com.lordaren.push.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The push SDK's network watch as its transfer agent starts it: init() makes NetworkMonitor register
 * its NetworkChangeReceiver, and each connectivity broadcast re-reads the active network, tells the
 * listeners on the main thread and changes what the native layer is told (network status, APN code).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    /**
     * Each listener call as "old->new" network type, in the order the main thread delivered them.
     */
    private final List<String> changes = new ArrayList<>();
    /** NetworkMonitor holds its listeners weakly. */
    private NetworkStateListener listener;

    @Test
    public void connectivityBroadcastUpdatesTheMonitorAndItsListeners() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network before init, so the monitor starts disconnected with type NONE and the
        // first broadcast below counts as a change.
        shadowOf(cm).setActiveNetworkInfo(null);

        PushTransferAgent.getInstance().init(app, 1, "channel", "device-1", null);
        listener = (oldState, newState) ->
                changes.add(oldState.networkType + "->" + newState.networkType);
        // Added after init, so the first read of the network does not reach the listener; only
        // changes from broadcasts are recorded.
        NetworkMonitor.addListener(listener);
        assertFalse(NetworkMonitor.getCurrentState().connected);
        assertEquals("1", PushNativeCallback.getNetworkStatus());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Listeners are told on the main thread; without idling the main looper the list would
        // still be empty here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NONE->WIFI]", changes.toString());
        assertEquals("5", PushNativeCallback.getSingleFeatureByKey("networkstatus"));
        assertEquals("4", PushNativeCallback.getSingleFeatureByKey("apn"));

        // A mobile network: its subtype gives the generation, its APN (any case) the operator.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("CMWAP");
        shadowOf(cm).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NONE->WIFI, WIFI->MOBILE_4G]", changes.toString());
        assertEquals("4", PushNativeCallback.getNetworkStatus());
        assertEquals("1", PushNativeCallback.getSingleFeatureByKey("apn"));
        assertSame(Carrier.CHINA_MOBILE, NetworkMonitor.getIsp());

        // The same network again reports nothing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Still two entries: a broadcast whose network type is unchanged adds nothing.
        assertEquals(2, changes.size());
    }
}
