/*
 * Two tests build KgInnerTestFastLoginActivity through its full lifecycle, after each has first
 * set up AppState and the skin environment. The first test leaves the package manager with no
 * matching launcher entry. The second registers one resolve entry for an inner-test launcher
 * intent before the page is built, so the page can find it while it is created. The second test
 * then sends the login-success broadcast and checks that the page reacts to it.
 */
package com.zaltatro.android.innertest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.widget.button.KGCommonButton;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import app.AppContext;
import process.ProcessDescriptor;

/**
 * The inner-test fast login: an official app without its inner-test entry turns the login button into an upgrade notice that
 * can't be pressed; with the entry, the page listens for the app's login-success broadcast (LoginSuccessReceiver) and closes on it.
 */
@RunWith(RobolectricTestRunner.class)
public class KgInnerTestFastLoginActivityTest {

    @Test
    public void anOfficialAppWithoutTheInnerTestEntryTurnsTheLoginButtonIntoAnUpgradeNotice() {
        // Both set-up calls come before buildActivity, because setup() creates the page and it
        // reads this state during creation; the numeric argument is passed as given.
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(RuntimeEnvironment.getApplication());
        KgInnerTestFastLoginActivity page = Robolectric.buildActivity(KgInnerTestFastLoginActivity.class).setup().get();
        // Without the entry, the login button carries the notice text and can't be clicked, so no
        // login can begin from this page.
        KGCommonButton login = page.findViewById(R.id.comm_quick_login);
        assertEquals("当前Acme正式版不支持,请升级", login.getText().toString());
        assertFalse(login.isClickable());
        // Only the back press finishes the page here; the loading bar is checked after it and is
        // still hidden.
        page.findViewById(R.id.kg_login_title_bar_btn_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.loading_bar).getVisibility());
    }

    @Test
    public void withTheInnerTestEntryTheAppsLoginSuccessClosesThePage() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(RuntimeEnvironment.getApplication());
        // Robolectric's shadow package manager returns the entry only for a query that matches
        // this intent, so the action, package and both categories have to match what the page
        // looks up.
        Intent launcher = new KGIntent(Intent.ACTION_MAIN, null);
        launcher.setPackage("com.zaltatro.pulu");
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory("android.intent.category.KGInnertest");
        ResolveInfo entry = new ResolveInfo();
        entry.activityInfo = new ActivityInfo();
        entry.activityInfo.name = "com.zaltatro.android.app.splash.SplashActivity";
        entry.activityInfo.packageName = "com.zaltatro.pulu";
        // The ActivityInfo's applicationInfo is filled from the test application so that code
        // reading it from the resolve entry finds a value.
        entry.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, entry);

        KgInnerTestFastLoginActivity page = Robolectric.buildActivity(KgInnerTestFastLoginActivity.class).setup().get();
        // With the entry found, the page stays open after creation, so the later finish can come
        // only from the broadcast.
        assertFalse(page.isFinishing());
        // as UserLogin announces a finished login
        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.user_login_success"));
        // The receiver runs on the main looper, so the looper is idled before the finish is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
