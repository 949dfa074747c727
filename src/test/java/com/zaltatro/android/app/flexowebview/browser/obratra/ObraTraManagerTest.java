/*
 * Exercises ObraTraManager when a page's bundle is missing. A config object reports tbundle mode
 * as enabled and an empty bundle directory, and it captures the download listener. A web view
 * object records the last script passed to loadUrl. Intercepting the page's request starts the
 * download, and calling the captured listener's onDownloadFinished triggers the reload. The test
 * then expects a single window.location.replace call whose argument is the page's full address,
 * query string included.
 */
package com.zaltatro.android.app.flexowebview.browser.obratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.android.app.flexowebview.browser.obratra.interceptor.Interceptor;
import com.zaltatro.boot.process.ProcessIdentity;

import app.AppState;
import process.ProcessDescriptor;

import h5.webview.CodeLabelPair;

import java.util.List;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page whose bundle is missing shows the loading page and is reloaded once the bundle's download finishes. */
@RunWith(RobolectricTestRunner.class)
public class ObraTraManagerTest {

    @Test
    public void aFinishedDownloadReloadsThePageAtItsOwnAddress() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // The query holds a quoted, percent-encoded search term next to the tbundle parameter, so
        // the reload script must carry the exact address through its own encoding.
        String page = "https://h5.example.com/search/index.html?tbundle=search&disable_download=1&q=%22love%22%20song";
        // Single-element arrays let the anonymous classes below hand values back to the test,
        // because captured locals must be effectively final.
        String[] loaded = new String[1];
        IBundleConfig.IBundleDownloadListener[] download = new IBundleConfig.IBundleDownloadListener[1];
        IH5BundleWebView webView = new IH5BundleWebView() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public String getUrl() { return page; }
            public void loadUrl(String js) { loaded[0] = js; }
        };
        ObraTraManager manager = new ObraTraManager();
        manager.setConfig(new IBundleConfig() {
            public void downloadBundle(String bundleUrl, int localOnly, IBundleDownloadListener listener) {
                download[0] = listener;
            }
            public String getBundleDir(String url) { return "/data/bundles/none/"; }
            public boolean isObraTraEnabled() { return true; }
            public boolean isTbundleEnabled() { return true; }
            public String getLoadingPagePath() { return null; }
            public void reportStatus(CodeLabelPair codeLabelPair) { }
            public List<Interceptor> getInterceptors() { return null; }
        });

        // The return value is ignored. This call must reach downloadBundle and fill download[0],
        // or the next line throws NullPointerException.
        manager.shouldInterceptRequest(webView, page);
        // the download reports back later, on the main thread
        download[0].onDownloadFinished(200, "/data/bundles/search");

        // the WebView percent-decodes a javascript: address before it runs the script
        String script = Uri.decode(loaded[0].substring("javascript:".length()));
        String call = "window.location.replace(";
        assertTrue(script, script.startsWith(call) && script.endsWith(")"));
        // JSONTokener reads the argument as a JSON string literal, so nextValue yields the
        // unescaped address. more() returning false shows that nothing follows the literal.
        JSONTokener argument = new JSONTokener(script.substring(call.length(), script.length() - 1));
        assertEquals(page, argument.nextValue());
        assertFalse(script, argument.more());
    }
}
