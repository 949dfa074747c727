package app.evtavia.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.views.FooterRefreshState;
import com.tencent.kuikly.core.views.FooterRefreshView;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.brilarex.JalderelNativeMgr;
import app.pager.RetryView;
import app.singer.SingerPageTest;
import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The hot score rank, opened by the name the discovery tab's rank entry gives it: a failed first
 * load shows the retry view; the retry asks the host's network for the rank and shows its date and
 * songs; a tap on a song opens the host's score detail; the list's footer loads the next page, and
 * after a failed one a tap on it loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class QupuRankHomeTest {

    /** A host module that records the methods and params it is called with. */
    static final class Host extends KuiklyRenderBaseModule {
        /**
         * Each entry is "method params", so one string match can check both.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            calls.add(method + " " + params);
            return null;
        }
    }

    /** The host's network answering a moment later, as a real one does: each reply comes on the main thread. */
    static final class LaterNetwork implements JalderelNetworkService {
        /**
         * Replies queued on now are handed out only as the posted calls run.
         */
        final SingerPageTest.Network now = new SingerPageTest.Network();

        @Override
        public boolean isNetWorkValid() {
            return true;
        }

        @Override
        public boolean isWifiNetwork() {
            return false;
        }

        @Override
        public void jsonModuleRequest(String module, String method, String url, int timeout, JSONObject params, NetworkCallback callback) {
            // Posting holds the reply back until the main looper idles, so the footer's state
            // settles only after the idle.
            new Handler(Looper.getMainLooper()).post(() -> now.jsonModuleRequest(module, method, url, timeout, params, callback));
        }
    }

    /**
     * The host's own network, saved before it is replaced and put back after the test.
     */
    private JalderelNetworkService hostNetwork;

    @After
    public void putTheHostNetworkBack() {
        // Runs even when the test fails, so later tests see the host's network.
        JalderelNativeMgr.INSTANCE.setNetworkService(hostNetwork);
    }

    @Test
    public void aFailedLoadRetriesASongTapOpensItsScoreAndTheFooterLoadsMore() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        SingerPageTest.Network network = new SingerPageTest.Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        // A null reply makes the first load fail, which brings up the retry view.
        network.replies.add(null);
        Pager page = pages.open("QupuRankHome", new JSONObject());

        assertTrue(pages.texts().contains("热门曲谱榜"));
        assertTrue(pages.texts().contains("加载失败，轻触屏幕重试"));

        network.replies.add("{\"date\":\"12月14日\",\"have_next_page\":1,\"list\":[{\"mixsongid\":5,\"song_name\":\"晴天\","
                + "\"song_cover\":\"c_{size}.jpg\",\"singer_name\":\"周杰伦\",\"selnozo_nums\":3}]}");
        pages.views(RetryView.class).get(0).onFireEvent("click", null);
        // Request 0 was the failed first load; the retry is the second request.
        assertTrue(network.methods.get(1).equals("kg.qupu.rank.get_rank_selnozo"));
        assertTrue(pages.texts().toString(), pages.texts().contains("晴天"));
        // The reply's date is shown with 更新 appended.
        assertTrue(pages.texts().contains("12月14日更新"));
        assertFalse(pages.texts().contains("加载失败，轻触屏幕重试"));

        Host host = new Host();
        ((Module) page.getModule("KKKgModule")).setRenderModule(host);
        pages.views(RankItemView.class).get(0).onFireEvent("click", null);
        String open = host.calls.get(0);
        // The tap names the score detail page and passes the song's mixsongid 5 as mixSongId.
        assertTrue(open, open.startsWith("openNativePage ") && open.contains("qupu.selnozo_detail") && open.contains("\"mixSongId\":5"));

        LaterNetwork later = new LaterNetwork();
        JalderelNativeMgr.INSTANCE.setNetworkService(later);
        // The next page's first reply is null, so that load fails and the footer shows FAILURE.
        later.now.replies.add(null);
        FooterRefreshView footer = pages.views(FooterRefreshView.class).get(0);
        footer.beginRefresh();
        // Runs the posted reply; until this idle no answer has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FooterRefreshState.FAILURE, footer.getRefreshState());
        // have_next_page 0 ends paging, so after this reply the footer reports no more data.
        later.now.replies.add("{\"date\":\"12月14日\",\"have_next_page\":0,\"list\":[{\"mixsongid\":6,\"song_name\":\"稻香\","
                + "\"song_cover\":\"d.jpg\",\"singer_name\":\"周杰伦\",\"selnozo_nums\":2}]}");
        // A click on a failed footer loads the same page again.
        footer.onFireEvent("click", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.texts().contains("稻香"));
        assertEquals(FooterRefreshState.NONE_MORE_DATA, footer.getRefreshState());
    }
}
