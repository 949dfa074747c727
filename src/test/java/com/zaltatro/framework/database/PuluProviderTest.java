package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.pulu.practicequeue.PracticeQueueHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
import process.ProcessDescriptor;

/**
 * The practice footprint and the collect list go through the manifest's ProviderHost to
 * PuluProvider's tables; the list pages in its sort order, and a batch of new sort keys reorders it.
 */
@RunWith(RobolectricTestRunner.class)
public class PuluProviderTest {

    @Test
    public void aPieceSavedTwiceKeepsOneRowWithTheLastJson() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        assertTrue(PracticeFootprintStore.saveRecord(app, "s1", "{\"v\":1}", 1000L));
        assertTrue(PracticeFootprintStore.saveRecord(app, "s1", "{\"v\":2}", 2000L));
        assertEquals(1, PracticeFootprintStore.countRecords(app, Long.MAX_VALUE));
        assertEquals("{\"v\":2}", PracticeFootprintStore.findRecord(app, "s1").getSelnozoJson());
    }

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

    @Test
    public void theDefaultCollectListPagesInItsSortOrder() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        CollectListDao.insertAll(app, Collections.singletonList(new CollectList2(7L, null, null, "default", 1L,
                0, 3, 0L, 0L, 0L, null, 0, 2, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, 0L)));
        CollectDao.insertList(app, Arrays.asList(collected("c", 3), collected("a", 1), collected("b", 2)));

        assertEquals(Arrays.asList("a", "b"), fileIds(PracticeQueueHelper.getListPage(app, 0, 2)));
        assertEquals(Collections.singletonList("c"), fileIds(PracticeQueueHelper.getListPage(app, 2, 2)));
        assertEquals(2, PracticeQueueHelper.indexOfSelnozo(app, "s-c"));

        // A new sort key goes in as a batch through the provider host's authority.
        CollectDao.updateSortOrders(app, 7L, Collections.singletonMap("c", 0.5), 1);
        assertEquals(Collections.singletonList("c"), fileIds(PracticeQueueHelper.getListPage(app, 0, 1)));
    }
}
