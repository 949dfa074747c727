package app.useraction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.views.TabItemView;
import com.tencent.kuikly.core.views.TextView;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The relation page, opened by the name the app gives it: its fans tab asks the host's relation
 * module for the fans and shows them with their count; following a fan asks the host to follow
 * and marks the row followed once the host reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowHomePageTest {

    /** The host's relation module: a signed-in user with one fan; records the calls. */
    static final class Host extends KuiklyRenderBaseModule {
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            calls.add(method + " " + params);
            if ("isUserLogin".equals(method)) return "1";
            if ("getRelationList".equals(method)) {
                callback.invoke("{\"success\":true,\"count\":1,\"hasMore\":false,\"items\":[{\"userId\":42,\"nickName\":\"小红\","
                        + "\"avatar\":\"a.jpg\",\"desc\":\"爱唱歌\",\"state\":0,\"isFriend\":0,\"isFollow\":0}]}");
            } else if ("followRelationUser".equals(method)) {
                callback.invoke("{\"success\":true}");
            }
            return null;
        }
    }

    @Test
    public void theFansTabShowsTheHostsFansAndFollowsOne() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        Pager page = pages.open("QupuMyFollowHome", new JSONObject());
        assertTrue(pages.texts().containsAll(java.util.Arrays.asList("好友", "关注", "粉丝")));

        Host host = new Host();
        ((Module) page.getModule("QupuCommModule")).setRenderModule(host);
        for (TabItemView tab : pages.views(TabItemView.class)) {
            if (textOf(tab).contains("粉丝")) tab.onFireEvent("click", null);
        }
        assertTrue(host.calls.toString(), host.calls.get(0).startsWith("getRelationList ") && host.calls.get(0).contains("\"scene\":\"fans\""));
        assertTrue(pages.texts().contains("小红"));
        assertTrue(pages.texts().contains("1位粉丝"));
        assertFalse(pages.texts().contains("已关注"));

        for (TextView text : pages.views(TextView.class)) {
            if ("关注".equals(text.getViewAttr().getProp("text")) && !(text.getParent() instanceof TabItemView)) {
                text.getParent().onFireEvent("click", null);
            }
        }
        String follow = host.calls.get(host.calls.size() - 1);
        assertTrue(follow, follow.startsWith("followRelationUser ") && follow.contains("\"userId\":42"));
        assertTrue(pages.texts().contains("已关注"));
    }

    private static List<Object> textOf(TabItemView tab) {
        List<Object> texts = new ArrayList<>();
        for (DeclarativeBaseView<?, ?> child : tab.getChildren()) {
            if (child instanceof TextView) texts.add(((TextView) child).getViewAttr().getProp("text"));
        }
        return texts;
    }
}
