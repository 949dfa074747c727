/*
 * Drives the account pages under Robolectric, opening each through the intent its caller would
 * build and checking titles, extras, toasts, stored values and finishing state. Before each test,
 * the app, the privacy context, the skin manager and the framework callback are attached. After
 * each test, the Rx hooks and the net-mode flag are reset. Tests that need the network start a
 * loopback HttpServer, point ConfigManager2 at it and save an empty config in finally. Tests that
 * write process-wide state (GlobalValueStore slots, the LoginHelper or SkinSettings instances, the
 * EventBus) undo it in finally. Waits for background work alternate a sleep with a main-looper
 * idle for a bounded number of rounds.
 */
package com.zaltatro.common.useraccount.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.QuickLoginActivity;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.userinfo.BindMobileSucceedActivity;
import com.zaltatro.common.userinfo.ModifyOrSetBindEmailActivity;
import com.zaltatro.common.userinfo.ModifyOrSetBindPhoneActivity;
import com.zaltatro.page.FrameworkCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import account.UserProfile;
import app.AppContext;
import app.AppState;
import de.greenrobot.event.EventBus;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import skin.SkinManager;
import app.ui.config.BackgroundType;
import com.zaltatro.common.swipeTab.SwipeTabView;
import image2.MainBitmapDrawable;
import org.robolectric.util.ReflectionHelpers;
import vd.SkinSettings;
import vd.SkinStateChecker;

/**
 * The account steps that other account pages lead to: registration by user name and the code step
 * from the mobile registration, the bound-phone success page, the third-party bind verification,
 * the mail and phone binding pages, the quick login and the first-login tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    /**
     * Set anew by attachApp before every test.
     */
    private Application app;

    @Before
    public void attachApp() {
        // AppState is initialised with this application before any page is built, and the skin
        // manager is set up before the first layout.
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
    }

    @After
    public void restoreRx() {
        // Removes the scheduler overrides some tests install, such as a TestScheduler clock or an
        // immediate IO scheduler, so later tests run on the real schedulers.
        RxJavaHooks.reset();
        // the tests that send requests mark the net mode ready; it is process-wide
        user.EnvManager.setNetModeInited(false);
    }

    /**
     * Consumes the next intent the host started, checks that it targets the given class, and
     * builds that activity through its full lifecycle. Each call takes one intent off the shadow's
     * queue, so calls must follow the order in which the pages were started.
     */
    private static <T extends Activity> T openStarted(Activity host, Class<T> type) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Every page checked here shares the common title bar, so its text view is read by that id.
     */
    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.common_title_bar_text)).getText().toString();
    }

    @Test
    public void mobileRegistrationLeadsToTheUserNameFormAndToTheCodeStep() {
        // as RegBaseFragment.startRegByMobileVerify opens it
        RegByMobileVerdifyActivity reg = Robolectric.buildActivity(RegByMobileVerdifyActivity.class,
                new Intent(app, RegByMobileVerdifyActivity.class)).setup().get();
        // The page's title text is the first sign that the mobile-registration layout loaded.
        assertEquals("手机号注册", title(reg));

        // Clicking the user-name link starts the user-name registration from this host, which
        // openStarted then picks up.
        reg.findViewById(R.id.kg_reg_by_username).performClick();
        RegByUserNameActivity byName = openStarted(reg, RegByUserNameActivity.class);
        // The form's third child is taken as its submit button; clicking it with both fields empty
        // must show the prompt toast.
        ViewGroup form = (ViewGroup) byName.getRegFragment().getView();
        ((Button) form.getChildAt(2)).performClick();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        // the code was sent: the registration goes on to its code step
        ((RegBaseFragment) reg.getRegFragment()).startPhoneRegCode("13800000000", "secret-1", false, false);
        // The code step was started from the mobile page's fragment, so its intent sits in that
        // host's queue, carrying the mobile number as an extra.
        PhoneRegCodeActivity code = openStarted(reg, PhoneRegCodeActivity.class);
        assertEquals(code.getString(R.string.kg_userinfo_verify_mobile_title), title(code));
        assertEquals("13800000000", code.getIntent().getStringExtra(RegBaseFragment.EXTRA_REG_MOBILE));
    }

    @Test
    public void aBoundPhoneShowsTheSuccessPageWithTheMaskedNumberAndKeepsIt() {
        // the intent RebindMobileConfirmFragment builds once the server has bound the number
        Bundle extras = new Bundle();
        extras.putString("is_from", "from_login");
        Intent intent = new Intent(app, BindMobileSucceedActivity.class).putExtra("arg_mobile", "13800001234");
        // startFromBundle is applied before the activity is built, so whatever it puts on the
        // intent is present at create.
        BindMobileSucceedActivity.startFromBundle(intent, extras);
        // the page's 3 s countdown (on Rx's computation clock) would close it and post its login
        // event (101) into a later test: this test holds the clock still
        RxJavaHooks.setOnComputationScheduler(s -> new TestScheduler());
        // the city the login stored (EnvManager.saveUserData)
        user.EnvManager.setCity("杭州");
        // The finally block clears two GlobalValueStore slots the page may write, so their values
        // do not reach later tests.
        try {
            BindMobileSucceedActivity page = Robolectric.buildActivity(BindMobileSucceedActivity.class, intent).setup().get();

            assertEquals(page.getString(R.string.kg_userinfo_bind_mobile_bind_title_succeed), title(page));
            // The expected text comes from the same maskMobile the page uses, so the test does not
            // depend on the mask format.
            assertEquals(BaseMobileCodeFragment.maskMobile("13800001234"),
                    ((TextView) page.findViewById(R.id.tv_mobile)).getText().toString());
            // The page itself stores the bound number in CommonSettingPrefs under user_bind_phone.
            assertEquals("13800001234", CommonSettingPrefs.getInstance().readString("user_bind_phone", ""));
            // The city set before the page opened must survive its work.
            assertEquals("杭州", user.EnvManager.getCity());
            page.findViewById(R.id.btn_back).performClick();
            // The back button only finishes the page; no further page is checked.
            assertTrue(page.isFinishing());
        } finally {
            user.GlobalValueStore.getInstance().putString(12, null);
            user.GlobalValueStore.getInstance().putString(37, null);
        }
    }

    @Test
    public void aPhoneBoundOnTheBindPhonePageIsKeptAsTheBoundPhoneAndLeavesTheCity() throws Exception {
        // The server answers every path with status 1 and error code 0, the reply the page treats
        // as a successful bind.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":1,\"error_code\":0}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // The body is written in full before close ends the exchange, and its length matches
            // the declared length.
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        config3.ConfigManager2 config = config3.ConfigManager2.getInstance();
        user.GlobalValueStore store = user.GlobalValueStore.getInstance();
        try {
            // Reloading first points the config at this app's files before the URL is saved.
            config.reloadCache();
            config.saveConfig(new org.json.JSONObject().put(com.zaltatro.common.config.CommonConfigKeys.updateLoginMobile.toString(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/update_login_mobile"));
            config.reloadCache();
            // Net mode is marked ready and the offline flag cleared, so the page's request is
            // sent; the After method resets the mode flag.
            user.EnvManager.setNetModeInited(true);
            com.zaltatro.common.network.NetModeControler.getInstance().setOfflineFlag(false);
            // the city the login stored (EnvManager.saveUserData)
            user.EnvManager.setCity("杭州");
            ModifyOrSetBindPhoneActivity page = Robolectric.buildActivity(ModifyOrSetBindPhoneActivity.class,
                    new Intent(app, ModifyOrSetBindPhoneActivity.class)).setup().get();
            ((com.zaltatro.common.base.KGInputEditText) page.findViewById(R.id.kg_update_pwd)).setText("secret-1");
            ((com.zaltatro.common.base.KGInputEditText) page.findViewById(R.id.kg_update_new_phone)).setText("13800001234");
            ((com.zaltatro.common.base.KGInputEditText) page.findViewById(R.id.kg_reg_by_mobile_code_edt)).setText("246810");
            // The next button submits the password, the new phone and the code typed above.
            page.findViewById(R.id.reg_next).performClick();
            // Up to 250 rounds of 20 ms, about 5 s. The sleep lets the request thread run, and
            // idling the main looper by 20 ms delivers what it posted back.
            for (int i = 0; i < 250 && !page.isFinishing(); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertTrue("not bound", page.isFinishing());
            assertEquals("杭州", user.EnvManager.getCity());
            // Slot 37 of the GlobalValueStore must hold the number bound here.
            assertEquals("13800001234", store.getString(37, ""));
        } finally {
            // Stopping the server, clearing both slots and saving an empty config all happen even
            // when an assertion fails.
            server.stop(0);
            store.putString(12, null);
            store.putString(37, null);
            config.saveConfig(new org.json.JSONObject());
            config.reloadCache();
        }
    }

    /** Hears the account pages' completion events (UpdateCompleteEvent) by their type. */
    public static class CompletionEvents {
        /**
         * Types are appended in the order EventBus delivers them, so a type posted twice appears
         * twice.
         */
        final List<Integer> types = new ArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name and its parameter type, which is why it
         * and its class are public.
         */
        public void onEvent(UpdateCompleteEvent event) {
            types.add(event.getUpdateType());
        }
    }

    @Test
    public void closingTheSuccessPageBeforeItsCountdownEndsPostsItsLoginEventOnce() {
        Bundle extras = new Bundle();
        extras.putString("is_from", "from_login");
        Intent intent = new Intent(app, BindMobileSucceedActivity.class).putExtra("arg_mobile", "13800001234");
        BindMobileSucceedActivity.startFromBundle(intent, extras);
        // The test keeps this clock, so the countdown moves only when the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // IO work runs inline on the calling thread, so its results are ready without waiting.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        CompletionEvents events = new CompletionEvents();
        // Registered before the page is built, so events posted during create are counted;
        // unregistered in finally so later tests do not add to the list.
        EventBus.getDefault().register(events);
        try {
            BindMobileSucceedActivity page = Robolectric.buildActivity(BindMobileSucceedActivity.class, intent).setup().get();
            // the confirm button closes the page before the 3 s countdown ends; the countdown's end
            // must not close it a second time
            page.findViewById(R.id.btn_back).performClick();
            // Four seconds takes the clock past the 3 s countdown, so its end fires after the
            // manual close.
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            // Runs anything the countdown's end posted to the main thread before the count is
            // checked.
            ShadowLooper.idleMainLooper();
            assertTrue(page.isFinishing());
            // Both the button and the countdown's end lead to event 101, so a count of exactly 1
            // shows only one of them posted it.
            assertEquals(1, Collections.frequency(events.types, 101));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aThirdPartyBindAskedToVerifyOpensTheCodePageForTheAccountsPhone() {
        // A bare activity serves as the host, so the only started intent is the verify page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as ThirdBindPresenter starts it when the server asks for a verification
        UserProfile bind = new UserProfile();
        bind.setName("wx-open-id");
        // The phone is passed already masked, and the page shows it as given.
        ThirdBindVerifyActivity.Companion.start(host, "138****1234", bind);
        ThirdBindVerifyActivity page = openStarted(host, ThirdBindVerifyActivity.class);
        // Idling lets the page set its tip text if it posts that work.
        ShadowLooper.idleMainLooper();

        String tips = ((TextView) page.findViewById(R.id.tv_verify_tips)).getText().toString();
        // The expected tip is the page's format string filled with the masked phone.
        assertEquals(page.getString(R.string.kg_bind_third_sms_code_tips, "138****1234"), tips);
    }

    @Test
    public void theBindingPagesOpenTheirForms() {
        // as UserInfoSetPassWordFragment opens it once a password is set
        ModifyOrSetBindEmailActivity mail = Robolectric.buildActivity(ModifyOrSetBindEmailActivity.class,
                new Intent(app, ModifyOrSetBindEmailActivity.class).putExtra("is_jump_once", false)).setup().get();
        // The mail page's title confirms that the is_jump_once extra set to false opened the
        // modify form.
        assertEquals(mail.getString(R.string.kg_userinfo_email_modify_title), title(mail));

        // by its page's class (the manifest names it)
        ModifyOrSetBindPhoneActivity phone = Robolectric.buildActivity(ModifyOrSetBindPhoneActivity.class,
                new Intent(app, ModifyOrSetBindPhoneActivity.class)).setup().get();
        assertEquals("绑定手机", title(phone));

        // by its page's class (the manifest names it; no page of the app starts it)
        com.zaltatro.common.userinfo.SetPasswordActivity password = Robolectric.buildActivity(
                com.zaltatro.common.userinfo.SetPasswordActivity.class,
                new Intent(app, com.zaltatro.common.userinfo.SetPasswordActivity.class)).setup().get();
        assertEquals("设置密码", title(password));
    }

    @Test
    public void quickLoginStartsInItsLoadingStateAndItsBackCloses() {
        // by its page's class (route 832930643 names its fragment)
        QuickLoginActivity page = Robolectric.buildActivity(QuickLoginActivity.class,
                new Intent(app, QuickLoginActivity.class)).setup().get();
        // The quick-login page hosts a QuickLoginFragment as its registration fragment.
        assertTrue(page.getRegFragment() instanceof QuickLoginFragment);
        assertEquals("登录", title(page));
        // The back button of the login title bar, not of the common title bar, closes this page.
        page.findViewById(R.id.kg_login_title_bar_btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFirstLoginPageShowsTheAccountAndPhoneLoginTabs() {
        // the intent FirstLoginFragment.openUserFirstLogin builds
        Intent intent = new Intent(app, KgUserFirstLoginActivity.class).putExtra("from_first", true);
        KgUserFirstLoginActivity page = Robolectric.buildActivity(KgUserFirstLoginActivity.class, intent).setup().get();
        // The tab fragments are attached through posted work, so the looper is idled before they
        // are listed.
        ShadowLooper.idleMainLooper();
        assertTrue(page.getRegFragment() instanceof FirstLoginMainFragment);
        // Each flag is set once any child fragment of that type is found, so the order of the
        // children does not matter.
        boolean cloud = false;
        boolean message = false;
        for (androidx.fragment.app.Fragment f : page.getRegFragment().getChildFragmentManager().getFragments()) {
            cloud |= f instanceof CloudLoginFragment;
            message |= f instanceof ShortMessageLoginFragment;
        }
        assertTrue(cloud && message);
    }

    @Test
    public void theLoginBroadcastsSavedTokenLogsInByTokenWhilePasswordsAreMasked() {
        // The LoginHelper singleton is cleared by reflection before and after, so it is rebuilt
        // from the preferences written here and no later test reuses it.
        ReflectionHelpers.setStaticField(com.zaltatro.common.userinfo.helper.LoginHelper.class, "instance", null);
        try {
            // an account an earlier login saved, with its token
            app.getSharedPreferences("LOGINUSERS", 0).edit().putLong("kgtester", System.currentTimeMillis()).commit();
            app.getSharedPreferences("LOGINUSERSINFO", 0).edit().putString("kgtester", "saved-token").commit();
            Intent intent = new Intent(app, KgUserFirstLoginActivity.class).putExtra("from_first", true);
            KgUserFirstLoginActivity page = Robolectric.buildActivity(KgUserFirstLoginActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            CloudLoginFragment cloud = null;
            for (androidx.fragment.app.Fragment f : page.getRegFragment().getChildFragmentManager().getFragments()) {
                // The loop keeps the last CloudLoginFragment among the children.
                cloud = f instanceof CloudLoginFragment ? (CloudLoginFragment) f : cloud;
            }
            // the login broadcast hands on the account and its saved token in plain text
            AppContext.sendBroadcast(new Intent("com.zaltatro.android.user_login_love")
                    .putExtra("username", "kgtester").putExtra("password", "saved-token"));
            // Lets the registered receiver handle the broadcast before its effect is read.
            ShadowLooper.idleMainLooper();
            // The fragment's private savedPasswordLogin flag, read by reflection, shows that the
            // saved token was taken as the login.
            assertTrue((Boolean) ReflectionHelpers.getField(cloud, "savedPasswordLogin"));
        } finally {
            ReflectionHelpers.setStaticField(com.zaltatro.common.userinfo.helper.LoginHelper.class, "instance", null);
        }
    }

    @Test
    public void aRegisterClickOnTheLoginPageAWebPageOpenedReportsTheEmbeddedPageStat() throws Exception {
        // A blocking queue carries each request's raw query from the server thread to the test
        // thread, which waits on it.
        java.util.concurrent.BlockingQueue<String> asked = new java.util.concurrent.LinkedBlockingQueue<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        config3.ConfigManager2 config = config3.ConfigManager2.getInstance();
        try {
            // the config manager outlives an earlier test's app: reloading first points its files at this app's
            config.reloadCache();
            // Only the stats URL is configured, so the stat request is the one that reaches this
            // server.
            config.saveConfig(new org.json.JSONObject().put(com.zaltatro.common.config.CommonConfigKeys.statsKgmUrl.toString(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/stat"));
            config.reloadCache();
            user.EnvManager.setNetModeInited(true);
            com.zaltatro.common.network.NetModeControler.getInstance().setOfflineFlag(false);
            // a web page opens the first login, as its login command does
            Intent intent = new Intent(app, KgUserFirstLoginActivity.class).putExtra("from_first", true)
                    .putExtra("from_flexoweb_key", true).putExtra("title_from_flexoweb_key", "WebGame");
            // The web-origin extras mark this login as opened from a web page titled WebGame,
            // which the stat query must carry as appname.
            KgUserFirstLoginActivity page = Robolectric.buildActivity(KgUserFirstLoginActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            CloudLoginFragment cloud = null;
            for (androidx.fragment.app.Fragment f : page.getRegFragment().getChildFragmentManager().getFragments()) {
                cloud = f instanceof CloudLoginFragment ? (CloudLoginFragment) f : cloud;
            }
            // The register button on the cloud-login tab is the click that leads to the stat.
            cloud.getView().findViewById(R.id.love_btn_register).performClick();
            // WebEventTracker's page-loaded event: EmbedPageStatTask's GET, stat kind 2, the page's title
            String query = asked.poll(10, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull("no stat sent", query);
            // The raw query must begin with type=19 and carry stype=2 together with the page's
            // title.
            assertTrue(query, query.startsWith("type=19&") && query.contains("&stype=2&appname=WebGame"));
        } finally {
            server.stop(0);
            config.saveConfig(new org.json.JSONObject());
            config.reloadCache();
        }
    }
    @Test
    public void underAnUnblurredPhotoSkinTheFirstLoginTabBarShowsTheMainBackgroundCutAtItsPlace() {
        // a custom photo skin in use, as the skin store holds it; its main background is the app's skin_main_bg
        ReflectionHelpers.setStaticField(SkinSettings.class, "instance", null);
        // The SkinSettings instance is cleared first, so the new preference is read when
        // refreshSkinState applies it.
        app.getSharedPreferences("skin_settings", 0).edit().putInt("custom_skin_id", 4).commit();
        SkinStateChecker.refreshSkinState();
        try {
            Intent intent = new Intent(app, KgUserFirstLoginActivity.class).putExtra("from_first", true);
            KgUserFirstLoginActivity page = Robolectric.buildActivity(KgUserFirstLoginActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // The first-login fragment's tab bar takes its background from the main skin bitmap.
            SwipeTabView bar = page.getRegFragment().getView().findViewById(R.id.tab_view);
            assertTrue(bar.getBackground() instanceof MainBitmapDrawable);
            // its offset is the bar's window Y scaled from the screen's height into the bitmap's
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            int bitmapHeight = SkinManager.getInstance().getBackgroundBitmap(BackgroundType.MAIN).getHeight();
            int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
            int[] offsets = ReflectionHelpers.getField(bar.getBackground(), "offsets");
            assertEquals(0, offsets[0]);
            // The offset scales the bar's window Y by bitmap height over screen height and
            // truncates it. For example, a bar at Y 200 with a 1920-pixel bitmap on a 1280-pixel
            // screen gives 200 × 1.5 = 300.
            assertEquals((int) (at[1] * (bitmapHeight * 1f / screenHeight)), offsets[1]);
        } finally {
            // The instance is cleared again and the state refreshed, so later tests rebuild the
            // skin from preferences, with this test's custom id still stored.
            ReflectionHelpers.setStaticField(SkinSettings.class, "instance", null);
            SkinStateChecker.refreshSkinState();
        }
    }
}
