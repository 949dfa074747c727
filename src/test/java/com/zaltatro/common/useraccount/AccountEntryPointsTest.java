/*
 * Opens the account pages that other code launches and checks each page's first visible step.
 * Before each test, attachApp initialises the app state, privacy context, skin and framework
 * callbacks. A test then builds a host or page activity and follows each started intent with
 * openStarted, which checks the intent's target class and builds that activity from the same
 * intent. Pages that fill in their fragment later are polled with awaitPage. Tests that switch a
 * config value on reset the config manager in finally, so later tests see the defaults.
 */
package com.zaltatro.common.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.useraccount.app.BindMobileChangeActivity;
import com.zaltatro.common.useraccount.app.KGStartLoginActivity;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.useraccount.app.RetrieveByMobileVerdifyActivity;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.UnbindMobileSucceedActivity;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindMobileFragment;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindMultiAccountDialog;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindPhoneActivity;
import com.zaltatro.common.userinfo.UserInfoSetBindMobileFragment;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.common.useraccount.app.login.PhoneLoginActivity;
import com.zaltatro.common.useraccount.app.login.v3.PhoneMsgLoginFragmentV3;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import account.Account;
import config3.ConfigManager2;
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
        // getNextStartedActivity takes the pending start off the shadow's queue, so a second call
        // sees the following start or null.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned page
        // already has its views and first fragments.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Waits for the page that the one-click number query (io pool; no carrier SDK here) falls back to. */
    private static Object awaitPage(androidx.fragment.app.FragmentActivity page, Class<?> type) {
        // The wait is capped at 10 s so a page that never changes fails the test instead of
        // hanging it.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Each pass idles the main looper for 100 ms and rechecks the top fragment, stopping as
        // soon as it has the wanted type.
        while (!type.isInstance(shownPage(page)) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // On timeout the page currently shown is returned, so the caller's assertion message names
        // what appeared instead.
        return shownPage(page);
    }

    private static Object shownPage(androidx.fragment.app.FragmentActivity page) {
        List<androidx.fragment.app.Fragment> shown = page.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one shown; the result is null
        // while the activity has no fragments.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    @Test
    public void theStartLoginRouteShowsTheLoginPageWhosePhoneRowOpensPhoneLogin() {
        KGStartLoginActivity page = Robolectric.buildActivity(KGStartLoginActivity.class,
                new Intent(app, KGStartLoginActivity.class)).setup().get();
        // The cast fails the test if the route hosts a different login page.
        UserLoginAndRegFragment login = (UserLoginAndRegFragment) page.getRegFragment();

        login.getView().findViewById(R.id.ll_phone_login).performClick();
        // openStarted fails unless the phone row's click started exactly PhoneLoginActivity.
        PhoneLoginActivity phone = openStarted(page, PhoneLoginActivity.class);
        // its page (PhoneLoginFragment) holds the message login tab
        boolean messageLogin = false;
        for (androidx.fragment.app.Fragment f : phone.getRegFragment().getChildFragmentManager().getFragments()) {
            // |= keeps the flag set once any child matches, so the order of the child fragments
            // doesn't matter.
            messageLogin |= f instanceof PhoneMsgLoginFragmentV3;
        }
        assertTrue(messageLogin);
    }

    @Test
    public void deletingASelectionInThePhoneLoginNumberRemovesAllOfIt() {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(app, PhoneLoginActivity.class)).setup().get();
        PhoneMsgLoginFragmentV3 messageLogin = null;
        for (androidx.fragment.app.Fragment f : phone.getRegFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof PhoneMsgLoginFragmentV3) {
                messageLogin = (PhoneMsgLoginFragmentV3) f;
            }
        }
        // If no PhoneMsgLoginFragmentV3 child was found, messageLogin is still null and this call
        // throws, which fails the test.
        android.widget.EditText number = messageLogin.getPhoneInput().getEditText();
        number.setText("13800000000");
        // the selected "0000" goes at once, as with a selection and the delete key
        number.getText().delete(3, 7);
        assertEquals("1380000", number.getText().toString());
    }

    @Test
    public void aThirdPartyLoginWithoutABoundPhoneOpensTheBindFormWhenNoCarrierNumberComes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SetOrBindPhoneActivity.start(host, true, "is_from_third_login");
        // The host started the page the way a third-party login starts it; openStarted takes that
        // start from the host.
        SetOrBindPhoneActivity page = openStarted(host, SetOrBindPhoneActivity.class);

        // The wait is needed because the number query runs on the io pool, and the fallback form
        // appears only after that query has finished.
        Object shown = awaitPage(page, UserInfoSetBindMobileFragment.class);
        assertTrue(String.valueOf(shown), shown instanceof UserInfoSetBindMobileFragment);
    }

    @Test
    public void aThirdPartyFirstLoginKeepsTheNativeBindPageWhenTheWebBindIsOn() throws Exception {
        // the web bind entry switched on (the config file of this test's app)
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject().put("listen.switchparam.bind_phone_h5_entry", 1));
        ConfigManager2.getInstance().reloadCache();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // as PhoneBindingChecker starts it for a third-party account's first login
            SetOrBindPhoneActivity.startThirdFirstLogin(host, true, true);
            // Only the started intent is checked, not a built page, so nothing else runs under the
            // switched-on config.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(SetOrBindPhoneActivity.class.getName(), started.getComponent().getClassName());
            // Even with the web bind switch on, the start targets the native
            // SetOrBindPhoneActivity and carries key_is_from_third_first_login as true.
            assertTrue(started.getBooleanExtra("key_is_from_third_first_login", false));
        } finally {
            // The reset runs in finally so the switch is cleared even when an assertion above
            // fails.
            ConfigManager2.getInstance().reset();
        }
    }

    @Test
    public void theRetrieveHelperOpensTheMobileVerifyStepWithTheAccountsNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle account = new Bundle();
        account.putString("mobile", "13800000000");
        account.putString("username", "listener");
        // The helper receives the account bundle, and the step page must carry its mobile through
        // to its fragment's arguments.
        RetrievePwdHelper.startRetrieveByMobileVerify(host, account);
        RetrieveByMobileVerdifyActivity page = openStarted(host, RetrieveByMobileVerdifyActivity.class);
        // The step is read as the top fragment right after setup, without any waiting.
        androidx.fragment.app.Fragment step = (androidx.fragment.app.Fragment) shownPage(page);
        assertNotNull(step);
        assertEquals("13800000000", step.getArguments().getString("mobile"));
    }

    @Test
    public void anUnbindingsBindButtonLeadsToTheBindPage() {
        // as the code page (BaseMobileCodeFragment) opens it once the server confirms the unbinding
        UnbindMobileSucceedActivity page = Robolectric.buildActivity(UnbindMobileSucceedActivity.class,
                new Intent(app, UnbindMobileSucceedActivity.class)).setup().get();

        page.findViewById(R.id.btn_bind_mobile).performClick();
        // One click must both finish this page and start SetOrBindPhoneActivity; both effects are
        // checked.
        assertTrue(page.isFinishing());
        assertEquals(SetOrBindPhoneActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewThirdPartyRegistrationOpensItsBindPhoneFormWhileOtherLoginsKeepTheirPath() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The source "bind-local" given here is checked later in the bind fragment's arguments.
        Bundle args = KGThirdRegBindPhoneActivity.createArgs(false, false, "bind-local", "third");

        // as BindLocalAccountFragment hands on the third-party account the server answered with
        ThirdBindAccountPresenter.SimpleThirdEntity known =
                new ThirdBindAccountPresenter.SimpleThirdEntity("wx-1", "listener", "").setExtra(1);
        // With extra 1, handleNewThirdReg returns false and starts nothing, so the caller keeps
        // its own path.
        assertFalse(KGThirdRegBindPhoneActivity.handleNewThirdReg(host, known, args, false));
        assertNull(shadowOf(host).getNextStartedActivity());

        ThirdBindAccountPresenter.SimpleThirdEntity fresh =
                new ThirdBindAccountPresenter.SimpleThirdEntity("wx-1", "listener", "").setExtra(98);
        // The same account with extra 98 makes the call return true and start the bind phone page.
        assertTrue(KGThirdRegBindPhoneActivity.handleNewThirdReg(host, fresh, args, false));
        KGThirdRegBindPhoneActivity page = openStarted(host, KGThirdRegBindPhoneActivity.class);
        Object shown = awaitPage(page, KGThirdRegBindMobileFragment.class);
        assertTrue(String.valueOf(shown), shown instanceof KGThirdRegBindMobileFragment);
        // The source passed to createArgs reaches the fragment under EXTRA_KEY_SOURCE.
        assertEquals("bind-local", ((KGThirdRegBindMobileFragment) shown).getArguments().getString("EXTRA_KEY_SOURCE"));
    }

    @Test
    public void aThirdPartyBindToANumberWithAccountsOffersThemAndAnotherNumberClosesTheChoice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdBindAccountPresenter.SimpleThirdEntity fresh =
                new ThirdBindAccountPresenter.SimpleThirdEntity("wx-1", "listener", "").setExtra(98);
        KGThirdRegBindPhoneActivity.handleNewThirdReg(host, fresh,
                KGThirdRegBindPhoneActivity.createArgs(false, false, "bind-local", "third"), false);
        KGThirdRegBindPhoneActivity page = openStarted(host, KGThirdRegBindPhoneActivity.class);
        KGThirdRegBindMobileFragment form = (KGThirdRegBindMobileFragment) awaitPage(page, KGThirdRegBindMobileFragment.class);
        ((TextView) page.findViewById(R.id.kg_set_mobile)).setText("13800001234");
        ((TextView) page.findViewById(R.id.kg_code_edt)).setText("2468");
        // Entering a number and code and pressing next starts the bind check; the test answers
        // that check itself through the delegate's listener.
        page.findViewById(R.id.kg_next).performClick();

        // the server's bind check answers with the accounts the number already has
        Account owner = new Account();
        owner.setUserId("1001");
        owner.setUsername("owner");
        // One existing account (user id 1001) found for the number is enough to bring up the
        // multi-account dialog.
        form.getCheckMobileBindDelegate().getBindListener().onAccountsFound(Collections.singletonList(owner));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(choice), choice instanceof KGThirdRegBindMultiAccountDialog);
        assertTrue(choice.isShowing());
        // Choosing another number must close only the dialog and leave the bind page open.
        choice.findViewById(R.id.kg_bind_other_phone_btn).performClick();
        assertFalse(choice.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPasswordLoginAskedForASecondCheckNamesTheMaskedNumberAndCancelCloses() {
        // the intent PwdLoginFragment builds when the server answers 34175
        Intent verify = new KGIntent(app, LoginSecondVerifyActivity.class)
                .putExtra("mobile", "13800001234")
                .putExtra("from_type", 2);
        // The page is built straight from that intent, carrying the mobile and from_type 2.
        LoginSecondVerifyActivity page = Robolectric.buildActivity(LoginSecondVerifyActivity.class, verify).setup().get();

        String tips = ((TextView) page.findViewById(R.id.login_security_verify_tips)).getText().toString();
        // The expected number is produced by maskPhone itself, so the check holds whatever the
        // mask pattern is, as long as the tips end with it in parentheses.
        assertTrue(tips, tips.endsWith("(" + RetrievePwdHelper.maskPhone("13800001234") + ")"));
        page.findViewById(R.id.login_second_verify_btncencel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVerifiedCodeOnTheChangePhoneFlowOpensTheChangePageAndItsBackCloses() {
        // the intent BaseMobileCodeFragment.startBindMobileChange builds once the server accepts the code
        Intent change = new Intent(app, BindMobileChangeActivity.class)
                .putExtra(RegBaseFragment.EXTRA_REG_MOBILE, "13800001234")
                .putExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, "2468");
        BindMobileChangeActivity page = Robolectric.buildActivity(BindMobileChangeActivity.class, change).setup().get();

        // The title is compared with a literal string, so a change to the title resource's text
        // fails here.
        assertEquals("更改绑定手机", ((TextView) page.findViewById(R.id.common_title_bar_text)).getText().toString());
        page.findViewById(R.id.kg_login_title_bar_btn_back).performClick();
        // The back button finishes the page.
        assertTrue(page.isFinishing());
    }
}
