package retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.network.KGACKVariables;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.AppState;
import app.boot.task.HttpVarsInitTask;
import app.network.retry.RetryExtraParam;
import okhttp3.HttpUrl;
import okhttp3.HttpUrlExtras;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestSettings;
import okhttp3.Response;
import process.ProcessDescriptor;

/**
 * The app's shared OkHttp clients (HttpVarsInitTask registers their HttpVars at boot), against a
 * local server: each request is counted as protocol traffic by the traffic statistics service the
 * support process publishes; the WNS and Cronet channels fall back to the plain chain; a request's
 * own timeouts apply.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientHelperTest {

    private HttpServer server;

    @Before
    public void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the ProcessIdentity and AppState.init below are built, so both run as the
        // support process, which the class comment says publishes the traffic service.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Runs after AppState.init and registers the shared clients' HttpVars, which selectClient
        // depends on.
        new HttpVarsInitTask().execute("test");

        byte[] body = "hello".getBytes("UTF-8");
        // Port 0 takes a free port on loopback, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A fixed length of 5 bytes ("hello") is what the traffic test expects as "bytes 0 5".
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/slow", exchange -> {
            try {
                // One second is far longer than the 100 read timeout in the timeout test, so that
                // request fails before any answer arrives.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the response is still sent.
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String fetch(Request request) throws Exception {
        OkHttpClient client = HttpClientHelper.selectClient(request);
        // Every request fetched here must land on the fallback client, including the WNS-marked
        // and Cronet-flagged ones.
        assertSame(FallbackHttpClient.client, client);
        // Closing the response releases its connection before the server stops.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private String localUrl() {
        // The "/" context serves "/ping", because HttpServer matches the longest context prefix;
        // "/slow" has its own handler.
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/ping";
    }

    private static Request withSettings(String url, RequestSettings settings) {
        // Settings travel as a typed tag keyed by RequestSettings.class.
        return new Request.Builder().url(url).tag(RequestSettings.class, settings).build();
    }

    @Test
    public void aRequestOnTheSharedClientIsCountedAsProtocolTraffic() throws Exception {
        RecordingTrafficService traffic = new RecordingTrafficService();
        // The recording stub takes the place of the support process's service.
        RemoteServiceHelper.addService("@2:@manual:NetTrafficStat", traffic);

        assertEquals("hello", fetch(new Request.Builder().url(localUrl()).build()));
        // The calls come in order: setNetworkType(0), then addTraffic(0, 5), where 5 is the body
        // length.
        assertEquals(Arrays.asList("start 0", "bytes 0 5"), traffic.calls);
    }

    /** With no WNS client connected, a URL marked for WNS is reported as failed there and sent on the plain chain. */
    @Test
    public void aUrlMarkedForWnsGoesOnThePlainChainWhileNoWnsClientIsConnected() throws Exception {
        List<RetryExtraParam> reports = new ArrayList<>();
        List<Exception> errors = new ArrayList<>();
        // Captures each net-quality report and its exception so the WNS failure can be checked.
        AckManager.getInstance().init(new KGACKVariables() {
            @Override
            public void handleNetQuality(RetryExtraParam param, Exception exception) {
                reports.add(param);
                errors.add(exception);
            }
        });
        HttpUrl url = HttpUrl.get(localUrl());
        // This mark on the URL's extras routes the request toward WNS.
        HttpUrlExtras.of(url).marked = true;

        assertEquals("hello", fetch(new Request.Builder().url(url).build()));
        // Exactly one report: the failed WNS attempt. The plain-chain retry adds none.
        assertEquals(1, reports.size());
        assertEquals("wns", reports.get(0).statInfo.channel);
        assertEquals("wns client is null", errors.get(0).getMessage());
    }

    /** A request flagged for Cronet takes the OkHttp chain where no Cronet engine can be built. */
    @Test
    public void aCronetRequestGoesOnTheOkHttpChainWithoutACronetEngine() throws Exception {
        RequestSettings settings = new RequestSettings();
        settings.cronet = true;

        assertEquals("hello", fetch(withSettings(localUrl(), settings)));
    }

    /** A request's own read timeout overrides the client's. */
    @Test(expected = SocketTimeoutException.class)
    public void aRequestsOwnReadTimeoutOverridesTheClients() throws Exception {
        RequestSettings settings = new RequestSettings();
        settings.readTimeout = 100;

        // Swaps in the "/slow" path. The one-second delay there must outlast this request's read
        // timeout.
        fetch(withSettings(localUrl().replace("/ping", "/slow"), settings));
    }

    /** HTTPS to a gateway host takes the gateway client; plain HTTP to it takes the other one. */
    @Test
    public void onlyHttpsToAGatewayTakesTheGatewayClient() {
        // Only the choice of client is checked here; no call is made.
        assertSame(DefaultHttpClient2.client, HttpClientHelper.selectClient(new Request.Builder().url("https://gateway.example/v1/a").build()));
        assertSame(FallbackHttpClient.client, HttpClientHelper.selectClient(new Request.Builder().url("http://gateway.example/v1/a").build()));
    }

    /**
     * Records each call as a string, in arrival order.
     */
    private static class RecordingTrafficService extends INetTrafficStatService.NetTrafficStatStub {
        final List<String> calls = new ArrayList<>();

        @Override
        public void setNetworkType(int type) {
            calls.add("start " + type);
        }

        @Override
        public void addTraffic(int type, long length) {
            calls.add("bytes " + type + " " + length);
        }
    }
}
