package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * Command 1120017 reaches UserInfoCmdProcess through the registry: a user id opens that user's
 * page, and a logged-out user is sent to the login screen from MediaActivity instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandRegistryTest {

    @Test
    public void theUserInfoCommandOpensLoginForALoggedOutUser() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Built but not set up: MediaActivity only has to exist as the screen that starts the
        // login page.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class).get();
        CommandRegistry registry = CommandRegistry.getInstance();

        // A body without jsonStr is refused.
        assertFalse(registry.dispatch(1120017L, "{}"));
        // User id 0 is handled but starts nothing.
        assertTrue(registry.dispatch(1120017L, "{\"jsonStr\":{\"user_id\":0}}"));
        assertNull(shadowOf(media).getNextStartedActivity());

        // A real id with nobody logged in goes to the login screen, not to the user's page.
        assertTrue(registry.dispatch(1120017L, "{\"jsonStr\":{\"user_id\":42}}"));
        Intent login = shadowOf(media).getNextStartedActivity();
        assertEquals(UserLoginAndRegActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("手动登录", login.getStringExtra("login_source_type"));
    }
}
