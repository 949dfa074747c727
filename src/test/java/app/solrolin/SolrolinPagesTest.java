/*
 * Opens each live-room page by name through JalderelPages, after setUp registers that name with
 * the page manager's router. Each test reads back the texts and views the page built, fires click,
 * scroll or dragEnd events at them, and checks the result. That result is a half sheet fragment
 * tagged with a page name, the render activity finishing, a modal added or removed, or a call made
 * to the network. The two underage info tests instead open their page with the native manager's
 * openHalf bridge call on a plain FragmentActivity host, then take the current pager.
 */
package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.base.Color;
import com.tencent.kuikly.core.views.ActivityIndicatorView;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.ModalView;
import com.tencent.kuikly.core.views.ScrollerView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.jalderel.android.KGJalderelRenderFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.brilarex.JalderelNativeMgr;
import app.brilarex.ModuleActivityResolver;
import app.json.JsonObject2;
import app.rank.RankUser;
import app.singer.SingerPageTest;
import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;

import jalderel.JalderelPages;

/**
 * The live room's Kuikly pages, each opened by name in the Jalderel render activity as the app opens
 * its pages: the page builds its views from the page's params, and its buttons reach the host
 * through the bridge module.
 */
@RunWith(RobolectricTestRunner.class)
public class SolrolinPagesTest {

    /**
     * Holds the shown activity and the current page; tests reassign page when a page is opened
     * some other way.
     */
    private JalderelPages pages;

    @Before
    public void setUp() {
        // Each test gets a fresh helper, so shown and page never carry over between tests.
        pages = new JalderelPages();
        // The pages' calls read the privacy manager's app context, which is set here before any
        // page opens.
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // Each name maps to its page's constructor; the same names are used by pages.open and by
        // openHalf urls.
        PagerManager.INSTANCE.registerPageRouter("KGLiveRewardPiazzaRulePage", RewardRulePage::new);
        PagerManager.INSTANCE.registerPageRouter("KGStarDiamondPage", StarDiamondDialog::new);
        PagerManager.INSTANCE.registerPageRouter("OpenScreenPopularisePage", OpenScreenPopup::new);
        PagerManager.INSTANCE.registerPageRouter("KGLiveUnderagTimeoutPage", UnderageTimeoutPage::new);
        PagerManager.INSTANCE.registerPageRouter("SolroLinDiamondKingNoticeView", StarDiamondKingPage::new);
        PagerManager.INSTANCE.registerPageRouter("KGLivePuppyBattleNoticeBottomPage", PuppyBattleNoticePage::new);
        PagerManager.INSTANCE.registerPageRouter("KGLiveGameRankPage", RankPage::new);
        PagerManager.INSTANCE.registerPageRouter("KGLiveUnderageInfoSettingPage", UnderageInfoSettingPage::new);
    }

    @Test
    public void rewardRulesShowTheRulesAndTheButtonOpensThePiazzaRules() throws Exception {
        // One rule with a title and a message becomes two texts under the page title.
        assertTrue(pages.open("KGLiveRewardPiazzaRulePage", new JSONObject().put("rules",
                new JSONArray().put(new JSONObject().put("title", "规则一").put("message", "每日一次")))) instanceof RewardRulePage);
        List<Object> texts = pages.texts();
        // The page title is the first text in view order.
        assertEquals("悬赏规则", texts.get(0));
        assertTrue(texts.contains("规则一") && texts.contains("每日一次") && texts.contains("我知道了"));

        // The button opens the piazza rules as a fragment tagged "Jalderel-" plus the page name;
        // idling lets the fragment transaction commit.
        pages.views(ButtonView.class).get(0).onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        Fragment sheet = pages.shown.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveRewardPiazzaRulePage");
        assertTrue(sheet instanceof KGJalderelRenderFragment);
    }

    @Test
    public void starDiamondShowsTheLevelUpAndItsCloseButtonClosesThePage() throws Exception {
        // The notice rides under COMMON_OBJECT; one privilege is named by privilegeTypeName and
        // the other by giftName.
        JSONObject notice = new JSONObject().put("starvipLevel", 3).put("popupType", 2).put("experience", 1200)
                .put("privilegeDatas", new JSONArray()
                        .put(new JSONObject().put("privilegeTypeName", "专属座驾").put("url", "u1"))
                        .put(new JSONObject().put("giftName", "星钻礼物").put("giftUrl", "u2")));
        pages.open("KGStarDiamondPage", new JSONObject().put("COMMON_OBJECT", notice));
        List<Object> texts = pages.texts();
        // Level 3 and experience 1200 show up in the level-up texts.
        assertTrue(texts.contains("恭喜你升级为星钻3"));
        assertTrue(texts.contains("当前经验值：1200"));
        // The privilege count in the heading is the array's length, 2.
        assertTrue(texts.contains("获得以下2项新特权") && texts.contains("专属座驾") && texts.contains("星钻礼物"));

        // The second button is the close button; tapping it finishes the render activity.
        pages.views(ButtonView.class).get(1).onFireEvent("click", null);
        assertTrue(pages.shown.isFinishing());
    }

    @Test
    public void openScreenPopupCountsDownAndItsTipShowsUntilTheNextTap() throws Exception {
        // end_time is 90 s ahead, so a countdown that has run a few milliseconds reads a minute
        // and twenty-odd seconds.
        pages.open("OpenScreenPopularisePage", new JSONObject().put("sender_name", "小鱼")
                .put("end_time", System.currentTimeMillis() + 90_000L).put("honorStr", "开屏推广"));
        List<Object> texts = pages.texts();
        assertTrue(texts.contains("小鱼") && texts.contains("开屏推广"));
        assertTrue(String.valueOf(texts).contains("01:2"));
        // The tip stays hidden until its icon is tapped.
        assertFalse(texts.contains("重启app可看到主播开屏照"));

        // The tip icon is found by the suffix of its image source.
        for (ImageView image : pages.views(ImageView.class)) {
            if (String.valueOf(image.getViewAttr().getProp("src")).endsWith("fx_m_open_screen_pop_tip.png")) {
                image.onFireEvent("click", null);
            }
        }
        // Tapping the icon makes the tip text appear.
        assertTrue(pages.texts().contains("重启app可看到主播开屏照"));

        // a tap outside the card first hides the tip, the next one closes the popup
        pages.page.onFireEvent("click", null);
        // The first outside tap only hides the tip.
        assertFalse(pages.texts().contains("重启app可看到主播开屏照"));
        assertFalse(pages.shown.isFinishing());
        pages.page.onFireEvent("click", null);
        // The second outside tap finishes the activity.
        assertTrue(pages.shown.isFinishing());
    }

    @Test
    public void underageTimeoutTellsTheLimitAndItsButtonOpensTheExitPage() throws Exception {
        // main_color is passed as a long ARGB value, which the button's background reads back as a
        // Color.
        pages.open("KGLiveUnderagTimeoutPage", new JSONObject().put("safe_area", 30).put("main_color", 0xFF112233L));
        List<Object> texts = pages.texts();
        assertTrue(texts.contains("使用时长已达到上限") && texts.contains("退出未成年人模式"));

        // The third text view is the exit button's label.
        TextView exit = pages.views(TextView.class).get(2);
        assertEquals("退出未成年人模式", exit.getViewAttr().getProp("text"));
        // The tappable button is two parents above its label.
        com.tencent.kuikly.core.base.DeclarativeBaseView<?, ?> button = exit.getParent().getParent();
        assertEquals(new Color(0xFF112233L), button.getViewAttr().getProp("backgroundColor"));
        // the card keeps the safe area plus 25 below it
        assertEquals(55f, button.getParent().getViewAttr().getProp("marginBottom"));

        // The tap opens the exit page as a sheet, which the fragment tag below confirms.
        button.onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        Fragment sheet = pages.shown.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveUnderagTimeoutPage");
        assertTrue(sheet instanceof KGJalderelRenderFragment);
    }

    @Test
    public void starDiamondKingOffersTheNameplateOutsideTheHostAppAndItsButtonsOpenTheNotice() throws Exception {
        // Without the host-app flag, the page offers both the notice and the nameplate buttons.
        pages.open("SolroLinDiamondKingNoticeView", new JSONObject().put("nickName", "小鱼"));
        assertTrue(pages.texts().contains("恭喜获得“星钻王者”"));
        List<ButtonView> buttons = pages.views(ButtonView.class);
        assertEquals(2, buttons.size());
        // The nameplate button's label is the second-to-last text.
        assertEquals("自定义铭牌", pages.texts().get(pages.texts().size() - 2));

        // The first button opens the notice as a sheet tagged with this page's name.
        buttons.get(0).onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        assertTrue(pages.shown.getSupportFragmentManager().findFragmentByTag("Jalderel-SolroLinDiamondKingNoticeView")
                instanceof KGJalderelRenderFragment);

        // Reopening with the flag set drops the nameplate button.
        pages.open("SolroLinDiamondKingNoticeView", new JSONObject().put("isKugou", true));
        assertEquals(1, pages.views(ButtonView.class).size());
    }

    @Test
    public void puppyBattleNoticeShowsItsTextsAndItsCloseButtonCloses() throws Exception {
        pages.open("KGLivePuppyBattleNoticeBottomPage", new JSONObject().put("roomId", 42).put("title", "萌宠对战")
                .put("content", "快来对战").put("buttonText", "立即前往"));
        assertTrue(pages.texts().contains("萌宠对战") && pages.texts().contains("快来对战") && pages.texts().contains("立即前往"));
        // No loading indicator shows before the tap.
        assertTrue(pages.views(ActivityIndicatorView.class).isEmpty());

        // the tap asks the host for the app and user info (signed out: user 0), then the network for
        // the room's star, loading until it answers
        List<String> requests = new java.util.ArrayList<>();
        ((com.tencent.kuikly.core.module.Module) pages.page.getModule("KKNetworkModule")).setRenderModule(new KuiklyRenderBaseModule() {
            @Override
            public Object call(String method, String params, kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback) {
                // The stub records each request's params and never answers, so the loading state
                // stays.
                requests.add(params);
                return null;
            }
        });
        TextView go = pages.views(TextView.class).get(2);
        // The tappable area is three parents above the button's label.
        go.getParent().getParent().getParent().onFireEvent("click", null);
        // pid appears with escaped quotes because the request's params carry JSON nested inside a
        // string.
        assertTrue(requests.toString(), requests.get(0).contains("getOneStar") && requests.get(0).contains("\\\"pid\\\":0"));
        // Since the stub never calls back, the indicator is still showing.
        assertFalse(pages.views(ActivityIndicatorView.class).isEmpty());

        for (ImageView image : pages.views(ImageView.class)) {
            // The close icon's parent takes the tap and finishes the activity.
            if (String.valueOf(image.getViewAttr().getProp("src")).endsWith("fx_live_puppyBattle_notice_close.png")) {
                image.getParent().onFireEvent("click", null);
            }
        }
        assertTrue(pages.shown.isFinishing());
    }

    @Test
    public void rankPageShowsEmptyThenItsRowsAndTheRuleTipOpensAndClosesOnTaps() throws Exception {
        // Opened with no rows, so the empty text shows next to the ranking rule.
        RankPage rank = (RankPage) pages.open("KGLiveGameRankPage", new JSONObject().put("std_kid", "7"));
        assertTrue(pages.texts().contains("按照用户通关层数排名") && pages.texts().contains("暂无数据"));

        // a row per ranked user, its score told in rounds and floors
        rank.getRankUserList().add(new RankUser("小鱼", 0, "logo", 1L, 2L, 3L, 5, "20", 0, 3, 0, 0L, 0));
        // Adding a user to the page's list replaces the empty text with a row.
        assertFalse(pages.texts().contains("暂无数据"));
        assertTrue(pages.views(RankUserCell.class).size() == 1 && pages.texts().contains("小鱼") && pages.texts().contains("第3轮 第2层"));
        // The row also offers a follow button.
        assertTrue(pages.texts().contains("关注"));

        assertTrue(pages.views(ModalView.class).isEmpty());
        // The first text's parent opens the rule tip as a modal; tapping the modal closes it.
        pages.views(TextView.class).get(0).getParent().onFireEvent("click", null);
        assertEquals(1, pages.views(ModalView.class).size());
        pages.views(ModalView.class).get(0).onFireEvent("click", null);
        assertTrue(pages.views(ModalView.class).isEmpty());
    }

    @Test
    public void inTheLiveRoomTheRuleTipOpensWithoutItsIcon() throws Exception {
        // In the live room the rule tip is still opened from the first text's parent.
        pages.open("KGLiveGameRankPage", new JSONObject().put("std_kid", "7").put("is_live_room", true));
        pages.views(TextView.class).get(0).getParent().onFireEvent("click", null);
        assertEquals(1, pages.views(ModalView.class).size());
    }

    @Test
    public void underageInfoMarksTheChosenSexTheYearWheelSelectsOnDragEndAndSubmittingDismissesTheSheet() throws Exception {
        // A plain FragmentActivity host; the caller module gives the resolver its context to show
        // the sheet in.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KuiklyRenderBaseModule caller = new KuiklyRenderBaseModule();
        caller.setContext(host);
        JalderelNativeMgr.INSTANCE.dispatch(new ModuleActivityResolver(caller), "openHalf",
                "{\"url\":\"pulu://jalderel/openHalf?page_name=KGLiveUnderageInfoSettingPage\"}", null);
        // Idling lets the half sheet's fragment commit before the current pager is read.
        ShadowLooper.idleMainLooper();
        pages.page = PagerManager.INSTANCE.getCurrentPager();
        assertTrue(pages.page instanceof UnderageInfoSettingPage);
        // The defaults shown are 1970年 and 12月.
        assertTrue(pages.texts().contains("完善宝贝信息，获得精准推荐") && pages.texts().contains("1970年") && pages.texts().contains("12月"));
        List<ImageView> marks = new java.util.ArrayList<>();
        // The selection marks are found by the suffix of their image source.
        for (ImageView image : pages.views(ImageView.class)) {
            if (String.valueOf(image.getViewAttr().getProp("src")).endsWith("fx_youngmode_selected.png")) marks.add(image);
        }
        // Visibility is kept on each mark's parent; at first only the first sex is marked.
        assertEquals(true, marks.get(0).getParent().getViewAttr().getProp("visibility"));
        // Tapping the second option's row moves the mark to it.
        marks.get(1).getParent().getParent().onFireEvent("click", null);
        assertEquals(false, marks.get(0).getParent().getViewAttr().getProp("visibility"));
        assertEquals(true, marks.get(1).getParent().getViewAttr().getProp("visibility"));

        // the year wheel stops at the item its drag ended nearest to: 225 dp down is the sixth year
        pages.views(ScrollerView.class).get(0).onFireEvent("dragEnd", new JsonObject2("{\"offsetY\":225}"));
        // Every 1975年 text, the fifth year after 1970年, must be drawn at weight 700.
        for (TextView text : pages.views(TextView.class)) {
            if ("1975年".equals(text.getViewAttr().getProp("text"))) assertEquals("700", text.getViewAttr().getProp("fontWeight"));
        }

        // The submit label is the last text view.
        TextView submit = pages.views(TextView.class).get(pages.views(TextView.class).size() - 1);
        assertEquals("开启个性化之旅", submit.getViewAttr().getProp("text"));
        // The test double replaces the native manager's network service and queues one reply; the
        // finally block restores the host's service, so other tests keep it.
        SingerPageTest.Network network = new SingerPageTest.Network();
        JalderelNetworkService hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        network.replies.add("{\"status\":1,\"errcode\":0,\"data\":{\"sex\":2},\"msg\":\"\"}");
        try {
            // The tappable submit area is two parents above its label.
            submit.getParent().getParent().onFireEvent("click", null);
            ShadowLooper.idleMainLooper();
        } finally {
            JalderelNativeMgr.INSTANCE.setNetworkService(hostNetwork);
        }
        // After the save, the sheet is no longer in the host's fragment manager.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveUnderageInfoSettingPage"));
        // the server saved it (its answer has data): no failure toast
        assertEquals("api.fx.young_mode_service.save_user", network.methods.get(0));
        // A save whose answer has data shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theYearWheelMarksTheYearItIsScrolledThrough() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KuiklyRenderBaseModule caller = new KuiklyRenderBaseModule();
        caller.setContext(host);
        JalderelNativeMgr.INSTANCE.dispatch(new ModuleActivityResolver(caller), "openHalf",
                "{\"url\":\"pulu://jalderel/openHalf?page_name=KGLiveUnderageInfoSettingPage\"}", null);
        // Idling commits the half sheet before its pager is taken.
        ShadowLooper.idleMainLooper();
        pages.page = PagerManager.INSTANCE.getCurrentPager();

        // 180 dp down is the fifth year
        pages.views(ScrollerView.class).get(0).onFireEvent("scroll", new JsonObject2("{\"offsetY\":180}"));
        // Gathers the year texts drawn at weight 700; only 1974年, the fourth year after 1970年,
        // should be in it.
        List<Object> bold = new java.util.ArrayList<>();
        for (TextView text : pages.views(TextView.class)) {
            Object year = text.getViewAttr().getProp("text");
            if (String.valueOf(year).endsWith("年") && "700".equals(text.getViewAttr().getProp("fontWeight"))) bold.add(year);
        }
        assertEquals(java.util.Collections.singletonList("1974年"), bold);
    }
}
