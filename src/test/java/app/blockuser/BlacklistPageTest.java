package app.blockuser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.pager.RetryView;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The blacklist page, opened by the name the privacy settings give it: signed out it shows the
 * host's message; on retry it asks the host for the blacklist and shows each user; the row's "解除" removes the user once the host reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistPageTest {

    /** The host's relation module: answers the blacklist and the removal, and records the calls. */
    static final class Host extends KuiklyRenderBaseModule {
        /**
         * Each entry is the method and its params, so the test can check the removal's arguments.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            calls.add(method + " " + params);
            if ("fetchBlackList".equals(method)) {
                // One user, id 42, named 小明, as the list answer.
                callback.invoke("{\"status\":1,\"data\":{\"list\":[{\"user_id\":\"42\",\"nickname\":\"小明\",\"pic\":\"a.jpg\",\"addtime\":0}]}}");
            } else if ("removeBlackUser".equals(method)) {
                // operation_value true reports the removal as done.
                callback.invoke("{\"operation_value\":true}");
            }
            return null;
        }
    }

    @Test
    public void theListShowsTheHostsUsersAndUnblockRemovesOne() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        PagerManager.INSTANCE.registerPageRouter("QupuBlacklistPage", BlacklistPage::new);
        Pager page = pages.open("QupuBlacklistPage", new JSONObject());
        // signed out, the app's own relation module answers with its message, shown with a retry
        assertTrue(pages.texts().contains("黑名单"));
        assertTrue(pages.texts().contains("请先登录"));

        Host host = new Host();
        ((Module) page.getModule("QupuCommModule")).setRenderModule(host);
        // Retry asks again, now of the host, for the blacklist.
        pages.views(RetryView.class).get(0).onFireEvent("click", null);
        assertTrue(pages.texts().contains("小明"));
        assertFalse(pages.texts().contains("暂无黑名单用户"));

        for (com.tencent.kuikly.core.views.TextView text : pages.views(com.tencent.kuikly.core.views.TextView.class)) {
            // The click is fired on the text's parent, the button that holds the unblock handler.
            if ("解除".equals(text.getViewAttr().getProp("text"))) text.getParent().onFireEvent("click", null);
        }
        // The last call must name user 42; the message lists all calls when it does not.
        assertTrue(host.calls.toString(), host.calls.get(host.calls.size() - 1).contains("\"user_id\":\"42\""));
        assertFalse(pages.texts().contains("小明"));
        // With the only user removed, the empty-list text takes its place.
        assertTrue(pages.texts().contains("暂无黑名单用户"));
    }
}
