/*
 * Builds the XPM plug-in with a config whose switch is a given bit mask, runs its init and reads
 * IxtaVia's monitorChannels by reflection, keyed by type bit. The tests check which channel class
 * each set bit gets, and that a later init with a new mask drops the channels whose bits are off.
 * They also check that an extension type added to IxtaVia gets a TimedMonitorChannel. Last, a
 * channel's collected frame times come back to IxtaVia's client provider as one FrameStats.
 * IxtaVia.INSTANCE is shared, so each call to channelsFor changes the channel set the previous
 * call left.
 */
package app.monitor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.lordaren.fireeye.xpm.XpmConfig;
import com.lordaren.fireeye.xpm.XpmPlugin;

import frame.monitor.FrameStats;
import frame.monitor.MonitorRunnable;
import ixtavia.IxtaVia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The XPM plug-in's init hands its config's switch to IxtaVia, which sets up one monitor channel
 * for each monitored type whose bit is on: exposure (1), list (2), item click (4), page (8),
 * launch (16).
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorChannelsTest {

    /**
     * Each call makes a new plug-in and inits it, then idles the main looper so any work the init
     * posted there has run before the field is read.
     */
    private static SparseArray<?> channelsFor(int mask) {
        new XpmPlugin(new XpmConfig() {
            @Override
            public int getSwitch() {
                return mask;
            }
        }).init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return ReflectionHelpers.getField(IxtaVia.INSTANCE, "monitorChannels");
    }

    @Test
    public void theSwitchSetsUpTheChannelsOfItsTypes() {
        SparseArray<?> channels = channelsFor(1 | 4 | 8 | 16);
        // The mask 1|4|8|16 is 29: four bits on give four channels, and bit 2 has none.
        assertEquals(4, channels.size());
        assertTrue(channels.get(1) instanceof ExposureMonitorChannel);
        assertTrue(channels.get(4) instanceof ItemClickMonitor);
        assertTrue(channels.get(8) instanceof PageMonitorChannel);
        assertTrue(channels.get(16) instanceof LaunchMonitorChannel);
        assertNull(channels.get(2));

        // a new switch drops the channels whose bit is now off
        channels = channelsFor(2);
        // With only bit 2 on, the list channel is the single entry left; the four channels from
        // the first mask are gone.
        assertEquals(1, channels.size());
        assertTrue(channels.get(2) instanceof ListMonitorChannel);
    }

    @Test
    public void anExtensionTypeOfTheAppGetsATimedMonitorChannel() {
        // Type 128 is registered with 500L before the init, so the init that follows can set up a
        // channel for it.
        IxtaVia.INSTANCE.addExtMonitor(128, 500L);
        // The mask 2|128 is 130: the built-in list bit plus the extension bit.
        SparseArray<?> channels = channelsFor(2 | 128);
        assertTrue(channels.get(2) instanceof ListMonitorChannel);
        assertTrue(channels.get(128) instanceof TimedMonitorChannel);
        // its bit off: no timed channel
        assertNull(channelsFor(2).get(128));
    }

    /**
     * BaseMonitorChannel: the frames a channel hears while its monitored job is pending are
     * analysed when the job ends, and the score goes to IxtaVia's client (the XPM plug-in's place).
     */
    @Test
    public void aChannelsFinishedJobReportsTheFramesItHeardAsASmoothScore() throws InterruptedException {
        // The list channel from mask 2, cast to its base class to reach its pending counter, frame
        // callback, config and smooth-score runnable.
        BaseMonitorChannel channel = (BaseMonitorChannel) channelsFor(2).get(2);
        List<FrameStats> heard = new CopyOnWriteArrayList<>();
        // Every FrameStats the channel reports is appended here. The test thread polls this list,
        // hence a thread-safe list.
        IxtaVia.INSTANCE.setClientServiceProvider(heard::add);

        // as a channel starts a job: it counts it, listens to the frames and submits the job
        channel.getPendingCount().incrementAndGet();
        // The channel's callback is added under key 1, as a channel starting a job would do.
        IxtaVia.INSTANCE.addCallback(1, channel.getFrameTimeCallback());
        // Three frame times, 16_666_666, 33_333_333 and 16_666_666. The asserts below show two of
        // them counted as miss-0 frames and one as a miss-1 frame.
        channel.getFrameTimeCallback().onFrameTime(16_666_666L);
        channel.getFrameTimeCallback().onFrameTime(33_333_333L);
        channel.getFrameTimeCallback().onFrameTime(16_666_666L);
        // Wraps the smooth-score runnable for type 2 at SongListFragment and submits it with
        // 1000L. The flush for the same type and location lets the job end without waiting that
        // long.
        channel.getConfig().submit(MonitorRunnable.Factory.obtain(2, "SongListFragment", null, channel.getSmoothScoreRunnable()), 1000L);
        channel.getConfig().flush(2, "SongListFragment");
        // Polls up to 100 times at 20 ms for the report to arrive.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) Thread.sleep(20);

        assertEquals(1, heard.size());
        FrameStats stats = heard.get(0);
        assertEquals(2, stats.getType());
        assertEquals("SongListFragment", stats.getLocation());
        // Worked example: the 33.33 ms frame is the slowest and is left out, so the average is
        // (16.67 + 16.67) / 2 = 16.67 ms, within the 0.01 tolerance.
        assertEquals(2, stats.getMiss0FrameCount());
        assertEquals(1, stats.getMiss1FrameCount());
        // the slowest frame left out, the others average one period in milliseconds
        assertEquals(16.67, stats.getAvgTime(), 0.01);
    }
}
