/*
 * Runs SelnozoDownloadManager against a local HttpServer that serves a fixed body on one path and
 * a 500 on another, checking the file written, the DownloadOpera record kept, and which of the two
 * actions fires. download builds one SelnozoDownloadItem for a loopback URL and passes the same
 * AtomicReference setter as both success and error action, so the stored object's type tells which
 * fired. await idles the main looper and sleeps until something is stored. The signed-in user and
 * the server are set up before each test and torn down after.
 */
package selnozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.pulu.main.bean.SelnozoDownloadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import app.collect.db.DownloadOpera;
import app.collect.db.DownloadOperaDb;
import process.ProcessDescriptor;
import user.EnvManager;

/**
 * A score download as the web page's bridge (MusicalScoreCmdHandler) starts it: each item's file
 * is fetched over HTTP (FileDownloader2) into the folder the handler names, and the download is
 * kept as its DownloadOpera record; a server error reaches the error action and keeps nothing.
 * The song list's delete (SongListActions) drops the record through downloadSelnozo.
 */
@RunWith(RobolectricTestRunner.class)
public class SelnozoDownloadManagerTest {
    /**
     * Body served by /score.pdf; the download test compares the written file against it as UTF-8
     * text.
     */
    private static final byte[] SCORE = "%PDF-1.4 score".getBytes(StandardCharsets.UTF_8);

    private Application app;
    private Activity activity;
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // a Mine tab that another test opened leaves its loaders listening to the manager
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(SelnozoDownloadManager.getInstance(), "listeners")).clear();
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        // Port 0 lets the system choose a free port, read back when building the URL; a backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/score.pdf", exchange -> {
            exchange.sendResponseHeaders(200, SCORE.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(SCORE);
            }
        });
        server.createContext("/broken.pdf", exchange -> {
            // A length of -1 sends no body, so the download gets only the 500 status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The target folder lives under the host activity's external files dir; mkdirs makes sure
        // it exists before a file is written into it.
        dir = activity.getExternalFilesDir("selnozo_pdf");
        dir.mkdirs();
    }

    @After
    public void stopServerAndSignOut() {
        // A delay of 0 stops the server at once.
        server.stop(0);
        EnvManager.setCachedUserId(0L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
    }

    @Test
    public void aScoreLandsInItsFolderAndIsRecorded() throws Exception {
        File target = new File(dir, "s1_0.pdf");
        AtomicReference<Object> result = download("s1", "/score.pdf", target);

        // The result's string form is the failure message, so an unexpected outcome shows what was
        // received.
        assertTrue(String.valueOf(result.get()), result.get() instanceof DownloadOpera);
        assertTrue(target.isFile());
        assertEquals(new String(SCORE, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        DownloadOpera record = DownloadOperaDb.getByOperaId(app, "s1");
        assertNotNull(record);
        // The record's raw downloads text holds the path the file was written to.
        assertTrue(record.getDownloadsRaw().contains(target.getPath()));
    }

    @Test
    public void aServerErrorReachesTheErrorActionAndKeepsNothing() throws Exception {
        File target = new File(dir, "s2_0.pdf");
        AtomicReference<Object> result = download("s2", "/broken.pdf", target);

        // The 500 reaches the error action as an IOException, and neither a file nor a record is
        // left for s2.
        assertTrue(String.valueOf(result.get()), result.get() instanceof IOException);
        assertFalse(target.exists());
        assertNull(DownloadOperaDb.getByOperaId(app, "s2"));
    }

    @Test
    public void deletingADownloadDropsItsRecord() throws InterruptedException {
        // A record is inserted directly, with no file, and downloadSelnozo on its id takes the
        // delete path; the success action receives the id itself.
        DownloadOperaDb.insert(app, new DownloadOpera("s3", 1L, "score", "", "", "{}", "[]"));
        assertNotNull(DownloadOperaDb.getByOperaId(app, "s3"));
        AtomicReference<Object> result = new AtomicReference<>();
        SelnozoDownloadManager.getInstance().downloadSelnozo(app, "s3", result::set, result::set);
        await(result);

        assertEquals("s3", result.get());
        assertNull(DownloadOperaDb.getByOperaId(app, "s3"));
    }

    /** Starts the download as the bridge does and waits for its callback or its error. */
    private AtomicReference<Object> download(String selnozoId, String path, File target) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        SelnozoDownloadItem item = new SelnozoDownloadItem(url, "", target.getPath(), "", "k0");
        AtomicReference<Object> result = new AtomicReference<>();
        SelnozoDownloadManager.getInstance().downloadWithCallback(activity, Collections.singletonList(item),
                selnozoId, "{}", "score", result::set, result::set);
        await(result);
        return result;
    }

    private static void await(AtomicReference<Object> result) throws InterruptedException {
        // Up to 250 rounds of idling and then sleeping 20 ms, about 5 s; on timeout it returns
        // with null still stored, which fails the caller's assertions.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
