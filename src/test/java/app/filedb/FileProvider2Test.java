package app.filedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.filemanager.dao.KGFileDao;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.framework.database.DatabaseHelperV7;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.AppState;
import app.filetask.FileHolderType;
import download.db.FileHolderDao;
import process.ProcessDescriptor;

/**
 * The file manager's rows go through the manifest's ProviderHost to FileProvider2: a downloaded
 * file is kept with its holder, and a refused insert into the file table gives row -1 and leaves
 * its error for the calling thread (what FileManager logs when it gets no file id).
 */
@RunWith(RobolectricTestRunner.class)
public class FileProvider2Test {

    @Test
    public void aFileIsKeptWithItsHolderAndARefusedInsertLeavesItsError() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        // Clearing the static helper makes this test open its database under the current
        // application instead of one kept from an earlier test.
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);

        KGFile file = new KGFile();
        file.setMusicHash("f2hash");
        file.setFilePath("/sdcard/pulu/f2.mp3");
        long id = KGFileDao.insertFileWithHolder(file,
                new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue(), "download"));
        // A positive id is the new file row.
        assertTrue(id > 0);
        // A file inserted with a download holder is stored with class id 1.
        assertEquals(1, KGFileDao.getFileById(id).getClassId());
        List<FileHolder> holders = FileHolderDao.queryByFileId(id);
        assertEquals(1, holders.size());
        assertEquals("download", holders.get(0).getPath());

        ContentValues bad = new ContentValues();
        // A column the file table lacks, so the provider refuses the insert.
        bad.put("no_such_column", 1);
        Uri refused = RuntimeEnvironment.getApplication().getContentResolver().insert(FileContract.fileUri, bad);
        // A refused insert still answers a uri, ending in -1, so parseId can read it.
        assertEquals(-1L, ContentUris.parseId(refused));
        // The error is kept per thread, so it is read on the thread that made the insert.
        assertNotNull(FileProvider2.getThreadError());
    }
}
