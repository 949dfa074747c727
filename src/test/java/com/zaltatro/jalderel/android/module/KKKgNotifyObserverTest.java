package com.zaltatro.jalderel.android.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo;
import com.lordaren.jalderel.common.knative.jalderel.delegate.JalderelRenderDelegate;
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.AppContext;
import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * A Jalderel page's host hears the app's skin-changed broadcast (KKKgNotifyObserver, joined by the
 * page's render delegate while the page is shown) and hands it to the page as "notifyUpdateSkin".
 */
@RunWith(RobolectricTestRunner.class)
public class KKKgNotifyObserverTest {

    @Test
    public void aSkinChangeReachesTheShownPageUntilItCloses() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JalderelRouterInfo info = new JalderelRouterInfo();
        info.setPageName("QupuMyFollowHome");
        // openWithRouterInfo only starts the activity. The started intent is taken from the host
        // and built so the page goes through its lifecycle.
        KGJalderelRenderActivity.openWithRouterInfo(host, info);
        ActivityController<KGJalderelRenderActivity> page = Robolectric.buildActivity(KGJalderelRenderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // The page's delegate and its renderer are private. Reflection reaches the renderer to
        // count the events it has sent.
        Field delegate = KGJalderelRenderActivity.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        Field renderer = JalderelRenderDelegate.class.getDeclaredField("renderViewDelegator");
        renderer.setAccessible(true);
        KuiklyRenderViewDelegator pageRenderer = (KuiklyRenderViewDelegator) renderer.get(delegate.get(page.get()));
        // Counting starts here, because showing the page may already have sent events.
        int before = pageRenderer.getSentEvents().size();

        // as MediaActivityPresenter announces a skin change
        AppContext.sendBroadcast(new KGIntent("action.com.kugou.android.skin.changed"));
        // The broadcast reaches the observer only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        // Exactly one event per skin-change broadcast.
        assertEquals(before + 1, pageRenderer.getSentEvents().size());
        assertEquals("notifyUpdateSkin", pageRenderer.getSentEvents().get(before).getFirst());

        // Closing the page must remove the observer, so a later broadcast sends nothing.
        page.pause().stop().destroy();
        int closed = pageRenderer.getSentEvents().size();
        AppContext.sendBroadcast(new KGIntent("action.com.kugou.android.skin.changed"));
        ShadowLooper.idleMainLooper();
        assertEquals(closed, pageRenderer.getSentEvents().size());
    }
}
