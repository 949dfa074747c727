package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;
import singer.name.SingerNameDao;

/**
 * The singer names go through the manifest's ProviderHost to SingerNameProvider and its SQLite
 * table: a new list replaces the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class SingerNameProviderTest {

    @Before
    public void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    @Test
    public void aNewListReplacesTheSavedNames() {
        // Each call replaces the whole saved list rather than merging into it.
        assertTrue(SingerNameDao.bulkInsertSingerNames(new String[] {"Adele", "Beck", "Cher"}, 1));
        assertEquals(3, SingerNameDao.getSingerCount());
        assertTrue(SingerNameDao.bulkInsertSingerNames(new String[] {"Beck", "Dido"}, 2));
        // 2, not 4: the second list replaced the first, and Beck is stored once.
        assertEquals(2, SingerNameDao.getSingerCount());
        assertTrue(SingerNameDao.checkSingerNameExists("Dido"));
        // Adele was only in the replaced list.
        assertFalse(SingerNameDao.checkSingerNameExists("Adele"));
    }
}
