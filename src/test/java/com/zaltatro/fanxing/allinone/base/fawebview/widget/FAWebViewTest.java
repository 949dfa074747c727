/*
 * Creates an FAWebView with an FAWebViewClient, then takes the system WebView at child 0 and,
 * through Robolectric's shadow, the WebViewClient that FAWebView installed on it. The tests call
 * that system client's methods directly to play page events. They check that each call arrives at
 * the FAWebViewClient with the core view passed as an ICoreWebView, and that the override result
 * comes back unchanged. They also check that a load error makes the retry TextView at child 1
 * visible and reaches a client's own onReceivedError.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.ICoreWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import webclient.FAWebViewClient;

/** FAWebView hands the system web view's callbacks to its client and shows its retry view on a load error. */
@RunWith(RobolectricTestRunner.class)
public class FAWebViewTest {

    @Test
    public void systemCallbacksReachTheClientAndAnErrorShowsTheRetryView() {
        FAWebView view = new FAWebView(RuntimeEnvironment.getApplication(), null);
        List<String> calls = new ArrayList<>();
        view.setWebViewClient(new FAWebViewClient() {
            @Override
            public boolean shouldOverrideUrl(ICoreWebView core, String url) {
                calls.add("override " + url);
                // Returning true here is what makes the system client's shouldOverrideUrlLoading
                // return true in the assert below.
                return true;
            }

            @Override
            public void onPageFinished(ICoreWebView core, String url) {
                // The ICoreWebView the client receives is the system WebView itself.
                assertTrue(core instanceof WebView);
                calls.add("finished " + url);
            }
        });
        WebView core = (WebView) view.getChildAt(0);
        WebViewClient system = shadowOf(core).getWebViewClient();

        assertTrue(system.shouldOverrideUrlLoading(core, "https://page.example/a"));
        system.onPageFinished(core, "https://page.example/a");
        assertEquals(List.of("override https://page.example/a", "finished https://page.example/a"), calls);

        // -2 is the platform's host lookup error code; the main looper is idled afterwards so that
        // any posted update to the retry view has run.
        system.onReceivedError(core, -2, "host lookup", "https://page.example/a");
        ShadowLooper.idleMainLooper();
        TextView retry = (TextView) view.getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("网络异常, 请检查网络后重试", retry.getText().toString());
        // The web view stays at child 0, so the retry view sits beside it rather than replacing
        // it.
        assertSame(core, view.getChildAt(0));
    }

    @Test
    public void aLoadErrorReachesTheClientsOwnErrorHandler() {
        FAWebView view = new FAWebView(RuntimeEnvironment.getApplication(), null);
        List<String> errors = new ArrayList<>();
        view.setWebViewClient(new FAWebViewClient() {
            @Override
            public void onReceivedError(ICoreWebView core, int errorCode, String description, String failingUrl) {
                errors.add(errorCode + " " + failingUrl);
            }
        });
        WebView core = (WebView) view.getChildAt(0);

        shadowOf(core).getWebViewClient().onReceivedError(core, -2, "host lookup", "https://page.example/a");

        // The code and URL arrive unchanged at the client's overridden handler.
        assertEquals(List.of("-2 https://page.example/a"), errors);
    }
}
