package com.zaltatro.pulu.jalderel.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo;
import com.lordaren.jalderel.common.knative.jalderel.delegate.JalderelRenderDelegate;
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.framework.database.MessageDatabaseHelper;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.AppState;
import app.chatmsg.DatabaseProvider;
import app.evtavia.module.QupuBaseModule;
import app.norroria.JalderelInitializer;
import app.relation.RelationAction;
import app.relation.RelationChangeEvent;
import app.relation.RelationEventBus;
import app.relation.RelationType;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import mediasession.BackgroundDrain;
import process.ProcessDescriptor;
import skin.SkinManager;
import user.EnvManager;

/**
 * The pages' common module, as JalderelInitializer registers it, finds its handlers through the
 * build's module plug-in finder: a call by API name reaches the handler that declares it.
 */
@RunWith(RobolectricTestRunner.class)
public class QupuModuleHandlersTest {

    /**
     * Handlers may answer from a worker thread, so replies go through a blocking queue that call()
     * can wait on.
     */
    private final LinkedBlockingQueue<Object> replies = new LinkedBlockingQueue<>();
    private final Function1<Object, Unit> reply = r -> {
        replies.add(r);
        return Unit.INSTANCE;
    };

    /**
     * The message database, the settings and the worker pool the handlers answer from are
     * process-wide: each test starts with its own, and the next test gets its own. The privacy
     * gate that the pages' requests ask reads its context, as the app's start sets it.
     */
    @Before
    @After
    public void resetProcessState() throws InterruptedException {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // Runs before the singletons below are dropped, so no queued handler work from the last
        // test reaches the next test's database or settings.
        BackgroundDrain.drain();
        ReflectionHelpers.setStaticField(MessageDatabaseHelper.class, "instance", null);
        // Removed through the old instance before it is dropped. Since this also runs before each
        // test, the guide test's first readBoolean sees the key absent and gets its default false.
        SettingPrefs.getInstance().removeKey("pulu_notification_settings_guide_shown_v1");
        ReflectionHelpers.setStaticField(SettingPrefs.class, "instance", null);
    }

    /**
     * Builds the common module the way the initializer registers it, capturing only module
     * creators; view exports are ignored. If "QupuCommModule" is not registered, get returns null
     * and invoke throws.
     */
    private QupuBaseModule commModule(Context context) {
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
        QupuBaseModule module = (QupuBaseModule) creators.get("QupuCommModule").invoke();
        // The guide handlers start activities and read the notification state through this
        // context, so the guide test passes an Activity.
        module.setContext(context);
        return module;
    }

    /**
     * Waits up to 5 seconds for the handler's reply. On timeout poll returns null, and the
     * caller's first getter throws. A reply that is not a JSONObject fails the cast.
     */
    private JSONObject call(QupuBaseModule module, String method, String params) throws Exception {
        module.call(method, params, reply);
        return (JSONObject) replies.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void theGuidePageOpensTheNotificationSettings() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QupuBaseModule module = commModule(activity);
        // Set after the module exists; the handlers read the state at call time.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        // with notifications off, only the guide shown on the home page uses up the settings guide
        module.call("reportNotificationGuideShown", "{\"scene\":\"search\"}", null);
        assertFalse(SettingPrefs.getInstance().readBoolean("pulu_notification_settings_guide_shown_v1", false));
        module.call("reportNotificationGuideShown", "{\"scene\":\"home\"}", null);
        assertTrue(SettingPrefs.getInstance().readBoolean("pulu_notification_settings_guide_shown_v1", false));

        module.call("openNotificationSettings", "{\"scene\":\"home\"}", null);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // a name no handler declares falls through to the base module
        assertNull(module.call("noSuchApi", (String) null, null));
    }

    /**
     * addtime is in seconds. The page reports it in milliseconds, so now - 50 is read back as (now
     * - 50) * 1000.
     */
    private static MsgEntity systemMsg(long msgid, long addtime) {
        MsgEntity m = new MsgEntity();
        m.tag = "pulu_product";
        m.msgid = msgid;
        m.msgtype = 125;
        m.addtime = addtime;
        m.message = "{\"msgtype\":125}";
        return m;
    }

    @Test
    public void theMessageCentrePagesAMessageCategoryAndMarksItRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        long now = System.currentTimeMillis() / 1000;
        assertTrue(DatabaseProvider.insertMsgs("pulu_product", EnvManager.getUserId(),
                Arrays.asList(systemMsg(1, now - 100), systemMsg(2, now - 50))));
        QupuBaseModule module = commModule(app);

        // Newest first: with pageSize 1 the first page holds only message 2, and its readCursor is
        // that newest id.
        JSONObject first = call(module, "queryMessages", "{\"categoryId\":\"system\",\"pageSize\":1}");
        JSONArray page = first.getJSONArray("messages");
        assertEquals(1, page.length());
        assertEquals("2", page.getJSONObject(0).getString("messageId"));
        assertEquals((now - 50) * 1000, page.getJSONObject(0).getLong("deliveredAtMs"));
        assertEquals("2", first.getString("readCursor"));

        // Passing nextCursor back gives the following page, the older message 1, still unread.
        JSONObject second = call(module, "queryMessages", new JSONObject().put("categoryId", "system")
                .put("pageSize", 1).put("cursor", first.getString("nextCursor")).toString());
        assertEquals("1", second.getJSONArray("messages").getJSONObject(0).getString("messageId"));
        assertFalse(second.getJSONArray("messages").getJSONObject(0).getBoolean("read"));

        JSONObject inbox = call(module, "queryInbox", null);
        // Index 1: the system category is the second entry of the inbox.
        JSONObject system = inbox.getJSONArray("categories").getJSONObject(1);
        assertEquals("system", system.getString("categoryId"));
        assertEquals(2, system.getInt("unreadCount"));

        JSONObject marked = call(module, "markCategoryRead", "{\"categoryId\":\"system\",\"readCursor\":\"2\"}");
        assertTrue(marked.getBoolean("success"));
        assertEquals(0, marked.getInt("unreadCount"));
        // a cursor that is no message id marks nothing
        assertFalse(call(module, "markCategoryRead", "{\"categoryId\":\"system\",\"readCursor\":\"x\"}")
                .getBoolean("success"));
        // no signed-in user: the sync fetches nothing
        assertFalse(call(module, "syncMessageCenter", null).getBoolean("success"));
    }

    @Test
    public void aFollowChangeReachesThePageShownInTheActivity() throws Exception {
        // as the process entry does when the app is attached, and the skin ahead of the first screen
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JalderelRouterInfo info = new JalderelRouterInfo();
        info.setPageName("QupuMyFollowHome");
        KGJalderelRenderActivity.openWithRouterInfo(host, info);
        KGJalderelRenderActivity page = Robolectric.buildActivity(KGJalderelRenderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the page's renderer creates the module the page calls by name
        Field delegate = KGJalderelRenderActivity.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        Field renderer = JalderelRenderDelegate.class.getDeclaredField("renderViewDelegator");
        renderer.setAccessible(true);
        KuiklyRenderViewDelegator pageRenderer = (KuiklyRenderViewDelegator) renderer.get(delegate.get(page));
        // The very module the page's renderer holds, so an event it sends is recorded on that
        // renderer.
        QupuBaseModule module = (QupuBaseModule) pageRenderer.module("QupuCommModule");

        // "0": no user is signed in.
        assertEquals("0", module.call("isUserLogin", (String) null, null));
        RelationEventBus.INSTANCE.postFollowEvent(
                new RelationChangeEvent(RelationType.FOLLOW, RelationAction.FOLLOW, "fans", 42L, 0L, null));

        // The follow event posted above must be the newest one sent. userId must arrive boxed as a
        // Long, since assertEquals compares 42L by equals.
        Pair<String, Map<String, Object>> sent =
                pageRenderer.getSentEvents().get(pageRenderer.getSentEvents().size() - 1);
        assertEquals("QUPU_RELATION_FOLLOW_CHANGE", sent.getFirst());
        assertEquals(42L, sent.getSecond().get("userId"));
    }
}
