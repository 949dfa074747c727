/*
 * Opens the page registered as KGElreliaDiangePage through JalderelPages and drives it with a
 * scripted network. SingerPageTest.Network answers requests from its replies queue in order and
 * records each method name; the queued null is what makes the singer load fail. Each test swaps
 * that network into JalderelNativeMgr and keeps the host's one for @After to restore. The tests
 * read the shown texts, find views by text or by the card that encloses them, fire click and
 * lifecycle events, and attach a recording Host to the page's modules to see which native calls a
 * tap makes. The main looper is advanced by hand to drive the timed comment carousel.
 */
package elrelia.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

import app.brilarex.JalderelNativeMgr;
import app.json.JsonObject2;
import app.fenbevo.OrderCard;
import app.fenbevo.SingCard;
import app.fenbevo.SingerCard;
import app.singer.SingerPageTest;
import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The singers' order page, opened by the name the app's page entry (JalderelCoreEntry) registers:
 * on its "点歌" tab a failed load of the singers shows the retry text, whose tap loads them again and
 * shows each singer's card, whose "选Ta唱" button opens the song choice in the host and reports the
 * click; its "我的" tab loads the user's orders and shows each one's card, whose "进房听" button
 * opens the singer's room in the host and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
public class ElreliaDiangePageTest {

    /** A host module that records the methods and params it is called with. */
    static final class Host extends KuiklyRenderBaseModule {
        /**
         * Each call is stored as method, a space, then params, so the asserts can match by prefix
         * and by contains.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            calls.add(method + " " + params);
            // Returns null and never calls back, so the page gets no answer from the host.
            return null;
        }
    }

    /**
     * The network that was installed before the test swapped it; restored after every test so
     * later ones see it again.
     */
    private JalderelNetworkService hostNetwork;

    @After
    public void putTheHostNetworkBack() {
        JalderelNativeMgr.INSTANCE.setNetworkService(hostNetwork);
    }

    private static void tapText(JalderelPages pages, String text) {
        for (TextView view : pages.views(TextView.class)) {
            // The text prop must match exactly; the click is fired on the text view's parent
            // rather than on the text view itself.
            if (text.equals(view.getViewAttr().getProp("text"))) {
                view.getParent().onFireEvent("click", null);
                return;
            }
        }
        // The failure lists every shown text, so it shows what was on screen.
        throw new AssertionError("no text " + text + " in " + pages.texts());
    }

    /** The first button inside [card]. */
    private static ButtonView buttonIn(JalderelPages pages, Object card) {
        for (ButtonView button : pages.views(ButtonView.class)) {
            // Walks up the parent chain from each button and returns the first button, in views()
            // order, that has the card among its ancestors.
            for (Object view = button; view != null; view = ((DeclarativeBaseView<?, ?>) view).getParent()) {
                if (view == card) return button;
            }
        }
        throw new AssertionError("no button in " + card);
    }

    @Test
    public void aFailedSingerLoadRetriesAndChoosingASingerOpensTheSongChoice() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        SingerPageTest.Network network = new SingerPageTest.Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        // Replies are used in request order: the first answers the reserve-status request the page
        // makes on open, and the null one fails the singer list.
        network.replies.add("{\"status\":0}");
        network.replies.add(null);
        Pager page = pages.open("KGElreliaDiangePage", new JSONObject());
        assertTrue(pages.texts().toString(), pages.texts().contains("网络开小差了，点击刷新一下"));

        // Queued before the tap, so the retried list request gets one singer: id 5, group 88, age
        // 20, sex 2 and one tag.
        network.replies.add("{\"hasNext\":false,\"list\":[{\"kugouId\":5,\"groupId\":\"88\",\"nickname\":\"小鱼\",\"age\":20,"
                + "\"sex\":2,\"area\":\"广州\",\"tagList\":[\"甜美\"],\"opusInfo\":{\"opusHash\":\"h1\",\"opusId\":11,"
                + "\"songName\":\"稻香\",\"climax\":{\"duration\":30}}}]}");
        tapText(pages, "网络开小差了，点击刷新一下");
        // The newest request is the list request again.
        assertEquals("kuqun.elrelia.getRecommendList", network.methods.get(network.methods.size() - 1));
        List<Object> texts = pages.texts();
        // The card line joins area, age, sex 2 shown as 女 and the tag with dots, and the retry
        // text is gone.
        assertTrue(texts.toString(), texts.contains("小鱼") && texts.contains("广州 · 20岁 · 女 · 甜美")
                && !texts.contains("网络开小差了，点击刷新一下"));

        // One recorder serves both modules, so report calls and page opens land in one list in
        // call order.
        Host host = new Host();
        ((Module) page.getModule("KKYSModule")).setRenderModule(host);
        ((Module) page.getModule("KKReportModule")).setRenderModule(host);
        // Taps the first button inside the first singer card.
        buttonIn(pages, pages.views(SingerCard.class).get(0)).onFireEvent("click", null);
        // The first call is the click report, with area, age, sex and tag joined by dashes; the
        // last one opens the native song choice with singer id 5.
        assertTrue(host.calls.toString(), host.calls.get(0).startsWith("reportBI ") && host.calls.get(0).contains("ys_changyyt_starlist_click")
                && host.calls.get(0).contains("广州-20岁-女-甜美"));
        String open = host.calls.get(host.calls.size() - 1);
        assertTrue(open, open.startsWith("method_open_native_page ") && open.contains("kg.ktv.order_star_choose_song") && open.contains("5"));

        // the "我的" tab scrolls the pager to the orders, which load as it shows them
        network.replies.add("{\"hasNext\":false,\"list\":[]}");
        tapText(pages, "我的");
        // After the tab tap the newest request is the order list, answered by the empty list
        // queued above.
        assertEquals(network.methods.toString(), "kuqun.elrelia.getMyOrderList", network.methods.get(network.methods.size() - 1));
    }

    @Test
    public void theMyTabShowsTheOrdersAndTheRoomButtonOpensTheRoom() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        SingerPageTest.Network network = new SingerPageTest.Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        // Reserve status comes first, then the order list with one order to singer 9 in group 77,
        // status 0 and 520 coins.
        network.replies.add("{\"status\":1,\"time\":\"20:00\",\"groupId\":\"77\",\"starKugouId\":9,\"roomStatus\":0}");
        network.replies.add("{\"hasNext\":false,\"processCount\":1,\"list\":[{\"song\":{\"songName\":\"晴天\",\"songOrderId\":\"o1\","
                + "\"status\":0,\"totalCoin\":520,\"createTime\":0,\"score\":0},"
                + "\"toStar\":{\"kugouId\":9,\"nickname\":\"阿星\",\"userLogo\":\"a.jpg\",\"groupId\":\"77\"}}]}");
        // select_page 1 opens on the "我的" tab, so the order list is the second request, right
        // after reserve status.
        Pager page = pages.open("KGElreliaDiangePage", new JSONObject().put("select_page", 1));

        assertTrue(page instanceof ElreliaDiangePage);
        assertEquals(network.methods.toString(), "kuqun.elrelia.getMyOrderList", network.methods.get(1));
        List<Object> texts = pages.texts();
        // The order card shows the singer's name, the coin total, the song and status 0 as 待演唱.
        assertTrue(texts.toString(), texts.contains("唱将点歌") && texts.contains("阿星") && texts.contains("520")
                && texts.contains("点歌: 《晴天》") && texts.contains("待演唱"));

        Host host = new Host();
        ((Module) page.getModule("KKYSModule")).setRenderModule(host);
        ((Module) page.getModule("KKReportModule")).setRenderModule(host);
        // The order card's button; the room it opens is group 77, taken from toStar.
        buttonIn(pages, pages.views(OrderCard.class).get(0)).onFireEvent("click", null);
        String open = host.calls.get(0);
        assertTrue(open, open.startsWith("method_open_native_page ") && open.contains("kg.ktv.room") && open.contains("77"));
        // the tap is reported as a click on the order, with its status
        String report = host.calls.get(host.calls.size() - 1);
        assertTrue(report, report.startsWith("reportBI ") && report.contains("ys_changyyt_mine_click")
                && report.contains("待演唱") && report.contains("进房听"));
    }

    @Test
    public void theReserveBannerFollowsTheAuthStatusAndItsButtonOpensTheAuthPage() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        SingerPageTest.Network network = new SingerPageTest.Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        // status 1: reserved, waiting for the trial; its button changes the time
        network.replies.add("{\"status\":1,\"time\":\"20:00\",\"groupId\":\"77\"}");
        // Empty list for the request that follows reserve status.
        network.replies.add("{\"hasNext\":false,\"list\":[]}");
        Pager page = pages.open("KGElreliaDiangePage", new JSONObject());
        // Reserve status is the page's first request on open.
        assertEquals("kuqun.elrelia.auth.reserveStatus", network.methods.get(0));
        List<Object> texts = pages.texts();
        assertTrue(texts.toString(), texts.contains("等待完成线上试唱") && texts.contains("20:00") && texts.contains("改时间"));

        // The banner's open call goes through KKKgModule, so only that module gets the recorder
        // here.
        Host host = new Host();
        ((Module) page.getModule("KKKgModule")).setRenderModule(host);
        // The banner is the SingCard; with status 1 its button opens the auth page with
        // changeTime=1.
        buttonIn(pages, pages.views(SingCard.class).get(0)).onFireEvent("click", null);
        String open = host.calls.get(0);
        assertTrue(open, open.startsWith("openNativePage ") && open.contains("kg.normal_h5")
                && open.contains("auth.html?changeTime=1"));
    }

    /** The card's comment column: the view under it that is moved by a transform. */
    private static DeclarativeBaseView<?, ?> commentColumn(JalderelPages pages, Object card) {
        // The first view with a transform prop whose ancestors include the card.
        for (DeclarativeBaseView<?, ?> view : pages.views(DeclarativeBaseView.class)) {
            if (view.getViewAttr().getProp("transform") == null) continue;
            for (Object v = view; v != null; v = ((DeclarativeBaseView<?, ?>) v).getParent()) {
                if (v == card) return view;
            }
        }
        throw new AssertionError("no comment column in " + card);
    }

    /** How far the column is moved up or down (its transform's y offset), "0" when unmoved. */
    private static String offsetOf(DeclarativeBaseView<?, ?> column) {
        // The transform string is split on | and spaces; a prop with no seventh piece reads as an
        // unmoved "0".
        String[] parts = column.getViewAttr().getProp("transform").toString().split("[| ]");
        return parts.length > 6 ? parts[6] : "0";
    }

    @Test
    public void aSingersCommentsTurnRoundAndStartAgain() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        SingerPageTest.Network network = new SingerPageTest.Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        network.replies.add("{\"status\":0}");
        // Two comments: the column steps 0, -18, -36, one 18-unit comment height per step.
        network.replies.add("{\"hasNext\":false,\"list\":[{\"kugouId\":5,\"groupId\":\"88\",\"nickname\":\"小鱼\","
                + "\"opusInfo\":{\"songName\":\"稻香\"},\"commentList\":[{\"kugouId\":1,\"nickname\":\"甲\",\"comment\":\"好听\"},"
                + "{\"kugouId\":2,\"nickname\":\"乙\",\"comment\":\"再来\"}]}]}");
        pages.open("KGElreliaDiangePage", new JSONObject());
        SingerCard card = pages.views(SingerCard.class).get(0);
        // it shows, scrolls away and shows again
        card.onFireEvent("didAppear", null);
        card.onFireEvent("didAppear", null);
        DeclarativeBaseView<?, ?> column = commentColumn(pages, card);
        // The payload that reports a finished transform animation.
        JsonObject2 finished = new JsonObject2("{\"finish\":1}");

        // every 3 s the next comment slides in, the last one followed by the copy of the first
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // One 3 s step moves the column up by one comment height, 18.
        assertEquals("-18.0", offsetOf(column));
        column.onFireEvent("animationCompletion", finished);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The second step reaches -36, where the copy of the first comment shows.
        assertEquals("-36.0", offsetOf(column));
        // once that slide ends the column is put back under the first comment, and turns again
        column.onFireEvent("animationCompletion", finished);
        // A short idle is enough: the reset to 0 follows the finished event without the 3 s wait.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("0", offsetOf(column));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The cycle started over: the next 3 s step again gives -18.
        assertEquals("-18.0", offsetOf(column));
    }
}
