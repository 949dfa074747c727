package com.zaltatro.common.useraccount.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.app.boot.fast.BootMagicBoxImpl;
import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.dialog.control.DialogRegulatorManager;
import com.zaltatro.common.R;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.useraccount.app.login.AccountPwdLoginActivity;
import com.zaltatro.common.useraccount.dialog.CopyrightConfirmDialog;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.widget.AccountSelectedDialog;
import com.zaltatro.common.useraccount.widget.BindMobileTipsDialog;
import com.zaltatro.common.useraccount.widget.BirthdayPickerDialog;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindMobileFragment;
import com.zaltatro.common.userinfo.thirdreg.KGThirdRegBindPhoneActivity;
import com.zaltatro.page.FrameworkCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.useraccount.BindWeChatActivity;
import com.zaltatro.common.useraccount.BindWeChatFragment;
import config3.ConfigManager2;
import org.json.JSONObject;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import account.SongDetail;
import account.Account;
import account.ResultGroup;

import app.AppState;
import app.framework.FrameworkConfig;
import app.util6.CryptoHelper;
import app.util6.ImageCodeDialog;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The account dialogs as the pages show them: the image check of the code steps, the "number
 * already registered" tip of the registration, the accounts a registered number offers, the
 * registration's birthday picker, the
 * agreement asked for by a login, and a login's answers: a real-name binding needed, blocked and
 * cooling off.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {

    private Application app;

    @Before
    public void attachApp() {
        // Runs before each test. The dialog queue and boot state are reset, so a dialog left from
        // an earlier test cannot block this one.
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // the dialog queue shows its dialogs once the boot is complete
        DialogRegulatorManager.getInstance().release();
        ((BootMagicBoxImpl) IBootMagicBox.getInstance()).reset();
        ((BootMagicBoxImpl) IBootMagicBox.getInstance()).notifyBootComplete();
    }

    /**
     * Builds the page from a plain intent with no extras.
     */
    private RegByMobileVerdifyActivity openMobileRegistration() {
        // as RegBaseFragment.startRegByMobileVerify opens it
        return Robolectric.buildActivity(RegByMobileVerdifyActivity.class,
                new Intent(app, RegByMobileVerdifyActivity.class)).setup().get();
    }

    /** Waits for the queue's next dialog: the regulator checks it on the io pool, then shows it. */
    private static Dialog shownDialog(Dialog before) throws InterruptedException {
        // `before` is the dialog already on screen. A caller waiting for a second dialog passes
        // it, so the same dialog is not returned again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 200 turns of a 20 ms sleep plus 20 ms of looper time, about 4 seconds. The sleep
        // lets the io pool thread finish, and the looper step runs what it posts back to the main
        // thread.
        for (int i = 0; i < 200 && (dialog == null || dialog == before || !dialog.isShowing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            dialog = ShadowDialog.getLatestDialog();
        }
        // Fails and prints the dialog if nothing is showing in time.
        assertTrue(String.valueOf(dialog), dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void aCodeRequestNeedingAnImageCheckShowsItUntilCancelled() throws Exception {
        RegByMobileVerdifyActivity reg = openMobileRegistration();
        // what BaseMobileVerdifyFragment does when the code request is answered 30709
        ((AccountFragmentWithImageCodeDialog) reg.getRegFragment()).showImageCodeDialog();
        Dialog check = shownDialog(null);
        assertTrue(check instanceof ImageCodeDialog);
        // an empty answer is not sent and the check stays
        ((ImageCodeDialog) check).getPositiveBtn().performClick();
        assertTrue(check.isShowing());
        ((ImageCodeDialog) check).getNegativeBtn().performClick();
        assertFalse(check.isShowing());
    }

    @Test
    public void aRegisteredNumberShowsTheTipWithItsTitleAndCancelCloses() throws Exception {
        RegByMobileVerdifyActivity reg = openMobileRegistration();
        // the registration's message handler (message 14) shows it for the number
        ((RegBaseFragment) reg.getRegFragment()).uiHandler.obtainMessage(14, "13800001234").sendToTarget();
        Dialog tip = shownDialog(null);
        assertTrue(tip instanceof PhoneRegisteredDialog);
        assertEquals("手机号已注册", ((TextView) tip.findViewById(R.id.common_dialog_title_text)).getText().toString());
        // The expected text is the string resource filled with the number, so the test keeps
        // matching if the wording of the resource changes.
        assertEquals(app.getString(R.string.phone_number_is_exist_tips, "13800001234"),
                ((TextView) tip.findViewById(R.id.offline_text)).getText().toString());
        tip.findViewById(R.id.common_dialog_btn_cancel).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void theRegistrationsBirthdayRowPicksADateIntoTheForm() throws Exception {
        // the completion page the mobile registration leads to (RegByMobileCompleteActivity)
        RegByMobileCompleteActivity page = Robolectric.buildActivity(RegByMobileCompleteActivity.class,
                new Intent(app, RegByMobileCompleteActivity.class)
                        .putExtra(RegBaseFragment.EXTRA_REG_MOBILE, "13800000000")
                        .putExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, "2468")).setup().get();
        page.findViewById(R.id.modify_user_birthday_container).performClick();
        Dialog dialog = shownDialog(null);
        assertTrue(dialog instanceof BirthdayPickerDialog);
        // The date the wheels start on is read first. It must then appear unchanged in the form.
        String picked = ((BirthdayPickerDialog) dialog).getDateString();
        // The date must have the yyyy-MM-dd shape: four, two and two digits.
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2}"));
        // its one row confirms the wheels' date
        ((ViewGroup) ReflectionHelpers.getField(dialog, "optionArea")).getChildAt(0).performClick();
        // Runs pending main-thread work before the dialog and the form are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(picked, ((TextView) page.findViewById(R.id.modify_user_tv_birthday)).getText().toString());
    }

    @Test
    public void aPasswordLoginWithoutTheAgreementAsksForItAndGoesOnOnceAgreed() throws Exception {
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        ((KGInputEditText) page.findViewById(R.id.edit_account)).setText("listener");
        ((KGInputEditText) page.findViewById(R.id.edit_password)).setText("secret-1");
        CheckBox agreement = page.findViewById(R.id.checkBox);
        // The agreement box starts unchecked, and that is what makes the login ask for it.
        assertFalse(agreement.isChecked());
        Button login = page.findViewById(R.id.btn_login);
        // The button text before the click. If the text is unchanged afterwards, no login was
        // started.
        String idle = login.getText().toString();
        login.performClick();
        Dialog ask = shownDialog(null);
        assertTrue(ask instanceof CopyrightConfirmDialog);
        // nothing is sent until the agreement is given
        assertEquals(idle, login.getText().toString());
        ask.findViewById(R.id.tvg_copyright_confirm).performClick();
        assertFalse(ask.isShowing());
        assertTrue(agreement.isChecked());
        // Agreeing checks the box and carries the login on, as the in-progress button text shows.
        assertEquals("登录中...", login.getText().toString());
    }

    @Test
    public void aCodeStepForANumberWithAccountsOffersThemElseTheRegistrationGoesOn() throws Exception {
        // the code step the mobile registration leads to (RegBaseFragment.startPhoneRegCode)
        PhoneRegCodeActivity page = Robolectric.buildActivity(PhoneRegCodeActivity.class,
                new Intent(app, PhoneRegCodeActivity.class)
                        .putExtra(RegBaseFragment.EXTRA_REG_MOBILE, "13800000000")).setup().get();
        PhoneRegCodeFragment step = (PhoneRegCodeFragment) page.getRegFragment();
        // the server's check of the number: two accounts share it
        ResultGroup shared = new ResultGroup();
        shared.expanded = true;
        shared.items = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            Account account = new Account();
            // User ids come from the name length, so "first" gives "51" and "second" gives "61",
            // and the two differ.
            account.setUserId(name.length() + "1");
            account.setUsername(name);
            shared.items.add(account);
        }
        step.handleRegisteredMobile(shared, "13800000000", "2468", "session");
        Dialog choice = shownDialog(null);
        assertTrue(choice instanceof AccountSelectedDialog);
        assertEquals("手机已被注册\n您可以选择需要登录的账号",
                ((TextView) choice.findViewById(R.id.kg_account_selected_title)).getText().toString());
        // The back button of the choice dismisses it without choosing.
        choice.findViewById(R.id.common_title_bar_btn_back).performClick();
        assertFalse(choice.isShowing());

        // a number with no account: the registration goes on to its completion
        step.handleRegisteredMobile(new ResultGroup(), "13800000000", "2468", "session");
        // An empty ResultGroup leads to the completion page instead of a dialog. The code is
        // passed on, and the session travels under EXTRA_REG_PASSWORD.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RegByMobileCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2468", next.getStringExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE));
        assertEquals("session", next.getStringExtra(RegBaseFragment.EXTRA_REG_PASSWORD));
    }

    @Test
    public void aLoginNeedingARealNameBindingOffersThePhoneWhichOpensTheBindPage() throws Exception {
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        // loginCallback is read by reflection, so renaming that field breaks this test.
        LoginResultDispatcher answer = ReflectionHelpers.getField(page.getRegFragment(), "loginCallback");
        UserData unbound = new UserData();
        unbound.setErrorCode(30798);
        unbound.setErrorData("{\"bind_type\":[\"mobile\"]}");
        answer.onLoginFailed(unbound, null);
        Dialog tip = shownDialog(null);
        assertTrue(tip instanceof BindMobileTipsDialog);
        // bind_type lists only mobile, so the other binding row is hidden.
        assertEquals(View.GONE, tip.findViewById(R.id.layoutWechat).getVisibility());
        tip.findViewById(R.id.layoutPhone).performClick();
        assertFalse(tip.isShowing());
        assertEquals(SetOrBindPhoneActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginAnsweredBlockedOrCoolingOffShowsItsDialog() throws Exception {
        // by its page's class as the router names it (route 721789662)
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        // the handler PwdLoginFragment gives the login (UserLogin) for the server's answer
        LoginResultDispatcher answer = ReflectionHelpers.getField(page.getRegFragment(), "loginCallback");

        UserData blocked = new UserData();
        blocked.setErrorCode(34351);
        answer.onLoginFailed(blocked, null);
        Dialog dialog = shownDialog(null);
        assertTrue(dialog instanceof LoginBlockedDialog);
        ((LoginBlockedDialog) dialog).getNegativeBtn().performClick();
        assertFalse(dialog.isShowing());

        UserData cooling = new UserData();
        cooling.setErrorCode(34373);
        answer.onLoginFailed(cooling, null);
        // The blocked dialog is passed as `before`, so the wait ends only on a newly shown dialog.
        dialog = shownDialog(dialog);
        assertTrue(dialog instanceof AccountCoolingDialog);
        ((AccountCoolingDialog) dialog).getNegativeBtn().performClick();
        assertFalse(dialog.isShowing());
    }

    private HttpServer server;

    @After
    public void stopServer() throws Exception {
        // Only tests that started a server changed the config, so only they reset it.
        if (server != null) {
            server.stop(0);
            // An empty config, reloaded, keeps the loopback urls out of the next test.
            ConfigManager2.getInstance().saveConfig(new JSONObject());
            ConfigManager2.getInstance().reloadCache();
        }
    }

    /**
     * A loopback account server answering the bind check with the given text; it records the
     * paths asked for. The app's config points the check and the bind at it, and turns the
     * bind's identity check off.
     */
    /** What the account server answers to every request but the bind check. */
    private String otherAnswer = "{\"status\":0,\"error_code\":20001}";

    /**
     * Returns the "path body" entries the server received. The list is synchronized because the
     * handler runs on the server's own thread while the test reads it.
     */
    private List<String> accountServer(String checkAnswer) throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 takes a free loopback port. The base url reads the actual port back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                asked.add(exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Only paths ending in check_third_bind get checkAnswer. Every other path, the login
            // included, gets otherAnswer.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("check_third_bind") ? checkAnswer
                    : otherAnswer).getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put(CommonConfigKeys.checkThirdBindV3Url.toString(), base + "/v3/check_third_bind")
                .put(CommonConfigKeys.bindOpenplatIdUrl.toString(), base + "/v2/bind_openplatid")
                .put(CommonConfigKeys.accountThirdBindVerify.toString(), 0));
        // Reloaded after the save, so the pages read the loopback urls.
        ConfigManager2.getInstance().reloadCache();
        return asked;
    }

    /** The WeChat bind page (as PhoneBindingChecker opens it) hears WeChat's user info, as its helper hands it on. */
    private BindWeChatActivity bindWeChatWithUserInfo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start2 only queues the intent on the host. The page is built from that intent next.
        BindWeChatActivity.start2(host, (byte) 0);
        BindWeChatActivity page = Robolectric.buildActivity(BindWeChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The title becomes the access_token the check sends, as the key test below reads back.
        SongDetail wechat = new SongDetail();
        wechat.setAlbum("wx-code");
        wechat.setTitle("wx-token");
        wechat.setFileUrl("listener");
        ((BindWeChatFragment) page.getRegFragment()).onWeChatUserInfo(wechat);
        return page;
    }

    private static void waitFor(List<String> asked, int count) throws InterruptedException {
        // Up to 250 turns of 20 ms each, about 5 seconds. It returns quietly on timeout, so the
        // caller's size check reports the failure.
        for (int i = 0; i < 250 && asked.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aWeChatAccountBoundElsewhereStopsTheBindForTheTipWhileAFreeOneIsBound() throws Exception {
        // the server's check answers: this WeChat account is already bound to another user
        List<String> asked = accountServer("{\"status\":1,\"data\":{\"userid\":\"2002\",\"nickname\":\"other\"}}");
        BindWeChatActivity page = bindWeChatWithUserInfo();
        waitFor(asked, 1);
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("/v3/check_third_bind ") && asked.get(0).contains("\"partnerid\":\"36\""));
        // ThirdBindPresenter holds the bind for the registered-account tip (MobileIsRegisteredTipsDialog)
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Still one request after another 200 ms, so the bind was never sent.
        assertEquals(1, asked.size());
        assertTrue(page.isProgressDialogShowing());
        // Stopped here because the next accountServer call replaces the field, and stopServer
        // would only stop that newer server.
        server.stop(0);

        // a check that fails: the bind goes on to the server
        asked = accountServer("{\"status\":0,\"error_code\":20018}");
        bindWeChatWithUserInfo();
        // Two requests are expected: the check first, then the bind.
        waitFor(asked, 2);
        assertEquals(2, asked.size());
        assertTrue(asked.get(1), asked.get(1).startsWith("/v2/bind_openplatid "));
    }

    @Test
    public void theBindChecksSessionKeyTravelsEncryptedWithTheConfiguredRsaKey() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key carries at most 128 - 11 = 117 bytes in a PKCS#1 v1.5 block, and the pk
        // payload must fit in that.
        generator.initialize(1024);
        java.security.KeyPair pair = generator.generateKeyPair();
        List<String> asked = accountServer("{\"status\":1,\"data\":{\"userid\":\"2002\",\"nickname\":\"other\"}}");
        // The public key is stored as Base64 of its X.509 encoding, the form getEncoded returns
        // for an RSA public key.
        ConfigManager2.getInstance().saveConfig(new JSONObject().put(CommonConfigKeys.puluAppRsa.toString(),
                java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())));
        ConfigManager2.getInstance().reloadCache();
        bindWeChatWithUserInfo();
        waitFor(asked, 1);
        // the check's "pk" (crypto.RsaCipher through app.util6.ParamCrypto) opens with the private key
        JSONObject body = new JSONObject(asked.get(0).substring(asked.get(0).indexOf(' ') + 1));
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(javax.crypto.Cipher.DECRYPT_MODE, pair.getPrivate());
        // pk travels as hex text. fromHex turns it back into the RSA block before decryption.
        JSONObject pk = new JSONObject(new String(rsa.doFinal(CryptoHelper.fromHex(body.getString("pk"))),
                StandardCharsets.UTF_8));
        // and holds the session key that opens the check's params
        assertEquals("wx-token", new JSONObject(CryptoHelper.decryptAes(body.getString("params"),
                pk.getString("key"))).getString("access_token"));
    }

    @Test
    public void aThirdPartyRegistrationsLoginAnsweredBlockedShowsTheBlockedDialog() throws Exception {
        // the loopback login server answers the code login: this account is blocked
        otherAnswer = "{\"status\":0,\"error_code\":34351}";
        // otherAnswer is set before the server starts, so the login path receives the blocked
        // answer.
        List<String> asked = accountServer("{\"status\":0,\"error_code\":20018}");
        ConfigManager2.getInstance().saveConfig(new JSONObject().put(CommonConfigKeys.loginByVerifycodeV7.toString(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v7/login_by_verifycode"));
        ConfigManager2.getInstance().reloadCache();
        // a new WeChat registration's bind-phone form (as KGThirdRegBindPhoneActivity.handleNewThirdReg opens it)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KGThirdRegBindPhoneActivity.handleNewThirdReg(host,
                new ThirdBindAccountPresenter.SimpleThirdEntity("wx-1", "listener", "").setExtra(98),
                KGThirdRegBindPhoneActivity.createArgs(false, false, "bind-local", "third"), false);
        KGThirdRegBindPhoneActivity page = Robolectric.buildActivity(KGThirdRegBindPhoneActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        KGThirdRegBindMobileFragment form = null;
        // Up to 100 looper turns of 100 ms. The form is picked from the page's fragments, keeping
        // the last match.
        for (int i = 0; i < 100 && form == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                form = f instanceof KGThirdRegBindMobileFragment ? (KGThirdRegBindMobileFragment) f : form;
            }
        }
        ((TextView) page.findViewById(R.id.kg_set_mobile)).setText("13800001234");
        ((TextView) page.findViewById(R.id.kg_code_edt)).setText("2468");
        page.findViewById(R.id.kg_next).performClick();
        // the number's bind check answers that no account has it: ThirdRegPresenter registers by the code
        form.getCheckMobileBindDelegate().getBindListener().onBindRetry();
        // Calling the bind listener directly skips the number check, so the first request here is
        // the code login.
        waitFor(asked, 1);
        assertTrue(asked.toString(), asked.stream().anyMatch(path -> path.startsWith("/v7/login_by_verifycode")));
        // its login handler shows the blocked dialog over the registration's progress
        Dialog blocked = shownDialog(ShadowDialog.getLatestDialog());
        assertTrue(String.valueOf(blocked), blocked instanceof LoginBlockedDialog);
        ((LoginBlockedDialog) blocked).getNegativeBtn().performClick();
        assertFalse(blocked.isShowing());
    }
}
