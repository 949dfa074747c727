package app.monitor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.lordaren.fireeye.xpm.XpmConfig;
import com.lordaren.fireeye.xpm.XpmPlugin;

import ixtavia.IxtaVia;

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
        assertEquals(4, channels.size());
        assertTrue(channels.get(1) instanceof ExposureMonitorChannel);
        assertTrue(channels.get(4) instanceof ItemClickMonitor);
        assertTrue(channels.get(8) instanceof PageMonitorChannel);
        assertTrue(channels.get(16) instanceof LaunchMonitorChannel);
        assertNull(channels.get(2));

        // a new switch drops the channels whose bit is now off
        channels = channelsFor(2);
        assertEquals(1, channels.size());
        assertTrue(channels.get(2) instanceof ListMonitorChannel);
    }
}
