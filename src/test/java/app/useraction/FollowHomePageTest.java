package app.useraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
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
 * The user's follow page, opened by the name the app's page entry (JalderelCoreEntry) registers and
 * the "my" page opens: its tabs show the friends, follows and fans; a tab tap pages to that tab,
 * which asks the host's relation module for its list and shows the users it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowHomePageTest {

    /** The host's relation module: records each call and answers a list with one fan. */
    static final class Host extends KuiklyRenderBaseModule {
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            // Each call is recorded as the method and its params joined by one space.
            calls.add(method + " " + params);
            // Only getRelationList answers, and at once, so the list is shown before the tap
            // returns.
            if ("getRelationList".equals(method) && callback != null) {
                callback.invoke("{\"success\":true,\"count\":1,\"hasMore\":false,\"items\":[{\"userId\":7,"
                        + "\"nickName\":\"小明\",\"avatar\":\"\",\"desc\":\"爱唱歌\",\"isFollow\":0}]}");
            }
            return null;
        }
    }

    private static void tapText(JalderelPages pages, String text) {
        for (TextView view : pages.views(TextView.class)) {
            if (text.equals(view.getViewAttr().getProp("text"))) {
                // The TextView's parent takes the tap.
                view.getParent().onFireEvent("click", null);
                return;
            }
        }
        throw new AssertionError("no text " + text + " in " + pages.texts());
    }

    @Test
    public void aTabTapLoadsThatTabsUsersFromTheHost() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        Pager page = pages.open("QupuMyFollowHome", new JSONObject());
        assertTrue(page instanceof FollowHomePage);
        assertTrue(pages.texts().toString(), pages.texts().contains("好友") && pages.texts().contains("关注")
                && pages.texts().contains("粉丝"));

        Host host = new Host();
        ((Module) page.getModule("QupuCommModule")).setRenderModule(host);
        tapText(pages, "粉丝");

        assertEquals(host.calls.toString(), 1, host.calls.size());
        String request = host.calls.get(0);
        // Unlike the network module's requests, these params are plain JSON with unescaped quotes.
        assertTrue(request, request.startsWith("getRelationList ") && request.contains("\"scene\":\"fans\""));
        assertTrue(pages.texts().toString(), pages.texts().contains("小明") && pages.texts().contains("爱唱歌"));
    }
}
