package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;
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

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.norroria.JalderelInitializer;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The live room's Kuikly pages, each opened by name in the Jalderel render activity as the app opens
 * its pages: the page builds its views from the page's params, and its buttons reach the host
 * through the bridge module.
 */
@RunWith(RobolectricTestRunner.class)
public class SolrolinPagesTest {

    private KGJalderelRenderActivity shown;
    private final List<Object> texts = new ArrayList<>();
    private final List<ButtonView> buttons = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        SkinManager.getInstance().init();
        JalderelInitializer.INSTANCE.init();
        PagerManager.INSTANCE.registerPageRouter("KGLiveRewardPiazzaRulePage", RewardRulePage::new);
        PagerManager.INSTANCE.registerPageRouter("KGStarDiamondPage", StarDiamondDialog::new);
    }

    /** Opens the page with the router's params, as a page's openJalderel does, and reads its views. */
    private Pager open(String pageName, JSONObject params) throws Exception {
        JSONObject router = new JSONObject().put("router", "openPage").put("page_name", pageName).put("params", params);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KGJalderelRenderActivity.openPage(host, pageName, new JSONObject().put("p", router.toString()), "");
        shown = Robolectric.buildActivity(KGJalderelRenderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Pager page = PagerManager.INSTANCE.getCurrentPager();
        collect(page);
        return page;
    }

    private void collect(DeclarativeBaseView<?, ?> view) {
        if (view instanceof TextView) texts.add(((TextView) view).getViewAttr().getProp("text"));
        if (view instanceof ButtonView) buttons.add((ButtonView) view);
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) collect(child);
        }
    }

    @Test
    public void rewardRulesShowTheRulesAndTheButtonOpensThePiazzaRules() throws Exception {
        Pager page = open("KGLiveRewardPiazzaRulePage", new JSONObject().put("rules",
                new JSONArray().put(new JSONObject().put("title", "规则一").put("message", "每日一次"))));
        assertTrue(page instanceof RewardRulePage);
        assertEquals("悬赏规则", texts.get(0));
        assertTrue(texts.contains("规则一") && texts.contains("每日一次") && texts.contains("我知道了"));

        buttons.get(0).onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        Fragment sheet = shown.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveRewardPiazzaRulePage");
        assertTrue(sheet instanceof KGJalderelRenderFragment);
    }

    @Test
    public void starDiamondShowsTheLevelUpAndItsCloseButtonClosesThePage() throws Exception {
        JSONObject notice = new JSONObject().put("starvipLevel", 3).put("popupType", 2).put("experience", 1200)
                .put("privilegeDatas", new JSONArray()
                        .put(new JSONObject().put("privilegeTypeName", "专属座驾").put("url", "u1"))
                        .put(new JSONObject().put("giftName", "星钻礼物").put("giftUrl", "u2")));
        open("KGStarDiamondPage", new JSONObject().put("COMMON_OBJECT", notice));
        assertTrue(texts.contains("恭喜你升级为星钻3"));
        assertTrue(texts.contains("当前经验值：1200"));
        assertTrue(texts.contains("获得以下2项新特权") && texts.contains("专属座驾") && texts.contains("星钻礼物"));

        ButtonView close = buttons.get(1);
        close.onFireEvent("click", null);
        assertTrue(shown.isFinishing());
    }
}
