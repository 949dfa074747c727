package app.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat entry and the notifications reach the main screen through MediaActivityHolder, which
 * hands on to MediaActivity's own packIntent and startUp.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityHolderTest {

    @Test
    public void launchAndBuildIntentLeadToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The caller's extras must survive the hand-off, so the started MediaActivity intent still
        // carries from=wx.
        Intent sent = new Intent().putExtra("from", "wx");
        MediaActivityHolder.launch(app, sent, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaltatro.android.app.MediaActivity", started.getComponent().getClassName());
        assertEquals("wx", started.getStringExtra("from"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With false as the last argument CLEAR_TOP stays off; the true passed to buildIntent
        // below turns it on.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent packed = MediaActivityHolder.buildIntent(app, new Intent(), true);
        assertEquals("com.zaltatro.android.app.MediaActivity", packed.getComponent().getClassName());
        assertTrue((packed.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
