package com.lordaren.fireeye.xpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lordaren.fireeye.lib.base.FireEye;

import frame.monitor.FrameStats;
import ixtavia.IxtaVia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The XPM plug-in as FireEye starts it: once its init has run on the main thread, a smoothness
 * score that IxtaVia reports becomes a FireEye issue of type 15 with the score's fields, and the
 * outside listener gets the score.
 */
@RunWith(RobolectricTestRunner.class)
public class XpmPluginTest {

    /**
     * Collects every ReportMachine "reportData=" log line that carries the "s15" field.
     */
    private static List<String> xpmReports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportMachine")) {
            if (item.msg.startsWith("reportData=") && item.msg.contains("\"s15\"")) reports.add(item.msg);
        }
        return reports;
    }

    @Test
    public void aSmoothScoreIsReportedAsAnXpmIssue() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<FrameStats> heard = new CopyOnWriteArrayList<>();
        XpmConfig config = new XpmConfig();
        // The outside listener adds each score it gets to the list.
        config.setReportXpmClientServiceProvider(heard::add);
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(new XpmPlugin(config)).build();
        FireEye.init(fireEye);
        fireEye.start();
        // Runs the main-thread init the plug-in posted on start; without it the score would not be
        // reported.
        shadowOf(Looper.getMainLooper()).idle();

        FrameStats stats = new FrameStats(2, "SongListFragment", 87, 33.0, 17.5, null, 500_000_000L);
        stats.setScoreRely15(90);
        IxtaVia.INSTANCE.reportSmoothScore(stats);
        // The listener is called off the test thread; waits at most 100 × 20 ms, about 2 s.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) Thread.sleep(20);

        // Exactly one score reaches the listener, and exactly one report is logged.
        assertEquals(1, heard.size());
        List<String> reports = xpmReports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("\"location\":\"SongListFragment\""));
        assertTrue(reports.get(0), reports.get(0).contains("\"score\":\"87\""));
        assertTrue(reports.get(0), reports.get(0).contains("\"s15\":\"90\""));
    }
}
