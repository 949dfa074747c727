package privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.PagerManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The live room's M privilege sheet, opened by the name the app registers it under, asks for the
 * user's privileges each time it appears and shows a card for each one its settings do not leave
 * out; a failed request shows the retry view, and a tap on a card's button toggles it and reports
 * the click to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegePageTest {

    /** A host module: records each call and answers the methods it knows (as a reply and as its result). */
    static class Host extends KuiklyRenderBaseModule {
        final List<String> calls = new ArrayList<>();
        final Map<String, String> answers = new HashMap<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            // The params are kept with the method name so that tests can look for request fields
            // such as std_kid.
            calls.add(method + " " + params);
            String answer = answers.get(method);
            // Only a method with a set answer replies through the callback. Any other method gets
            // neither a reply nor a result.
            if (callback != null && answer != null) callback.invoke(answer);
            return answer;
        }
    }

    /**
     * Three privileges: 3 is the one the page's settings leave out, 7 is checked (showCheck 1, and
     * "7" under use.check.style.privilege), and 9 is not checked.
     */
    private static final String LIST = "{\"data\":{\"list\":["
            + "{\"privilegeId\":3,\"privilegeName\":\"礼物寻找\",\"showCheck\":0},"
            + "{\"privilegeId\":7,\"privilegeName\":\"进场特效\",\"jumpLink\":\"link7\",\"remainQuota\":\"2\",\"showCheck\":1},"
            + "{\"privilegeId\":9,\"privilegeName\":\"专属礼物\",\"jumpLink\":\"link9\",\"remainQuota\":\"1\",\"showCheck\":0}]}}";

    /**
     * Finds the nth text view (counting from 0) that shows value. On failure it lists all texts,
     * so a mismatch shows what the page drew.
     */
    private static TextView text(JalderelPages pages, String value, int nth) {
        int seen = 0;
        for (TextView view : pages.views(TextView.class)) {
            if (value.equals(view.getViewAttr().getProp("text")) && seen++ == nth) return view;
        }
        throw new AssertionError("no text " + value + " in " + pages.texts());
    }

    @Test
    public void theListLeavesOutTheSetIdsAndATapTogglesAndReports() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        // Registered under the name the page is opened by below, since open looks the page up by
        // that name.
        PagerManager.INSTANCE.registerPageRouter("KGLiveMPrivilegePage", PrivilegePage::new);
        // Page params. std_kid must reappear in the list request.
        Pager page = pages.open("KGLiveMPrivilegePage", new JSONObject()
                .put("std_rid", 5).put("std_kid", 100)
                .put("fx_m_member_gift_find_open", 3)
                .put("use.check.style.privilege", new JSONObject().put("7", 1)));

        Host network = new Host();
        Host bridge = new Host();
        bridge.answers.put("getAppInfo", "{\"platform\":1}");
        Host user = new Host();
        user.answers.put("getUserInfo", "{\"kugouID\":100}");
        ((Module) page.getModule("KKUserModule")).setRenderModule(user);
        ((Module) page.getModule("KKNetworkModule")).setRenderModule(network);
        ((Module) page.getModule("HRBridgeModule")).setRenderModule(bridge);

        // a failed request shows the retry view; a tap on it asks again
        network.answers.put("jsonModuleRequest", "{}");
        // Appearing starts the request. The first answer, "{}", has no list, so the retry view
        // shows.
        page.pageDidAppear();
        assertTrue(pages.texts().contains("加载失败，请重试"));
        network.answers.put("jsonModuleRequest", LIST);
        // The click goes to the text's parent, which holds the tap handler. The network answer was
        // switched to LIST first.
        text(pages, "加载失败，请重试", 0).getParent().onFireEvent("click", null);

        // Index 1 is the second request, the one the retry tap made.
        assertTrue(network.calls.get(1).contains("privilegeAssertList"));
        assertTrue(network.calls.get(1).contains("std_kid"));
        assertTrue(pages.texts().contains("2个特权可用，M等级存续期间有效"));
        assertTrue(pages.texts().contains("进场特效"));
        assertTrue(pages.texts().contains("专属礼物"));
        assertFalse(pages.texts().contains("礼物寻找"));
        // the checked style card shows its cancel label, the other its use label
        assertTrue(pages.texts().contains("取消使用"));

        // Tapping the checked card's cancel label unchecks it, so no cancel label is left on the
        // page.
        text(pages, "取消使用", 0).getParent().onFireEvent("click", null);
        assertFalse(pages.texts().contains("取消使用"));
        // The report is the bridge's last call, recorded as the method name, a space, then the
        // params.
        String report = bridge.calls.get(bridge.calls.size() - 1);
        assertTrue(report, report.startsWith("fx_m_privilege "));
        JSONObject sent = new JSONObject(report.substring("fx_m_privilege ".length()));
        assertEquals(7, sent.getInt("privilege_id"));
        // is_check carries the state after the tap: card 7 is now unchecked.
        assertFalse(sent.getBoolean("is_check"));
        assertEquals("link7", sent.getString("jump_link"));
    }
}
