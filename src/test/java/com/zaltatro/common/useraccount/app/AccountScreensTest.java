/*
 * Opens account pages built on CommonBaseAccountActivity and CommonBaseAccountFragment under
 * Robolectric, either through the launchers the app calls or by class as the router would. It
 * checks titles, masked texts, extras, dialogs and finishing state. Before each test, the app
 * state, the privacy context and the skin manager are attached. Pages that go to the network run
 * offline, and the test polls, alternating sleep with main-looper idling, until the failure
 * reaches the screen. Launched pages are taken off the host's started-intent queue by openStarted,
 * in start order.
 */
package com.zaltatro.common.useraccount.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.useraccount.app.login.AccountPwdLoginActivity;
import com.zaltatro.common.useraccount.BindWeChatActivity;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity;
import com.zaltatro.common.useraccount.protocol.LoginHistoryUserManager;
import com.zaltatro.framework.historylogin.HistoryLoginTokenEntity;
import com.zaltatro.framework.historylogin.HistoryLoginTokenHelper;
import com.zaltatro.android.app.flexowebview.KGFelxoWebActivity;
import com.zaltatro.common.userinfo.ModifyPasswordActivity;
import com.zaltatro.common.userinfo.RebindMobileConfirmActivity;
import com.zaltatro.common.userinfo.msglogin.MsgLoginSetPasswordActivity;

import app.AppState;
import app.throttle2.Throttle;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import user.EnvManager;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.zaltatro.common.useraccount.UpdateCompleteEvent;

import de.greenrobot.event.EventBus;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.recyclerview.widget.RecyclerView;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import java.util.concurrent.TimeUnit;

/**
 * The account screens on their common base (CommonBaseAccountActivity and its fragment), opened
 * through the launchers the app calls or by the class the router names, and the QR-code login,
 * whose request goes through the app's own login API and HTTP layer and fails offline.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Set anew by attachApp before every test.
     */
    private Application app;

    @Before
    public void attachApp() {
        app = RuntimeEnvironment.getApplication();
        // as the process entry does when the app is attached, and the skin ahead of the first screen
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
    }

    /** Opens the activity that the launcher just started from the host page, as the system would. */
    private static <T extends Activity> T openStarted(Activity host, Class<T> type) {
        // Each call removes one intent from the host's queue, so a test that launches several
        // pages must open them in the order they were started.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.common_title_bar_text)).getText().toString();
    }

    @Test
    public void launchersOpenTheirPagesUnderTheirTitles() {
        // the page the launchers are called from
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // the message-login page's "set a password" step
        MsgLoginSetPasswordActivity.launch(host);
        // The message-login password step opens under its own title.
        assertEquals("设置密码", title(openStarted(host, MsgLoginSetPasswordActivity.class)));

        // the retrieve page's "mail sent" step shows the masked address
        Bundle mail = new Bundle();
        mail.putString("mail", "listener@example.com");
        mail.putString("username", "listener");
        // The bundle carries the mail and the user name; only the masked mail is checked.
        RetrievePwdHelper.startRetrieveByEmailComplete(host, mail);
        RetrieveByEmailCompleteActivity retrieve = openStarted(host, RetrieveByEmailCompleteActivity.class);
        String tips = ((TextView) retrieve.findViewById(R.id.kg_retrieve_send_rest_email_tips)).getText().toString();
        // startsWith is used because the tip goes on after the address, and maskEmail supplies the
        // expected masking.
        assertTrue(tips, tips.startsWith("已向" + RetrievePwdHelper.maskEmail("listener@example.com")));

        // the code step of a mobile registration, by its page's class as the router names it
        Intent code = new Intent(app, RegByMobileCodeActivity.class)
                .putExtra(RegBaseFragment.EXTRA_REG_MOBILE, "13800000000")
                .putExtra(RegBaseFragment.EXTRA_AUTO_SEND_MSG, false);
        // The code page is built from a hand-made intent carrying the mobile number and the
        // auto-send flag set to false.
        RegByMobileCodeActivity reg = Robolectric.buildActivity(RegByMobileCodeActivity.class, code).setup().get();
        assertEquals(reg.getString(R.string.kg_userinfo_verify_mobile_title), title(reg));
    }

    @Test
    public void anAccountPageShowsItsProgressAndClosesThroughItsHost() {
        Intent code = new Intent(app, RegByMobileCodeActivity.class)
                .putExtra(RegBaseFragment.EXTRA_REG_MOBILE, "13800000000")
                .putExtra(RegBaseFragment.EXTRA_AUTO_SEND_MSG, false);
        RegByMobileCodeActivity host = Robolectric.buildActivity(RegByMobileCodeActivity.class, code).setup().get();
        // the code page on its base, CommonBaseAccountFragment, which the host attached
        CommonBaseAccountFragment page = (CommonBaseAccountFragment) host.getRegFragment();
        // A progress dialog started from the fragment is shown by its host, so both report it
        // showing.
        page.showKGProgressDialog(R.string.kg_userinfo_verify_mobile_title);
        assertTrue(page.isProgressDialogShowing() && host.isProgressDialogShowing());
        page.dismissProgressDialog();
        // Dismissing through the fragment closes the host's dialog too.
        assertFalse(host.isProgressDialogShowing());
        // The fragment's finish closes its host; the looper is idled in case that close is posted.
        page.finish();
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }

    @Test
    public void anAccountPageShowsItsUserMenuAgainAfterItWasHidden() {
        Intent code = new Intent(app, RegByMobileCodeActivity.class)
                .putExtra(RegBaseFragment.EXTRA_REG_MOBILE, "13800000000")
                .putExtra(RegBaseFragment.EXTRA_AUTO_SEND_MSG, false);
        RegByMobileCodeActivity host = Robolectric.buildActivity(RegByMobileCodeActivity.class, code).setup().get();
        RegBaseFragment page = (RegBaseFragment) host.getRegFragment();
        // a user-menu stub on the page, under the id showUserMenu looks for
        ViewStub stub = new ViewStub(host, android.R.layout.simple_list_item_1);
        stub.setId(R.id.vs_user_menu);
        stub.setInflatedId(R.id.vs_user_menu);
        ((ViewGroup) page.getView()).addView(stub);
        // The first call inflates the stub, replacing it with the menu view.
        page.showUserMenu();
        View menu = page.getView().findViewById(R.id.vs_user_menu);
        menu.setVisibility(View.GONE);
        // The second call finds the already-inflated menu hidden and must make it visible again.
        page.showUserMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void retrievePageLeadsToTheSetPasswordPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the retrieve page (RetrieveBaseFragment) leads a verified account on
        RetrievePwdHelper.startModifyPassword(host, "13800000000", "", false, "listener");
        ModifyPasswordActivity page = openStarted(host, ModifyPasswordActivity.class);
        assertEquals("设置密码", title(page));
        assertEquals("13800000000", page.getIntent().getStringExtra("verify_mobile"));
        // an account update done elsewhere (a bound phone or mail, a set password) closes it
        EventBus.getDefault().post(new UpdateCompleteEvent(true));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void changedMailPageShowsTheMaskedAddressAndItsButtonCloses() {
        // the "change mail" step, by its page's class as the router names it
        Intent intent = new Intent(app, BindOldEmailCompleteActivity.class).putExtra("email", "listener@example.com");
        BindOldEmailCompleteActivity page = Robolectric.buildActivity(BindOldEmailCompleteActivity.class, intent).setup().get();
        assertEquals("更改邮箱", title(page));
        String tips = ((TextView) page.findViewById(R.id.kg_retrieve_send_rest_email_tips)).getText().toString();
        // The whole tip is checked, with the masked address between its two fixed parts.
        assertEquals("已向" + RetrievePwdHelper.maskEmail("listener@example.com") + "发送修改邮箱邮件\n请登录邮箱，点击链接进行修改", tips);
        // The retrieve-by-mobile entry is hidden on this page.
        assertEquals(View.GONE, page.findViewById(R.id.kg_retrieve_by_moile).getVisibility());
        // The send button only closes the page here.
        page.findViewById(R.id.kg_retrieve_send_rest_email_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void qrCodeLoginAsksTheServerForItsCodeAndSaysSoWhenOffline() throws Exception {
        QRCodeLoginActivity page = Robolectric.buildActivity(QRCodeLoginActivity.class,
                new Intent(app, QRCodeLoginActivity.class)).setup().get();
        assertEquals("二维码登录", title(page));
        String toast = null;
        // Up to 200 rounds of 50 ms, about 10 s, stopping at the first toast. The offline
        // request's failure must come back through the looper before the toast appears.
        for (int i = 0; i < 200 && toast == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            toast = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("二维码加载失败", toast);
    }

    @Test
    public void passwordLoginSendsTheFormAndOffersARetryWhenOffline() throws Exception {
        // by its page's class as the router names it (route 721789662)
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        assertEquals("账号密码登录", title(page));
        ((KGInputEditText) page.findViewById(R.id.edit_account)).setText("listener");
        ((KGInputEditText) page.findViewById(R.id.edit_password)).setText("secret-1");
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        Button login = page.findViewById(R.id.btn_login);
        // The button switches to its loading text at the moment of the click, before any answer.
        login.performClick();
        assertEquals("登录中...", login.getText().toString());
        View retry = page.findViewById(R.id.refresh_bar);
        // Polls up to about 10 s for the offline failure to show the retry bar.
        for (int i = 0; i < 200 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void aPasswordTypedPastTheFieldsWidthIsNotWrittenToTheLog() {
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        EditText password = ((KGInputEditText) page.findViewById(R.id.edit_password)).getEditText();
        // The 63 characters set here stay one below the 64-character limit.
        password.setText("secret-1234567890-secret-1234567890-secret-1234567890-secret-12");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured so anything the field prints while it trims can be searched,
        // and it is restored in finally.
        System.setOut(new PrintStream(log));
        try {
            // typed one key at a time past the width limit of 64
            password.getText().append("xyz");
        } finally {
            System.setOut(out);
        }
        // Appending three characters to 63 would give 66; the field keeps 64.
        assertEquals(64, password.length());
        // The captured output must not contain any part of the typed password.
        assertFalse(log.toString(), log.toString().contains("secret"));
    }

    @Test
    public void anErrorSetOnAFieldStaysOnIt() {
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        KGInputEditText password = page.findViewById(R.id.edit_password);
        password.setError("密码错误");
        // An error set on the KGInputEditText wrapper must show on the EditText inside it.
        assertEquals("密码错误", String.valueOf(password.getEditText().getError()));
    }

    @Test
    public void rebindConfirmForARegistrationGoesOnToItsCompletionWithTheNumberForced() {
        // by its page's class: the registration found the number bound to another account
        Intent intent = new Intent(app, RebindMobileConfirmActivity.class)
                .putExtra("arg_confirm_type", "type_register")
                .putExtra("arg_mobile", "13800000000")
                .putExtra("arg_user_id", "1001")
                .putExtra("arg_user_name", "origin")
                .putExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, "2468");
        // The intent carries the register confirm type, the number, the other account's id and
        // name, and the code already entered.
        RebindMobileConfirmActivity page = Robolectric.buildActivity(RebindMobileConfirmActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.kg_userinfo_verify_mobile_title), title(page));
        assertEquals("origin", ((TextView) page.findViewById(R.id.tv_origin_user_name)).getText().toString());
        Button ok = page.findViewById(R.id.btn_rebind_ok);
        // For a registration the confirm button reads as continuing the registration.
        assertEquals("继续注册", ok.getText().toString());
        ok.performClick();
        // Confirming starts the mobile-registration completion page with the number and code
        // passed on.
        RegByMobileCompleteActivity next = openStarted(page, RegByMobileCompleteActivity.class);
        Intent started = next.getIntent();
        assertEquals("13800000000", started.getStringExtra(RegBaseFragment.EXTRA_REG_MOBILE));
        assertEquals("2468", started.getStringExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE));
        // The force flag tells the completion step to register with this number even though it is
        // bound elsewhere.
        assertTrue(started.getBooleanExtra(RegByMobileCompleteFragment.ARG_FORCE_REG_BY_MOBILE_CODE, false));
        // The confirm page finishes once it has handed on.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLoginElsewhereClosesTheBindLocalAccountPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindLocalAccountActivity.startBindLocalAccount(host, 1, null, 7);
        // The intent is taken without checking its target, then built as the bind page.
        Intent started = shadowOf(host).getNextStartedActivity();
        BindLocalAccountActivity page = Robolectric.buildActivity(BindLocalAccountActivity.class, started).setup().get();
        assertTrue(!page.isFinishing());
        // KGCommLoginActionReceiver, registered by the page, hears the app's login broadcast
        app.sendBroadcast(new Intent("com.zaltatro.android.user_login_success"));
        // Delivers the login-success broadcast to the receiver the page registered.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void phoneBindingCheckOpensTheBindWeChatPageWhoseBackCancels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as PhoneBindingChecker opens it
        BindWeChatActivity.start2(host, (byte) 0);
        // The start2 launcher is checked to open the bind page.
        BindWeChatActivity page = openStarted(host, BindWeChatActivity.class);
        assertEquals(page.getString(R.string.str_bind_wechat), title(page));
        page.findViewById(R.id.kg_login_title_bar_btn_back).performClick();
        assertTrue(page.isFinishing());
        // Leaving by back sets RESULT_CANCELED for the page that started it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /**
     * Builds a saved account with login type "1" and the current time in seconds, as the history
     * list stores it.
     */
    private static LoginHistoryUserEntity savedAccount(long userid, String nickname) {
        LoginHistoryUserEntity user = new LoginHistoryUserEntity();
        user.setUserid(userid);
        user.setNickname(nickname);
        user.setLoginType("1");
        user.setLoginTime(System.currentTimeMillis() / 1000);
        return user;
    }

    @Test
    public void manageAccountPageListsTheSavedAccountsAndLeadsTheCurrentOneToMigration() throws Exception {
        // a signed-in user with auto-login, as after a sign-in
        EnvManager.setCachedUserId(1001L);
        // Auto-login is switched on so the signed-in account counts as current.
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        // The throttle's last time is zeroed before each click the test makes, so an earlier click
        // cannot hold the next one back.
        ReflectionHelpers.setStaticField(Throttle.class, "lastScrollTime", 0L);
        // Two saved accounts: 1001 is the signed-in one, 1002 is another.
        LoginHistoryUserManager.INSTANCE.saveHistoryUsers(Arrays.asList(savedAccount(1001L, "me"), savedAccount(1002L, "other")));
        // by its page's class as the router names it (route 359824525)
        ManageAccountActivity page = Robolectric.buildActivity(ManageAccountActivity.class,
                new Intent(app, ManageAccountActivity.class)).setup().get();
        // The list is measured and laid out by hand at 720 × 1280 on each round, so the
        // RecyclerView binds its rows. The loop stops once the row named "other" is found.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View current = null;
        View other = null;
        for (int i = 0; i < 200 && other == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.tv_login_name);
                if (name != null && "me".contentEquals(name.getText())) current = list.getChildAt(c);
                if (name != null && "other".contentEquals(name.getText())) other = list.getChildAt(c);
            }
        }
        assertEquals("管理账号", title(page));
        // Only the signed-in row is expected to show the current marker, and the other row shows
        // delete.
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_current).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_delete).getVisibility());
        // the signed-in account's migrate entry opens the asset-migration page
        current.findViewById(R.id.tv_migrate_assets).performClick();
        // The migrate entry opens the web page with the asset-migration title.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(KGFelxoWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("账号资产迁移", started.getStringExtra("web_title"));

        // another account's entry switches to it (SwitchUserDelegate) with the token its last login left here
        ReflectionHelpers.setStaticField(Throttle.class, "lastScrollTime", 0L);
        other.findViewById(R.id.tv_migrate_assets).performClick();
        // With no saved token for 1002, switching fails at once with the expired-login toast.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The saved token may be stored off the calling thread, so the test polls up to about 2 s
        // for a valid entry.
        HistoryLoginTokenHelper.saveEntity(1002L, "other", "long-token-2");
        for (int i = 0; i < 100 && !HistoryLoginTokenEntity.isValid(HistoryLoginTokenHelper.getEntity(1002L)); i++) {
            Thread.sleep(20);
        }
        ReflectionHelpers.setStaticField(Throttle.class, "lastScrollTime", 0L);
        other.findViewById(R.id.tv_migrate_assets).performClick();
        // With a valid token the switch starts and shows a progress dialog while the token login
        // runs.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(progress != null && progress.isShowing());
        // offline the token login fails; its answer reaches SwitchUserCallback, which ends the wait
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertFalse(progress.isShowing());
        // Clears the cached user id and the login account count, so later tests do not start
        // signed in.
        EnvManager.setCachedUserId(0L);
        LoginHelper.getInstance().getLoginAccount().size = 0;
    }

    @Test
    public void oldMailRetrievePageLoadsItsFormAndItsBackCloses() {
        // by its page's class (nothing in the app names it)
        OldRetrieveByEmailActivity page = Robolectric.buildActivity(OldRetrieveByEmailActivity.class,
                new Intent(app, OldRetrieveByEmailActivity.class)).setup().get();
        assertEquals("找回密码", title(page));
        // The loading bar is visible as soon as the page opens, before its form has loaded.
        assertEquals(View.VISIBLE, page.findViewById(R.id.kg_common_loading_bar).getVisibility());
        // The login title bar's back button closes the page.
        page.findViewById(R.id.kg_login_title_bar_btn_back).performClick();
        assertTrue(page.isFinishing());
    }
}
