package cluster;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import app.cluster.ClusterDao;
import app.throttle2.Throttle;
import mediasession.BackgroundDrain;
import config3.ConfigManager2;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * A page that opens another starts the user-cluster collection (ClusterEntrance, for a picked
 * device): the device state is sampled and stored as a cluster sample.
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterEntranceTest {

    public static class Host extends DelegateActivity {
    }

    /**
     * Opening Next from Page is the page-to-page step that starts the collection.
     */
    public static class Page extends DelegateFragment {
    }

    public static class Next extends DelegateFragment {
    }

    @Test
    public void openingAPageStoresAClusterSample() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
        // Resets the static last tap time so an earlier test's tap does not throttle the page
        // start.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        // every device picked (the entrance is one a process and keeps its pick)
        pickRate("10001");
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.startFragment(null, Page.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();

        ((DelegateFragment) activity.getTopPage()).startFragment(Next.class, new Bundle());

        // Samples are counted by version 1, the version this collection stores.
        ClusterDao samples = new ClusterDao();
        // Sampling and storing run off the main thread: poll up to 250 times 20 ms (5 s), idling
        // the looper each round.
        for (int i = 0; i < 250 && samples.countByVersion(1) == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(samples.countByVersion(1) > 0);
    }

    private static void pickRate(String rate) throws Exception {
        // The cache is reloaded around the save so the entrance reads the new rate.
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject().put("listen.cluster.pick_rate", rate));
        ConfigManager2.getInstance().reloadCache();
        // Clearing pickResult makes the entrance pick again under the new rate, as it keeps its
        // pick for the process.
        ReflectionHelpers.setField(ClusterEntrance.getInstance(), "pickResult", null);
    }

    @After
    public void unpick() throws Exception {
        // Pending background work is drained before the rate is restored, so no sample outlives
        // the test.
        BackgroundDrain.drain();
        // Restores the rate to "10" and clears the pick for later tests.
        pickRate("10");
    }
}
