package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.AppState;
import process.ProcessDescriptor;

/**
 * Search history goes through the manifest's ProviderHost to PuluProvider's table: saved with its
 * index and times, deleted one keyword at a time, and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHelperTest {

    private static SearchHistoryEntity entity(String name, int index, long time) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setName(name);
        entity.setIndex(index);
        entity.setSearchTime(time);
        // Notice time is one past search time, so a mix-up of the two fields shows in the checks.
        entity.setNoticeTime(time + 1);
        return entity;
    }

    @Test
    public void savedKeywordsComeBackUntilDeletedOrCleared() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        ArrayList<SearchHistoryEntity> saved = new ArrayList<>();
        saved.add(entity("piano", 2, 1000L));
        // Violin has the lower index, so ordering by keyword_index puts it first although it was
        // inserted second.
        saved.add(entity("violin", 1, 2000L));
        SearchHistoryHelper.insertAll(saved);

        SearchHistoryList history = SearchHistoryHelper.querySearchHistory("keyword_index");
        assertEquals(2, history.size());
        assertEquals("violin", history.get(0).getName());
        assertEquals(2000L, history.get(0).getSearchTime());
        // 2000 + 1, from entity().
        assertEquals(2001L, history.get(0).getNoticeTime());

        SearchHistoryHelper.deleteKeyword("violin");
        // With a null order the query still returns the stored rows.
        history = SearchHistoryHelper.querySearchHistory(null);
        assertEquals(1, history.size());
        assertEquals("piano", history.get(0).getName());

        assertTrue(SearchHistoryHelper.clearAll());
        assertEquals(0, SearchHistoryHelper.querySearchHistory(null).size());
    }
}
