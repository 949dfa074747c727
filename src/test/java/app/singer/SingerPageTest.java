package app.singer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.brilarex.JalderelNativeMgr;
import app.pager.RetryView;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The Qupu singer list, opened by the name the app gives it: it asks the host's network for the
 * first page; a failed answer shows the retry view, whose tap asks again and shows the singers; a
 * tap on a singer opens the host's search for the name.
 */
@RunWith(RobolectricTestRunner.class)
public class SingerPageTest {

    /** The host's network: answers each request with the next reply, an error when it is null. */
    public static final class Network implements JalderelNetworkService {
        /**
         * Consumed in order, one per request. A null entry answers that request with an error.
         */
        public final LinkedList<String> replies = new LinkedList<>();
        public final List<String> methods = new ArrayList<>();
        public final List<String> params = new ArrayList<>();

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
            methods.add(method);
            // Recorded with String.valueOf, so null params appear as "null".
            this.params.add(String.valueOf(params));
            String data = replies.poll();
            // A null reply fails the request with code -1; anything else succeeds with code 0.
            if (data == null) callback.onError(new NetworkJsonRsp(-1, "timeout", null));
            else callback.onSuccess(new NetworkJsonRsp(0, "", data));
        }
    }

    /** A host module that records the methods and params it is called with. */
    static final class Host extends KuiklyRenderBaseModule {
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            calls.add(method + " " + params);
            // Only records the call. The callback is never invoked.
            return null;
        }
    }

    /**
     * The manager is a shared singleton: the host's network is saved here and restored after the
     * test.
     */
    private JalderelNetworkService hostNetwork;

    @After
    public void putTheHostNetworkBack() {
        JalderelNativeMgr.INSTANCE.setNetworkService(hostNetwork);
    }

    @Test
    public void aFailedLoadRetriesOnTapAndASingerTapOpensTheSearch() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        Network network = new Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        // The page's first request gets the error, so it opens on the retry view.
        network.replies.add(null);
        // The router is registered before open, which looks the page up by this name.
        PagerManager.INSTANCE.registerPageRouter("QupuSingerHome", SingerPage::new);
        Pager page = pages.open("QupuSingerHome", new JSONObject());

        assertTrue(pages.texts().contains("歌手"));
        assertTrue(pages.texts().contains("加载失败，轻触屏幕重试"));

        // Queued before the tap, so the retry's request gets the singer list.
        network.replies.add("{\"list\":[{\"singer_id\":7,\"singer_name\":\"周杰伦\",\"avatar\":\"a_{size}.jpg\",\"selnozo_nums\":12}]}");
        pages.views(RetryView.class).get(0).onFireEvent("click", null);
        // Index 0 is the failed first request; index 1 is the retry's.
        assertTrue(network.methods.get(1).equals("kg.qupu.singer.singer_list_v1"));
        assertTrue(pages.texts().contains("周杰伦"));
        assertFalse(pages.texts().contains("加载失败，轻触屏幕重试"));

        // The recording host is installed on the page's KKKgModule after the page opens. The
        // singer tap's call goes through that module.
        Host host = new Host();
        ((Module) page.getModule("KKKgModule")).setRenderModule(host);
        pages.views(SingerItemView.class).get(0).onFireEvent("click", null);
        String open = host.calls.get(0);
        // The recorded call is the failure message, so a wrong call is shown in full.
        assertTrue(open, open.startsWith("openNativePage ") && open.contains("qupu.search.page") && open.contains("周杰伦"));
    }
}
