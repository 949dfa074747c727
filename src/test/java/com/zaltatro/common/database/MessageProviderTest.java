package com.zaltatro.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.chatmsg.MsgContract;
import app.chatmsg.MsgExtraContract;
import process.ProcessDescriptor;

/**
 * The message provider that the manifest registers keeps the message tables: a row inserted
 * through a contract's URI is read, updated and deleted through its own id, and paths it does not
 * serve are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProviderTest {

    @Test
    public void rowsGoInAndOutThroughTheirIdUris() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is set up by hand; the resolver finds the provider through the manifest.
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        ContentResolver resolver = app.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("myuid", 7);
        row.put("tag", "chat:1");
        row.put("ser_unread_count", 3);

        Uri item = resolver.insert(MsgExtraContract.appendedUri, row);
        long id = ContentUris.parseId(item);
        // The first row in a fresh table gets the id 1.
        assertEquals(1, id);
        row.put("ser_unread_count", 0);
        // The update goes through the row's own URI, together with a selection.
        assertEquals(1, resolver.update(item, row, "myuid=?", new String[]{"7"}));
        try (Cursor cursor = resolver.query(item, null, "tag=?", new String[]{"chat:1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("ser_unread_count")));
        }
        // a duplicate (myuid, tag) fails the insert: the URI ends in -1
        assertEquals(-1, ContentUris.parseId(resolver.insert(MsgExtraContract.appendedUri, row)));
        // A delete by selection on the table URI removes the one row.
        assertEquals(1, resolver.delete(MsgExtraContract.appendedUri, "tag=?", new String[]{"chat:1"}));

        Uri rawQuery = Uri.parse("content://" + MessageProvider.authority + "/rawQuery/x");
        // The rawQuery path answers null to a query, but a delete on it throws.
        assertNull(resolver.query(rawQuery, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(rawQuery, null, null));
        // The msg table URI reports the directory type.
        assertEquals("vnd.android.cursor.dir/msg", resolver.getType(MsgContract.appendedUri));
    }
}
