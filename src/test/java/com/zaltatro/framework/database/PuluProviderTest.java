/*
 * Runs the app's database code against Robolectric's SQLite: the practice footprint store, the
 * collect list and file DAOs, the practice queue helper and sheet, and the download task DAO. Each
 * test first calls AppState.init for the main process, then clears DatabaseHelperV7's static
 * instance, so no helper left open by earlier code is reused. collectThree adds one default list
 * with id 7 and three files whose sort keys run opposite to their insertion order, and the paging
 * and reorder tests read these back. One test writes a version 3 schema by hand before the helper
 * ever opens the file, so the helper meets an older database.
 */
package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.practicequeue.PracticeQueueBottomSheet;
import com.zaltatro.pulu.practicequeue.PracticeQueueHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.AppState;
import app.collect.db.CollectDao;
import app.collect.db.CollectList2;
import app.collect.db.CollectListDao;
import app.collect.db.PracticeFootprintStore;
import app.collect.db.VideoPublishDetail;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;
import user.EnvManager;

/**
 * The practice footprint, the collect list and the download tasks go through the manifest's
 * ProviderHost to PuluProvider's tables; the list pages in its sort order, a batch of new sort keys
 * reorders it, an older database gains the columns the list needs, and a download's new file key is
 * stored in its task row.
 */
@RunWith(RobolectricTestRunner.class)
public class PuluProviderTest {
    private Application app;

    @Before
    public void startProcess() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The helper is also cleared before each test, because another test class may have left
        // one in place, and @After only runs once a test here has finished.
        forgetTheDatabase();
    }

    /** Each test opens its own database, not the one an earlier test left in the helper. */
    @After
    public void forgetTheDatabase() {
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
    }

    @Test
    public void aPieceSavedTwiceKeepsOneRowWithTheLastJson() {
        // Both saves use key s1, so the second replaces the first: countRecords bounded by
        // Long.MAX_VALUE sees one row, and its JSON is the later one.
        assertTrue(PracticeFootprintStore.saveRecord(app, "s1", "{\"v\":1}", 1000L));
        assertTrue(PracticeFootprintStore.saveRecord(app, "s1", "{\"v\":2}", 2000L));
        assertEquals(1, PracticeFootprintStore.countRecords(app, Long.MAX_VALUE));
        assertEquals("{\"v\":2}", PracticeFootprintStore.findRecord(app, "s1").getSelnozoJson());
    }

    /**
     * Builds a collected file for list 7 with selnozo id "s-" plus the file id and collect time
     * 1000; the sort key is set through setProgress, and fileIds reads the id back through
     * getTitle.
     */
    private static VideoPublishDetail collected(String fileId, double sortKey) {
        VideoPublishDetail file = new VideoPublishDetail(7L, fileId, "s-" + fileId, null, null, null, null, null,
                null, null, new ArrayList<>(), 0, 0, null, 0, 0, 1000L, 0, 0, 0, null, null, null, null, null,
                0, 0, null, null, 0, 0, 0);
        file.setProgress(sortKey);
        return file;
    }

    private static List<String> fileIds(List<VideoPublishDetail> files) {
        List<String> ids = new ArrayList<>();
        for (VideoPublishDetail file : files) ids.add(file.getTitle());
        return ids;
    }

    private void collectThree() {
        // One list, 7, named default; the files are inserted as c, a, b with keys 3, 1, 2, so a
        // sorted page has to put them in the order a, b, c.
        CollectListDao.insertAll(app, Collections.singletonList(new CollectList2(7L, null, null, "default", 1L,
                0, 3, 0L, 0L, 0L, null, 0, 2, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, 0L)));
        CollectDao.insertList(app, Arrays.asList(collected("c", 3), collected("a", 1), collected("b", 2)));
    }

    @Test
    public void theDefaultCollectListPagesInItsSortOrder() {
        collectThree();

        // The first number is the start row and the second the page size: (0, 2) gives a and b,
        // and (2, 2) gives the remaining c.
        assertEquals(Arrays.asList("a", "b"), fileIds(PracticeQueueHelper.getListPage(app, 0, 2)));
        assertEquals(Collections.singletonList("c"), fileIds(PracticeQueueHelper.getListPage(app, 2, 2)));
        // indexOfSelnozo counts from 0 in the same sorted order, so s-c, the last of three, is at
        // 2.
        assertEquals(2, PracticeQueueHelper.indexOfSelnozo(app, "s-c"));

        // A new sort key goes in as a batch through the provider host's authority.
        CollectDao.updateSortOrders(app, 7L, Collections.singletonMap("c", 0.5), 1);
        // Key 0.5 sorts below a's 1, so the one-row page at 0 is now c.
        assertEquals(Collections.singletonList("c"), fileIds(PracticeQueueHelper.getListPage(app, 0, 1)));
    }

    @Test
    public void theQueueSheetOffersEditAndClearForAQueuedList() throws Exception {
        // as the boot's UIFrameworkInitTask does: the sheet's window style reads the framework's context
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // The privacy context, the skin manager and a cached user id of 7 are also set before the
        // sheet opens; the user id and the framework callback are process-wide, so the finally
        // block resets them.
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        EnvManager.setCachedUserId(7L);
        try {
            collectThree();
            PracticeQueueBottomSheet sheet = new PracticeQueueBottomSheet(
                    Robolectric.buildActivity(Activity.class).setup().get(), "s-a", null);
            sheet.show();
            View actions = ReflectionHelpers.<View>getField(sheet, "listPage").findViewById(R.id.ll_normal_actions);
            // The actions row can become visible only after work finishes off the main thread. The
            // loop therefore sleeps 20 ms and drains the main looper until the row shows or 10
            // seconds pass, and the assert then reports the visibility reached.
            long end = System.currentTimeMillis() + 10000;
            while (actions.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // nothing is selected outside edit mode: the row with edit and clear shows for a queue with songs
            assertEquals(View.VISIBLE, actions.getVisibility());
        } finally {
            EnvManager.setCachedUserId(0L);
            FrameworkCallbacks.getInstance().setCallback(null);
        }
    }

    @Test
    public void anInstallOfVersionThreeGainsTheCollectColumns() {
        // The collect tables as version 3 left them: no default flag, sort key, sync state or the
        // selnozo's display columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("kugou_music_phone_v7.db"), null);
        old.execSQL("CREATE TABLE pulu_collect_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, listid INTEGER,"
                + " list_create_gid TEXT, global_collection_id TEXT, name TEXT, list_ver INTEGER, sort INTEGER,"
                + " count INTEGER, source INTEGER, list_create_userid INTEGER, list_create_listid INTEGER,"
                + " create_user_pic TEXT, type INTEGER, pic TEXT, tags TEXT, intro TEXT, is_pri INTEGER,"
                + " is_drop INTEGER, is_del INTEGER, pub_type INTEGER, status INTEGER, is_featured INTEGER,"
                + " authors TEXT, is_custom_pic INTEGER, collecttime INTEGER, userAccount TEXT)");
        old.execSQL("CREATE TABLE pulu_collect_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, fileid TEXT,"
                + " listid INTEGER, selnozo_id TEXT, collecttime INTEGER, song_name TEXT, song_cover TEXT,"
                + " singer_name TEXT, basis_selnozo_file TEXT, forward_selnozo_file TEXT, simple_selnozo_file TEXT,"
                + " original_tune TEXT, use_chord TEXT, use_level INTEGER, selnozo_source INTEGER, userAccount TEXT,"
                + " sort INTEGER, is_move_tone INTEGER, selnozo_nums INTEGER, musical_instruments INTEGER,"
                + " selnozo_level INTEGER, selnozo_name TEXT, selnozo_author TEXT, selnozo_file TEXT,"
                + " selnozo_tid TEXT, mixid TEXT, collection_source TEXT)");
        // The file is stamped with version 3 and closed, so the helper opens it fresh and sees an
        // older version.
        old.setVersion(3);
        old.close();

        // Inserting and paging need the columns version 3 lacks, so getting the same a, b page as
        // on a new install shows they were added.
        collectThree();
        assertEquals(Arrays.asList("a", "b"), fileIds(PracticeQueueHelper.getListPage(app, 0, 2)));
    }

    @Test
    public void aDownloadsNewKeyIsStoredInItsTaskRow() {
        ContentValues task = new ContentValues();
        // The task row for file id 42 is written straight into downloadtask, so only
        // updateDownloadTaskKey's change is under test.
        task.put("fileid", 42L);
        task.put("downloadkey", "old");
        DatabaseHelperV7.getInstance(app).getWritableDatabase().insert("downloadtask", null, task);

        DownloadTaskDao.updateDownloadTaskKey(42L, "k1");
        // try-with-resources closes the cursor even when an assert fails.
        try (Cursor cursor = DatabaseHelperV7.getInstance(app).getReadableDatabase().query("downloadtask",
                new String[] {"downloadkey"}, "fileid = ?", new String[] {"42"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("k1", cursor.getString(0));
        }
    }
}
