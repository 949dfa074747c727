package app.lormenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.notify.PuluNotifClickListener;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * A tapped push (PuluNotifClickListener, as MediaActivity hands it the notification) opens home
 * and then its message's landing through MessageRouter: a new follower opens the followers page,
 * an official activity its https page on the activity host; a link elsewhere lands nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    /**
     * The host whose started activities the shadow records, newest first.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Each test gets a fresh application, so the app state is initialised again before every
        // test.
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the push [data] (as the push arrives) and answers what opened after home. */
    private Intent tap(String data) throws Exception {
        // Parsed as the push arrives, so the listener gets the same entity it would find in the
        // notification's intent.
        MsgEntity msg = MessageRouter.parseMessage(data);
        // The message reaches the listener only through the intent_msg_entity extra; the other
        // arguments are filler.
        new PuluNotifClickListener().onNotifClick(host, "", 0, 0, new Intent().putExtra("intent_msg_entity", msg));
        // the latest start comes back first: the landing, then home (the launcher's intent)
        Intent latest = shadowOf(host).getNextStartedActivity();
        // Home and then a landing make two starts; with only home started the second read is null,
        // and the tap counts as landing nowhere.
        return shadowOf(host).getNextStartedActivity() == null ? null : latest;
    }

    @Test
    public void aTappedPushOpensItsLanding() throws Exception {
        // This message lands on the followers page, rendered by the jalderel render activity.
        Intent followers = tap("{\"tag\":\"pulu_product\",\"msgid\":5,\"message\":{\"msgtype\":2101}}");
        assertEquals(KGJalderelRenderActivity.class.getName(), followers.getComponent().getClassName());
        // The route info extra names the page, which is enough to tell the followers page apart.
        assertTrue(followers.getStringExtra("Key.JalderelRouterInfo").contains("QupuMyFollowHome"));

        // An official activity whose url is on the activity host opens as a web page carrying its
        // url and title.
        Intent activity = tap("{\"tag\":\"mchat:official\",\"message\":{\"msgtype\":1001,\"title\":\"周末活动\","
                + "\"url\":\"https://activity.vendor.example/week\"}}");
        assertEquals("https://activity.vendor.example/week", activity.getStringExtra("web_url"));
        assertEquals("周末活动", activity.getStringExtra("web_title"));

        // The same message pointing at another host starts nothing after home, so tap answers
        // null.
        assertNull(tap("{\"tag\":\"mchat:official\",\"message\":{\"msgtype\":1001,\"url\":\"https://elsewhere.example/week\"}}"));

        // the followers page opens on its fans tab, the route's scene
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        jalderel.JalderelPages pages = new jalderel.JalderelPages();
        // Building the render activity from the captured intent opens the page its route names;
        // the current pager is then that page.
        Robolectric.buildActivity(KGJalderelRenderActivity.class, followers).setup();
        pages.page = com.tencent.kuikly.core.manager.PagerManager.INSTANCE.getCurrentPager();
        assertTrue(pages.page instanceof app.useraction.FollowHomePage);
        assertEquals(2, pages.views(com.tencent.kuikly.core.views.PageListView.class).get(0).getCurrentPageIndex());
    }

    /**
     * A DelegateActivity the test can build, so the mine tab and the video page can stack on it as
     * fragments.
     */
    public static class Host extends com.zaltatro.android.common.delegate.DelegateActivity {
    }

    @Test
    public void aTappedVideoLikeOpensTheVideoPageWhichAsksTheGatewayAndOfflineOffersARetry() throws Exception {
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        skin.SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        com.zaltatro.page.FrameworkCallbacks.getInstance().setCallback(new app.framework.FrameworkConfig());
        Host main = Robolectric.buildActivity(Host.class).setup().get();
        main.startFragment(null, com.zaltatro.pulu.main.entrytab.MineTabFragment.class, new android.os.Bundle(), false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The mine tab is the top page, the fragment the video landing starts its page from.
        com.zaltatro.android.common.delegate.DelegateFragment mine = (com.zaltatro.android.common.delegate.DelegateFragment) main.getTopPage();
        // the main screen's page stack, where the video landing opens its page
        org.robolectric.util.ReflectionHelpers.setField(new com.zaltatro.common.base.ViewPagerFrameworkDelegate(1, null, null), "currentFragment", mine);
        // Key 1 is the id the delegate above was built with and the id the finally removes again.
        com.zaltatro.common.base.AgreementPageLauncher.setCurrentKey(1);
        try {
            tap("{\"tag\":\"pulu_product\",\"msgid\":6,\"message\":{\"msgtype\":2001,\"object_type\":\"video\",\"object_id\":\"video_77\"}}");
        } finally {
            // The delegate map is static: the entry is removed even if the tap throws, so later
            // tests never see this test's page stack.
            org.robolectric.util.ReflectionHelpers.<java.util.Map<Integer, ?>>getStaticField(
                    com.zaltatro.common.base.AgreementPageLauncher.class, "delegatesById").remove(1);
        }
        // Runs the fragment start that the landing posted to the main looper.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.zaltatro.android.common.delegate.DelegateFragment page = (com.zaltatro.android.common.delegate.DelegateFragment) main.getTopPage();
        assertEquals(com.zaltatro.pulu.video.fragment.VideoPageFragment.class, page.getClass());
        assertTrue(page.getArguments().getSerializable("arg_data_provider") instanceof app.video.VideoIdListProvider);
        // VideoIdListProvider asks the gateway for video 77; offline, the page offers its retry bar
        android.view.View retry = page.getView().findViewById(com.zaltatro.android.R.id.refresh_bar);
        // Up to 200 passes of 20 ms, about 4 s of real time, for the offline gateway request to
        // fail and show the bar.
        for (int i = 0; i < 200 && retry.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(android.view.View.VISIBLE, retry.getVisibility());
    }
}
