package app.msgsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;

import org.json.JSONObject;
import org.junit.Before;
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

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * A tag message goes out through ChatSendProtocol to the reply address the config names (a server
 * on this machine here): the server's message comes back sent and done; a refusal reaches the
 * task's failure with the server's code and text.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSendTaskTest {

    /**
     * Records what the task reports: the sent message on success, or "status:message" on failure.
     */
    static class Task extends MsgSendTask {
        MsgEntity sent;
        String failure;

        Task() {
            // The tag and body given here come back in the sent entity.
            super("pulu_tag", "{\"msgtype\":0,\"content\":\"hi\"}", false);
        }

        @Override
        public void onSendSuccess(MsgEntity msg, int code, MsgTipEntity tipEntity) {
            sent = msg;
        }

        @Override
        public void onSendFailed(int status, String message, MsgTipEntity tipEntity) {
            failure = status + ":" + message;
        }
    }

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    /** Runs the task against a server that answers once with the given JSON. */
    private static Task sendAnswered(String answerJson) throws Exception {
        // Port 0 takes a free port; backlog 1 on loopback serves the one request the task makes,
        // and the try closes the socket after the task has run.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reads byte by byte up to the blank line that ends the HTTP head; any body is
                    // left unread, and the answer does not depend on it.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    byte[] answer = answerJson.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length counts the UTF-8 bytes of the answer and the connection
                    // closes, so the client knows where the body ends.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();
            // The cache is reloaded on both sides of the save, so the task reads the reply url
            // with this server's port.
            ConfigManager2.getInstance().reloadCache();
            ConfigManager2.getInstance().saveConfig(new JSONObject()
                    .put("listen.mcenter.url.reply_v3", "http://127.0.0.1:" + server.getLocalPort() + "/reply"));
            ConfigManager2.getInstance().reloadCache();
            Task task = new Task();
            // The result is read right after run, so the whole exchange happens inside this call.
            task.run();
            // Waits at most 5 s for the server thread to finish writing.
            serving.join(5000);
            return task;
        }
    }

    @Test
    public void aSentMessageComesBackSentAndDone() throws Exception {
        // status 1 with errcode 0 is success; msgid arrives as the string "77" and comes back as
        // the long 77.
        Task task = sendAnswered("{\"status\":1,\"errcode\":0,\"error\":\"\",\"data\":{\"msgid\":\"77\",\"tag\":\"pulu_tag\",\"addtime\":\"1700000000\"}}");

        assertNull(task.failure);
        assertEquals(77L, task.sent.msgid);
        assertEquals("{\"msgtype\":0,\"content\":\"hi\"}", task.sent.message);
        assertEquals(MsgEntity.SEND_STATE_DONE, task.sent.sendState);
        assertTrue(task.sent.isMsgDone);
    }

    @Test
    public void aRefusalReachesTheFailureWithTheServersCode() throws Exception {
        // status 0 is a refusal: errcode and error reach onSendFailed as "20018:blocked".
        Task task = sendAnswered("{\"status\":0,\"errcode\":20018,\"error\":\"blocked\"}");

        assertEquals("20018:blocked", task.failure);
    }
}
