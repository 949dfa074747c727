package com.zaltatro.common.filemanager.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.filemanager.FileManager;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.database.DatabaseHelperV7;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.AppState;
import app.filetask.FileHolders;
import filemanager.FileManagerClient;
import process.ProcessDescriptor;

/**
 * The support process's FileManager, published as SupportServer.register publishes it: the
 * playback finds a kept file by its hash through FileManagerClient, a network change reaches the
 * download engine through the manager's FileServiceReceiver, and a batch refused at auth is
 * recorded in its download task rows; the playback's cache reset (PuluPlaybackService's
 * checkCacheVersion) drops the files of its pulu-play holder through FileManagerClient.submitFiles.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobManagerTest {
    private Application app;
    private FileManager manager;

    @Before
    public void startTheSupportProcess() {
        app = RuntimeEnvironment.getApplication();
        // Named before AppState.init, as the support process would be.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // A fresh database, so the rows inserted below are the only ones.
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
        // The manager (and its receiver) of this test's process, not one an earlier test made.
        ReflectionHelpers.setStaticField(FileManager.class, "instance", null);
        manager = FileManager.getInstance();
        // Published under the key FileManagerClient calls, so the client calls below reach this
        // manager.
        RemoteServiceHelper.addService("@2:@manual:FileManager", manager);
    }

    @Test
    public void aKeptFileIsFoundByItsHash() {
        KGFile file = new KGFile();
        file.setMusicHash("abc123");
        file.setMixId(77L);
        file.setQualityType(2);
        file.setFilePath("/sdcard/pulu/a.mp3");
        // insertFile returns the new row id, which is above 0 on success.
        assertTrue(KGFileDao.insertFile(file) > 0);

        KGFile found = FileManagerClient.getFileByHash("abc123", 77L, 2);
        assertNotNull(found);
        assertEquals("/sdcard/pulu/a.mp3", found.getFilePath());
        // Hash, mix id and quality must all match: the same hash and mix id with quality 3 finds
        // nothing.
        assertEquals(null, FileManagerClient.getFileByHash("abc123", 77L, 3));
    }

    @Test
    public void aNetworkChangeTellsTheEngineItsLocalAddresses() throws InterruptedException {
        Object engine = DownloadJobManager.getInstance().getDownloadEngine();
        // Cleared first, so a non-null value afterwards can only come from the broadcast.
        ReflectionHelpers.setField(engine, "localIps", null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The engine may update off the main thread, so this polls for up to 100 × 20 ms, about 2
        // s.
        for (int i = 0; i < 100 && ReflectionHelpers.getField(engine, "localIps") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(ReflectionHelpers.getField(engine, "localIps"));
    }

    @Test
    public void aDownloadRefusedAtAuthKeepsItsCodesInItsTaskRow() {
        ContentValues task = new ContentValues();
        task.put("fileid", 42L);
        task.put("downloadkey", "k42");
        // A bare row with fileid 42 must exist for the auth error to update it.
        DatabaseHelperV7.getInstance(app).getWritableDatabase().insert("downloadtask", null, task);

        DownloadJobManager.getInstance().notifyTaskListChanged(
                Collections.singletonList(new RuntimeJobAuthError(42L, 20018, 30)));
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = DatabaseHelperV7.getInstance(app).getReadableDatabase().query("downloadtask",
                new String[] {"downloadstate", "download_error_code", "download_buy_errcode"}, "fileid = ?",
                new String[] {"42"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(5, row.getInt(0));
            assertEquals(20018, row.getInt(1));
            assertEquals("1:30", row.getString(2));
        }
    }

    @Test
    public void submittingThePlayHoldersFilesDropsThemAndLeavesOtherHolders() throws Exception {
        File cached = new File(app.getFilesDir(), "cached.mp3");
        File downloaded = new File(app.getFilesDir(), "downloaded.mp3");
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        Files.write(downloaded.toPath(), new byte[] {4, 5, 6});
        FileHolder playHolder = FileHolders.createPuluPlayHolder(Initiator.create(0L, "pulu"));
        long cachedId = keep(cached, "c1", playHolder);
        long downloadedId = keep(downloaded, "d1", FileHolders.createDownloadHolder(null));

        // Returns 1: only the play holder's file is dropped, both its row and its file. The
        // download holder's file stays.
        assertEquals(1, FileManagerClient.submitFiles(playHolder, new String[0]));
        assertFalse(cached.exists());
        assertEquals(null, KGFileDao.getFileById(cachedId));
        assertTrue(downloaded.exists());
        assertNotNull(KGFileDao.getFileById(downloadedId));
    }

    /**
     * Inserts a row for the file and attaches the holder, so the file belongs to that holder.
     * Returns the row id.
     */
    private long keep(File file, String hash, FileHolder holder) {
        KGFile kgFile = new KGFile();
        kgFile.setMusicHash(hash);
        kgFile.setFilePath(file.getPath());
        long id = KGFileDao.insertFile(kgFile);
        assertTrue(id > 0);
        manager.attachHolder(id, holder);
        return id;
    }
}
