package filemonitor;

import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.datacollect.vo.FileOperateEvent;
import com.zaltatro.framework.hack.HackHub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The collector's release (MediaActivityPresenter, SupportServer) registers FileMonitor with
 * HackHub's file hub; a deleted media file then becomes a FileDelete event of that collector.
 * On the device the delete reaches HackHub through OsHacker's proxy over libcore's Os; on the JVM
 * java.io does not go through libcore.io.Libcore, so the test hands the delete on as that proxy
 * does (HackHub.file().notifyDelete).
 */
@RunWith(RobolectricTestRunner.class)
public class FileMonitorTest {

    @Test
    public void deletedMediaFileBecomesCollectorEvent() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        DataCollector.BaseCollector collector = DataCollector.getCollector();
        // release() registers FileMonitor with HackHub's file hub, so it must come before the
        // deletes.
        collector.release();

        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3").getPath();
        HackHub.file().notifyDelete(path);
        // A non-media path yields no event; the last assertion checks this.
        HackHub.file().notifyDelete(path + ".txt");

        // The event is posted to the collector's thread and saved by a second post there.
        drain(collector);
        drain(collector);
        // Copied so the loop reads a fixed list, not the collector's own.
        List<AnalyticsEvent> events = new ArrayList<>(ReflectionHelpers.<List<AnalyticsEvent>>getField(collector, "eventList"));
        List<String> deleted = new ArrayList<>();
        for (AnalyticsEvent event : events) {
            if (event instanceof FileOperateEvent) {
                deleted.add(ReflectionHelpers.<String>getField(event, "filePath"));
            }
        }
        assertTrue(deleted.toString(), deleted.contains(path));
        assertTrue(deleted.toString(), !deleted.contains(path + ".txt"));
    }

    private static void drain(DataCollector.BaseCollector collector) throws InterruptedException {
        // Posted behind the earlier work, the latch opens only after that work has run on the
        // collector's thread. The 10 s bound fails the test instead of hanging it.
        CountDownLatch latch = new CountDownLatch(1);
        collector.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }
}
