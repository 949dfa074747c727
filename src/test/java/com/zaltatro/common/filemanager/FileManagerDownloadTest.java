/*
 * Runs FileManager as the support process would and drives it through its IFileManagerService
 * interface against a loopback HTTP server. The @Before step sets the process name, app state,
 * privacy context and GlobalEnv. It then nulls the static instances of DatabaseHelperV7,
 * FileManager and DownloadJobManager so each test builds fresh ones in its own application, and
 * registers the new FileManager with RemoteServiceHelper. Downloads finish on other threads, so
 * the tests poll the target files and idle the main looper between short sleeps so that callbacks
 * posted to the main thread run. The last test only reads the engine config built from a saved
 * token.
 */
package com.zaltatro.common.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.job.DownloadJobManager;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.AppState;
import app.filetask.FileHolders;
import process.ProcessDescriptor;

/**
 * A download through the support process's file manager, as its binder face (IFileManagerService)
 * takes it: the file is fetched from its URL and lands, under the name it was given, in the
 * download folder under the app's storage (not in a folder named after the file, under the working
 * directory). Several downloads queued one after the other each fetch their file once, and one
 * whose URL answers 404 fails alone, with that status, instead of pausing the whole queue.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerDownloadTest {
    /**
     * Fixed bytes served at /song.mp3; the landed file must match them byte for byte.
     */
    private static final byte[] SONG = "ID3 a song's bytes".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private IFileManagerService manager;

    @Before
    public void startTheSupportProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set first, so the setup steps after it run under the support process's name.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        // Refreshed after the context is set; the tests read DEFAULT_BASE_URL and STORAGE_ROOT
        // from it.
        GlobalEnv.refresh();
        // Nulling these makes the next getInstance call build them again in this test's
        // application.
        ReflectionHelpers.setStaticField(DatabaseHelperV7.class, "instance", null);
        ReflectionHelpers.setStaticField(FileManager.class, "instance", null);
        // The job manager (queues, jobs, engine) of this test's process, not one an earlier test made.
        ReflectionHelpers.setStaticField(DownloadJobManager.class, "INSTANCE", null);
        FileManager fileManager = FileManager.getInstance();
        // The service is registered under this key exactly as written.
        RemoteServiceHelper.addService("@2:@manual:FileManager", fileManager);
        manager = fileManager;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/song.mp3", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // The declared length equals the body, so the client receives exactly SONG.length
            // bytes.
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

        // The last flag is true here, unlike the queued jobs in the next test, so this download
        // starts at once.
        assertNotNull(manager.createDownloadJob(file, FileHolders.createDownloadHolder(null), true, true));

        File folder = new File(GlobalEnv.DEFAULT_BASE_URL);
        // The download folder has to sit under the app's storage root; the path is printed if it
        // does not.
        assertTrue(folder.getPath(), folder.getPath().startsWith(GlobalEnv.STORAGE_ROOT));
        File landed = new File(folder, "Singer - Song.mp3");
        // At most 250 rounds of 20 ms, about five seconds, ending once the file reaches the full
        // length.
        for (int i = 0; i < 250 && landed.length() != SONG.length; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Reading the file throws if it never landed, so this also fails on a missing file.
        assertArrayEquals(SONG, Files.readAllBytes(landed.toPath()));
    }

    @Test
    public void severalDownloadsEachFetchTheirFileOnceAndA404EndsOnlyItsOwnJob() throws Exception {
        // Synchronized because server threads add to it while the test thread reads its size.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // A count of 1: it is released once, after all three jobs have been created.
        CountDownLatch allStarted = new CountDownLatch(1);
        byte[][] songs = {"ID3 qingtian".getBytes(StandardCharsets.UTF_8), "ID3 canon".getBytes(StandardCharsets.UTF_8)};
        server.createContext("/songs/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // Paths ending in canon.mp3 get songs[1] and all others get songs[0], matching the
            // names Song1 and Song0.
            byte[] body = songs[exchange.getRequestURI().getPath().endsWith("canon.mp3") ? 1 : 0];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            try {
                // answers once the other jobs wait in the queue behind it
                allStarted.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        String[] paths = {"/songs/qingtian.mp3", "/songs/canon.mp3", "/missing/gone.mp3"};
        // The failing download is created first, so the other two queue behind its held response.
        int[] order = {2, 0, 1};
        long[] fileIds = new long[3];
        long[] jobIds = new long[3];
        // i is the path index, so Song0 is qingtian, Song1 is canon and Song2 is the missing one.
        for (int i : order) {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + paths[i];
            KGFile file = new KGFile();
            file.setUserDownloadUrl(url);
            file.setFileUserKey(url);
            file.setFileName("Singer - Song" + i);
            file.setExtName("mp3");
            // started one after the other, queued (autoStart without startImn)
            jobIds[i] = manager.createDownloadJob(file, FileHolders.createDownloadHolder(null), true, false).getJobId();
            // The file id is read after the job is created, once the call has set it on the
            // KGFile.
            fileIds[i] = file.getFileId();
        }
        // Releases the 404 answer only after all three jobs exist.
        allStarted.countDown();

        File folder = new File(GlobalEnv.DEFAULT_BASE_URL);
        File[] landed = {new File(folder, "Singer - Song0.mp3"), new File(folder, "Singer - Song1.mp3")};
        // Waits until all three requests arrived, both files are full and both rows are marked
        // done, for at most about five seconds.
        for (int i = 0; i < 250 && (asked.size() < 3 || landed[0].length() != songs[0].length
                || landed[1].length() != songs[1].length || !markedDone(manager, fileIds[0])
                || !markedDone(manager, fileIds[1])); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle runs callbacks still queued before the states are read.
        ShadowLooper.idleMainLooper();
        // Sorted because the order in which requests reach the server is not fixed; one entry per
        // path shows that each file was fetched once.
        Collections.sort(asked);
        assertEquals(Arrays.asList("/missing/gone.mp3", "/songs/canon.mp3", "/songs/qingtian.mp3"), asked);
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(songs[i], Files.readAllBytes(landed[i].toPath()));
            // the finished file's row is marked done (downloadstate 1)
            assertEquals(1, manager.getFileDownloadInfo(fileIds[i]).getErrorCode());
        }
        KGDownloadingInfo gone = manager.getDownloadingInfo(jobIds[2]);
        assertEquals(DownloadState.FILE_DOWNLOAD_STATE_FAILED, gone.getState());
        // The failed job's error code holds the HTTP status.
        assertEquals(404, gone.getErrorCode());
    }

    /** Whether the file's row is marked done (downloadstate 1), which the download writes after the file lands. */
    private static boolean markedDone(IFileManagerService manager, long fileId) throws Exception {
        // read once: the row is rewritten while the download ends, so a second read may find none
        com.zaltatro.common.filemanager.entity.KGFileDownloadInfo info = manager.getFileDownloadInfo(fileId);
        // Null counts as not done; the loop above keeps waiting.
        return info != null && info.getErrorCode() == 1;
    }

    @Test
    public void theDownloadEngineIsConfiguredWithTheSavedMachineToken() {
        // The token is valid from now for 86,400,000 ms, which is one day.
        long now = System.currentTimeMillis();
        // a token ValteNixManager fetched and saved earlier
        new app.valtenix.ValteNix("machine-token-7", now, now + 86400000L).save(RuntimeEnvironment.getApplication());
        // the config DownloadJobManager builds for its download engine
        org.junit.Assert.assertEquals("machine-token-7",
                DownloadJobManager.getInstance().buildEngineConfig().valteNix);
    }
}
