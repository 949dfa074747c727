package com.lordaren.fireeye.memory;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;
import com.lordaren.fireeye.memory.common.Constants;
import com.lordaren.fireeye.memory.common.FireEyeMemoryConfig;
import com.lordaren.fireeye.memory.common.MemoryEventAdapter;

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

    private static boolean leakReported() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportMachine")) {
            if (item.msg.startsWith("reportData=") && item.msg.contains("memory_leak")) return true;
        }
        return false;
    }

    @Test
    public void aDangerousJavaHeapIsAnalysedAndReported() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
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
        ShadowStatFs.registerStats(Constants.Disk.INSTANCE.getCacheDir(), 100_000, 100_000, 100_000);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        for (int i = 0; i < 250 && !events.contains("uploaded"); i++) Thread.sleep(20);
        MemoryManager.INSTANCE.stop();

        assertTrue(events.toString(), events.contains("analysis 3"));
        assertTrue(events.toString(), events.contains("uploaded"));
        assertTrue(leakReported());
    }
}
