package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import process.ProcessDescriptor;

/** A download's new file key goes through the manifest's ProviderHost to PuluProvider's download task row. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskDaoTest {
    private Application app;

    @Before
    public void startProcess() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        forgetTheDatabase();
    }

    /** Each test opens its own database, not the one an earlier test left in the helper. */
    @After
    public void forgetTheDatabase() {
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
    }

    @Test
    public void aDownloadsNewKeyIsStoredInItsTaskRow() {
        ContentValues task = new ContentValues();
        task.put("fileid", 42L);
        task.put("downloadkey", "old");
        DatabaseHelperV7.getInstance(app).getWritableDatabase().insert("downloadtask", null, task);

        DownloadTaskDao.updateDownloadTaskKey(42L, "k1");
        try (Cursor cursor = DatabaseHelperV7.getInstance(app).getReadableDatabase().query("downloadtask",
                new String[] {"downloadkey"}, "fileid = ?", new String[] {"42"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("k1", cursor.getString(0));
        }
    }
}
