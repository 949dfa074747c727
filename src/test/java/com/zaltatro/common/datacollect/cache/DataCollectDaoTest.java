/*
 * A single test writes a page record through DataCollectDao, runs updateRecords on it, and then
 * reads the row straight from the content provider to check the stored blob. The row is found by
 * its page_path, and it is deleted in finally so it does not stay behind in the shared store.
 */
package com.zaltatro.common.datacollect.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.google.protobuf.nano.MessageNano;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.AppState;
import app.report4.PageUpdateRecord;
import process.ProcessDescriptor;

/** The data-collect queue's page rows, kept through the manifest's ProviderHost, take their new page type. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectDaoTest {

    @Test
    public void aPageRowTakesItsNewPageType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        DataCollectDao dao = DataCollectDao.getInstance();
        String path = "/首页/推荐";
        PageDataListVo.PageData page = new PageDataListVo.PageData();
        page.pageId = 1;
        byte[] payload = MessageNano.toByteArray(page);
        // The insert uses the key "PAGE_TYPE_VALUE", time 1000 and the test path, and the stored
        // payload has pageId 1.
        dao.insertRecordWithPath("PAGE_TYPE_VALUE", payload, 1000L, null, path);
        try {
            ArrayList<PageUpdateRecord> records = new ArrayList<>();
            // The update record uses the same path and time as the insert, and it carries the same
            // payload, which still has pageId 1.
            records.add(new PageUpdateRecord(path, 1000L, payload));
            dao.updateRecords(records);

            // The query goes to the provider URI directly rather than through the dao, so it sees
            // what was actually stored.
            try (Cursor cursor = app.getContentResolver().query(DataCollectInfoContract.providerUri, null, "page_path = ?", new String[]{path}, null)) {
                assertTrue(cursor.moveToFirst());
                // Both the insert and the update passed pageId 1, so the 3 read back here is set
                // by updateRecords itself.
                assertEquals(3, PageDataListVo.PageData.parseFrom(cursor.getBlob(cursor.getColumnIndexOrThrow("data"))).pageId);
            }
        } finally {
            app.getContentResolver().delete(DataCollectInfoContract.providerUri, "page_path = ?", new String[]{path});
        }
    }
}
