package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zaltatro.android.app.flexowebview.page.DialogKGFelxoWebFragment;
import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;

import app.AppState;
import app.firstcharge.FirstChargeDiscountManager;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** A Flexo page's receivers tell the page of the screen lock and of payments; the dialog web page opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class FlexoWebReceiversTest {

    /**
     * Each test starts with the app state and skin set up here, before any page is built.
     */
    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
    }

    /**
     * The page is opened through the launcher, as the app opens it, so it gets exactly the intent
     * and extras the launcher writes.
     */
    private KGFelxoWebActivity.KGFelxoWebFragment2 openPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
    }

    /**
     * The broadcast goes app-wide and the main looper is idled so the receiver has run before the
     * read. Only the last loaded url is returned, so a script loaded earlier in the same step is
     * not seen.
     */
    private static String scriptAfter(KGFelxoWebActivity.KGFelxoWebFragment2 page, String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
    }

    @Test
    public void theScreenLockAndPaymentsReachThePage() {
        KGFelxoWebActivity.KGFelxoWebFragment2 page = openPage();
        // Screen off comes first, then on. Each call reads only the newest script, so each check
        // sees its own broadcast's answer.
        assertTrue(scriptAfter(page, Intent.ACTION_SCREEN_OFF).endsWith("KgWebMobileCall.lockScreenStatus({status:true})"));
        assertTrue(scriptAfter(page, Intent.ACTION_SCREEN_ON).endsWith("KgWebMobileCall.lockScreenStatus({status:false})"));

        String script = scriptAfter(page, "com.zaltatro.android.action.buy_music_package_success");
        // These are contains checks, not equals, so the privilege payload may carry more fields
        // than the type.
        assertTrue(script, script.contains("KgWebMobileCall.userPrivilegeStatus({"));
        assertTrue(script, script.contains("\"type\":\"musicPackage\""));
        script = scriptAfter(page, "com.zaltatro.android.action.buy_vip_success");
        assertTrue(script, script.contains("\"type\":\"vip\""));
    }

    @Test
    public void theShownPageRegistersItsPlayProgressReceiverOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        ActivityController<KGFelxoWebActivity> controller =
                Robolectric.buildActivity(KGFelxoWebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        KGFelxoWebActivity.KGFelxoWebFragment2 page = controller.get().fragment;
        // shown again: the page asks once more, and its receiver stays registered once
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // pages of earlier tests stay subscribed to the process-wide bus: count this page's receiver only
        BroadcastReceiver own = ReflectionHelpers.getField(page, "progressReceiver");
        int hearingProgress = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            // Receivers are compared by identity, so other pages' receivers for the same action
            // are not counted.
            if (receiver == own
                    && wrapper.getIntentFilter().hasAction("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED")) {
                hearingProgress++;
            }
        }
        assertEquals(1, hearingProgress);
    }

    @Test
    public void theFirstChargeDialogPageOpensAndTheManagerClosesIt() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", "https://activity.example/vip/v-0ac3032c/vipalert_android.html");
        // This extra marks the dialog as the first-charge one, so the manager's hideDialog reaches
        // it.
        bundle.putBoolean("extra_first_charge_discount", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogWebActivity.class).putExtras(bundle);
        ActivityController<DialogWebActivity> controller = Robolectric.buildActivity(DialogWebActivity.class, intent).setup();
        DialogWebActivity dialog = controller.get();
        // The visibility flag is static and already true once setup has run.
        assertTrue(DialogWebActivity.isDialogVisible());
        assertNotNull(dialog.getSupportFragmentManager().findFragmentById(com.zaltatro.android.R.id.fragment_container));
        assertTrue(dialog.getSupportFragmentManager().findFragmentById(com.zaltatro.android.R.id.fragment_container)
                instanceof DialogKGFelxoWebFragment);

        FirstChargeDiscountManager.Companion.getInstance().hideDialog();
        // The main looper is idled so that the manager's close has run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // The flag is read only after destroy, because a finishing dialog may still count as
        // visible.
        controller.pause().stop().destroy();
        assertFalse(DialogWebActivity.isDialogVisible());
    }
}
