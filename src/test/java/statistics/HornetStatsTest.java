package statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.util.Base64;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.player.kugouplayer.ByteCipher;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.statistics.entity.HornetEntity;
import com.zaltatro.common.utils.SystemUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPairGenerator;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import app.adapter.SignUtils;
import config3.ConfigManager2;
import process.ProcessDescriptor;
import statistics.HornetStats.HornetSender;

/** The Hornet service sends its queued records, signed, to the upload URL that the config names. */
@RunWith(RobolectricTestRunner.class)
public class HornetStatsTest {

    @Test
    public void queuedRecordsGoOutSignedToTheConfiguredUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        // the user part goes encrypted with the key that the server hands the app
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        // The public key is Base64 encoded with NO_WRAP, so it is a single line.
        ByteCipher.getInstance(app).setRSAKey(Base64.encodeToString(keys.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
        AtomicReference<String> requestLine = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        // Backlog 1: the server accepts exactly one connection, so the records must go out in one
        // request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The manager may still hold an earlier test's files: it reads this one's first.
            ConfigManager2.getInstance().reloadCache();
            ConfigManager2.getInstance().saveConfig(new JSONObject().put("listen.rankmodule.newsong.dataflow_index_v3",
                    "http://127.0.0.1:" + server.getLocalPort() + "/hornet"));
            // Reloads again so the URL saved above takes effect.
            ConfigManager2.getInstance().reloadCache();
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    String lower = head.toString().toLowerCase();
                    // 15 is the length of "content-length:". The head is lowercased so any header
                    // case matches.
                    int at = lower.indexOf("content-length:") + 15;
                    byte[] content = new byte[Integer.parseInt(lower.substring(at, lower.indexOf("\r\n", at)).trim())];
                    for (int n = 0; n < content.length; ) {
                        n += in.read(content, n, content.length - n);
                    }
                    // The request line is taken from the head in its original case, so the query
                    // values stay exact.
                    requestLine.set(head.substring(0, head.indexOf("\r\n")));
                    body.set(new String(content, StandardCharsets.UTF_8));
                    byte[] answer = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();
            HornetSender sender = new HornetSender(app, false);
            sender.report(record("listen", "1005", "song:42"));
            // The record must be sent before the 5 s join runs out.
            sender.flush();
            sender.stopTimer();
            serving.join(5000);
        }

        String line = requestLine.get();
        assertTrue(line, line.startsWith("POST /hornet?"));
        Map<String, Object> params = new HashMap<>();
        // The query runs from '?' to the last space, which comes before the protocol version.
        for (String pair : line.substring(line.indexOf('?') + 1, line.lastIndexOf(' ')).split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals("listen", params.get("from"));
        // The body carries the include under "i" and the appId under "t".
        assertEquals("[{\"i\":[\"song:42\"],\"m\":[null],\"t\":\"1005\"}]", body.get());
        // Removed before recomputing, because the signature covers the other parameters and the
        // body, not itself.
        Object signature = params.remove("signature");
        assertEquals(SignUtils.computeSignature(params, body.get(), SystemUtils.getAppKey()), signature);
    }

    /** A record as a reporting process hands it over: parcelled. */
    private static HornetEntity record(String tag, String appId, String include) {
        // The writes must follow the order HornetEntity.CREATOR reads: tag, appId, include, then a
        // null string.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(tag);
        parcel.writeString(appId);
        parcel.writeString(include);
        parcel.writeString(null);
        // Rewinds to the start so the CREATOR reads from the first field.
        parcel.setDataPosition(0);
        HornetEntity entity = HornetEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return entity;
    }
}
