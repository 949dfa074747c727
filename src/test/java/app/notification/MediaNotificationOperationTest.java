package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.utils.LooperUtils;
import com.zaltatro.framework.service.operator.KGNotificationOperation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.AppState;
import mediasession.BackgroundDrain;
import process.ProcessDescriptor;

/**
 * The playing notification of the support process: its entry hands the notification operation the
 * media builder (SupportProcessEntry.initProcess), and a show request posts the media-style
 * notification with the previous, play/pause and next actions.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNotificationOperationTest {

    /**
     * The notification operation is process-wide: pending work is drained, then the interface is
     * cleared and the instance dropped, so the next test builds its own.
     */
    @After
    public void drainWorkers() throws InterruptedException {
        BackgroundDrain.drain();
        KGNotificationOperation.setOperationInterface(null);
        ReflectionHelpers.setStaticField(KGNotificationOperation.class, "sInstance", null);
    }

    @Test
    public void aShowRequestPostsTheMediaNotificationThatTheBuilderMakes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // As SupportProcessEntry.initProcess does.
        KGNotificationOperation.setOperationInterface(new MediaNotificationOperation(app));

        KGNotificationOperation.getInstance().showNotification(1, 1);
        // Drains the worker pool, then advances the LooperUtils looper by 1 s, so work queued on
        // either has run before the check.
        BackgroundDrain.drain();
        shadowOf(LooperUtils.getLooper()).idleFor(Duration.ofSeconds(1));

        // Looked up by notification id 99, the id the media notification is posted under.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(99);
        assertNotNull(shown);
        // Three actions, in order: previous, play/pause, next.
        assertEquals(3, shown.actions.length);
        assertEquals("上一首", shown.actions[0].title);
        assertEquals("播放或暂停", shown.actions[1].title);
        assertEquals("下一首", shown.actions[2].title);
    }
}
