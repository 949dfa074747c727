package app.proxy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.app.flexowebview.KGFlexoWebActivity;
import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.boot.process.ProcessIdentity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The free-data proxy: a web page opened with the proxy on (KugouWebUtils' is_proxy), while the
 * king card H5 switch is on, registers with ProxyServer, which starts the local proxy on
 * 127.0.0.1:8000; a request sent through it reaches its server and the answer comes back. Closing
 * the page unregisters it and the proxy stops listening.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyServerTest {

    /**
     * The proxy starts asynchronously, so this retries up to 100 times 50 ms apart, about 5 s.
     * After that it returns null, and the caller's first use of the socket throws, failing the
     * test.
     */
    private static Socket connectToProxy() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try {
                return new Socket("127.0.0.1", 8000);
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        return null;
    }

    @Test
    public void aFreeDataPageRunsTheLocalProxyUntilItCloses() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        ConfigManager2.getInstance().reloadCache();
        // The cache is reloaded after saving, so the switch is read with the saved value.
        ConfigManager2.getInstance().saveConfig(new JSONObject().put("listen.switchparam.king_card_h5_free", 1));
        ConfigManager2.getInstance().reloadCache();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KugouWebUtils.startWebActivity(host, "免流", "https://example.com/free", false, true);
        // Robolectric only records startActivity, so the recorded intent is run as its own
        // activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<KGFlexoWebActivity> page = Robolectric.buildActivity(KGFlexoWebActivity.class, started).setup();

        // The origin server listens on a free loopback port with a backlog of one.
        try (ServerSocket origin = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String[] asked = new String[1];
            Thread serving = new Thread(() -> {
                try (Socket socket = origin.accept()) {
                    StringBuilder line = new StringBuilder();
                    InputStream in = socket.getInputStream();
                    // Only the request line is read. trim() drops its trailing \r.
                    for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
                        line.append((char) c);
                    }
                    asked[0] = line.toString().trim();
                    // Content-Length 4 matches the body "song".
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\nsong"
                            .getBytes(StandardCharsets.US_ASCII));
                    socket.getOutputStream().flush();
                    // Keeps the connection open a moment after answering, so the close does not
                    // cut the answer short.
                    Thread.sleep(300);
                } catch (Exception ignored) {
                }
            });
            serving.start();

            int port = origin.getLocalPort();
            try (Socket client = connectToProxy()) {
                OutputStream out = client.getOutputStream();
                // Sent in absolute form, as to a proxy. The origin must receive the origin form
                // "GET /a.mp3" (checked below).
                out.write(("GET http://127.0.0.1:" + port + "/a.mp3 HTTP/1.1\r\nHost: 127.0.0.1:" + port + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // Without a timeout, a stalled proxy would hang the read. With it, the read throws
                // after 5 s.
                client.setSoTimeout(5000);
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                InputStream in = client.getInputStream();
                // Reads until the body "song" has arrived or the stream ends.
                while (!answer.toString("US-ASCII").endsWith("song")) {
                    int n = in.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    answer.write(buffer, 0, n);
                }
                String text = answer.toString("US-ASCII");
                assertTrue(text, text.startsWith("HTTP/1.1 200 OK") && text.endsWith("song"));
            }
            // join() comes before asked[0] is read, so the serving thread's write is seen.
            serving.join(5000);
            assertEquals("GET /a.mp3 HTTP/1.1", asked[0]);
        }

        // Destroying the page unregisters it from ProxyServer.
        page.pause().stop().destroy();
        boolean stopped = false;
        for (int i = 0; i < 100 && !stopped; i++) {
            // Polls up to 100 times 50 ms apart. A connection that succeeds is closed again, and
            // the first refusal counts as stopped.
            try (Socket ignored = new Socket("127.0.0.1", 8000)) {
                Thread.sleep(50);
            } catch (IOException refused) {
                stopped = true;
            }
        }
        assertTrue(stopped);
    }
}
