package com.zaltatro.common.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.useraccount.app.KGStartLoginActivity;
import com.zaltatro.common.useraccount.app.RetrieveByMobileVerdifyActivity;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.UserInfoSetBindMobileFragment;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.common.useraccount.app.login.PhoneLoginActivity;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * Account entry points as the app reaches them: the login page under the start-login route's
 * activity, the phone binding page from its launcher, and the mobile retrieve step from the
 * retrieve helper.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryPointsTest {

    private Application app;

    @Before
    public void attachApp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
    }

    private static <T extends Activity> T openStarted(Activity host, Class<T> type) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static Object shownPage(androidx.fragment.app.FragmentActivity page) {
        List<androidx.fragment.app.Fragment> shown = page.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    @Test
    public void theStartLoginRouteShowsTheLoginPageWhosePhoneRowOpensPhoneLogin() {
        KGStartLoginActivity page = Robolectric.buildActivity(KGStartLoginActivity.class,
                new Intent(app, KGStartLoginActivity.class)).setup().get();
        UserLoginAndRegFragment login = (UserLoginAndRegFragment) page.getRegFragment();

        login.getView().findViewById(R.id.ll_phone_login).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aThirdPartyLoginWithoutABoundPhoneOpensTheBindFormWhenNoCarrierNumberComes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SetOrBindPhoneActivity.start(host, true, "is_from_third_login");
        SetOrBindPhoneActivity page = openStarted(host, SetOrBindPhoneActivity.class);

        // the one-click number query runs on the io pool and fails here (no carrier SDK)
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!(shownPage(page) instanceof UserInfoSetBindMobileFragment)
                && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(String.valueOf(shownPage(page)), shownPage(page) instanceof UserInfoSetBindMobileFragment);
    }

    @Test
    public void theRetrieveHelperOpensTheMobileVerifyStepWithTheAccountsNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle account = new Bundle();
        account.putString("mobile", "13800000000");
        account.putString("username", "listener");
        RetrievePwdHelper.startRetrieveByMobileVerify(host, account);
        RetrieveByMobileVerdifyActivity page = openStarted(host, RetrieveByMobileVerdifyActivity.class);
        androidx.fragment.app.Fragment step = (androidx.fragment.app.Fragment) shownPage(page);
        assertNotNull(step);
        assertEquals("13800000000", step.getArguments().getString("mobile"));
    }
}
