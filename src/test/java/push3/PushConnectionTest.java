package push3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.push.IRealTimePushListener;
import com.zaltatro.common.push.entity.PushMessage;
import com.zaltatro.framework.database.MessageDatabaseHelper;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.AppState;
import app.chatmsg.MessageDao;
import app.draravan.UserInfo2;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * The real-time push as the message centre starts it (MsgManager.connect: MessagePusher's socket,
 * PushManager, WebSocketRetryClient), pointed at a WebSocket address on this machine through the
 * push address setting: a failed connect is reported to the listener and the worker lives on; the
 * pushed messages of the signed-in user reach the message database once each.
 */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
    /**
     * The push address setting. Each test sets it, and tearDown empties it.
     */
    private static final String URL_KEY = "common.websocket.url.online_mobile_v2_wss";
    private WebSocketServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        // Cleared before the test as well, so no manager left by an earlier test class carries its
        // worker or listener into this one.
        ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageDatabaseHelper.class, "instance", null);
        MsgManager.getInstance2().resetState();
    }

    /**
     * The push manager (its worker and network observer), the listed push addresses, the message
     * centre and the message database are process-wide: the next test gets its own.
     */
    @After
    public void tearDown() throws Exception {
        PushManager push = ReflectionHelpers.getStaticField(PushManager.class, "instance");
        if (push != null) {
            // The worker's looper runs on its own thread. Quitting it and joining the thread for
            // up to five seconds keeps that thread from outliving the test.
            Looper worker = ReflectionHelpers.<Handler>getField(ReflectionHelpers.getField(push, "worker"), "handler").getLooper();
            worker.quit();
            worker.getThread().join(5000);
            // shutdownNow also interrupts tasks already running, not only queued ones.
            ReflectionHelpers.<ExecutorService>getField(push, "executor").shutdownNow();
            // Otherwise the network observer keeps this manager and calls it on later network
            // changes.
            NetModeControler.getInstance().deleteObserver(push);
        }
        if (server != null) {
            // Waits up to one second for the server to close its connections.
            server.stop(1000);
            // a connect lists its address first for the next start
            ElrezoClient.setBlackListed("127.0.0.1:" + server.getPort(), false);
            ElrezoClient.setWhiteListed("127.0.0.1:" + server.getPort(), false);
        }
        ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
        MsgManager.getInstance2().resetState();
        ReflectionHelpers.setStaticField(MessageDatabaseHelper.class, "instance", null);
        // Saving an empty address overwrites this test's address, so the next test starts with
        // none.
        ConfigManager2.getInstance().saveConfig(new JSONObject().put(URL_KEY, ""));
        ConfigManager2.getInstance().reloadCache();
    }

    /** Points the push address setting at url (the config manager outlives an earlier test's app). */
    private static void pushAddress(String url) throws Exception {
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject().put(URL_KEY, url));
        ConfigManager2.getInstance().reloadCache();
    }

    /**
     * Polls up to 500 times at 20 ms, about ten seconds, then asserts once more so that a timeout
     * fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aFailedConnectIsReportedAndTheWorkerLivesOn() throws Exception {
        int port;
        // The port was free a moment ago and its socket is closed again, so nothing listens there
        // and the connect fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        pushAddress("ws://127.0.0.1:" + port + "/v2/mobile");
        CountDownLatch failed = new CountDownLatch(1);
        // Only onFailure is counted here. The other callbacks do nothing.
        MessagePusher.getInstance().registerRealtimePush(new IRealTimePushListener() {
            @Override public void onMessages(List<PushMessage> message, long endSeq, int type) { }
            @Override public void onConnected() { }
            @Override public void onFailure(int code, String desc) { failed.countDown(); }
            @Override public void onClosed() { }
            @Override public void onDisconnected() { }
            @Override public void onRetry(int timeLag) { }
            @Override public void onSessionState(int cmd, boolean success) { }
            @Override public void onStateChanged(int state) { }
            @Override public void onConnecting() { }
        });
        MessagePusher.getInstance().startRealtimePush(false);

        // Allows up to ten seconds for the refused connect to be reported.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // the worker still takes instructions: the close reaches the closed state
        MessagePusher.getInstance().closeChannel();
        await(() -> PushManager.getInstance(AppState.getContext()).getState() == 1);
    }

    /** A message of the official category, as the push server sends it under its send number. */
    private static JSONObject message(String sendNumber, long msgid) throws Exception {
        // addtime is a minute ago, in seconds, not milliseconds.
        JSONObject packet = new JSONObject().put("tag", "mchat:77").put("uid", 9).put("msgid", String.valueOf(msgid))
                .put("addtime", System.currentTimeMillis() / 1000 - 60)
                .put("message", new JSONObject().put("msgtype", 1001).put("title", "活动").put("content", "新活动开始"));
        return new JSONObject().put("id", sendNumber).put("md", "msgcenter").put("m", packet.toString());
    }

    /**
     * Starts a push server on this machine that answers the connect with the session reply and then
     * pushes 501, 502, a resend of 501 and 504 to the signed-in user and 503 to another user; the
     * message centre connects to it. Returns the user's id.
     */
    private long pushFiveMessages() throws Exception {
        // The batch is addressed to the user PushManager holds as signed in.
        long uid = ReflectionHelpers.<UserInfo2>getField(PushManager.getInstance(AppState.getContext()), "currentUser").uid;
        // s3 carries 501 again under a new send number, so it is a resend of 501.
        JSONObject mine = new JSONObject().put("_t", 2).put("uid", uid).put("messages", new JSONArray()
                .put(message("s1", 501)).put(message("s2", 502)).put(message("s3", 501)).put(message("s5", 504)));
        // uid + 1: another user's batch, which must be dropped.
        JSONObject others = new JSONObject().put("_t", 2).put("uid", uid + 1).put("messages", new JSONArray().put(message("s4", 503)));
        CountDownLatch started = new CountDownLatch(1);
        // Port 0 lets the server pick a free port. getPort() gives it once the server has started.
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // The session reply goes first, then the other user's batch, then this user's
                // batch.
                conn.send("{\"_t\":1,\"status\":1}");
                conn.send(others.toString());
                conn.send(mine.toString());
            }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onMessage(WebSocket conn, String message) { }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { started.countDown(); }
        };
        server.start();
        // The address is set only once the server listens, so the connect does not race the
        // server's start.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        pushAddress("ws://127.0.0.1:" + server.getPort() + "/v2/mobile");
        // Connects the way the app does, through the message centre.
        MsgManager.getInstance2().connect();
        return uid;
    }

    @Test
    public void pushedMessagesReachTheMessageDatabase() throws Exception {
        long uid = pushFiveMessages();
        // Three unread messages: 501, 502 and 504. The resend of 501 and the other user's 503 are
        // not counted.
        await(() -> MessageDao.countUnread(uid, "official", 0) == 3);
        // 504 is the highest id stored for this user.
        assertEquals(504, MessageDao.getMaxMsgId(uid, "official"));
    }

    /** The ids of the messages that the message centre keeps, in the order it took them in. */
    private static List<Long> kept() {
        List<Long> ids = new ArrayList<>();
        for (MsgEntity msg : MsgManager.getInstance2().getMsgsLimit(0, 0)) {
            ids.add(msg.msgid);
        }
        return ids;
    }

    @Test
    public void aResentMessageIsNotKeptAgain() throws Exception {
        pushFiveMessages();
        // 504 comes last in the batch, so once it is kept the earlier messages have been handled.
        await(() -> kept().contains(504L));
        // Kept in arrival order, with no second 501 and no 503.
        assertEquals("[501, 502, 504]", kept().toString());
    }
}
