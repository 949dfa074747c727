/*
 * Builds the policy from session values and an address string, and feeds it those values as the
 * socket does once connected. It then reads the interval before any ping goes out.
 */
package push;

import static org.junit.Assert.assertEquals;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The push socket's heartbeat (PuluPushSocket makes the policy from the session reply and asks it
 * for the ping delay once connected).
 */
@RunWith(RobolectricTestRunner.class)
public class PingPongPolicyTest {

    @Test
    public void theFirstPingWaitsTheServersSuggestedInterval() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        ConnectedCmdParams params = new ConnectedCmdParams(false, 90, 10, 240, "", "", 1, 1);
        PingPongPolicy heartbeat = new PingPongPolicy(params, "127.0.0.1:8080");
        heartbeat.onConnected(params.min, params.max, params.suggest, params.reset);

        // The expected 90000 ms is the 90 given to ConnectedCmdParams, times a thousand.
        assertEquals(90000L, heartbeat.getIntervalMillis());
    }
}
