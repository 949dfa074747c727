/*
 * Tests the web activity end to end against a real HTTP server bound to the loopback interface on
 * a port the system picks. setUp starts the server, which records each request line and answers
 * /api/fail with 500, other /api/ paths with a small JSON body, and every other path with an HTML
 * page titled "Loopback page". The LoopbackWebView shadow makes loadUrl really fetch http urls and
 * pass the page's title to the chrome client, so title handling can be asserted. open launches the
 * activity through startWebActivity and returns its fragment, and request drives the page's bridge
 * and waits for the javascript callback loaded back into the WebView.
 */
package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** A web page opened as the app opens one (KugouWebUtils.startWebActivity) with a page on this machine as its url. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KGFlexoWebActivityTest.LoopbackWebView.class)
public class KGFlexoWebActivityTest {
    /**
     * A new server is started for each test, and tearDown stops it so no port stays bound.
     */
    private HttpServer server;
    /**
     * Synchronized because the server's handler runs on its own threads while the tests read the
     * list on the test thread; entries look like "GET /api/ok?a=1".
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set only after the server has started, because the port is known only then.
     */
    private String base;

    /** Robolectric's WebView loads nothing: this one, as an engine does, requests a web url and hands its title to the chrome client. */
    @Implements(WebView.class)
    public static class LoopbackWebView extends ShadowWebView {
        /**
         * The WebView this shadow stands behind; onReceivedTitle gets it as its view argument.
         */
        @RealObject private WebView real;

        @Override
        @Implementation
        protected void loadUrl(String url) {
            // Calling super keeps ShadowWebView's bookkeeping, so getLastLoadedUrl still reports
            // this url.
            super.loadUrl(url);
            fetch(url);
        }

        @Override
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            fetch(url);
        }

        private void fetch(String url) {
            // javascript: urls, which carry the bridge's callbacks, are recorded by super but
            // never fetched.
            if (!url.startsWith("http")) {
                return;
            }
            // A blocking read on the calling thread; it works because the server answers on
            // threads of its own.
            try (InputStream in = new URL(url).openStream()) {
                // The non-greedy match takes the first title; JSON bodies have none, so find fails
                // and the chrome client hears nothing.
                Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (title.find() && getWebChromeClient() != null) {
                    getWebChromeClient().onReceivedTitle(real, title.group(1));
                }
            } catch (Exception e) {
                // A failed fetch fails the test instead of leaving the page silently untitled.
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // These app-wide singletons are read while the activity and fragment are created, so they
        // must be set before open.
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        // Port 0 lets the system choose a free port, and backlog 0 takes the system's default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/api/fail") ? 500 : 200;
            // For example, /api/ok gets {"ok":true} with 200, /api/fail gets {"ok":false} with
            // 500, and /page.html gets the HTML page.
            byte[] body = (path.startsWith("/api/") ? "{\"ok\":" + (status == 200) + "}"
                    : "<html><head><title>Loopback page</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body and matches its byte count exactly.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            // Closing ends the exchange, so the client's read returns.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private KGFelxoWebFragment open(String url) {
        // Robolectric records the started intent on the host's shadow instead of launching
        // anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KugouWebUtils.startWebActivity(host, "Given title", url);
        // The activity is built from the recorded intent, so the extras set by startWebActivity
        // reach it.
        KGFlexoWebActivity web = Robolectric.buildActivity(KGFlexoWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs the posted main-thread work, which includes the page load and the title delivery.
        shadowOf(Looper.getMainLooper()).idle();
        return web.webFragment;
    }

    @Test
    public void theOpenedPageIsRequestedAndItsTitleShown() {
        KGFelxoWebFragment page = open(base + "/page.html");
        assertTrue(requests.toString(), requests.toString().contains("GET /page.html"));
        assertEquals("Loopback page", page.getTitleDelegate().getTitleString());
    }

    /** The page's request command (186) for url, written as pages write it; the answer its callback gets. */
    private JSONObject request(KGFelxoWebFragment page, String url) throws Exception {
        // The method is lowercase "get"; the tests check that it goes out as GET with "a=1" as its
        // query.
        String call = new JSONObject().put("url", url).put("method", "get").put("param", "a=1").put("AndroidCallback", "onAnswer").toString();
        // superCall answers at once with the callback key, and the real answer arrives later.
        assertEquals("AndroidCallback", page.javaWebExternal.superCall(186, call));
        WebView inner = (WebView) page.getWebView().getView();
        String script = "";
        // Polls for up to 250 × 20 ms, about 5 s, idling the main looper each time so the
        // callback, posted from the request's thread, gets loaded.
        for (int i = 0; i < 250 && !script.startsWith("javascript:onAnswer("); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(inner).getLastLoadedUrl();
        }
        assertTrue(script, script.startsWith("javascript:onAnswer("));
        // The argument between "javascript:onAnswer(" and the closing ")" arrives URL-encoded, so
        // it is decoded before it is parsed as JSON.
        return new JSONObject(URLDecoder.decode(script.substring("javascript:onAnswer(".length(), script.length() - 1), "UTF-8"));
    }

    @Test
    public void aPagesRequestGoesOutWithItsMethodUpperCased() throws Exception {
        KGFelxoWebFragment page = open(base + "/page.html");
        JSONObject answer = request(page, base + "/api/ok");
        assertEquals(answer.toString(), 1, answer.getInt("status"));
        assertTrue(requests.toString(), requests.contains("GET /api/ok?a=1"));
    }

    @Test
    public void aPagesFailedRequestReachesItAsAFailure() throws Exception {
        KGFelxoWebFragment page = open(base + "/page.html");
        JSONObject answer = request(page, base + "/api/fail");
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        // An HTTP failure reports the server's status code as its errno.
        assertEquals(500, answer.getInt("errno"));
        int closed;
        // A port bound and closed at once has nothing listening on it, so the next request fails
        // to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        answer = request(page, "http://127.0.0.1:" + closed + "/api/ok");
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        // A refused connection reports its own errno instead of an HTTP code.
        assertEquals(31, answer.getInt("errno"));
    }

    @Test
    public void aPagesInstallCommandHearsTheInstallComplete() throws Exception {
        KGFelxoWebFragment page = open(base + "/page.html");
        // An existing path for the command; the file is empty and is deleted when the JVM exits.
        java.io.File apk = java.io.File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        String call = new JSONObject().put("path", apk.getAbsolutePath()).put("cb", "onInstalled").put("source", "h5").toString();
        page.javaWebExternal.superCall(769, call);
        // The package uri names the installed package, and the callback is expected to carry it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Idling delivers the broadcast and the callback's load.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) page.getWebView().getView()).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onInstalled(") && script.contains("com.example.game"));
    }

    @Test
    public void aPagesAppInfoCommandGivesTheChannelId() throws Exception {
        KGFelxoWebFragment page = open(base + "/page.html");
        // as the boot's ForegroundTracker keeps it: the page's activity is on top
        com.zaltatro.android.app.ForegroundHelper.getInstance().setCurrentActivity(page.getActivity());
        try {
            JSONObject info = new JSONObject(page.javaWebExternal.superCall(124, "{}"));
            assertEquals(com.zaltatro.common.utils.SystemUtils.getChannelId(page.getContext()), info.getString("channel"));
        } finally {
            // Clearing in finally keeps the singleton's activity from reaching other tests, even
            // when an assert fails.
            com.zaltatro.android.app.ForegroundHelper.clear();
        }
    }
}
