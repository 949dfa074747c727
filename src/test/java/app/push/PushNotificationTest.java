/*
 * Feeds message-centre packets through MsgManager and reads the resulting notifications from
 * Robolectric's notification manager. Packets go in either as real-time pushes, through the
 * private onRealTimeMessages, or as an offline-sync list, through notifyReconnectAllDone. setUp
 * initialises AppState and the privacy context, clears the NotificationHelper singleton and
 * registers a MessageBridge with module id 1. Dispatch runs on PuluNotificationManager's executor.
 * Each test therefore notes that executor's completed-task count before handing messages over,
 * then waits for the count to rise by the expected number of batches.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.BridgeRegistry;
import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.notify.NotificationHelper;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.push.entity.PushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import app.AppState;
import process.ProcessDescriptor;

/**
 * Pushed messages reach the notification bar as the support process joins them: its entry registers
 * the module bridge, the message center hands each new batch to it, and PuluNotificationManager posts
 * the messages the push filter keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        // Clears the static instance so the next use of NotificationHelper builds a new one
        // against this test's application.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "sInstance", null);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // As SupportProcessEntry.initProcess does.
        BridgeRegistry.getInstance().registerBridge(new MessageBridge().setModuleId(1));
    }

    /**
     * Tag mchat:9, uid 9, msgtype 1001, msgid as a string. pushtype is spliced in after content,
     * so packet(42, ",\"pushtype\":4") ends in "content":"新活动开始","pushtype":4}}, while an empty
     * pushtype leaves the field out.
     */
    private static String packet(long msgid, String pushtype) {
        return "{\"tag\":\"mchat:9\",\"uid\":9,\"msgid\":\"" + msgid + "\",\"addtime\":100,"
                + "\"message\":{\"msgtype\":1001,\"title\":\"活动\",\"content\":\"新活动开始\"" + pushtype + "}}";
    }

    /**
     * Reads the manager's private executor by reflection so the tests can count its completed
     * tasks.
     */
    private static ThreadPoolExecutor executor() {
        return ReflectionHelpers.getField(PuluNotificationManager.getInstance(), "executor");
    }

    /**
     * Waits for the {@code tasks} batches handed on since {@code completedBefore} to be dispatched. A
     * task that starts a new pool thread isn't counted by getTaskCount until that thread runs it, so
     * the wait counts completed tasks instead.
     */
    private static void awaitDispatch(long completedBefore, int tasks) throws Exception {
        // The deadline is 5 s; on timeout the method returns quietly and the asserts that follow
        // fail instead.
        long end = System.currentTimeMillis() + 5000;
        // For example, 3 tasks completed before and 2 handed on: the loop waits until the count
        // reaches 5.
        while (executor().getCompletedTaskCount() < completedBefore + tasks && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aPushedMessageThatPassesTheFilterIsShownOneThatFailsItIsNot() throws Exception {
        Method onMessages = MsgManager.class.getDeclaredMethod("onRealTimeMessages", java.util.List.class, long.class, int.class);
        onMessages.setAccessible(true);
        // Taken before the call, so tasks from setUp or earlier tests don't count toward this
        // test's batches.
        long completedBefore = executor().getCompletedTaskCount();
        // Message 41 carries no pushtype and 42 carries pushtype 4; both go in one list with 5L
        // and 1.
        onMessages.invoke(MsgManager.getInstance2(), Arrays.asList(
                new PushMessage("msgcenter", packet(41, ""), "1"),
                new PushMessage("msgcenter", packet(42, ",\"pushtype\":4"), "2")), 5L, 1);
        // one batch a message
        awaitDispatch(completedBefore, 2);

        // Notifications are looked up by tag "pulu:mchat:9:1001:" plus the msgid, with id 1000.
        // Only 41 was posted, and the total is exactly one.
        assertNotNull(notifications.getNotification("pulu:mchat:9:1001:41", 1000));
        assertNull(notifications.getNotification("pulu:mchat:9:1001:42", 1000));
        assertEquals(1, notifications.size());
    }

    @Test
    public void theOfflineSyncsBatchesAreShownToo() throws Exception {
        // The entity is built straight from the packet JSON with 5L and true, and sits in a group
        // of its own.
        MsgEntity msg = MsgEntity.buildFromJson(new org.json.JSONObject(packet(43, "")), 5L, true);
        MsgMultiListEntity list = new MsgMultiListEntity();
        list.entityGroups.add(new MsgEntity[] {msg});
        long completedBefore = executor().getCompletedTaskCount();
        // The reconnect path hands its list on as a single batch, so one completed task is
        // awaited.
        MsgManager.getInstance2().notifyReconnectAllDone(list);
        awaitDispatch(completedBefore, 1);

        assertNotNull(notifications.getNotification("pulu:mchat:9:1001:43", 1000));
    }
}
