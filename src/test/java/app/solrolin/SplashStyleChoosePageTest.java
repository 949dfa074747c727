package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.TextView;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.brilarex.JalderelNativeMgr;
import app.singer.SingerPageTest;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The live room's splash style sheet, opened by the name the app gives it: without a signed-in user
 * it shows the retry view; a tap loads the styles, a tap chooses one, and "立即使用" consumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStyleChoosePageTest {

    private JalderelNetworkService hostNetwork;

    @After
    public void putTheHostNetworkBack() {
        JalderelNativeMgr.INSTANCE.setNetworkService(hostNetwork);
    }

    private static DeclarativeBaseView<?, ?> parentOf(DeclarativeBaseView<?, ?> view, int levels) {
        DeclarativeBaseView<?, ?> found = view;
        for (int i = 0; i < levels; i++) found = found.getParent();
        return found;
    }

    @Test
    public void aTappedStyleIsTheOneConsumed() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        SingerPageTest.Network network = new SingerPageTest.Network();
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        network.replies.add("{\"list\":[{\"styleId\":\"s1\",\"styleImg\":\"i1\"},{\"styleId\":\"s2\",\"styleImg\":\"i2\"}]}");
        network.replies.add("{}");
        PagerManager.INSTANCE.registerPageRouter("KGLiveSplashStyleChoosePage", SplashStyleChoosePage::new);
        Pager page = pages.open("KGLiveSplashStyleChoosePage", new JSONObject().put("remain_quota", "3").put("star_roomId", 88));

        // with no signed-in user the styles can't be asked for: the retry view shows; a tap asks again
        assertTrue(pages.texts().contains("加载失败，请点击重试"));
        ((Module) page.getModule("KKUserModule")).setRenderModule(new KuiklyRenderBaseModule() {
            @Override
            public Object call(String method, String params, Function1<Object, Unit> callback) {
                return "getUserInfo".equals(method) ? "{\"kugouID\":100,\"token\":\"t\"}" : null;
            }
        });
        for (TextView text : pages.views(TextView.class)) {
            if ("加载失败，请点击重试".equals(text.getViewAttr().getProp("text"))) parentOf(text, 1).onFireEvent("click", null);
        }
        assertEquals("show.fx.splash.m.getStyleConfigList", network.methods.get(0));
        assertTrue(pages.texts().contains("剩余3 次"));
        for (ImageView image : pages.views(ImageView.class)) {
            if ("i2".equals(image.getViewAttr().getProp("src"))) parentOf(image, 2).onFireEvent("click", null);
        }
        for (TextView text : pages.views(TextView.class)) {
            if ("立即使用".equals(text.getViewAttr().getProp("text"))) parentOf(text, 2).onFireEvent("click", null);
        }

        assertEquals("show.fx.splash.m.consume", network.methods.get(1));
        assertTrue(network.params.get(1), network.params.get(1).contains("\"styleId\":\"s2\""));
        assertTrue(network.params.get(1), network.params.get(1).contains("\"std_rid\":88"));
        assertTrue(network.params.get(1), network.params.get(1).contains("\"std_kid\":100"));
    }
}
