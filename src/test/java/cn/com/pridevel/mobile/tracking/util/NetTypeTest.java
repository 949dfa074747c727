package cn.com.pridevel.mobile.tracking.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.com.pridevel.mobile.tracking.api.RecordEventMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The manifest's network watcher records the network type that tracked events carry. */
@RunWith(RobolectricTestRunner.class)
public class NetTypeTest {

    @Test
    public void aConnectivityChangeRecordsTheNetworkType() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // setPackage makes the broadcast explicit, so it reaches the receiver declared in the
        // manifest.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        // The receiver runs on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Wi-Fi is recorded as "1" under "WIFI".
        assertEquals("1", RecordEventMessage.deviceInfoParams.get("WIFI"));

        // With no active network at all, the value becomes "2".
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", RecordEventMessage.deviceInfoParams.get("WIFI"));
    }
}
