package config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.OnTimeConfigUpdater;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The server's config answer, as the timed updater (OnTimeConfigUpdater, which the data sender
 * asks every ten minutes) hands it to ConfigProvider: the keys are merged into the stored config,
 * which the config manager reads once reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {

    @Test
    public void anUpdateIsSavedAndReadBackAfterReload() throws Exception {
        // The app state must exist before any config call in this test.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // the config manager is one a process: drop what an earlier test stored (a higher cursor keeps this answer out)
        ConfigManager2.getInstance().reset();
        // The cursor arrives as the string "7" in the answer and as 7 in the call; it is read back
        // below as the int 7.
        JSONObject answer = new JSONObject().put("cursor_id", "7").put("listen.probe_switch", "on");

        // handleUpdate must accept this answer, since the reset leaves no higher cursor stored.
        assertTrue(OnTimeConfigUpdater.getInstance().handleUpdate(7, answer));

        // The merged keys are read only after the cache is reloaded from the stored config.
        ConfigManager2.getInstance().reloadCache();
        assertEquals("on", ConfigManager2.getInstance().getString(new ConfigKey("listen.probe_switch")));
        assertEquals(7, ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey));
    }
}
