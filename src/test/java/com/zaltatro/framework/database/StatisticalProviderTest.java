package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.database.KugouMedia.KugouMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * KugouMedia's statistics URIs name StatisticalProvider (a MediaProvider): the manifest's
 * ProviderHost serves them from the statistics database, a row by its own item URI; an older
 * database gains the tables of the later versions.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticalProviderTest {

    @Test
    public void aPlayRecordComesBackByItsOwnUriUntilDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("audioid", 42L);
        values.put("position", 3000);
        // Inserting on the item URI returns the new row's own URI.
        Uri row = resolver.insert(KugouMedia.PlayRecord.itemUri, values);

        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(42L, cursor.getLong(cursor.getColumnIndexOrThrow("audioid")));
            // add_date is not in the values; the provider fills it in.
            assertTrue(cursor.getLong(cursor.getColumnIndexOrThrow("add_date")) > 0);
        }
        // Deleting by the row URI removes exactly that row.
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(KugouMedia.PlayRecord.itemUri, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void anInstallOfVersionTwoGainsTheCrashLogTable() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The statistics database as version 2 left it: the play records only.
        SQLiteOpenHelper old = new SQLiteOpenHelper(app, "kugou_music_statistical.db", null, 2) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE kugou_play_record (_id INTEGER PRIMARY KEY, audioid INTEGER,"
                        + " add_date INTEGER, modified_date INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        // Closed, so the provider opens the file and upgrades it from version 2.
        old.close();

        ContentValues crash = new ContentValues();
        crash.put("_class_name", "MediaActivity");
        // This insert works only if the upgrade created the crash log table.
        Uri row = app.getContentResolver().insert(KugouMedia.CrashLog.itemUri, crash);
        try (Cursor cursor = app.getContentResolver().query(row, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("MediaActivity", cursor.getString(cursor.getColumnIndexOrThrow("_class_name")));
        }
    }
}
