package protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.useraccount.protocol.ThirdAccountCheckProtocol;
import com.zaltatro.common.useraccount.protocol.VipGiftProtocol;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * The VIP privilege, VIP gift and linked-account checks ask their servers (the addresses the config
 * names) through the app's HTTP client and read the answers; with no server there is no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VipServiceRequestsTest {

    /**
     * Reloaded before the save as well as after, so the save starts from the stored config and
     * readers then see the new addresses.
     */
    private static void pointAt(String url) throws Exception {
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put("listen.vipmodule.url.privilege", url + "/privilege")
                .put("listen.vipmodule.url.channel_presented_vip", url + "/gift")
                .put("listen.usermodule.url_check_third_bind_v3", url + "/bind"));
        ConfigManager2.getInstance().reloadCache();
    }

    @Test
    public void answersAreReadAndNoServerGivesNoAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        List<String> lines = new ArrayList<>();
        String[] answers = {"{\"status\":1,\"error_code\":0}",
                "{\"status\":1,\"data\":[{\"userid\":\"5\"},{\"userid\":\"9\"}]}"};
        // Port 0 takes a free port, bound to loopback only, with a backlog of 2 for the two
        // expected requests.
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            pointAt("http://127.0.0.1:" + server.getLocalPort());
            // Answers two connections in turn, one request each: the privilege request, then the
            // bind check.
            Thread serving = new Thread(() -> {
                for (String answer : answers) {
                    try (Socket socket = server.accept()) {
                        InputStream in = socket.getInputStream();
                        StringBuilder head = new StringBuilder();
                        // Reads the request head byte by byte up to the blank line. Any request
                        // body is left unread.
                        while (!head.toString().endsWith("\r\n\r\n")) {
                            head.append((char) in.read());
                        }
                        // Keeps the request line without its protocol part, for example "GET
                        // /privilege?userid=…".
                        lines.add(head.substring(0, head.indexOf(" HTTP/")));
                        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                        OutputStream out = socket.getOutputStream();
                        // A length with Connection: close lets the client read the whole answer
                        // and not reuse the socket.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                        out.write(body);
                        out.flush();
                    } catch (Exception ignored) {
                    }
                }
            });
            serving.start();
            // Status 1 comes from the first answer. The bind check then asks for "5,7", the server
            // lists 5 and 9, and the saved accounts hold only 5, so there is one item.
            assertEquals(1, PrivilegeProtocol.requestPrivilege().getStatus());
            // Of the users the server reports linked, only the saved accounts count.
            assertEquals(1, new ThirdAccountCheckProtocol(Collections.singletonMap("5", "kim")).check("5,7", false).items.size());
            // Waits up to five seconds for both answers before the server socket closes.
            serving.join(5000);
        }
        // The requests arrive in call order, so index 0 is the privilege request and index 1 the
        // bind check.
        assertTrue(lines.get(0), lines.get(0).startsWith("GET /privilege?") && lines.get(0).contains("userid="));
        assertTrue(lines.get(1), lines.get(1).startsWith("GET /bind?") && lines.get(1).contains("userids=5"));

        // The server socket is closed now: nothing answers.
        assertNull(PrivilegeProtocol.requestPrivilege());
        // The gift request has no server to answer it, the same as the other two.
        assertNull(new VipGiftProtocol().request());
        assertNull(new ThirdAccountCheckProtocol(Collections.singletonMap("5", "kim")).check("5", false));
    }
}
