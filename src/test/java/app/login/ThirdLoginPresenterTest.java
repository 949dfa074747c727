package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.page.FrameworkCallbacks;
import app.framework.FrameworkConfig;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The login page's WeChat button starts the third-party login through ThirdLoginPresenter and its
 * WeChat presenter, which records the login's platform before it asks WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginPresenterTest {

    /**
     * Robolectric gives each test a fresh application, so the app state, privacy context, skin and
     * framework callback are set up again before every test.
     */
    @Before
    public void attachApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
    }

    @Test
    public void weChatButtonStartsTheLoginAsWeChat() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as a page that needs a signed-in user opens the login page (LoginGuard, RelationBridge)
        UserLoginAndRegActivity.start(host, "手动登录", null);
        // start only asks the host to open the login page; the intent is taken from the shadow and
        // the page is built from it, so the page gets the extras that start put in.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        UserLoginAndRegActivity page = Robolectric.buildActivity(UserLoginAndRegActivity.class, started).setup().get();
        UserLoginAndRegFragment fragment = (UserLoginAndRegFragment) page.getRegFragment();
        // The privacy box is ticked before the click, as a user would tick it on the page.
        fragment.setPrivacyChecked(true);
        fragment.getView().findViewById(R.id.ll_wechat_login).performClick();
        // the login starts on the io scheduler: the presenter records WeChat (97) as the login's
        // platform and hands on to the WeChat presenter (whose SDK this JVM cannot load)
        for (int i = 0; i < 100 && CommonSettingPrefs.getInstance().getUserThirdPlatform() != 97; i++) {
            // Each pass sleeps 30 ms for the io thread, then runs 30 ms of posted main-looper
            // work; 100 passes cap the real wait at about 3 s and stop as soon as 97 is recorded.
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
        // Asserted again after the loop, so a timed-out wait fails here instead of passing
        // quietly.
        assertEquals(97, CommonSettingPrefs.getInstance().getUserThirdPlatform());
    }
}
