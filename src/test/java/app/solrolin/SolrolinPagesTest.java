package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.base.Color;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.zaltatro.jalderel.android.KGJalderelRenderFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import jalderel.JalderelPages;

/**
 * The live room's Kuikly pages, each opened by name in the Jalderel render activity as the app opens
 * its pages: the page builds its views from the page's params, and its buttons reach the host
 * through the bridge module.
 */
@RunWith(RobolectricTestRunner.class)
public class SolrolinPagesTest {

    private JalderelPages pages;

    @Before
    public void setUp() {
        pages = new JalderelPages();
        PagerManager.INSTANCE.registerPageRouter("KGLiveRewardPiazzaRulePage", RewardRulePage::new);
        PagerManager.INSTANCE.registerPageRouter("KGStarDiamondPage", StarDiamondDialog::new);
        PagerManager.INSTANCE.registerPageRouter("OpenScreenPopularisePage", OpenScreenPopup::new);
        PagerManager.INSTANCE.registerPageRouter("KGLiveUnderagTimeoutPage", UnderageTimeoutPage::new);
    }

    @Test
    public void rewardRulesShowTheRulesAndTheButtonOpensThePiazzaRules() throws Exception {
        assertTrue(pages.open("KGLiveRewardPiazzaRulePage", new JSONObject().put("rules",
                new JSONArray().put(new JSONObject().put("title", "规则一").put("message", "每日一次")))) instanceof RewardRulePage);
        List<Object> texts = pages.texts();
        assertEquals("悬赏规则", texts.get(0));
        assertTrue(texts.contains("规则一") && texts.contains("每日一次") && texts.contains("我知道了"));

        pages.views(ButtonView.class).get(0).onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        Fragment sheet = pages.shown.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveRewardPiazzaRulePage");
        assertTrue(sheet instanceof KGJalderelRenderFragment);
    }

    @Test
    public void starDiamondShowsTheLevelUpAndItsCloseButtonClosesThePage() throws Exception {
        JSONObject notice = new JSONObject().put("starvipLevel", 3).put("popupType", 2).put("experience", 1200)
                .put("privilegeDatas", new JSONArray()
                        .put(new JSONObject().put("privilegeTypeName", "专属座驾").put("url", "u1"))
                        .put(new JSONObject().put("giftName", "星钻礼物").put("giftUrl", "u2")));
        pages.open("KGStarDiamondPage", new JSONObject().put("COMMON_OBJECT", notice));
        List<Object> texts = pages.texts();
        assertTrue(texts.contains("恭喜你升级为星钻3"));
        assertTrue(texts.contains("当前经验值：1200"));
        assertTrue(texts.contains("获得以下2项新特权") && texts.contains("专属座驾") && texts.contains("星钻礼物"));

        pages.views(ButtonView.class).get(1).onFireEvent("click", null);
        assertTrue(pages.shown.isFinishing());
    }

    @Test
    public void openScreenPopupCountsDownAndItsTipShowsUntilTheNextTap() throws Exception {
        pages.open("OpenScreenPopularisePage", new JSONObject().put("sender_name", "小鱼")
                .put("end_time", System.currentTimeMillis() + 90_000L).put("honorStr", "开屏推广"));
        List<Object> texts = pages.texts();
        assertTrue(texts.contains("小鱼") && texts.contains("开屏推广"));
        assertTrue(String.valueOf(texts).contains("01:2"));
        assertFalse(texts.contains("重启app可看到主播开屏照"));

        for (ImageView image : pages.views(ImageView.class)) {
            if (String.valueOf(image.getViewAttr().getProp("src")).endsWith("fx_m_open_screen_pop_tip.png")) {
                image.onFireEvent("click", null);
            }
        }
        assertTrue(pages.texts().contains("重启app可看到主播开屏照"));

        // a tap outside the card first hides the tip, the next one closes the popup
        pages.page.onFireEvent("click", null);
        assertFalse(pages.texts().contains("重启app可看到主播开屏照"));
        assertFalse(pages.shown.isFinishing());
        pages.page.onFireEvent("click", null);
        assertTrue(pages.shown.isFinishing());
    }

    @Test
    public void underageTimeoutTellsTheLimitAndItsButtonOpensTheExitPage() throws Exception {
        pages.open("KGLiveUnderagTimeoutPage", new JSONObject().put("safe_area", 30).put("main_color", 0xFF112233L));
        List<Object> texts = pages.texts();
        assertTrue(texts.contains("使用时长已达到上限") && texts.contains("退出未成年人模式"));

        TextView exit = pages.views(TextView.class).get(2);
        assertEquals("退出未成年人模式", exit.getViewAttr().getProp("text"));
        com.tencent.kuikly.core.base.DeclarativeBaseView<?, ?> button = exit.getParent().getParent();
        assertEquals(new Color(0xFF112233L), button.getViewAttr().getProp("backgroundColor"));

        button.onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        Fragment sheet = pages.shown.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveUnderagTimeoutPage");
        assertTrue(sheet instanceof KGJalderelRenderFragment);
    }
}
