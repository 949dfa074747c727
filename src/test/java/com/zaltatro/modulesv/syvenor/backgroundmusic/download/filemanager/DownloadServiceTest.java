package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.entity.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The editor's music download: the controller starts the service, which reports a task through the controller's listeners. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void aTaskWhoseFileIsAlreadyThereEndsCompleteAtTheController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The environment is set up before the controller exists, because creating the controller
        // starts the service.
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());

        final List<DownloadItem> changes = new ArrayList<>();
        DownloadController controller = DownloadController.getInstance(app);
        controller.addListener(new DownloadController.OnProgressChangeListener() {
            @Override
            public void onItemChanged(DownloadItem item) {
                changes.add(item);
            }

            @Override
            public void onItemDeleted(String hash) {
            }
        });
        // Robolectric records started services without running them, so each start intent is
        // replayed here by building the service with it, using start ids 1 and 2.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, check).create().startCommand(0, 1);

        File dir = new File(app.getCacheDir(), "beats");
        dir.mkdirs();
        String url = "http://music.example/beat.mp3";
        // An empty file is created first at the name the task expects, the URL's MD5 plus ".mp3"
        // in the target folder. The task finds it and completes without any network access.
        File local = new File(dir, EncryptUtils.md5(url) + ".mp3");
        assertTrue(local.createNewFile());
        controller.startDownload(url, "beat-hash", dir.getAbsolutePath(), 3);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        // The service reports on the main looper, so the listener sees the changes only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadItem last = changes.get(changes.size() - 1);
        assertEquals("beat-hash", last.getHash());
        // Status 1 is what the test name calls complete, and the controller's own record agrees
        // with the last change it reported.
        assertEquals(1, last.getStatus());
        assertEquals(local.getAbsolutePath(), last.getLocalPath());
        assertEquals(1, controller.getItem("beat-hash").getStatus());
    }
}
