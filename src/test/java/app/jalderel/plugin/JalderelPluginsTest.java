/*
 * Calls the native modules that JalderelInitializer registers, the way a page would, and checks
 * what each call does on the Android side. setUp initialises the app state, the privacy context,
 * activity tracking, skins and the initializer, then stores every module creator that the
 * initializer exports in the modules map. Each test builds a fresh module from that map, binds it
 * to an activity with setContext, and calls it by method name with a JSON string and an optional
 * reply callback. Work that finishes on the main thread is flushed with ShadowLooper. Work that
 * finishes on other threads is waited for by polling a thread-safe list of replies.
 */
package app.jalderel.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo;
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderModuleExport;
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.jalderel.android.KGJalderelRenderFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AppState;
import app.brilarex.JalderelNativeMgr;
import app.jalderel.module.HrBridgeModule;
import app.framework.FrameworkConfig;
import app.norroria.JalderelInitializer;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * A page's calls to the native HRBridgeModule, as JalderelInitializer registers it, reach the
 * plug-ins and services it registers under each method name.
 */
@RunWith(RobolectricTestRunner.class)
public class JalderelPluginsTest {

    /**
     * Module creators keyed by export name, filled only by registerModules in setUp. Each lookup
     * invokes the creator, so every call in a test gets a new module instance.
     */
    private final Map<String, Function0<? extends IKuiklyRenderModuleExport>> modules = new HashMap<>();
    /**
     * A plain activity, used as the module context when a test needs no particular host.
     */
    private Activity host;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // the pages' requests read the privacy state, whose preferences need the app's context
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // ActivityHolder is registered for lifecycle callbacks before any activity is built, so it
        // sees every host created later in the tests.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        SkinManager.getInstance().init();
        JalderelInitializer.INSTANCE.init();
        // Only module exports are kept. View exports are accepted and dropped, because none of
        // these tests renders a view.
        JalderelInitializer.INSTANCE.registerModules(new IKuiklyRenderExport() {
            @Override
            public void moduleExport(String moduleName, Function0<? extends IKuiklyRenderModuleExport> creator) {
                modules.put(moduleName, creator);
            }

            @Override
            public void renderViewExport(String viewClassName,
                    kotlin.jvm.functions.Function1<? super android.content.Context, ? extends IKuiklyRenderViewExport> creator) {
            }
        });
        // The plain host is built last, after the initializer and the lifecycle registration.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private KuiklyRenderBaseModule module(String name, Activity page) {
        // Throws a NullPointerException if nothing was exported under the name, and a
        // ClassCastException if the export is not a KuiklyRenderBaseModule.
        KuiklyRenderBaseModule module = (KuiklyRenderBaseModule) modules.get(name).invoke();
        module.setContext(page);
        return module;
    }

    private Object bridge(String method, String params) {
        // Calls HRBridgeModule bound to the plain host with no reply callback, and returns
        // whatever the call gives back synchronously.
        return module("HRBridgeModule", host).call(method, params, null);
    }

    /** ToastPlugin and DateFormatterPlugin. */
    @Test
    public void toastAndDateCallsAnswerThePage() {
        // The toast is only shown once the main looper runs, so the looper is idled before the
        // latest toast is read.
        bridge("toast", "{\"content\":\"已保存\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // The expected text comes from DateFormatUtil for the same timestamp 1700000000 and
        // pattern, so the check holds whatever the clock or zone settings are.
        assertEquals(DateFormatUtil.format(1700000000L, "yyyy-MM-dd"),
                bridge("dateFormatter", "{\"timeStamp\":1700000000,\"format\":\"yyyy-MM-dd\"}"));
    }

    /** JalderelAppPlugin, under both its names. */
    @Test
    public void appInfoAndConfigCallsAnswerThePage() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // getAppInfo answers with JSON text. String.valueOf turns a null answer into the text
        // null, which the JSONObject constructor rejects.
        JSONObject info = new JSONObject(String.valueOf(bridge("getAppInfo", null)));
        assertEquals(SystemUtils.getVersionCode(RuntimeEnvironment.getApplication()), info.getInt("version"));
        assertEquals(android.os.Build.MODEL, info.getString("deviceType"));
        // no key asked for: no config value
        assertEquals("", bridge("getKGConfig", null));
    }

    @Test
    public void anUnknownMethodAnswersNoSuchPlugin() {
        List<Object> replies = new ArrayList<>();
        // The reply callback collects what the module answers, since an unknown method reports
        // through it instead of throwing.
        Function1<Object, Unit> reply = r -> {
            replies.add(r);
            return Unit.INSTANCE;
        };
        module("HRBridgeModule", host).call("noSuchMethod", null, reply);
        // replies.get(0) throws IndexOutOfBoundsException if the module sent no reply during the
        // call.
        assertTrue(String.valueOf(replies.get(0)).contains("NoSuchNativePlugin"));
    }

    /** OrientationPlugin. */
    @Test
    public void changeOrientationTurnsTheCurrentActivity() {
        // Orientation 1 becomes landscape and 0 portrait, both on the activity the module is bound
        // to.
        bridge("changeOrientation", "{\"orientation\":1}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        bridge("changeOrientation", "{\"orientation\":0}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
    }

    /** OpenPagePlugin (by URL) and OpenJalderelPlugin (by router info). */
    @Test
    public void openPageAndOpenJalderelStartTheRenderActivity() {
        bridge("openPage", "{\"url\":\"pulu://jalderel/page?p=x\"}");
        // Robolectric records started activities instead of launching them, so the next started
        // intent is read from the host's shadow.
        Intent byUrl = shadowOf(host).getNextStartedActivity();
        assertEquals(KGJalderelRenderActivity.class.getName(), byUrl.getComponent().getClassName());
        // The URL is passed unchanged under Key.JalderelRouterUrl.
        assertEquals("pulu://jalderel/page?p=x", byUrl.getStringExtra("Key.JalderelRouterUrl"));

        bridge("openJalderel", "{\"router\":\"openPage\",\"page_name\":\"QupuRankHome\"}");
        Intent byRouter = shadowOf(host).getNextStartedActivity();
        assertEquals(KGJalderelRenderActivity.class.getName(), byRouter.getComponent().getClassName());
        // The router info travels as a string under Key.JalderelRouterInfo; only the page name
        // inside it is checked.
        assertTrue(byRouter.getStringExtra("Key.JalderelRouterInfo").contains("QupuRankHome"));
    }

    /** ClosePagePlugin. */
    @Test
    public void closePageFinishesTheRenderPageButNotAPlainActivity() {
        // closePage on a plain activity leaves that activity running.
        bridge("closePage", null);
        assertTrue(!host.isFinishing());

        // openUrl starts the render activity from the host. The recorded intent is then used to
        // build the real activity, so it carries the router extras.
        KGJalderelRenderActivity.Companion.openUrl(host, "pulu://jalderel/page?p=x");
        KGJalderelRenderActivity page = Robolectric.buildActivity(KGJalderelRenderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The module is bound to the render activity itself, not to the host, before closePage is
        // called.
        module("HRBridgeModule", page).call("closePage", null, null);
        assertTrue(page.isFinishing());
    }

    /** FileServiceImpl, the file service JalderelInitializer registers, through the pages' KKLocalFileModule. */
    @Test
    public void theLocalFileModuleFindsFilesThroughTheFileService() throws Exception {
        KuiklyRenderBaseModule files = module("KKLocalFileModule", host);
        // The answers are the strings 0 and 1, not booleans.
        assertEquals("0", files.call("fileIsExistAtPath", "{\"path\":\"skin/a.json\"}", null));
        // The file is written straight into the file service's directory, so the module's second
        // check finds the same file.
        File saved = new File(JalderelNativeMgr.INSTANCE.getFileService().getJalderelDirectory(), "skin/a.json");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "{}".getBytes());
        assertEquals("1", files.call("fileIsExistAtPath", "{\"path\":\"skin/a.json\"}", null));
        // a path that climbs out of the pages' folder is never found
        assertEquals("0", files.call("fileIsExistAtPath", "{\"path\":\"../shared_prefs\"}", null));
    }

    /** FileServiceImpl: a page saves a file in its folder and reads it back; a path that climbs out is refused. */
    @Test
    public void aPageSavesAndReadsItsFilesButNoneOutsideItsFolder() throws Exception {
        KuiklyRenderBaseModule files = module("KKLocalFileModule", host);
        // A copy-on-write list, because saveDataToFile replies from another thread while this
        // thread reads the list.
        List<Object> replies = new java.util.concurrent.CopyOnWriteArrayList<>();
        Function1<Object, Unit> reply = r -> {
            replies.add(r);
            return Unit.INSTANCE;
        };
        files.call("saveDataToFile", "{\"path\":\"cache/c.json\",\"data\":\"{}\"}", reply);
        files.call("saveDataToFile", "{\"path\":\"../c.json\",\"data\":\"{}\"}", reply);
        // Polls up to 100 times at 20 ms, about two seconds, until both replies are in. Their
        // order is not relied on, so the codes are keyed by path.
        for (int i = 0; i < 100 && replies.size() < 2; i++) Thread.sleep(20);
        Map<String, Integer> codes = new HashMap<>();
        for (Object r : replies) {
            JSONObject data = ((JSONObject) r).getJSONObject("callbackData");
            codes.put(data.getString("path"), data.getInt("code"));
        }
        // Code 0 for the path inside the folder, -1 for the one that climbs out with two dots.
        assertEquals(Integer.valueOf(0), codes.get("cache/c.json"));
        assertEquals(Integer.valueOf(-1), codes.get("../c.json"));

        replies.clear();
        files.call("readDateFromFile", "{\"path\":\"cache/c.json\"}", reply);
        // The read's reply needs both time on another thread and a main-looper pass, so every wait
        // also idles the looper.
        for (int i = 0; i < 100 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, ((JSONObject) replies.get(0)).getJSONObject("callbackData").getInt("code"));
        // trim drops any whitespace around the stored text before it is compared with the saved
        // data.
        assertEquals("{}", ((JSONObject) replies.get(0)).getJSONObject("callbackData").getString("data").trim());
    }

    /** KKLocalFileModule's downFileToPath: FileServiceImpl fetches the file (DownloadUtil) into the pages' folder. */
    @Test
    public void aPageDownloadsAFileIntoItsFolder() throws Exception {
        // The served body is fixed, and the saved file must equal it exactly as text.
        byte[] body = "{\"skin\":1}".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            List<JSONObject> done = new java.util.concurrent.CopyOnWriteArrayList<>();
            module("KKLocalFileModule", host).call("downFileToPath", "{\"url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/a.json\",\"path\":\"dl/a.json\"}", r -> {
                // Only onComplete replies are kept, so progress and any other callbacks do not end
                // the wait early.
                if ("onComplete".equals(((JSONObject) r).optString("callbackMethod"))) done.add((JSONObject) r);
                return Unit.INSTANCE;
            });
            // Waits up to 250 times at 20 ms, about five seconds, for the download to complete.
            for (int i = 0; i < 250 && done.isEmpty(); i++) Thread.sleep(20);
            assertEquals(0, done.get(0).getJSONObject("callbackData").getInt("code"));
            File saved = new File(JalderelNativeMgr.INSTANCE.getFileService().getJalderelDirectory(), "dl/a.json");
            assertEquals("{\"skin\":1}", new String(Files.readAllBytes(saved.toPath())));
        } finally {
            server.stop(0);
        }
    }

    /** OpenJalderelPlugin's half sheet (openHalf) and ClosePagePlugin's dismiss. */
    @Test
    public void openHalfShowsTheSheetThatClosePageDismisses() {
        // A FragmentActivity is needed because the half sheet is added through its support
        // fragment manager.
        FragmentActivity sheetHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        module("HRBridgeModule", sheetHost).call("openJalderel",
                "{\"router\":\"openHalf\",\"page_name\":\"QupuRankHome\"}", null);
        ShadowLooper.idleMainLooper();
        // The sheet's tag is Jalderel- followed by the page name.
        Fragment sheet = sheetHost.getSupportFragmentManager().findFragmentByTag("Jalderel-QupuRankHome");
        assertTrue(sheet instanceof KGJalderelRenderFragment);

        // closePage repeats the router and page name and adds params whose action is dismiss.
        // params is itself JSON text inside the JSON, hence the escaped quotes.
        module("HRBridgeModule", sheetHost).call("closePage",
                "{\"router\":\"openHalf\",\"page_name\":\"QupuRankHome\",\"params\":\"{\\\"action\\\":\\\"dismiss\\\"}\"}", null);
        ShadowLooper.idleMainLooper();
        assertNull(sheetHost.getSupportFragmentManager().findFragmentByTag("Jalderel-QupuRankHome"));
    }

    /** The half sheet that the activity's recreation makes again, without configDialog, still has a height. */
    @Test
    public void aRecreatedHalfSheetKeepsAWindowHeight() {
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<FragmentActivity> sheetHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        module("HRBridgeModule", sheetHost.get()).call("openJalderel",
                "{\"router\":\"openHalf\",\"page_name\":\"QupuRankHome\"}", null);
        ShadowLooper.idleMainLooper();
        // Recreation makes the fragment manager restore the sheet on its own, without the
        // configDialog step of the original open.
        sheetHost.recreate();
        ShadowLooper.idleMainLooper();
        KGJalderelRenderFragment sheet = (KGJalderelRenderFragment) sheetHost.get().getSupportFragmentManager()
                .findFragmentByTag("Jalderel-QupuRankHome");
        // The restored sheet's dialog window must carry a nonzero height.
        assertNotEquals(0, sheet.getDialog().getWindow().getAttributes().height);
    }

    /**
     * A concrete DelegateActivity whose startFragment and getTopPage manage the embedded pages
     * these tests open.
     */
    public static class PageHost extends DelegateActivity {
    }

    /** StatusBarPlugin. */
    @Test
    public void setStatusBarStyleTurnsTheEmbeddedPagesStatusBar() {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        PageHost pageHost = Robolectric.buildActivity(PageHost.class).setup().get();
        JalderelRouterInfo info = new Gson().fromJson("{\"router\":\"openPage\",\"page_name\":\"QupuRankHome\"}", JalderelRouterInfo.class);
        // startFragment adds the embedded page built from the router info. Idling the looper
        // commits it before getTopPage reads it.
        pageHost.startFragment(null, KGJalderelRenderEmbeddedFragment.class, KGJalderelRenderEmbeddedFragment.buildArguments(info, null), false);
        ShadowLooper.idleMainLooper();
        KGJalderelRenderEmbeddedFragment page = (KGJalderelRenderEmbeddedFragment) pageHost.getTopPage();

        // dark content asks the page for action type 1, light content (and any other style) for 2
        module("HRBridgeModule", pageHost).call("setStatusBarStyle", "{\"style\":2}", null);
        assertEquals(1, page.getStatusBarActionType());
        module("HRBridgeModule", pageHost).call("setStatusBarStyle", "{\"style\":7}", null);
        assertEquals(2, page.getStatusBarActionType());
    }

    @Test
    public void openJalderelOpensAnEmbeddedPageInThePageStackAndClosePageClosesItByName() {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        PageHost stackHost = Robolectric.buildActivity(PageHost.class).setup().get();
        // an embedded page already open underneath (the bottom page of a stack is never closed)
        JalderelRouterInfo below = new Gson().fromJson("{\"router\":\"openPage\",\"page_name\":\"QupuMyFollowHome\"}", JalderelRouterInfo.class);
        stackHost.startFragment(null, KGJalderelRenderEmbeddedFragment.class, KGJalderelRenderEmbeddedFragment.buildArguments(below, null), false);
        ShadowLooper.idleMainLooper();
        // With page_type embedded, the start goes out through the application context, so its
        // intent is read from the application's shadow, not the host's.
        module("HRBridgeModule", stackHost).call("openJalderel",
                "{\"router\":\"openPage\",\"page_type\":\"embedded\",\"page_name\":\"QupuRankHome\"}", null);
        // the launcher sends the page to MediaActivity's page stack; the host stands in for it
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KGJalderelRenderEmbeddedFragment.class.getName(), started.getStringExtra("fragment_class"));
        // The fragment_bundle from the recorded intent is used to open the page on stackHost.
        stackHost.startFragment(null, KGJalderelRenderEmbeddedFragment.class, started.getBundleExtra("fragment_bundle"), false);
        ShadowLooper.idleMainLooper();
        assertTrue(stackHost.getTopPage() instanceof KGJalderelRenderEmbeddedFragment);
        KGJalderelRenderEmbeddedFragment page = (KGJalderelRenderEmbeddedFragment) stackHost.getTopPage();
        // The page's fragment tag is JalderelEmbedded- followed by the page name.
        assertEquals("JalderelEmbedded-QupuRankHome", page.getArguments().getString("Params.FragmentTag"));

        module("HRBridgeModule", stackHost).call("closePage",
                "{\"page_type\":\"embedded\",\"page_name\":\"QupuRankHome\"}", null);
        // Idles the main looper across one second of simulated time, so delayed work from the
        // close also runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // the page of that name closes
        assertTrue(!stackHost.getSupportFragmentManager().getFragments().contains(page));
    }

    /** OpenHalfPlugin: a page's openHalf call shows the half sheet of the URL's page. */
    @Test
    public void openHalfByUrlShowsTheHalfSheet() {
        FragmentActivity sheetHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Here the page name is a plain page_name query parameter in the URL.
        module("HRBridgeModule", sheetHost).call("openHalf",
                "{\"url\":\"pulu://jalderel/openHalf?page_name=QupuRankHome\"}", null);
        ShadowLooper.idleMainLooper();
        assertTrue(sheetHost.getSupportFragmentManager().findFragmentByTag("Jalderel-QupuRankHome") instanceof KGJalderelRenderFragment);
    }

    /** The URL's router info (p) is read whole when a number in it is null: that number keeps its default. */
    @Test
    public void openHalfByUrlReadsTheRouterInfoPastANullNumber() throws Exception {
        FragmentActivity sheetHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The router info goes URL-encoded into p, with ui_debug set to JSON null next to the page
        // name.
        String p = java.net.URLEncoder.encode("{\"ui_debug\":null,\"page_name\":\"QupuRankHome\"}", "UTF-8");
        module("HRBridgeModule", sheetHost).call("openHalf", "{\"url\":\"pulu://jalderel/openHalf?p=" + p + "\"}", null);
        ShadowLooper.idleMainLooper();
        assertTrue(sheetHost.getSupportFragmentManager().findFragmentByTag("Jalderel-QupuRankHome") instanceof KGJalderelRenderFragment);
    }

    /** MusicPlugin takes a page's playMusic call: no "no such plug-in" answer, and it answers nothing itself. */
    @Test
    public void playMusicIsTakenByTheMusicPlugin() {
        List<Object> replies = new ArrayList<>();
        Function1<Object, Unit> reply = r -> {
            replies.add(r);
            return Unit.INSTANCE;
        };
        // call returns null and no reply arrives, yet the method is not answered as unknown.
        assertNull(module("HRBridgeModule", host).call("playMusic", "{\"mixIds\":[3,0,-1,7]}", reply));
        assertTrue(replies.isEmpty());
    }

    /**
     * A page shown in the render activity calls the plug-ins through its own bridge module, which
     * the activity joins to the HRBridgeModule that JalderelInitializer registers.
     */
    @Test
    public void aShownPageReachesThePlugInsThroughItsBridgeModule() throws Exception {
        JalderelPages pages = new JalderelPages();
        // The page opens with a controllPassword parameter, and its HRBridgeModule is then taken
        // from pages.page.
        pages.open("KGLiveUnderageUseTimePage", new JSONObject().put("controllPassword", "1234"));
        HrBridgeModule bridge = pages.page.getModule("HRBridgeModule");

        // The same toast, date and app-info checks as the direct bridge tests, this time through
        // the page's typed methods.
        bridge.toast("已设置");
        ShadowLooper.idleMainLooper();
        assertEquals("已设置", ShadowToast.getTextOfLatestToast());
        assertEquals(DateFormatUtil.format(1700000000L, "yyyy-MM-dd"), bridge.formatDate(1700000000L, "yyyy-MM-dd"));
        assertEquals(android.os.Build.MODEL, bridge.getAppInfo().optString("deviceType"));

        // Closing by the page's own name, as a standalone openPage, finishes the activity that
        // shows it.
        bridge.closePage("KGLiveUnderageUseTimePage", "openPage", "standalone", "", true, "");
        assertTrue(pages.shown.isFinishing());
    }
}
