/*
 * The task stores are tested through their static entry points, each read back with a
 * content-resolver query on taskSysInfoItemUri or through the insert's return value. Each test
 * first gives AppState the application. It then drops DatabaseHelperV7's static instance, before
 * the test and again after it, so every test opens a database of its own.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.database.DatabaseHelperV7;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The task system's tables go through the manifest's ProviderHost to PuluProvider: a task's metric
 * adds up over its events, and a limited-time task is stored once.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStoresTest {
    private Application app;

    @Before
    public void startProcess() {
        app = RuntimeEnvironment.getApplication();
        // AppState is given the application before any store runs.
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Clearing before each test too, so that a helper left by another test class is also
        // dropped.
        forgetTheDatabase();
    }

    /** Each test opens its own database, not the one an earlier test left in the helper. */
    @After
    public void forgetTheDatabase() {
        // With the static instance set to null, the next use of the helper builds a new one.
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
    }

    @Test
    public void aTasksMetricAddsUp() {
        // Two records for user 42 and task 5, worth 2 and 3, must fold into one row worth 5.
        TaskMetricsStore.recordTaskMetrics(42L, 5, "listen", 2, "", 1);
        TaskMetricsStore.recordTaskMetrics(42L, 5, "listen", 3, "", 1);
        try (Cursor cursor = app.getContentResolver().query(TaskSysProfile.taskSysInfoItemUri, null,
                "userid = ? and task_id = ?", new String[] {"42", "5"}, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(5, cursor.getInt(cursor.getColumnIndexOrThrow("value")));
        }
    }

    @Test
    public void aMetricFirstRecordedAsZeroKeepsOneRowThatAddsUp() {
        // A first record of 0 still creates the row, so the later 2 adds to it, giving one row
        // worth 2.
        TaskMetricsStore.recordTaskMetrics(42L, 6, "listen", 0, "", 1);
        TaskMetricsStore.recordTaskMetrics(42L, 6, "listen", 2, "", 1);
        try (Cursor cursor = app.getContentResolver().query(TaskSysProfile.taskSysInfoItemUri, null,
                "userid = ? and task_id = ?", new String[] {"42", "6"}, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("value")));
        }
    }

    @Test
    public void aLimitedTimeTaskIsStoredOnce() {
        // A positive return means a row was inserted; the second call with the same user, task,
        // type and time returns 0 even though its JSON differs, so the payload does not make a
        // task new.
        assertTrue(LimitTimeTaskStore.insertLimitTimeTask(42L, 5, 2, "2030-01-01 00:00:00", "{}") > 0);
        assertEquals(0, LimitTimeTaskStore.insertLimitTimeTask(42L, 5, 2, "2030-01-01 00:00:00", "{\"v\":2}"));
    }
}
