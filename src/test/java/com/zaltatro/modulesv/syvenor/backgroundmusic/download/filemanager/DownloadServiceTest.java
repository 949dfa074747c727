/*
 * Runs the music download end to end under Robolectric. startController gets the controller
 * singleton, which starts DownloadService, and the test builds that service by hand from the
 * recorded intent. Each startDownload starts the service again, and the test runs that second
 * intent too. Progress comes back through the controller's listener into the changes list, whose
 * last entry is the task's final state. One test finds the file already on disk; the other serves
 * the missing tail of a half-downloaded file from a local socket that honours the Range header.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager;

import static org.junit.Assert.assertArrayEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The editor's music download: the controller starts the service, which reports a task through the controller's listeners. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Every item the listener reports, in order; the last one is the task's latest state.
     */
    private final List<DownloadItem> changes = new ArrayList<>();
    private DownloadController controller;
    private DownloadController.OnProgressChangeListener listener;
    private ServiceController<DownloadService> service;

    /** Gets the controller with a listener that records each change, and runs the service it starts. */
    private DownloadController startController(Application app) {
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());
        controller = DownloadController.getInstance(app);
        listener = new DownloadController.OnProgressChangeListener() {
            @Override
            public void onItemChanged(DownloadItem item) {
                changes.add(item);
            }

            @Override
            public void onItemDeleted(String hash) {
            }
        };
        controller.addListener(listener);
        // Getting the controller must have started the service, but Robolectric only records the
        // start, so the service is created here and given start id 1.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), check.getComponent().getClassName());
        // Kept so that stopController can destroy it after the test.
        service = Robolectric.buildService(DownloadService.class, check).create().startCommand(0, 1);
        return controller;
    }

    /** Drops the controller singleton and the service's shared manager, so the next test starts both anew. */
    @After
    public void stopController() {
        // The null checks cover a test that failed before startController had finished.
        if (controller != null) {
            controller.removeListener(listener);
        }
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void aTaskWhoseFileIsAlreadyThereEndsCompleteAtTheController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadController controller = startController(app);

        File dir = new File(app.getCacheDir(), "beats");
        dir.mkdirs();
        String url = "http://music.example/beat.mp3";
        // The expected local name is the md5 of the URL plus .mp3 in the given folder, and an
        // empty file there is already the finished download.
        File local = new File(dir, EncryptUtils.md5(url) + ".mp3");
        assertTrue(local.createNewFile());
        controller.startDownload(url, "beat-hash", dir.getAbsolutePath(), 3);
        // startDownload starts the service again with the task; this second recorded start is run
        // with start id 2.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        // Idling the main looper delivers the listener callbacks that the service posted.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadItem last = changes.get(changes.size() - 1);
        assertEquals("beat-hash", last.getHash());
        // Status 1 is the value that both tests treat as complete.
        assertEquals(1, last.getStatus());
        assertEquals(local.getAbsolutePath(), last.getLocalPath());
        assertEquals(1, controller.getItem("beat-hash").getStatus());
    }

    @Test
    public void aPartlyDownloadedFileIsCompletedWithTheRangeTheServerSends() throws Exception {
        // Twenty ASCII bytes, so every offset and length can be traced by hand.
        final byte[] whole = "0123456789abcdefghij".getBytes(StandardCharsets.US_ASCII);
        // Port 0 takes any free port, and the loopback address keeps the server local to this
        // test.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                int from = 0;
                // Reads the request headers up to the blank line. A header "range: bytes=8-" gives
                // substring(13, 14), so from becomes 8; without the header, from stays 0.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("range: bytes=")) {
                        from = Integer.parseInt(line.substring(13, line.indexOf('-')));
                    }
                }
                OutputStream out = socket.getOutputStream();
                // With from = 8 the reply is a 206 with Content-Length 12 and Content-Range bytes
                // 8-19/20, followed by bytes 8 to 19 of whole.
                out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + (whole.length - from)
                        + "\r\nContent-Range: bytes " + from + "-" + (whole.length - 1) + "/" + whole.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(whole, from, whole.length - from);
                out.flush();
            } catch (IOException ignored) {
            }
        });
        serving.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            DownloadController controller = startController(app);
            File dir = new File(app.getCacheDir(), "songs");
            dir.mkdirs();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/song.mp3";
            File local = new File(dir, EncryptUtils.md5(url) + ".mp3");
            // The first eight bytes are left over from an earlier, stopped download.
            Files.write(new File(local.getAbsolutePath() + ".temp").toPath(), Arrays.copyOf(whole, 8));

            controller.startDownload(url, "song-hash", dir.getAbsolutePath(), 3);
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
            long end = System.currentTimeMillis() + 10000;
            int status = -1;
            // Polls every 20 ms for up to 10 s, idling the main looper each round so listener
            // calls arrive. The loop stops once the last reported status is 1 or 4, and reads -1
            // while nothing has been reported.
            while (status != 1 && status != 4 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                status = changes.isEmpty() ? -1 : changes.get(changes.size() - 1).getStatus();
            }

            assertEquals(1, status);
            // The file holds all twenty bytes: the eight kept in .temp and the twelve the server
            // sent, so the request must have asked to start at byte 8.
            assertArrayEquals(whole, Files.readAllBytes(local.toPath()));
        } finally {
            // Closing the server also breaks a pending accept() if no request ever came, so the
            // join ends within its 5 s limit.
            server.close();
            serving.join(5000);
        }
    }
}
