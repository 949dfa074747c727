package com.zaltatro.common.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.notify.KGMsgNotifBuilder;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.notify.listener.OnNotifClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The helper's side of notifications: taps go to their listener, shown ones are tracked and removed. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * Static because the helper is handed the listener class, not an instance; cleared in setUp.
     */
    static final List<String> taps = new ArrayList<>();

    public static class Taps implements OnNotifClickListener {
        @Override
        public void onNotifClick(Context context, String data, int id, int type, Intent intent) {
            // Records data and id, e.g. "a#1000".
            taps.add(data + "#" + id);
        }
    }

    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As the process entry does when the app is attached.
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        // Drops the singleton so notifications tracked by one test do not carry into the next.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "sInstance", null);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        taps.clear();
    }

    /** A notification on screen, as the system keeps it after the helper posted it. */
    private void onScreen(String tag) {
        // Posted straight to the manager, then announced to the helper, so only the helper's
        // tracking is tested.
        manager.notify(tag, 1000, new Notification.Builder(app, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        Intent shown = new Intent("action_show_notify").putExtra("notify_key_id", 1000)
                .putExtra("action_show_notify_tag", tag);
        // The helper answers true for actions it handles.
        assertTrue(NotificationHelper.getInstance().handleIntent(app, shown));
    }

    @Test
    public void aPostedNotificationOpensTheAppAndItsTapCancelsItAndCallsItsListener() {
        // As the app's push handler posts a message (PuluNotificationManager).
        assertTrue(NotificationHelper.getInstance().postNotification(KGMsgNotifBuilder.class, Taps.class, "a", 1000,
                "title", "text", "ticker", 7, null, null, null));
        // Type 7 was passed above; 6 in the last test differs only in its lowest bit.
        Notification posted = notifications.getNotification("a", 1000);
        // The helper creates the channel it posts on.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MediaActivity.class.getName(), tap.getComponent().getClassName());

        // MediaActivity hands the intent it was opened with to the helper.
        assertTrue(NotificationHelper.getInstance().handleIntent(app, tap));
        // Handling the tap cancels the notification it came from.
        assertNull(notifications.getNotification("a", 1000));
        assertEquals(List.of("a#1000"), taps);
    }

    @Test
    public void tapNamingNoListenerClassIsSwallowed() {
        onScreen("a");
        // String is no listener class: the tap is still consumed, but the notification stays.
        Intent tap = new Intent("action_notification").putExtra("onnotification_click_listener", String.class.getName())
                .putExtra("notify_key_id", 1000).putExtra("action_show_notify_tag", "a");
        assertTrue(NotificationHelper.getInstance().handleIntent(app, tap));
        assertNotNull(notifications.getNotification("a", 1000));
        // An action the helper does not know returns false.
        assertFalse(NotificationHelper.getInstance().handleIntent(app, new Intent("other")));
    }

    @Test
    public void removingAnIdWithoutTagCancelsEveryTagShownUnderIt() {
        onScreen("a");
        onScreen("b");
        assertEquals(2, notifications.size());
        // No tag extra: every tag shown under id 1000 is cancelled, here both "a" and "b".
        Intent remove = new Intent("action_remove_notify").putExtra("notify_key_id", 1000);
        assertTrue(NotificationHelper.getInstance().handleIntent(app, remove));
        assertEquals(0, notifications.size());
    }

    @Test
    public void withoutTheShowBitNothingIsPosted() {
        // 6 lacks the lowest bit, which the test name calls the show bit, so postNotification
        // returns false.
        assertFalse(NotificationHelper.getInstance().postNotification(KGMsgNotifBuilder.class, Taps.class, "a", 1000,
                "title", "text", "ticker", 6, null, null, null));
        assertEquals(0, notifications.size());
    }
}
