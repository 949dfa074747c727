/*
 * Runs FireEye under Robolectric as a host app builds and starts it. Each test builds a FireEye
 * for the Robolectric application, registers it with FireEye.init, and stores a server strategy
 * through ConfigManager. It then calls start and checks what the plug-ins did with their sections
 * of that strategy. The strategy, safe-mode records, stored tables and the shadow's exit records
 * all live in shared singletons or storage that start reads. For that reason every setup step
 * comes before start.
 */
package com.lordaren.fireeye.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;

import com.lordaren.fireeye.lib.base.CommonCfgManager;
import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.PluginCommonSwitch;
import com.lordaren.fireeye.lib.base.cosupload.CosUpload;
import com.lordaren.fireeye.lib.base.db.data.ProcessExitReasonData;
import com.lordaren.fireeye.lib.base.plugin.safemode.PluginSafeMode;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;
import com.lordaren.fireeye.lib.procexit.ProcessExitReasonCache;
import com.lordaren.fireeye.lib.procexit.ProcessExitReasonPlugin;
import com.lordaren.fireeye.lib.base.Global;
import com.lordaren.fireeye.lib.base.db.table.KeyValueTable;
import com.lordaren.fireeye.skyladder.SkyLadder;
import com.lordaren.fireeye.skyladder.SkyLadderPlugin;
import com.lordaren.fireeye.skyladder.utils.RequestUtils;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

/**
 * FireEye as its host builds and starts it: the strategy's config reaches each plug-in, a plug-in
 * that failed two starts stays off, and the process-exit plug-in picks up the last run's exit.
 */
@RunWith(RobolectricTestRunner.class)
public class FireEyeTest {

    /**
     * Wraps the strategy JSON and its update time in an RqdStrategy and hands it to ConfigManager,
     * as a server answer would; the time is what getLocalCfgUpdateTime reports afterwards.
     */
    private static void serverStrategy(String config, long time) {
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy(config, time));
    }

    @Test
    public void startHandsEachPluginItsConfigAndSkipsOnesInSafeMode() {
        Application app = RuntimeEnvironment.getApplication();
        // No plug-ins are added, yet start reaches CommCfgPlugin and CosUploadPlugin, so the
        // builder supplies those itself.
        FireEye fireEye = new FireEye.Builder(app, "pulu").build();
        FireEye.init(fireEye);
        serverStrategy("{\"CommCfgPlugin\":{\"next_day_report_range\":60},"
                + "\"CosUploadPlugin\":{\"enable\":true,\"bucket\":\"perf\"}}", 5L);
        assertEquals(5L, ConfigManager.getLocalCfgUpdateTime());

        // CosUploadPlugin hung in two starts of the last day: it stays off this time.
        long now = System.currentTimeMillis();
        // The two starts are 2 s and 1 s before now, both inside the last day; they must be
        // recorded before start so that start finds the plug-in in safe mode.
        PluginSafeMode.INSTANCE.record("CosUploadPlugin", now - 2000);
        PluginSafeMode.INSTANCE.record("CosUploadPlugin", now - 1000);
        fireEye.start();

        // 60 is next_day_report_range from CommCfgPlugin's section, so start handed that plug-in
        // its config.
        assertEquals(60, CommonCfgManager.getNextDayReportRange());
        assertFalse(PluginSafeMode.INSTANCE.isPluginInSafeMode("CommCfgPlugin"));
        assertTrue(PluginSafeMode.INSTANCE.isPluginInSafeMode("CosUploadPlugin"));
        // The strategy set enable true for CosUploadPlugin, yet its config stays disabled: safe
        // mode kept the config from reaching it, while the plug-in itself stays registered.
        assertFalse(CosUpload.INSTANCE.getConfig().getEnable());
        assertNotNull(fireEye.getPluginByName("CosUploadPlugin"));
    }

    @Test
    public void processExitPluginRecordsTheLastRunsExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The plug-in is kept in a variable so that its switch state can be set before start and
        // read after it.
        ProcessExitReasonPlugin plugin = new ProcessExitReasonPlugin();
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        FireEye.init(fireEye);
        // The last run had the plug-in on, and its process was ended by the user.
        PluginCommonSwitch.isEnableNow(plugin, 1.0, null);
        // Only the shadow's exit list matters here; the plug-in reads the last run's exit from it.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // One exit for this process's name: pid 4242, time 1000, ended by the user, which the
        // cache should hold afterwards.
        shadowOf(am).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(Application.getProcessName()).setPid(4242).setTimestamp(1000L)
                .setReason(ApplicationExitInfo.REASON_USER_REQUESTED).build());
        // Ratio 1 in the plug-in's section turns it on for this run.
        serverStrategy("{\"ProcessExitReasonPlugin\":{\"ratio\":1}}", 6L);

        fireEye.start();

        // The cache can fill after start returns, so the loop polls every 50 ms, up to 100 times
        // (about 5 s), until the list is not empty.
        List<ProcessExitReasonData> cached = null;
        for (int i = 0; i < 100 && (cached == null || cached.isEmpty()); i++) {
            Thread.sleep(50);
            cached = ProcessExitReasonCache.INSTANCE.getProcessExitReasonDataCache();
        }
        assertNotNull(cached);
        // Exactly one entry, carrying the pid and reason given to the shadow.
        assertEquals(1, cached.size());
        assertEquals(4242, cached.get(0).getPid());
        assertEquals(ApplicationExitInfo.REASON_USER_REQUESTED, cached.get(0).getReason());
        // The switch recorded before start is seen as the last run's state.
        assertTrue(PluginCommonSwitch.isEnableLast(plugin));
    }

    @Test
    public void skyLadderPublishesTheDeviceScoreAndMatchesItsWatermarks() {
        Application app = RuntimeEnvironment.getApplication();
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(new SkyLadderPlugin(true)).build();
        FireEye.init(fireEye);
        // The score and watermark configs go into the key-value table before start, so start finds
        // them already stored.
        Global.dbHelper.getDbHandler().update(new KeyValueTable("sky_ladder_score_config",
                "{\"score\":80.5,\"cpuScore\":70,\"gpuScore\":60}"), () -> 0L);
        // The kept watermark rules: the higher-priority rule wants a score of 90 or more.
        Global.dbHelper.getDbHandler().update(new KeyValueTable("sky_ladder_watermark_config",
                "[{\"section\":\"player\",\"key\":\"buffer\",\"conditions\":["
                        + "{\"condition\":[{\"score\":{\"lower\":\"90\",\"upper\":\"*\"}}],\"value_type\":\"int\",\"value\":\"1\",\"priority\":\"2\"},"
                        + "{\"condition\":[{\"score\":{\"lower\":\"50\",\"upper\":\"90\"}}],\"value_type\":\"int\",\"value\":\"3\",\"priority\":\"1\"}]},"
                        // Rules with a null or a missing key: a lookup that reaches one finds nothing.
                        + "{\"section\":\"ui\",\"key\":null},{\"section\":\"player\"}]"),
                () -> 0L);
        // The strategy gives SkyLadderPlugin enable_s_r 1 before start reads it.
        serverStrategy("{\"SkyLadderPlugin\":{\"enable_s_r\":1}}", 7L);

        fireEye.start();

        // The score of 80.5 and the GPU score of 60 come straight from the stored score config,
        // compared within 0.001.
        assertEquals(80.5f, SkyLadder.INSTANCE.getMScoreProvider().getScore(), 0.001f);
        assertEquals(60f, SkyLadder.INSTANCE.getMScoreProvider().getGPUScore(), 0.001f);
        // With a score of 80.5 the priority-2 rule (90 and up) does not match, while the
        // priority-1 rule (50 to 90) does, giving its int value of 3.
        assertEquals(Integer.valueOf(3), SkyLadder.INSTANCE.getIntValueFromDevicePerformance("player", "buffer"));
        // No rule has the key none, so the lookup gives null.
        assertNull(SkyLadder.INSTANCE.getIntValueFromDevicePerformance("player", "none"));
        // The ui section's only rule has a null key, so a lookup of theme finds nothing.
        assertNull(SkyLadder.INSTANCE.getStringValueFromDevicePerformance("ui", "theme"));
    }

    @Test
    public void skyLadderScoreRequestEncodesTheDeviceModel() {
        // Pairs follow a question mark and are form-encoded, so the spaces in Pixel 7 Pro become
        // plus signs.
        assertEquals("?device_model=Pixel+7+Pro", RequestUtils.Companion.getGetRequestParams(
                java.util.Collections.singletonMap("device_model", "Pixel 7 Pro")));
    }
}
