package com.zaltatro.common.datacollect.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The data-collect queue's rows, kept through the manifest's ProviderHost, go once they are sent: by their ids. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectDaoTest {

    @Test
    public void sentRowsAreDeletedByTheirIds() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        DataCollectDao dao = DataCollectDao.getInstance();
        long before = dao.getRecordCount();
        dao.insertRecord("VIEW_TYPE_VALUE", new byte[]{1}, 1000L, null);
        dao.insertRecord("VIEW_TYPE_VALUE", new byte[]{2}, 2000L, null);
        dao.insertRecord("PAGE_TYPE_VALUE", new byte[]{3}, 3000L, null);
        assertEquals(before + 3, dao.getRecordCount());

        List<Long> sent = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(DataCollectInfoContract.providerUri, null, "time in (1000, 2000)", null, null)) {
            while (cursor.moveToNext()) {
                sent.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
        }
        assertTrue(dao.deleteByIds(sent));
        assertEquals(before + 1, dao.getRecordCount());
    }
}
