package com.zaltatro.framework.audioad.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import process.ProcessDescriptor;

/**
 * A request as the account protocols send it: with no server to reach it ends empty, its failure
 * recorded; one whose first address does not answer goes to the next backup address.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAdRequestTest {

    @Test
    public void aRequestThatReachesNoServerGivesNullAndItsError() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The backup address cannot be reached, so execute must give up rather than hang.
        AudioAdRequest<String> request = new AudioAdRequest<>(String.class).setSecure(true)
                .setBackupUrls(new String[]{"https://gateway.musicapp.example/v1/audio_ad"})
                .setUrl("AudioAd").setMethod("POST").setBody("{}")
                .setHeaders(Collections.singletonMap("clienttime", "1"));
        // An unreachable server gives null, with the failure kept in getErrorInfo.
        assertNull(request.execute());
        assertNotNull(request.getErrorInfo());
    }

    @Test
    public void aDeadAddressFallsBackToTheNextBackup() throws Exception {
        AtomicReference<String> requestLine = new AtomicReference<>();
        // Port 0 makes each socket take a free port on loopback.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             ServerSocket dead = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            int deadPort = dead.getLocalPort();
            // Once closed, the port refuses connections, so the first address does not answer.
            dead.close();
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reads one byte at a time until the blank line ending the headers.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    requestLine.set(head.substring(0, head.indexOf("\r\n")));
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 2 matches "ok". Connection: close ends the exchange after one
                    // response.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();
            // No setUrl call here, so the backup URLs are the only addresses, tried in order.
            AudioAdRequest<String> request = new AudioAdRequest<>(String.class).setMethod("GET").setBackupUrls(new String[]{
                    "http://127.0.0.1:" + deadPort + "/ad", "http://127.0.0.1:" + server.getLocalPort() + "/ad"});
            assertEquals("ok", request.execute());
            // The join makes requestLine visible here; the 5 s bound keeps a stuck server from
            // hanging the test.
            serving.join(5000);
            // The request reached the second address with the backup URL's path unchanged.
            assertEquals("GET /ad HTTP/1.1", requestLine.get());
        }
    }
}
