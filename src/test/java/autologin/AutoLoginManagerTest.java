package autologin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The main screen's auto-login at idle (MediaActivityPresenter hands it to AutoLoginManager, whose
 * AutoLoginPresenter runs it): with no saved account nothing logs in, and the app is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginManagerTest {

    @Test
    public void withNoSavedAccountTheAutoLoginReportsItsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        // Any started Activity is enough for the auto-login to run from.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        AutoLoginManager.getInstance().tryAutoLogin(main);
        // The attempt runs through the main looper; idling it lets it reach its failure broadcast.
        ShadowLooper.idleMainLooper();

        boolean failed = false;
        // Any of the sent broadcasts may carry the failure, and its action is matched exactly as
        // the app sends it.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            failed |= "com.zaltatro.android.auto_login_faild".equals(sent.getAction());
        }
        assertTrue(failed);
    }
}
