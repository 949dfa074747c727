package com.lordaren.fireeye.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;
import com.lordaren.fireeye.memory.common.Constants;
import com.lordaren.fireeye.memory.common.FireEyeMemoryConfig;
import com.lordaren.fireeye.memory.common.MemoryEventAdapter;
import com.lordaren.fireeye.memory.util.SharedPrefUtils;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The memory plug-in as FireEye starts it: with threshold dumps sampled on and a Java-heap
 * threshold of 0%, the heap monitor's first check is dangerous, the analysis it starts ends, and
 * its folder goes out as a memory_leak report. Robolectric's clock starts near 0 and its disks
 * report no space, so the test gives the cache dir room and moves the clock past the first check
 * interval, as a device's uptime would be.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryPluginTest {

    /**
     * True once a ReportMachine "reportData=" log line contains the given report type.
     */
    private static boolean reported(String type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportMachine")) {
            if (item.msg.startsWith("reportData=") && item.msg.contains(type)) return true;
        }
        return false;
    }

    @Test
    public void aDangerousJavaHeapIsAnalysedAndReported() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter may be called from other threads while the test polls the list.
        List<String> events = new CopyOnWriteArrayList<>();
        MemoryPlugin plugin = new MemoryPlugin(new FireEyeMemoryConfig(), new MemoryEventAdapter() {
            @Override
            public void onStartAnalysis(int type) {
                events.add("analysis " + type);
            }

            @Override
            public void onUploadEnd() {
                events.add("uploaded");
            }
        });
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        FireEye.init(fireEye);
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy(
                "{\"MemoryPlugin\":{\"threshold_dump_ratio\":1,\"threshold\":{\"dalvik\":0}}}", 8L));
        fireEye.start();
        // Gives the cache dir 100,000 blocks total, free and available, since Robolectric's disks
        // report no space.
        ShadowStatFs.registerStats(Constants.Disk.INSTANCE.getCacheDir(), 100_000, 100_000, 100_000);

        // Moves the clock 11 s, past the first check interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        // Waits at most 250 × 20 ms, about 5 s, for the upload to end.
        for (int i = 0; i < 250 && !events.contains("uploaded"); i++) Thread.sleep(20);
        // Stops the monitor so it does not run on into later tests.
        MemoryManager.INSTANCE.stop();

        assertTrue(events.toString(), events.contains("analysis 3"));
        assertTrue(events.toString(), events.contains("uploaded"));
        assertTrue(reported("memory_leak"));
    }

    /**
     * The memory-level collector that the plug-in starts samples the process after its interval
     * and keeps the peak; the next start of the plug-in reports the kept peak as memory_level and
     * clears it.
     */
    @Test
    public void theKeptMemoryPeakIsReportedOnTheNextStart() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MemoryPlugin plugin = new MemoryPlugin(new FireEyeMemoryConfig(), new MemoryEventAdapter());
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        FireEye.init(fireEye);
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy(
                "{\"MemoryPlugin\":{\"memory_level_ratio\":1,\"memory_level_report_ratio\":1}}", 9L));
        fireEye.start();

        // Moves the clock 16 s, past the collector's interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16));
        String peak = null;
        for (int i = 0; i < 250 && peak == null; i++) {
            Thread.sleep(20);
            peak = SharedPrefUtils.INSTANCE.getStringData(app, "MEMORY_PEAK_INFO");
        }
        assertTrue(String.valueOf(peak), peak != null && peak.contains("bootMemory"));
        // The first start had no kept peak, so nothing is reported yet.
        assertFalse(reported("memory_level"));

        // Disabling and enabling again counts as the next start, which reports the kept peak.
        plugin.disable();
        plugin.enable();
        // Clearing leaves an empty string, so the wait ends once the stored value is "".
        for (int i = 0; i < 250 && !"".equals(SharedPrefUtils.INSTANCE.getStringData(app, "MEMORY_PEAK_INFO")); i++) {
            Thread.sleep(20);
        }
        plugin.disable();
        MemoryManager.INSTANCE.stop();

        assertTrue(reported("memory_level"));
        assertEquals("", SharedPrefUtils.INSTANCE.getStringData(app, "MEMORY_PEAK_INFO"));
    }
}
