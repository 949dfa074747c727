/*
 * Opens the child privacy policy the way app code does: AgreementPageLauncher runs on a plain host
 * activity, the test checks that the started intent names KGFelxoWebActivity, and then builds that
 * activity from the same intent. openChildPrivacyPolicy sets up AppState and the skin manager
 * before any activity exists, so both tests call it first. The first test checks the fragment's
 * arguments, where its view sits and what the client-info bridge reports. The second registers a
 * subscriber on the default EventBus, gives the account bridge a cancellation payload and expects
 * exactly one TitledUrl carrying the page's address.
 */
package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account.AccountBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou.ClientInfoBridgeHandler;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;

import app.AppState;
import app.model2.TitledUrl;
import de.greenrobot.event.EventBus;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The policy pages that AgreementPageLauncher opens by class name come up in KGFelxoWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class KGFelxoWebActivityTest {

    /**
     * Returns a fully set-up activity built from the intent the launcher actually started, so the
     * tests see the launcher's real extras. Under Robolectric the host only records the start,
     * which getNextStartedActivity then yields. The class-name assertion fails early if the
     * launcher targets a different activity.
     */
    private static KGFelxoWebActivity openChildPrivacyPolicy() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KGFelxoWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get();
    }

    @Test
    public void childPrivacyPolicyOpensInThePagerWithItsUrl() {
        KGFelxoWebActivity page = openChildPrivacyPolicy();
        KGFelxoWebActivity.KGFelxoWebFragment2 fragment = page.fragment;
        assertEquals("https://activity.musicapp.example/privacy/v-00fd44ba/index.html",
                fragment.getArguments().getString("web_url"));
        assertNotNull(fragment.getView());
        // The fragment's root view must be a direct child of the activity's viewPager, which shows
        // the page is hosted in the pager.
        assertSame(page.viewPager, fragment.getView().getParent());

        // The page's own bridge lists the open web pages with their urls (command 250).
        String stack = new ClientInfoBridgeHandler(0, null, fragment, fragment, null).getWebFragmentStack("");
        // The stack comes back as JSON with escaped slashes, so the expected substring has a
        // backslash before each slash.
        assertTrue(stack, stack.contains("\"url\":\"https:\\/\\/activity.musicapp.example\\/privacy\\/v-00fd44ba\\/index.html"));
    }

    /**
     * EventBus delivers each posted TitledUrl to onEvent by its method name and parameter type.
     * posted keeps the events in arrival order for the assertions.
     */
    public static class TitledUrls {
        final List<TitledUrl> posted = new ArrayList<>();

        public void onEvent(TitledUrl event) {
            posted.add(event);
        }
    }

    /** A page's cancellation call (command 827) hands the page's own url on to the bind pages. */
    @Test
    public void cancellationCallPostsThePagesUrl() {
        KGFelxoWebActivity.KGFelxoWebFragment2 fragment = openChildPrivacyPolicy().fragment;
        TitledUrls events = new TitledUrls();
        EventBus.getDefault().register(events);
        // The default bus is shared across the process, so unregistering in finally keeps this
        // subscriber from receiving later tests' events even when an assertion fails.
        try {
            new AccountBridgeHandler(0, null, fragment, fragment, null)
                    .sentCancellationAccount("{\"kugouid\":1,\"status\":1,\"fr\":\"privacy\"}");
            assertEquals(1, events.posted.size());
            // Only the prefix is checked, so anything appended after the page's address does not
            // affect the result.
            assertTrue(events.posted.get(0).url,
                    events.posted.get(0).url.startsWith("https://activity.musicapp.example/privacy/v-00fd44ba/index.html"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
