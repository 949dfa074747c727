package com.zaltatro.common.useraccount.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.useraccount.app.ThirdLoginViewV3;
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;
import com.zaltatro.page.FrameworkCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The saved-accounts sheet (LoginHistoryUserDialog, on the bottom dialog of dialog8) lists the
 * accounts through LoginHistoryUserAdapterV3 with a trailing "add account" row; the more-login
 * sheet (MoreLoginDialog) hands the chosen entry to the login page's ThirdLoginViewV3.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsV3Test {

    /**
     * Listener calls in order. JUnit makes a new test instance per test, so each test starts with
     * an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * onSwitchAccountClick records nothing, so no test can expect it.
     */
    private final LoginHistoryUserViewV3.OnClickListener listener = new LoginHistoryUserViewV3.OnClickListener() {
        @Override
        public void onLoginClick(LoginHistoryUserEntity entity) {
            calls.add("login " + entity.getNickname());
        }

        @Override
        public void onEntityDelete(LoginHistoryUserEntity entity) {
            calls.add("delete " + entity.getNickname());
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onSwitchAccountClick(List<LoginHistoryUserEntity> list) {
        }
    };

    @Before
    public void attachApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
    }

    /**
     * Every account is given login type "1".
     */
    private static LoginHistoryUserEntity account(long userId, String name) {
        LoginHistoryUserEntity entity = new LoginHistoryUserEntity();
        entity.setUserid(userId);
        entity.setNickname(name);
        entity.setLoginType("1");
        return entity;
    }

    /** The row of a data position: the list's header takes adapter position 0. */
    private static View row(RecyclerView list, int position) {
        // The list gets a bounded size, 1080 wide and at most 2000 high, then a layout. Without
        // the layout no view holder is bound and the lookup below returns null. A row beyond the
        // 2000 px would fail the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private LoginHistoryUserDialog open(LoginHistoryUserEntity... accounts) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Shown, then the looper is idled so the list is filled before rows are looked up.
        LoginHistoryUserDialog dialog = new LoginHistoryUserDialog(host, Arrays.asList(accounts), listener);
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void tappingAnAccountLogsInWithItAndTheAddRowCancels() {
        LoginHistoryUserDialog dialog = open(account(1L, "alice"), account(2L, "bob"));
        RecyclerView list = dialog.findViewById(R.id.rv_login_multi);
        // Two accounts give three data rows. The "add account" row is at data position 2.
        assertEquals(3, ((KGRecyclerView.Adapter) list.getAdapter()).getDataCount());
        assertEquals("添加账号", ((TextView) row(list, 2).findViewById(R.id.tv_login_name)).getText().toString());

        // Tapping bob logs in with bob and closes the sheet.
        row(list, 1).performClick();
        assertEquals(Arrays.asList("login bob"), calls);
        assertFalse(dialog.isShowing());

        // With one account, data position 1 is the add row, and a tap on it reports onCancel. The
        // calls list still holds "login bob" from the first sheet.
        LoginHistoryUserDialog again = open(account(1L, "alice"));
        row((RecyclerView) again.findViewById(R.id.rv_login_multi), 1).performClick();
        assertEquals(Arrays.asList("login bob", "cancel"), calls);
        assertFalse(again.isShowing());
    }

    @Test
    public void editModeDeletesAndTheSheetClosesWithTheLastAccount() {
        LoginHistoryUserEntity alice = account(1L, "alice");
        LoginHistoryUserDialog dialog = open(alice);
        TextView toggle = dialog.findViewById(R.id.common_botton_dialog_restore_txt);
        // Switches to edit mode, and the toggle's text changes.
        toggle.performClick();
        assertEquals("完成", toggle.getText().toString());
        RecyclerView list = dialog.findViewById(R.id.rv_login_multi);
        // In edit mode the add row is gone: one account gives one data row, where normal mode
        // gives two.
        assertEquals(1, ((KGRecyclerView.Adapter) list.getAdapter()).getDataCount());

        // in edit mode a tap on the row does nothing; its delete icon asks the listener
        View item = row(list, 0);
        item.performClick();
        item.findViewById(R.id.tt_login_history_del_iv).performClick();
        assertEquals(Arrays.asList("delete alice"), calls);
        // Delete only reports to the listener. The sheet stays open until the entity is removed.
        assertTrue(dialog.isShowing());

        dialog.removeEntity(alice);
        // Removing the last account closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theMoreLoginSheetHandsTheChosenEntryToTheLoginView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginAndRegActivity.start(host, "手动登录", null);
        // Built from the intent that start() queued on the host.
        UserLoginAndRegActivity page = Robolectric.buildActivity(UserLoginAndRegActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        UserLoginAndRegFragment fragment = (UserLoginAndRegFragment) page.getRegFragment();
        // The view is built with wechat and phone entries. The sheet below lists qrcode and phone,
        // and the chosen one is routed by the entry itself.
        ThirdLoginViewV3 loginView = new ThirdLoginViewV3(fragment, null, "tag", "login",
                ThirdLoginViewV3.wechatEntry, ThirdLoginViewV3.phoneEntry);
        loginView.setLoginClickListener(new ThirdLoginViewV3.LoginClickListener() {
            @Override
            public void onQrCodeClick() {
                calls.add("qrcode");
            }

            @Override
            public void onAccountClick() {
                calls.add("account");
            }

            @Override
            public void onPhoneClick() {
                calls.add("phone");
            }
        });
        MoreLoginDialog dialog = new MoreLoginDialog(page,
                Arrays.asList(ThirdLoginViewV3.qrcodeEntry, ThirdLoginViewV3.phoneEntry), loginView);
        dialog.show();
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.rv_login_multi);
        // Two entries give two data rows; this sheet has no add row.
        assertEquals(2, ((KGRecyclerView.Adapter) list.getAdapter()).getDataCount());
        // Data position 1 is the phone entry, which reaches onPhoneClick and closes the sheet.
        row(list, 1).performClick();
        assertEquals(Arrays.asList("phone"), calls);
        assertFalse(dialog.isShowing());
    }
}
