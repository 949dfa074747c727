package app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;

import app.AppState;
import com.zaltatro.boot.process.ProcessIdentity;
import process.ProcessDescriptor;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The daily-use report goes once a day; a network error lets it go again the same day. */
@RunWith(RobolectricTestRunner.class)
public class DauStatisticsTaskTest {

    @Test
    public void sendsOncePerDayUntilNetworkError() {
        // AppState is set up with this process before any task is built.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Robolectric's wall clock, which DateUtils reads, starts at the epoch: bring it to the app's time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
        // Date 0 means no report yet today, so the first task sends.
        SettingPrefs.getInstance().setNewDauDate(0);

        DauStatisticsTask first = new DauStatisticsTask(RuntimeEnvironment.getApplication());
        first.execute();
        String content = first.getReportContent();
        assertTrue(content, content.contains("active_type=1"));
        assertTrue(content, content.contains("root=0"));
        assertTrue(content, content.contains("swordver="));
        assertTrue(SettingPrefs.getInstance().getNewDauDate() > 0);
        // The stored date is in seconds; times 1000 gives milliseconds for isToday.
        assertTrue(DateUtils.isToday(SettingPrefs.getInstance().getNewDauDate() * 1000));

        DauStatisticsTask second = new DauStatisticsTask(RuntimeEnvironment.getApplication());
        // A second task on the same day is held back.
        assertFalse(second.canSend());
        // A "network error" result resets the date to 0, letting the report go again the same day.
        second.doSend("network error");
        assertEquals(0, SettingPrefs.getInstance().getNewDauDate());
        assertTrue(second.canSend());
    }
}
