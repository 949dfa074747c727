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

import org.json.JSONObject;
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
 * The reward rule page, opened by name in the Jalderel render activity as the app opens its pages,
 * builds its rules from the page's params, and its button opens the piazza rule page as a half sheet
 * through the bridge module.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardRulePageTest {

    private static void collect(DeclarativeBaseView<?, ?> view, List<DeclarativeBaseView<?, ?>> into) {
        into.add(view);
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                collect(child, into);
            }
        }
    }

    @Test
    public void showsTheRulesAndItsButtonOpensThePiazzaRules() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        SkinManager.getInstance().init();
        JalderelInitializer.INSTANCE.init();
        PagerManager.INSTANCE.registerPageRouter("KGLiveRewardPiazzaRulePage", RewardRulePage::new);

        JSONObject router = new JSONObject()
                .put("router", "openHalf").put("page_name", "KGLiveRewardPiazzaRulePage")
                .put("params", new JSONObject().put("rules", new org.json.JSONArray()
                        .put(new JSONObject().put("title", "规则一").put("message", "每日一次"))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KGJalderelRenderActivity.openPage(host, "KGLiveRewardPiazzaRulePage", new JSONObject().put("p", router.toString()), "");
        KGJalderelRenderActivity shown = Robolectric.buildActivity(KGJalderelRenderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        Pager page = PagerManager.INSTANCE.getCurrentPager();
        assertTrue(page instanceof RewardRulePage);
        List<DeclarativeBaseView<?, ?>> views = new ArrayList<>();
        collect(page, views);
        List<Object> texts = new ArrayList<>();
        ButtonView button = null;
        for (DeclarativeBaseView<?, ?> view : views) {
            if (view instanceof TextView) texts.add(((TextView) view).getViewAttr().getProp("text"));
            if (view instanceof ButtonView) button = (ButtonView) view;
        }
        assertEquals("悬赏规则", texts.get(0));
        assertTrue(texts.contains("规则一") && texts.contains("每日一次") && texts.contains("我知道了"));

        button.onFireEvent("click", null);
        ShadowLooper.idleMainLooper();
        Fragment sheet = shown.getSupportFragmentManager().findFragmentByTag("Jalderel-KGLiveRewardPiazzaRulePage");
        assertTrue(sheet instanceof KGJalderelRenderFragment);
    }
}
