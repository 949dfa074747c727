package com.zaltatro.common.player.kugouplayer.mixlayer.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * The cross-fade mix layer opens for a device in the config's sample while the realtime switch is
 * on and the user has the playlist's seamless play on; the switch's value 2 forces it on, 0 off.
 */
@RunWith(RobolectricTestRunner.class)
public class MixLayerSwitchTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    private static boolean open(String realtimeSwitch, boolean seamlessPlay) throws Exception {
        // Each call reloads the cache both before and after saving, so isMixLayerOpen reads this
        // call's values and not an earlier call's.
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put("listen.mix_layer.mix_mgr.pick_rate", "10001")
                .put("realtime.listen.mix_layer.mix_mgr.switch", realtimeSwitch));
        ConfigManager2.getInstance().reloadCache();
        // Every call sets both the switch and seamless play, so no case depends on the one before
        // it.
        SettingPrefs.getInstance().saveBoolean("playlist_seamless_play", seamlessPlay);
        return MixLayerStateManager.getInstance().isMixLayerOpen();
    }

    @Test
    public void theLayerFollowsSeamlessPlayUnlessTheRealtimeSwitchForcesIt() throws Exception {
        // Switch 1 leaves the choice to seamless play. Switch 2 forces the layer on even with
        // seamless play off, and 0 forces it off even with it on.
        assertTrue(open("1", true));
        assertFalse(open("1", false));
        assertTrue(open("2", false));
        assertFalse(open("0", true));
    }
}
