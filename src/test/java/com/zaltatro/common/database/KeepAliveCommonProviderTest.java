package com.zaltatro.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import exception.report.ExceptionContract;
import process.ProcessDescriptor;

/**
 * The keep-alive process's common provider hands reads and writes to the provider that a
 * contract's URI names, and refuses deletes and bulk inserts.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveCommonProviderTest {

    @Test
    public void writesAndReadsReachTheNamedProviderButDeletesAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Registers the provider under the common authority that the contract URI resolves to.
        Robolectric.setupContentProvider(KeepAliveCommonProvider.class, CommonProfile.providerAuthority);
        ContentResolver resolver = app.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("e_id", 12);
        row.put("msg", "timeout");

        // The insert is passed on to the provider the URI names.
        assertNotNull(resolver.insert(ExceptionContract.CONTENT_URI, row));
        // The delete is refused and answers 0; the query below still finds the row.
        assertEquals(0, resolver.delete(ExceptionContract.CONTENT_URI, null, null));
        // The bulk insert is refused too: the count stays at one row.
        assertEquals(0, resolver.bulkInsert(ExceptionContract.CONTENT_URI, new ContentValues[]{row}));
        try (Cursor cursor = resolver.query(ExceptionContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("timeout", cursor.getString(cursor.getColumnIndexOrThrow("msg")));
        }
    }
}
