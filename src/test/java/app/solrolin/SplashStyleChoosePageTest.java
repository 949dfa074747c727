package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.TextView;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.userinfo.helper.LoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.brilarex.JalderelNativeMgr;
import app.singer.SingerPageTest;
import jalderel.JalderelPages;
import user.EnvManager;

/**
 * The live room's splash style sheet, opened by the name the app gives it, loads the styles for the
 * signed-in user; a tap chooses one, and "立即使用" consumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStyleChoosePageTest {

    private JalderelNetworkService hostNetwork;

    @After
    public void putTheHostNetworkBackAndSignOut() {
        // The network service and the sign-in state are process-wide, so they are put back for
        // later tests.
        JalderelNativeMgr.INSTANCE.setNetworkService(hostNetwork);
        EnvManager.setCachedUserId(0L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        // A login account count of 0 undoes the sign-in.
        LoginHelper.getInstance().getLoginAccount().size = 0;
    }

    /**
     * Walks up the given number of parents; 0 returns the view itself.
     */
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
        // Saved before it is replaced, so the @After method can restore it.
        hostNetwork = JalderelNativeMgr.INSTANCE.getNetworkService();
        JalderelNativeMgr.INSTANCE.setNetworkService(network);
        // Replies are used in order: first the style list, then "{}" for the consume.
        network.replies.add("{\"list\":[{\"styleId\":\"s1\",\"styleImg\":\"i1\"},{\"styleId\":\"s2\",\"styleImg\":\"i2\"}]}");
        network.replies.add("{}");
        PagerManager.INSTANCE.registerPageRouter("KGLiveSplashStyleChoosePage", SplashStyleChoosePage::new);
        // a signed-in user with auto-login, as after a sign-in
        EnvManager.setCachedUserId(1001L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        // remain_quota is a string, shown as "剩余3 次"; star_roomId 88 comes back as std_rid in the
        // consume request.
        pages.open("KGLiveSplashStyleChoosePage", new JSONObject().put("remain_quota", "3").put("star_roomId", 88));

        assertEquals("show.fx.splash.m.getStyleConfigList", network.methods.get(0));
        assertTrue(pages.texts().contains("剩余3 次"));
        for (ImageView image : pages.views(ImageView.class)) {
            // A style image's grandparent takes the tap.
            if ("i2".equals(image.getViewAttr().getProp("src"))) parentOf(image, 2).onFireEvent("click", null);
        }
        for (TextView text : pages.views(TextView.class)) {
            if ("立即使用".equals(text.getViewAttr().getProp("text"))) parentOf(text, 2).onFireEvent("click", null);
        }

        assertEquals("show.fx.splash.m.consume", network.methods.get(1));
        assertTrue(network.params.get(1), network.params.get(1).contains("\"styleId\":\"s2\""));
        assertTrue(network.params.get(1), network.params.get(1).contains("\"std_rid\":88"));
        // std_kid is the cached user id 1001, set before the page opened.
        assertTrue(network.params.get(1), network.params.get(1).contains("\"std_kid\":1001"));
    }
}
