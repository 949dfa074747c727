/*
 * Each test starts with AppState initialised on the Robolectric application, then drives
 * ExceptionRecordStore through inserts, a read, two range deletes and a single-row delete made
 * straight through the content resolver, checking the count after each step.
 */
package exception.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentUris;

import com.zaltatro.boot.process.ProcessIdentity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The exception report's records go through the manifest's ProviderHost to ExceptionProvider and
 * its "exceptions" table; the scheduler's range delete removes only the rows it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionProviderTest {

    @Before
    public void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    @Test
    public void recordsAreStoredReadAndDeletedByRange() {
        ExceptionRecordStore store = new ExceptionRecordStore();
        store.insertRecord(11725411, 7, "proxy failed");
        store.insertRecord(11619192, 8, "dau lost");
        store.insertRecord(11877013, 9, "dau late");
        assertEquals(3L, store.count());

        List<ExceptionRecord> records = store.getRecords();
        assertEquals(3, records.size());
        assertEquals("proxy failed", records.get(0).getMessage());
        // getMinId matches the id of the first record that getRecords returns, so the records come
        // back oldest first.
        long first = store.getMinId();
        assertEquals(records.get(0).getId(), first);

        // Both ends of the range count: ids first and first+1 are the two oldest rows, so two are
        // deleted.
        assertEquals(2, store.deleteRange(first, first + 1));
        // A start above the end matches nothing and returns 0, which leaves the "dau late" row in
        // place.
        assertEquals(0, store.deleteRange(first + 2, first));
        assertEquals(1L, store.count());
        assertEquals(11877013, store.getRecords().get(0).getEventId());

        // a single record's URI, as the insert returns it, deletes that record alone
        store.insertRecord(11725411, 10, "proxy late");
        // The id first+2 names the "dau late" row left after the range deletes, not the row just
        // inserted, so only the "proxy late" row remains.
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver()
                .delete(ContentUris.withAppendedId(ExceptionContract.CONTENT_URI, first + 2), null, null));
        assertEquals(11725411, store.getRecords().get(0).getEventId());
    }
}
