/*
 * Checks the race in which the network's banners reach the presenter before its cache pass does.
 * The cache and a stubbed gateway hold the same one-banner list. The first io subscription made on
 * the test thread is parked on a TestScheduler that is never advanced. The test then polls the
 * main looper until bannerState holds a Success equal to the network's data. tearDown undoes the
 * stub, the switches, the Rx hook and the privacy context, since all of them are process-wide.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.sword.IExtension;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.KeyValueCache;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.protocol.BannerProtocol;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import app.result.Success;
import process.ProcessDescriptor;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import user.EnvManager;

/** The discovery tab's banners (DiscoveryTabFragment's loadBanners): cached data first, then the network's. */
@RunWith(RobolectricTestRunner.class)
public class BannerPresenterTest {

    private IExtension server;

    @After
    public void tearDown() {
        // Unregisters the hook, so later tests run the gateway's own code.
        SwordProxy.unregister(server);
        SwordSwitches.switches1 = null;
        RxJavaHooks.reset();
        PrivacyManager.setAppContext(null);
    }

    @Test
    public void theNetworksEqualBannersShowWhenTheyArriveBeforeTheCachePass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets up the app and process state that the presenter's calls read.
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        String list = "{\"list\":[{\"banner_id\":1,\"title\":\"b1\",\"background_pic\":\"file:///none1.png\",\"content_pic\":\"file:///none1.png\"}]}";
        // The key ends with the current user's id, so the list is the one this user's cache pass
        // would read.
        KeyValueCache.of(app).put("KEY_LOCAL_BANNER@" + EnvManager.getUserId(), list);
        // the banner gateway answers with the cached list (BannerProtocol.getBanner2 stood in through its hook)
        BaseResult<BannerProtocol.BannerData> answer = new Gson().fromJson("{\"status\":1,\"data\":" + list + "}",
                new TypeToken<BaseResult<BannerProtocol.BannerData>>() { }.getType());
        // The hook answers with the same list wrapped in a status 1 result, as one Observable
        // emission.
        server = (args, thiz, methodId) -> {
            SwordProxyResult result = new SwordProxyResult();
            // Claims only a static call (thiz null) whose method id equals the long constant's
            // high 32 bits, which >>> 32 keeps.
            result.isSupported = methodId == (int) (38293928981515L >>> 32) && thiz == null;
            result.result = Observable.just(answer);
            return result;
        };
        SwordProxy.register(server);
        // The switches array is set only after the hook is registered.
        SwordSwitches.switches1 = new byte[0];
        // the cache pass (the first io subscription made here) waits, so the network's answer reaches the main thread first
        Thread caller = Thread.currentThread();
        TestScheduler cachePass = new TestScheduler();
        // A one-element array, because the lambda can only change state held in a captured object.
        boolean[] first = {true};
        RxJavaHooks.setOnIOScheduler(s -> {
            // Subscriptions from other threads, and any after the first, keep the scheduler they
            // asked for.
            if (Thread.currentThread() != caller || !first[0]) {
                return s;
            }
            first[0] = false;
            // This scheduler is never advanced, so the cache pass never emits.
            return cachePass;
        });

        BannerPresenter presenter = new BannerPresenter();
        presenter.loadBanners(app, false);
        // Polls up to 200 rounds, each a 20 ms sleep plus 50 ms of main looper time, until a
        // Success arrives.
        for (int i = 0; i < 200 && !(presenter.bannerState.getValue() instanceof Success); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertTrue(presenter.bannerState.getValue() instanceof Success);
        Object shown = ((Success<?>) presenter.bannerState.getValue()).getValue();
        // The shown value must equal the network answer's data.
        assertEquals(answer.getData(), shown);
    }
}
