/*
 * Checks that the loader follows a redirect whose Location is relative. A loopback server answers
 * /tunebox/old with 302 and the Location "/tunebox/new". fetchContent is given the old URL, a
 * WebView and a client that records whatever URL it is asked to load; the main looper is then
 * idled so the work the loader posted runs. The server field is shared with the @After hook, which
 * stops the server even when the test fails partway.
 */
package com.zaltatro.common.datacollect.view.web;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import process.ProcessDescriptor;

/**
 * A hooked page that DataCollectWebViewClient fetches itself (WebViewContentLoader.fetchContent):
 * a redirect with a relative Location, as servers commonly send, is loaded in the web view at the
 * address it names on the page's own host.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewContentLoaderTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // The field is still null if the test failed before the server was created.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aRelativeRedirectIsLoadedOnThePagesHost() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tunebox/old", exchange -> {
            exchange.getResponseHeaders().add("Location", "/tunebox/new");
            // A length of -1 sends the 302 with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Holds the URL handed to the client; it stays null if the loader never asks to load
        // anything.
        AtomicReference<String> loaded = new AtomicReference<>();
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loaded.set(url);
                // Returning true takes over the load, so the view itself does nothing further with
                // the URL.
                return true;
            }
        };

        WebViewContentLoader.fetchContent(Collections.emptyMap(), base + "/tunebox/old",
                new WebView(RuntimeEnvironment.getApplication()), client);
        // Runs the tasks the loader posted to the main thread, including the call to
        // shouldOverrideUrlLoading.
        ShadowLooper.idleMainLooper();

        assertEquals(base + "/tunebox/new", loaded.get());
    }
}
