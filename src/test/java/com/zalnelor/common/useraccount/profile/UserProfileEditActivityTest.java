package com.zalnelor.common.useraccount.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.setting.SettingMainFragment;

import app.AppState;
import app.framework.FrameworkConfig;
import com.zaltatro.page.FrameworkCallbacks;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The settings page's profile row opens UserProfileEditActivity, which hosts UserProfileEditFragment
 * on the account base; an empty nickname is refused before anything is sent, and a name with a
 * character outside the rule gets the tip that says which characters are allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileEditActivityTest {

    public static class Host extends DelegateActivity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // online (direct) mode, which the commit needs; the mode is app-wide and other tests turn it off
        NetModeControler.getInstance().setOfflineFlag(false);
    }

    @Test
    public void settingsProfileRowOpensTheEditorWhichRefusesAnEmptyNickname() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        host.getTopPage().getView().findViewById(com.zaltatro.android.R.id.ll_edit_profile).performClick();
        // The app's tap guard is static: let its interval pass so other tests' taps count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileEditActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("is_from_register", true));

        UserProfileEditActivity page = Robolectric.buildActivity(UserProfileEditActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("not from registration, the page may be swiped back", page.canSwipeBack());
        View root = page.findViewById(R.id.btn_commit).getRootView();
        // edited from the settings, the title shows and there is no skip
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_title).getVisibility());
        assertTrue(root.findViewById(R.id.tv_skip).getVisibility() != View.VISIBLE);

        KGInputEditText nickname = root.findViewById(R.id.edit_nickname);
        nickname.getEditText().setText("   ");
        root.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("a blank nickname is marked", nickname.isShowTipIcon());
        // a name with a space fails the character rule: its tip names the allowed characters, not a length
        nickname.getEditText().setText("Listener Neo");
        root.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        String tip = ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.kg_input_error_text)).getText().toString();
        assertTrue(tip, tip.contains("字母") && !tip.contains("超过"));

        root.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fromRegistrationTheEditorOffersSkipAndCannotBeSwipedBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // as the login flow calls it after a new account
        UserProfileEditActivity.start(host, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserProfileEditActivity page = Robolectric.buildActivity(UserProfileEditActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.canSwipeBack());
        View skip = page.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(page.isFinishing());
    }
}
