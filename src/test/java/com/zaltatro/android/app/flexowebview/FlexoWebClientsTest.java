package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.page.router.mapping.KGRouter_Listen_Mapping;
import route.RouteMeta;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web pages install their own web view and chrome clients, and the WebView's calls reach them. */
@RunWith(RobolectricTestRunner.class)
public class FlexoWebClientsTest {

    @Before
    public void setUp() {
        // Process state and skin are set up before any page below is built.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
    }

    @Test
    public void aFlexoPagesClientSetsTheSafeAreaAndLoadsLinksItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        // as the UGC activity page asks (UgcPageLauncher.openActivityPage)
        Intent started = shadowOf(host).getNextStartedActivity().putExtra("extra_enable_safe_area_inset", true);
        KGFelxoWebActivity.KGFelxoWebFragment2 page =
                Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        android.webkit.WebViewClient client = shadowOf(inner).getWebViewClient();

        // On finishing, the safe-area variables are sent through evaluateJavascript, so the
        // evaluated script is read, not the last loaded URL.
        client.onPageFinished(inner, "https://activity.musicapp.example/privacy/v-00fd44ba/index.html");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(inner).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("--kg-safe-area-inset-top"));

        // the page loads a web link itself; an intent link is consumed, never loaded
        assertTrue(client.shouldOverrideUrlLoading(inner, "https://example.com/next"));
        String before = shadowOf(inner).getLastLoadedUrl();
        assertTrue(before, before.startsWith("https://example.com/next"));
        assertTrue(client.shouldOverrideUrlLoading(inner, "intent://scan/#Intent;end"));
        // The last loaded URL is unchanged, so the intent link was never loaded.
        assertEquals(before, shadowOf(inner).getLastLoadedUrl());
    }

    @Test
    public void aTbundlePageIsServedFromItsDownloadedBundle() throws Exception {
        // a downloaded bundle as the offline H5 download task keeps it: unzipped under common_H5/GROUP/BUSI
        // with its integrity file, and listed by item name in common_H5/config
        java.io.File base = new java.io.File(app.util9.FileUtils2.getStorageFile(RuntimeEnvironment.getApplication(), "FanXing"), "h5_res/common_H5");
        java.io.File dir = new java.io.File(base, "web/song-rank");
        // Inside the bundle, the file path is the URL's host plus its path.
        java.io.File page = new java.io.File(dir, "act.example.com/rank/index.html");
        page.getParentFile().mkdirs();
        java.nio.file.Files.write(page.toPath(), "<html>offline rank</html>".getBytes("UTF-8"));
        // The assert stops the test here if the integrity file cannot be written.
        assertTrue(app.util9.FileUtils2.createCheckIntegrityFile(dir.getAbsolutePath()));
        // itemName matches the URL's tbundle value, and localUnzipPath points at the bundle's
        // directory.
        java.nio.file.Files.write(new java.io.File(base, "config").toPath(), ("[{\"itemName\":\"song-rank\",\"group\":\"web\",\"strBusi\":"
                + "\"song-rank\",\"localUnzipPath\":\"" + dir.getAbsolutePath() + "\"}]").getBytes("UTF-8"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        String url = "https://act.example.com/rank/index.html?tbundle=song-rank";
        Intent started = shadowOf(host).getNextStartedActivity().putExtra("web_url", url);
        KGFelxoWebActivity.KGFelxoWebFragment2 web =
                Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
        android.webkit.WebView inner = (android.webkit.WebView) web.getWebView().getView();
        android.webkit.WebResourceResponse response = shadowOf(inner).getWebViewClient().shouldInterceptRequest(inner, url);
        assertEquals("<html>offline rank</html>", new String(response.getData().readAllBytes(), "UTF-8"));
        // The cache-hit marker is loaded through posted work, hence the idle before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.__HITCACHE__=1;", shadowOf(inner).getLastLoadedUrl());
        // a file the bundle lacks goes to the network
        assertEquals(null, shadowOf(inner).getWebViewClient().shouldInterceptRequest(inner, "https://act.example.com/rank/app.js?tbundle=song-rank"));
    }

    @Test
    public void aPagesScriptUnderAPersistCachePrefixIsFetchedOnceThenServedFromTheCache() throws Exception {
        java.util.concurrent.atomic.AtomicInteger fetches = new java.util.concurrent.atomic.AtomicInteger();
        // Port 0 lets the system pick a free port, and the loopback address keeps the server
        // local.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/static/", exchange -> {
            fetches.incrementAndGet();
            byte[] body = "var v=1;".getBytes("UTF-8");
            // Lets the response be kept for 300 s.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=300");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // the setting that names the cached prefixes points at this machine
            String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
            // Reloaded both before and after the save, so the cache holds exactly the saved
            // prefix.
            config3.ConfigManager2.getInstance().reloadCache();
            config3.ConfigManager2.getInstance().saveConfig(new org.json.JSONObject()
                    .put("listen.webview.persist_cache_url_prefixes", base + "/static/"));
            config3.ConfigManager2.getInstance().reloadCache();
            // the manager reads its prefixes once a process
            org.robolectric.util.ReflectionHelpers.setStaticField(app.webcache.PersistCacheManager.class, "instance", null);
            ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(app.webcache.PersistCacheManager.class, "prefixes")).clear();

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AgreementPageLauncher.openChildPrivacyPolicy(host);
            KGFelxoWebActivity.KGFelxoWebFragment2 page = Robolectric.buildActivity(KGFelxoWebActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get().fragment;
            android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
            android.webkit.WebViewClient client = shadowOf(inner).getWebViewClient();

            // Both requests use the same URL. The server count of 1 proves the second was served
            // from the cache.
            android.webkit.WebResourceResponse first = client.shouldInterceptRequest(inner, get(base + "/static/app.js"));
            assertEquals("var v=1;", new String(first.getData().readAllBytes(), "UTF-8"));
            android.webkit.WebResourceResponse again = client.shouldInterceptRequest(inner, get(base + "/static/app.js"));
            assertEquals("var v=1;", new String(again.getData().readAllBytes(), "UTF-8"));
            assertEquals(1, fetches.get());
            // a script outside the prefixes is left to the network
            assertEquals(null, client.shouldInterceptRequest(inner, get(base + "/other/app.js")));
        } finally {
            server.stop(0);
        }
    }

    /**
     * A GET for a sub-resource (isForMainFrame false) with no headers, for
     * shouldInterceptRequest's request overload.
     */
    private static android.webkit.WebResourceRequest get(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void theTagPagesChromeClientTakesTheDocumentTitle() throws Exception {
        Map<Integer, RouteMeta> routes = new HashMap<>();
        new KGRouter_Listen_Mapping().loadInto(routes);
        // The page class is found through the router mapping by its route key, not named directly.
        Class<? extends Fragment> routed = Class.forName(routes.get(389854165).className).asSubclass(Fragment.class);
        Bundle args = new Bundle();
        args.putString("web_url", "https://activity.musicapp.example/tag/index.html");
        args.putString("web_title", "Tag");
        args.putBoolean("is_tag_page", true);
        KGImmersionWebFragmentTest.Host host = Robolectric.buildActivity(KGImmersionWebFragmentTest.Host.class).setup().get();
        host.startFragment(null, routed, args, false);
        // Lets the fragment transaction commit before findFragmentByTag.
        shadowOf(Looper.getMainLooper()).idle();
        KGImmersionWebFragment page = (KGImmersionWebFragment) host.getSupportFragmentManager().findFragmentByTag(routed.getName());
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        android.webkit.WebChromeClient chrome = shadowOf(inner).getWebChromeClient();

        chrome.onReceivedTitle(inner, "热门标签");
        assertEquals("热门标签", page.getTitleDelegate().getTitleText().getText().toString());
        // A title that is only the page's URL is ignored, so the document title stays.
        chrome.onReceivedTitle(inner, "https://activity.musicapp.example/tag/index.html");
        assertEquals("热门标签", page.getTitleDelegate().getTitleText().getText().toString());
    }

    @Test
    public void aFlexoPagesClientRecordsAFailedLoadButNotAnUnsupportedLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        KGFelxoWebActivity.KGFelxoWebFragment2 page =
                Robolectric.buildActivity(KGFelxoWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().fragment;
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        android.webkit.WebViewClient client = shadowOf(inner).getWebViewClient();

        // -10 is ERROR_UNSUPPORTED_SCHEME and -2 is ERROR_HOST_LOOKUP. Only the failed web load is
        // recorded as currentUrl2.
        client.onReceivedError(inner, -10, "unsupported scheme", "weixin://dl/business");
        assertNotEquals("weixin://dl/business", page.currentUrl2);
        client.onReceivedError(inner, -2, "host lookup", "https://activity.musicapp.example/down.html");
        assertEquals("https://activity.musicapp.example/down.html", page.currentUrl2);
    }

    @Test
    public void aLongPressOnAPagesImageOffersToSaveIt() {
        // as the boot's UIFrameworkInitTask does: the bottom dialog's window reads the framework's context
        com.zaltatro.page.FrameworkCallbacks.getInstance().setCallback(new app.framework.FrameworkConfig());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        KGFelxoWebActivity.KGFelxoWebFragment2 page =
                Robolectric.buildActivity(KGFelxoWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().fragment;
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        // Preset so that the long press sees an image with its URL.
        shadowOf(inner).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.IMAGE_TYPE, "https://activity.musicapp.example/card.png"));
        // the system's long press (Robolectric's WebView hands performLongClick to no engine)
        shadowOf(inner).getOnLongClickListener().onLongClick(inner);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof SavePhotoDialog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFlexoPagesChromeClientShowsAVideoFullScreenUntilBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        KGFelxoWebActivity.KGFelxoWebFragment2 page =
                Robolectric.buildActivity(KGFelxoWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().fragment;
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        android.webkit.WebChromeClient chrome = shadowOf(inner).getWebChromeClient();

        boolean[] hidden = {false};
        // The callback records that the chrome client hid the custom view.
        chrome.onShowCustomView(new android.view.View(page.getActivity()), () -> hidden[0] = true);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getActivity().getRequestedOrientation());
        // While a video is full screen, back is consumed: it hides the view and leaves landscape
        // instead of leaving the page.
        assertTrue(page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK)));
        assertTrue(hidden[0]);
        // Only checked as no longer landscape; the orientation restored is not fixed here.
        assertNotEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getActivity().getRequestedOrientation());
    }
}
