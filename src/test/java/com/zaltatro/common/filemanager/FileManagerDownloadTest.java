package com.zaltatro.common.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.framework.database.DatabaseHelperV7;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.AppState;
import app.filetask.FileHolders;
import process.ProcessDescriptor;

/**
 * A download through the support process's file manager, as its binder face (IFileManagerService)
 * takes it: the file is fetched from its URL and lands, under the name it was given, in the
 * download folder under the app's storage (not in a folder named after the file, under the working
 * directory).
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerDownloadTest {
    private static final byte[] SONG = "ID3 a song's bytes".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private IFileManagerService manager;

    @Before
    public void startTheSupportProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        GlobalEnv.refresh();
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
        ReflectionHelpers.setStaticField(FileManager.class, "instance", null);
        FileManager fileManager = FileManager.getInstance();
        RemoteServiceHelper.addService("@2:@manual:FileManager", fileManager);
        manager = fileManager;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/song.mp3", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, SONG.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(SONG);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aDownloadLandsUnderItsNameInTheDownloadFolder() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3";
        KGFile file = new KGFile();
        file.setUserDownloadUrl(url);
        file.setFileUserKey(url);
        file.setFileName("Singer - Song");
        file.setExtName("mp3");

        assertNotNull(manager.createDownloadJob(file, FileHolders.createDownloadHolder(null), true, true));

        File folder = new File(GlobalEnv.DEFAULT_BASE_URL);
        assertTrue(folder.getPath(), folder.getPath().startsWith(GlobalEnv.STORAGE_ROOT));
        File landed = new File(folder, "Singer - Song.mp3");
        for (int i = 0; i < 250 && landed.length() != SONG.length; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertArrayEquals(SONG, Files.readAllBytes(landed.toPath()));
    }

    @Test
    public void theDownloadEngineIsConfiguredWithTheSavedMachineToken() {
        long now = System.currentTimeMillis();
        // a token ValteNixManager fetched and saved earlier
        new app.valtenix.ValteNix("machine-token-7", now, now + 86400000L).save(RuntimeEnvironment.getApplication());
        // the config DownloadJobManager builds for its download engine
        org.junit.Assert.assertEquals("machine-token-7",
                com.zaltatro.common.filemanager.job.DownloadJobManager.getInstance().buildEngineConfig().valteNix);
    }
}
