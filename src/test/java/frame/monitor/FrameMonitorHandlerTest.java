package frame.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvidex.xpm.interfaces.IXpmMonitorRunnable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bitflags.BitFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The monitor channels' handler: a submitted job runs once, when flushed or when its time is up. */
@RunWith(RobolectricTestRunner.class)
public class FrameMonitorHandlerTest {

    @Test
    public void aJobRunsOnceWhetherFlushedReplacedOrTimedOut() {
        // Bound to the main looper, so Robolectric's idleFor drives the timeouts.
        FrameMonitorHandler handler = new FrameMonitorHandler(Looper.getMainLooper(), new BitFlags());
        List<String> runs = new ArrayList<>();
        IXpmMonitorRunnable report = (key, param, extras, stack) ->
                runs.add(key + ":" + param + (extras == null ? "" : extras.toString()));

        handler.submit(MonitorRunnable.Factory.obtain(4, "list", Collections.singletonMap("page", "home"), report), 1000);
        // the same key again: the pending job runs at once, the new one waits for its time
        handler.submit(MonitorRunnable.Factory.obtain(4, "item", null, report), 1000);
        assertEquals(Collections.singletonList("4:list{page=home}"), runs);

        // The replacement's time is up here. The job that ran early does not run again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, runs.size());
        assertEquals("4:item", runs.get(1));

        handler.submit(MonitorRunnable.Factory.obtain(8, "page", null, report), 1000);
        // Flush runs the key-8 job at once. Idling past its time then runs nothing more, giving
        // three runs, not four.
        handler.flush(8, "page");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(3, runs.size());
        assertEquals("8:page", runs.get(2));
    }
}
