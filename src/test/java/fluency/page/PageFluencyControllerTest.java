package fluency.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordaren.fireeye.fluency.dependence.IFluencyReporter;
import com.lordaren.fireeye.fluency.dependence.IPooledExecutor;
import com.lordaren.fireeye.fluency.framework.FluencyConfiguration;
import com.lordaren.fireeye.fluency.framework.FluencyModule;
import com.lordaren.fireeye.fluency.framework.IFrameMonitor;
import com.lordaren.fireeye.fluency.impl.UiThreadsFrameMonitor;
import com.zaltatro.common.base.AbsFrameworkFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * A page's fluency periods, driven by its own lifecycle: KGFrameworkFragment makes its
 * PageFluencyController at the first resume, which begins and ends its PageFluencyObserver's periods.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFluencyControllerTest {

    public static class Page extends AbsFrameworkFragment {
    }

    private final List<JSONObject> reports = new ArrayList<>();
    private final UiThreadsFrameMonitor monitor = new UiThreadsFrameMonitor();

    @Before
    public void initFluencyModule() {
        // As the trace plug-in does at its start: the module, its config and the main looper's install.
        FluencyModule.Companion.init(new FluencyConfiguration() {
            @Override
            public IPooledExecutor getExecutor() {
                // Runs work inline, so reports land in the list before the assertions run.
                return block -> { block.invoke(); };
            }

            @Override
            public IFluencyReporter getReporter() {
                // Builds each report at once; the sampling rate is ignored.
                return (provider, rate) -> { reports.add(provider.invoke()); };
            }

            @Override
            public IFrameMonitor getFrameMonitor() {
                return monitor;
            }
        });
        FluencyModule.Companion.of(Looper.getMainLooper()).install();
        // Frames count only while the monitor is working. @After reverses this and uninstalls, so
        // the next test starts without a live module.
        monitor.markWorking(true);
    }

    @After
    public void stopFluencyModule() {
        monitor.markWorking(false);
        FluencyModule.Companion.of(Looper.getMainLooper()).uninstall();
    }

    /**
     * The clock advances by the frame's cost, so the period's duration matches its frames. At 60
     * fps a frame has about 16.7 ms: a 10 ms frame is perfect, and the 40 ms one accounts for the
     * 2 lost frames asserted below.
     */
    private void frame(long uiCostMs) {
        long now = System.nanoTime();
        monitor.dispatchFrame(now, now, uiCostMs * 1_000_000L, uiCostMs * 1_000_000L, 60f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(uiCostMs));
    }

    @Test
    public void eachShownStretchOfThePageIsReportedOnceWithItsFrames() throws Exception {
        Page page = new Page();
        page.onStart();
        page.onResume();
        frame(10);
        frame(40);
        // The controller exists only from the first resume on.
        assertTrue(ReflectionHelpers.getField(page, "pageFluencyController") instanceof PageFluencyController);
        page.onPause();
        frame(10); // hidden: belongs to no period
        // A second pause has no open period, so it adds no report.
        page.onPause();
        // Runs whatever ending the period posted to the main looper before the reports are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, reports.size());
        JSONObject first = reports.get(0);
        assertEquals("Page", first.getString("scene"));
        assertEquals(2, first.getInt("frame_cnt"));
        assertEquals(2, first.getInt("loss_cnt"));
        assertEquals(1, first.getInt("perfect_frame_cnt"));

        page.onResume();
        page.onResume(); // a repeated resume opens no second period
        frame(10);
        // Destroy ends the open period, so the pause after it adds nothing and there are exactly
        // two reports.
        page.onDestroy(); // ends the open period
        page.onPause();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, reports.size());
        assertEquals(1, reports.get(1).getInt("frame_cnt"));
    }
}
