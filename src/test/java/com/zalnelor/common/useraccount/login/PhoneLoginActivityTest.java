package com.zalnelor.common.useraccount.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zalnelor.common.useraccount.base.RegBaseFragment;

import account.SelectableTrack;
import account.TrackInfo;
import app.AppContext;
import app.dialog2.MessageDialog;
import app.loadinfo.LoadInfoManager;
import app.util6.ImageCodeDialog;
import com.zaltatro.common.useraccount.entity.UserData;
import app.framework.FrameworkConfig;
import com.zaltatro.page.FrameworkCallbacks;
import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone SMS login screen: PhoneLoginActivity hosts PhoneMsgLoginFragment on the account base
 * (CommonBaseAccountActivity, CommonBaseAccountFragment, RegBaseFragment), with the login chooser's extras as its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * Each test needs the app state, the privacy context, the skin and the framework callback
     * before the activity is built.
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

    /**
     * extra_auto_check decides whether the agreement starts ticked, as the first two tests check.
     */
    private static PhoneLoginActivity open(boolean autoCheck) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)
                .putExtra("extra_auto_check", autoCheck);
        // setup() runs create, start, resume and visible, so the fragment's views exist on return.
        return Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    @Test
    public void sendCodeChecksTheNumberOnceTheAgreementIsTicked() {
        PhoneLoginActivity page = open(true);
        PhoneMsgLoginFragment fragment = (PhoneMsgLoginFragment) page.getFragment();
        assertTrue(fragment.isPrivacyAgreed());

        KGInputEditText phone = fragment.getView().findViewById(R.id.edit_phone_number);
        // Ten digits: checked and refused, so the field shows its tip icon.
        phone.getEditText().setText("2380000000");
        fragment.getView().findViewById(R.id.btn_send_msg_code).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("a wrong number is marked", phone.isShowTipIcon());
    }

    @Test
    public void withoutTheAgreementSendCodeAsksFirstAndRegistrationClosesThePage() {
        PhoneLoginActivity page = open(false);
        PhoneMsgLoginFragment fragment = (PhoneMsgLoginFragment) page.getFragment();
        assertFalse(fragment.isPrivacyAgreed());

        KGInputEditText phone = fragment.getView().findViewById(R.id.edit_phone_number);
        phone.getEditText().setText("2380000000");
        fragment.getView().findViewById(R.id.btn_send_msg_code).performClick();
        ShadowLooper.idleMainLooper();
        // Not checked yet: sending waits for the agreement instead of validating the number.
        assertFalse("the number waits for the agreement", phone.isShowTipIcon());

        // The register-success broadcast through the app closes the login page.
        AppContext.sendBroadcast(new KGIntent(RegBaseFragment.REGISTER_SUCCESS_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCodeNeedingACheckOpensTheImageCheckAndALoginErrorOffersARetry() throws Exception {
        PhoneLoginActivity page = open(true);
        PhoneMsgLoginFragment fragment = (PhoneMsgLoginFragment) page.getFragment();

        // the presenter's answer when the server wants an image check before it sends a code
        TrackInfo needsCheck = new TrackInfo();
        needsCheck.setStatus(0);
        needsCheck.setErrorCode(30709);
        fragment.showVerifyCodeResult(LoadInfoManager.newDefaultBuilder().setActivity(page).build(),
                new SelectableTrack(needsCheck, false));
        ShadowLooper.idleMainLooper();
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof ImageCodeDialog && check.isShowing());
        // SmsCheckDialogListener: an empty check code keeps the dialog open, cancel closes it
        ((ImageCodeDialog) check).getPositiveBtn().performClick();
        assertTrue(check.isShowing());
        ((ImageCodeDialog) check).getNegativeBtn().performClick();
        assertFalse(check.isShowing());

        // a login refused with a message: PhoneMsgLoginDialog shows it, ReloginDialogListener retries
        UserData refused = new UserData();
        // The error message is JSON; its msg field becomes the dialog's title, as asserted below.
        refused.setErrorMessage("{\"msg\":\"请稍后再试\"}");
        PhoneMsgLoginFragment.Companion.showLoginResultError(fragment, refused);
        ShadowLooper.idleMainLooper();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof PhoneMsgLoginDialog && error.isShowing());
        assertEquals("请稍后再试", ((MessageDialog) error).getTitleView().getText().toString());
        ((PhoneMsgLoginDialog) error).getNegativeBtn().performClick();
        assertFalse(error.isShowing());

        // Shown a second time to try the retry; the first dialog is already closed.
        PhoneMsgLoginFragment.Companion.showLoginResultError(fragment, refused);
        ShadowLooper.idleMainLooper();
        Dialog again = ShadowDialog.getLatestDialog();
        // Filled so the retry has a number and a code to send.
        fragment.getPhoneInput().getEditText().setText("13800000000");
        fragment.getMsgCodeInput().getEditText().setText("1234");
        ((PhoneMsgLoginDialog) again).getPositiveBtn().performClick();
        assertFalse(again.isShowing());
        // the retry logs in again: the progress dialog of the login is up (checked before the main looper
        // runs, since the login's failure on this offline machine may already be posted back to close it)
        Dialog retrying = ShadowDialog.getLatestDialog();
        assertNotSame(again, retrying);
        assertTrue(retrying.isShowing());
        // the retry's failure ends in the login handler's error path (finishCallback), which closes it
        for (int i = 0; i < 250 && retrying.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(retrying.isShowing());
    }

    @Test
    public void aLoginThatFailsOfflineEndsInTheLoginHandlersErrorAndFreesTheForm() throws Exception {
        PhoneLoginActivity page = open(true);
        PhoneMsgLoginFragment fragment = (PhoneMsgLoginFragment) page.getFragment();
        fragment.getPhoneInput().getEditText().setText("13800000000");
        fragment.getMsgCodeInput().getEditText().setText("1234");
        View login = fragment.getView().findViewById(R.id.btn_login);
        login.performClick();
        // Read before the main looper runs, since the offline failure may close it on the first
        // idle.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The login button stays disabled while the request is out.
        assertFalse(login.isEnabled());

        // LoginProtocolHandler: the failure (no server here) comes back on the main thread with the
        // network error shown, the progress closed and the form usable again
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(progress.isShowing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isEnabled());
    }
}
