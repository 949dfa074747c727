package push3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.push.IRealTimePushListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.draravan.UserInfo2;
import app.push2.UserMessage;
import process.ProcessDescriptor;

/**
 * The message centre's registration with the real-time push, as MsgManager.connect() makes it
 * (without the socket's start, which would dial the push servers): MessagePusher hands the
 * listener to PushManager, and the batches PushManager takes in for the signed-in user reach the
 * message centre once each; a repeated send number or another user's batch does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePusherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
    }

    /** A socket batch ("_t":2) of one message of the message centre, parsed as PushManager does. */
    private static UserMessage batch(long uid, String sendNumber, long msgid) throws Exception {
        // msgid goes in as a string, as it does in the push test's messages.
        JSONObject packet = new JSONObject("{\"tag\":\"mchat:77\",\"uid\":9,\"addtime\":100,"
                + "\"message\":{\"msgtype\":1001,\"title\":\"t\",\"content\":\"c\"}}").put("msgid", String.valueOf(msgid));
        JSONObject message = new JSONObject().put("id", sendNumber).put("md", "msgcenter").put("m", packet.toString());
        // The outer uid is the user the batch is for. It is what decides whether the batch is
        // taken in.
        return UserMessage.parse(new JSONObject().put("_t", 2).put("uid", uid).put("messages", new JSONArray().put(message)));
    }

    /**
     * Counts only this test's tag, so messages that other tests left in the centre are not
     * counted.
     */
    private static List<Long> received() {
        List<Long> ids = new ArrayList<>();
        for (MsgEntity msg : MsgManager.getInstance2().getMsgsLimit(0, 0)) {
            if ("mchat:77".equals(msg.tag)) {
                ids.add(msg.msgid);
            }
        }
        return ids;
    }

    @Test
    public void theMessageCentreGetsEachBatchOfItsUserOnce() throws Exception {
        // The listener MsgManager made for itself, taken by reflection so that the same object
        // connect() would register is handed on.
        IRealTimePushListener listener = ReflectionHelpers.getField(MsgManager.getInstance2(), "realTimePushListener");
        MessagePusher.getInstance().registerRealtimePush(listener);
        PushManager pushManager = PushManager.getInstance(app);
        long end = System.currentTimeMillis() + 5000;
        // The listener reaches PushManager on another thread. Polls for up to five seconds.
        while (ReflectionHelpers.getField(pushManager, "realTimePushListener") != listener && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertSame(listener, ReflectionHelpers.getField(pushManager, "realTimePushListener"));

        // The signed-in user's id. uid + 1 below stands for another user.
        long uid = ReflectionHelpers.<UserInfo2>getField(pushManager, "currentUser").uid;
        // 9052 repeats send number s1 and 9053 is addressed to another user, so only 9051 and 9054
        // should arrive.
        for (UserMessage message : new UserMessage[]{batch(uid, "s1", 9051), batch(uid, "s1", 9052),
                batch(uid + 1, "s2", 9053), batch(uid, "s3", 9054)}) {
            // Called directly, as the socket's reader would call it, with no connection.
            ReflectionHelpers.callInstanceMethod(pushManager, "handlePushMessage", ClassParameter.from(UserMessage.class, message));
        }
        end = System.currentTimeMillis() + 5000;
        while (received().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Waits a little past the first two arrivals so that a wrongly accepted third would also
        // show.
        Thread.sleep(100);
        List<Long> ids = received();
        // Sorted so the check does not depend on arrival order.
        ids.sort(null);
        assertEquals("[9051, 9054]", ids.toString());
    }
}
