package app.relation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import app.evtavia.module.QupuBaseModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.AppState;
import app.norroria.JalderelInitializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import process.ProcessDescriptor;
import user.EnvManager;

/**
 * A page's follow call (the common module's followRelationUser, through RelationBridge and
 * RelationApi) tells the user how it went: the relation service can't be reached here, so the
 * page hears the failure and the follow's failure toast shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActionObserverTest {

    /**
     * Static user state: it is put back to 0 even when the test fails, so later tests don't start
     * signed in.
     */
    @After
    public void logOut() {
        EnvManager.setCachedUserId(0L);
    }

    @Test
    public void aFailedFollowFromAPageShowsTheFollowFailureToast() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stands in for the render side's export: only module creators are kept, by name, and view
        // exports are ignored.
        Map<String, Function0<? extends IKuiklyRenderModuleExport>> creators = new HashMap<>();
        JalderelInitializer.INSTANCE.registerModules(new IKuiklyRenderExport() {
            @Override
            public void moduleExport(String moduleName, Function0<? extends IKuiklyRenderModuleExport> creator) {
                creators.put(moduleName, creator);
            }

            @Override
            public void renderViewExport(String viewClassName,
                    Function1<? super Context, ? extends IKuiklyRenderViewExport> creator) {
            }
        });
        // A null creator, when QupuCommModule isn't registered under that name, fails here with a
        // NullPointerException.
        QupuBaseModule module = (QupuBaseModule) creators.get("QupuCommModule").invoke();
        // The module needs an activity context for the page's follow call.
        module.setContext(activity);
        // a signed-in user with auto-login, as after a sign-in
        EnvManager.setCachedUserId(1001L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);

        // The reply can come from another thread, so it is handed over through a blocking queue.
        LinkedBlockingQueue<Object> replies = new LinkedBlockingQueue<>();
        module.call("followRelationUser", "{\"userId\":42}", r -> {
            replies.add(r);
            return Unit.INSTANCE;
        });
        Object reply = null;
        // Up to 200 rounds of 50 ms. The main looper is idled each round because the reply may be
        // posted to the main thread.
        for (int i = 0; i < 200 && reply == null; i++) {
            ShadowLooper.idleMainLooper();
            reply = replies.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(reply);
        // The reply's text is the failure message, so a wrong reply is shown in full.
        assertFalse(reply.toString(), ((JSONObject) reply).getBoolean("success"));
        assertEquals(reply.toString(), 42L, ((JSONObject) reply).getLong("userId"));
        // The failure toast may be posted after the reply; idling lets it show before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("关注失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
