/*
 * Starts an HTTP server on a free loopback port and writes its address into ConfigManager2 under
 * the offline-package query key. It then calls MiniAppDownloader.queryOfflinePackage and checks
 * two things: the request reaches that path with the package id, and the server's JSON body is
 * parsed into a QueryResultEntity. The handler records the method and URI of the request it
 * receives. tearDown stops the server, resets the config and empties the downloader's static
 * queryCache, so one test's answer cannot be served to another.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * A mini app's package is looked up at the query address the config names (a server on this
 * machine here), and the server's answer comes back as the query result.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDownloaderTest {

    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        ConfigManager2.getInstance().reset();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(MiniAppDownloader.class, "queryCache")).clear();
    }

    @Test
    public void aPackageQueryGoesToTheConfiguredAddress() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        String[] asked = new String[1];
        // Port 0 asks the system for a free port. The actual port is read back through getAddress
        // when the config value is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            byte[] body = "{\"code\":0,\"data\":{\"info\":{\"url\":\"https://mini.example/app.zip\",\"version\":\"2\"}}}"
                    .getBytes(StandardCharsets.UTF_8);
            // Sending the exact body length gives the client a fixed-length response rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject().put("listen.param.h5.query_offline_pkgs_v2",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/pigeon/api/package/v2/query"));
        // Reloading after the save makes the new address visible to lookups that read from the
        // cache.
        ConfigManager2.getInstance().reloadCache();

        QueryResultEntity result = MiniAppDownloader.queryOfflinePackage("pid1");

        assertTrue(asked[0], asked[0].startsWith("GET /pigeon/api/package/v2/query?"));
        // The package id travels as the pId query parameter of a GET, not in a request body.
        assertTrue(asked[0], asked[0].contains("pId=pid1"));
        assertEquals("2", result.getData().getInfo().getVersion());
    }
}
