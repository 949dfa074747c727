package com.lordaren.fireeye.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The trace plug-in as FireEye starts it: with idle-handler tracing sampled on, a main-queue idle
 * handler that runs past the threshold is reported as an idle-handler lag, and a quick one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class TracePluginTest {

    /**
     * Collects every ReportMachine "reportData=" log line that carries a "stack_type".
     */
    private static List<String> traceReports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportMachine")) {
            if (item.msg.startsWith("reportData=") && item.msg.contains("stack_type")) reports.add(item.msg);
        }
        return reports;
    }

    /** The main queue's idle handlers run once the queue has run a message and is idle. */
    private static void runMainQueue() {
        // An empty message gives the queue something to run, after which idle() lets it go idle.
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSlowIdleHandlerOfTheMainQueueIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        TracePlugin plugin = new TracePlugin(new TraceConfig() {
            @Override
            public long getIdleHandlerLagThreshold() {
                // Idle handlers that run longer than 100 ms count as lag.
                return 100L;
            }
        });
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        // init keeps the first instance, and an earlier test's FireEye would have no trace plug-in
        ReflectionHelpers.setStaticField(FireEye.class, "instance", null);
        FireEye.init(fireEye);
        ConfigManager.INSTANCE.updateConfig(
                new RqdStrategy("{\"TracePlugin\":{\"idle_handler_sample_ratio\":1}}", 8L));
        fireEye.start();

        // Robolectric runs the test on its main thread, so myQueue is the main queue.
        Looper.myQueue().addIdleHandler(() -> {
            // Robolectric's SystemClock.sleep moves the fake clock, so this handler costs exactly
            // 20 ms, under the 100 ms threshold.
            SystemClock.sleep(20);
            // Returning false removes the handler after one run, so only the slow one runs next
            // time.
            return false;
        });
        runMainQueue();
        assertEquals(0, traceReports().size());

        Looper.myQueue().addIdleHandler(() -> {
            SystemClock.sleep(300);
            return false;
        });
        runMainQueue();
        List<String> reports = traceReports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("\"stack_type\":2"));
        // The fake clock makes the cost exactly 300 ms.
        assertTrue(reports.get(0), reports.get(0).contains("\"cost\":300"));
    }
}
