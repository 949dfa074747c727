package com.zaltatro.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.collect.db.PracticeFootprintStore;
import process.ProcessDescriptor;

/** The practice footprint goes through the manifest's ProviderHost to PuluProvider's table: one row a piece. */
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
}
