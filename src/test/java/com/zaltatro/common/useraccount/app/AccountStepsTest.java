package com.zaltatro.common.useraccount.app;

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
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.app.flexowebview.AbsBaseFlexoWebFragment;
import com.zaltatro.android.app.flexowebview.KGFelxoWebActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.useraccount.BindSocialAccountFragment;
import com.zaltatro.common.useraccount.BindWeChatActivity;
import com.zaltatro.common.useraccount.UserInfoInsertDebugAccountActivity;
import com.zaltatro.common.useraccount.app.login.AccountPwdLoginActivity;
import com.zaltatro.common.useraccount.app.register.RegisterActivity;
import com.zaltatro.common.useraccount.app.register.RegisterFragment;
import com.zaltatro.common.useraccount.dialog.ThirdPartyLoginDialog;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.userinfo.msglogin.MsgLoginSetPasswordActivity;
import com.zaltatro.page.FrameworkCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.os.Bundle;

import app.AppContext;
import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * Account steps as the app leads to them: registration from a web page's command and by its
 * route, the web page's half-screen login sheet, the debug account import from the password login, the set-password check, the login
 * verification's success page, the social binding page and the guide's first-login page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStepsTest {

    /**
     * The test application, set again for every test by attachApp.
     */
    private Application app;

    /**
     * Runs before every test so each page below finds the app state, the privacy context, the skin
     * and the framework callback in place.
     */
    @Before
    public void attachApp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
    }

    /**
     * getNextStartedActivity takes the intent off the host's queue, so a second call sees the next
     * start. The page is built from that same intent through setup(), which creates, starts and
     * resumes it.
     */
    private static <T extends Activity> T openStarted(Activity host, Class<T> type) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * A page without common_title_bar_text throws here rather than returning an empty title.
     */
    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.common_title_bar_text)).getText().toString();
    }

    @Test
    public void aWebPagesRegisterCommandOpensTheMobileRegistration() throws Exception {
        // A plain host activity. Opening the child privacy policy is only a way to reach a web
        // activity with a web fragment in it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        KGFelxoWebActivity web = openStarted(host, KGFelxoWebActivity.class);
        AbsBaseFlexoWebFragment page = null;
        // If several fragments match, the last one is kept.
        for (Fragment f : web.getSupportFragmentManager().getFragments()) {
            if (f instanceof AbsBaseFlexoWebFragment) {
                page = (AbsBaseFlexoWebFragment) f;
            }
        }
        assertNotNull(page);
        // the page's old command 103 reaches AccountBridgeHandler.popRegFragment
        assertTrue(page.callBridge("WebOldBridgeAction", "{\"cmd\":103,\"jsonStr\":\"{}\",\"callback\":\"cb\"}"));
        // Runs what the bridge command queued on the main looper, so the started page is there
        // before openStarted looks.
        shadowOf(Looper.getMainLooper()).idle();
        CloudRegisterFragment reg = openStarted(web, CloudRegisterFragment.class);
        assertTrue(reg.getRegFragment() instanceof RegByMobileVerdifyFragment);
        // The extra marks a registration opened from the web page.
        assertTrue(reg.getIntent().getBooleanExtra("from_flexoweb_key", false));
        assertEquals("手机号注册", title(reg));
    }

    @Test
    public void aWebPagesHalfScreenLoginOpensTheLoginSheetThatALoginElsewhereCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        KGFelxoWebActivity web = openStarted(host, KGFelxoWebActivity.class);
        AbsBaseFlexoWebFragment page = null;
        for (Fragment f : web.getSupportFragmentManager().getFragments()) {
            if (f instanceof AbsBaseFlexoWebFragment) {
                page = (AbsBaseFlexoWebFragment) f;
            }
        }
        // the page's login command 102 asking for the half-screen sheet (popupType 2)
        assertTrue(page.callBridge("WebOldBridgeAction",
                "{\"cmd\":102,\"jsonStr\":\"{\\\"popupType\\\":2,\\\"loginFo\\\":\\\"活动页\\\"}\",\"callback\":\"cb\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The message prints the dialog on failure, so a wrong sheet shows which one was shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof ThirdPartyLoginDialog);
        assertTrue(sheet.isShowing());
        // The sheet is a dialog on the web activity, so no activity may have been started.
        assertNull(shadowOf(web).getNextStartedActivity());

        // a login that ends elsewhere reaches the sheet's receiver, which closes it
        AppContext.sendBroadcast(new Intent("com.zaltatro.android.user_login_success").putExtra("source", "活动页"));
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theRegisterPageClosesOnceALoginSucceeds() {
        // by its page's class as the router names it (route 789773612)
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("current_mobilephone", "")).setup().get();
        assertTrue(page.getRegFragment() instanceof RegisterFragment);
        assertEquals("注册", ((Button) page.findViewById(R.id.btn_login)).getText().toString());
        AppContext.sendBroadcast(new Intent("com.zaltatro.android.user_login_success"));
        ShadowLooper.idleMainLooper();
        // The same login-success action that closes the web page's sheet also finishes this page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theDebugImportFromThePasswordLoginSavesTheTestAccounts() {
        // the debug switch that shows the import button
        ReflectionHelpers.setStaticField(SharedPreferencesForeProcess.class, "instance", null);
        // commit() writes at once, before the login page reads the switch while it is built.
        app.getSharedPreferences("fore_process", 0).edit().putBoolean("IS_ENABLE_INSERT_LOGIN_ACCOUNTS", true).commit();
        AccountPwdLoginActivity login = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        login.findViewById(R.id.btn_test_account).performClick();
        UserInfoInsertDebugAccountActivity page = openStarted(login, UserInfoInsertDebugAccountActivity.class);

        ((EditText) page.findViewById(R.id.insert_account_ed)).setText("uid = 42, pwd = ab c1\nno account here");
        page.findViewById(R.id.insert_finish_button).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("42", shadowOf(page).getResultIntent().getStringExtra("first_account"));
        // Test accounts are kept keyed by uid.
        assertEquals("abc1", LoginHelper.getInstance().getTestAccountPrefs().getString("42", null));
    }

    @Test
    public void setPasswordMarksAnEmptyPasswordAndStays() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the message login (ShortMessageLoginFragment) opens it for a new account
        MsgLoginSetPasswordActivity.launch(host);
        MsgLoginSetPasswordActivity page = openStarted(host, MsgLoginSetPasswordActivity.class);
        // Confirms with the password field left empty.
        page.findViewById(R.id.kg_set_password_confirm).performClick();
        assertTrue(((KGInputEditText) page.findViewById(R.id.kg_set_password)).isShowTipIcon());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPassedLoginVerificationShowsItsTimeAndItsButtonCloses() {
        // the intent LoginSecondVerifyFragment builds once the code is accepted
        Intent intent = new Intent(app, LoginVerifySucceedActivity.class)
                .putExtra("verifySuccedTime", "2020-01-02 03:04:05");
        LoginVerifySucceedActivity page = Robolectric.buildActivity(LoginVerifySucceedActivity.class, intent).setup().get();
        String tips = ((TextView) page.findViewById(R.id.login_second_succed_tips2)).getText().toString();
        assertEquals("已通过验证，您的账号可以从 2020-01-02\n03:04:05 开始在此设备上正常登录", tips);
        page.findViewById(R.id.login_verify_succed_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aMessageLoginNeedingABindingOpensTheSocialBindPageWhoseSkipCancels() {
        // the intent MobileVCodePresenter builds when the number has no account to log in to
        Bundle data = new Bundle();
        // The code travels inside the data_bundle extra, not as an extra of its own.
        data.putString("__vcode", "2468");
        Intent intent = new Intent(app, BindWeChatActivity.class)
                .putExtra("key_mode", 0)
                .putExtra("is_bind_social_type", true)
                .putExtra("data_bundle", data);
        BindWeChatActivity page = Robolectric.buildActivity(BindWeChatActivity.class, intent).setup().get();
        assertTrue(page.getRegFragment() instanceof BindSocialAccountFragment);
        assertEquals("绑定社交账号", title(page));
        page.findViewById(R.id.btn_skip).performClick();
        assertTrue(page.isFinishing());
        // Skipping finishes with RESULT_CANCELED, not RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void theGuidesLoginLaunchShowsTheFirstLoginPage() {
        Intent intent = new Intent(app, KgUserLoginAndRegActivity.class).putExtra("from_guide", true);
        KgUserLoginAndRegActivity page = Robolectric.buildActivity(KgUserLoginAndRegActivity.class, intent).setup().get();
        // Lets any fragment swap queued during setup run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(page.getRegFragment()), page.getRegFragment() instanceof FirstLoginWindowFragment);

        // without the guide the same activity keeps the login page
        KgUserLoginAndRegActivity plain = Robolectric.buildActivity(KgUserLoginAndRegActivity.class,
                new Intent(app, KgUserLoginAndRegActivity.class)).setup().get();
        assertFalse(plain.getRegFragment() instanceof FirstLoginWindowFragment);
    }
}
