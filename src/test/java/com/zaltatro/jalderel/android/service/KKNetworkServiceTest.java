package com.zaltatro.jalderel.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordaren.jalderel.common.knative.api.JalderelNetworkService;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.AppState;
import app.brilarex.JalderelNativeMgr;
import app.norroria.JalderelInitializer;
import process.ProcessDescriptor;

/**
 * The network service that JalderelInitializer registers for Kuikly pages sends a page's GET to
 * its url and reads the server's JSON answer by its rules: status 1 is success (code 0) with the
 * data object; another status takes error_code/error_msg when errcode/errmsg are missing.
 */
@RunWith(RobolectricTestRunner.class)
public class KKNetworkServiceTest {
    private HttpServer server;
    private final List<String> answers = new ArrayList<>();

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void aPagesGetIsAnsweredByTheServersJson() throws Exception {
        // The app state and privacy context are set before the initializer runs, and the
        // initializer registers the service read on the next line.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelInitializer.INSTANCE.init();
        JalderelNetworkService service = JalderelNativeMgr.INSTANCE.getNetworkService();
        assertTrue(service instanceof KKNetworkService);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The errcode of 7 is there to show that a status of 1 ignores it: the expected code is 0
        // and the message is empty.
        serve("/ok", "{\"status\":1,\"errcode\":7,\"data\":{\"rank\":3}}");
        // A status other than 1 with no errcode/errmsg takes error_code and error_msg. It still
        // arrives through onSuccess, and the data array comes out as null.
        serve("/fail", "{\"status\":0,\"error_code\":20001,\"error_msg\":\"busy\",\"data\":[1]}");
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        request(service, base + "/ok");
        request(service, base + "/fail");

        assertEquals("success 0 null {\"rank\":3}", answers.get(0));
        assertEquals("success 20001 busy null", answers.get(1));
    }

    private void serve(String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private void request(JalderelNetworkService service, String url) throws Exception {
        int before = answers.size();
        service.jsonModuleRequest("kg", "kuikly.rank", url, 0, new JSONObject().put("page", 1), new JalderelNetworkService.NetworkCallback() {
            @Override
            public void onSuccess(JalderelNetworkService.NetworkJsonRsp rsp) {
                // An empty message is written as "null" so that both expected strings have the
                // same shape.
                answers.add("success " + rsp.getCode() + " " + (rsp.getMsg().isEmpty() ? "null" : rsp.getMsg()) + " " + rsp.getData());
            }

            @Override
            public void onError(JalderelNetworkService.NetworkJsonRsp rsp) {
                answers.add("error " + rsp.getCode() + " " + rsp.getMsg());
            }
        });
        // Polls for up to 10 s and idles the main looper each round so that a callback posted
        // there gets to run. A timeout is not reported here; the asserts that read answers fail
        // instead.
        long end = System.currentTimeMillis() + 10_000;
        while (answers.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
