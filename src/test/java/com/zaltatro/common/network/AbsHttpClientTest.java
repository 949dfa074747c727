package com.zaltatro.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.setting.CommonDefaultPrefs;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.iservice.nettraffic.INetTrafficStatService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.AppState;
import net.BaseRequestPackage;
import net.HttpResponseChecker;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import process.ProcessDescriptor;

/** The app's HTTP client sends a request package to a server on this machine and hands the answer on. */
@RunWith(RobolectricTestRunner.class)
public class AbsHttpClientTest {

    /**
     * Always a GET with one parameter, song=42, which ends up in the query: "GET /info?song=42".
     */
    static class Request extends BaseRequestPackage {
        final String url;
        final boolean statistics;

        Request(String url, boolean statistics) {
            this.url = url;
            this.statistics = statistics;
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("song", "42");
            setParams(params);
        }

        @Override public String getRequestMethod() { return "GET"; }
        @Override public String getRequestModuleName() { return "test"; }
        @Override public HttpEntity getEntity() { return null; }
        @Override public String getUrl() { return url; }
        @Override public boolean isStatisticsEnabled() { return statistics; }
    }

    /**
     * Records, in call order, which callbacks ran, each with a prefix, so one string shows the
     * path the answer took.
     */
    static class Response extends HttpResponseChecker<Object> {
        final StringBuilder seen = new StringBuilder();
        final boolean acceptStatus;

        Response(boolean acceptStatus) {
            this.acceptStatus = acceptStatus;
        }

        /**
         * false refuses every status, so even a 200 takes the header-exception path.
         */
        @Override public boolean checkStatusCode(int statusCode) { return acceptStatus; }
        @Override public void setContent(byte[] data) { seen.append("content:").append(new String(data, StandardCharsets.UTF_8)); }
        @Override public NetResult getNetResult() { return NetResult.DEFAULT; }
        @Override public void setResult(Object result) { }
        @Override public void onResponseHeaders(int requestId, String requestUrl, int statusCode, Header[] headers) { seen.append("header:").append(statusCode); }
        @Override public void onContentException(int requestId, String requestUrl, int statusCode, byte[] content) { seen.append("body:").append(statusCode); }
    }

    /**
     * These overloads default to no vars, statistics on and offline mode not disabled.
     */
    private static String serveOnce(boolean accept) throws Exception {
        return serveOnce(accept, null);
    }

    private static String serveOnce(boolean accept, AbsHttpVars vars) throws Exception {
        return serveOnce(accept, vars, true);
    }

    private static String serveOnce(boolean accept, AbsHttpVars vars, boolean statistics) throws Exception {
        return serveOnce(accept, vars, statistics, false);
    }

    private static String serveOnce(boolean accept, AbsHttpVars vars, boolean statistics, boolean disableOffline) throws Exception {
        AtomicReference<String> requestLine = new AtomicReference<>();
        // Port 0 takes any free port; backlog 1 and loopback-only binding suit a single local
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // A GET carries no body, so reading up to the blank line reads the whole
                    // request.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    // Only the request line is kept, e.g. "GET /info?song=42 HTTP/1.1".
                    requestLine.set(head.substring(0, head.indexOf("\r\n")));
                    // 12 bytes; this is the length the traffic test expects to see counted.
                    byte[] answer = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length lets the client end the body without the socket closing.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();
            Response response = new Response(accept);
            RequestPackage request = new Request("http://127.0.0.1:" + server.getLocalPort() + "/info", statistics);
            AbsHttpClient client = new AbsHttpClient(RuntimeEnvironment.getApplication(), vars);
            client.setDisableOffline(disableOffline);
            client.request(request, (com.zaltatro.common.network.protocol.ResponsePackage) response);
            // Bounded wait so a request that never reaches the server cannot hang the test.
            serving.join(5000);
            // Format: request line, "|", then the callback record.
            return requestLine.get() + "|" + response.seen;
        }
    }

    /** It goes out on the shared client that HttpClientManager picks for the url (not the gateway's: its pool keeps the connection). */
    @Test
    public void queryGoesOutOnTheSharedClientAndBodyComesBack() throws Exception {
        // Emptied first so the count below reflects only this request.
        HttpClientManager.shortLivedPool.evictAll();
        assertEquals("GET /info?song=42 HTTP/1.1|content:{\"status\":1}", serveOnce(true));
        // The connection stays pooled after the answer instead of being closed.
        assertEquals(1, HttpClientManager.shortLivedPool.connectionCount());
    }

    /** A protocol request on the app's vars with statistics on is counted as protocol traffic: a start, then the bytes received. */
    @Test
    public void aRequestIsCountedAsProtocolTraffic() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        List<String> calls = new ArrayList<>();
        // Replaces the traffic service under the name the client looks up, so its calls are
        // recorded.
        RemoteServiceHelper.addService("@2:@manual:NetTrafficStat", new INetTrafficStatService.NetTrafficStatStub() {
            @Override public void setNetworkType(int type) { calls.add("start " + type); }
            @Override public void addTraffic(int type, long length) { calls.add("bytes " + type + " " + length); }
        });
        serveOnce(true, KGHttpVariables.getInstance());
        // One start, then the 12 body bytes, both recorded under type 0.
        assertEquals(Arrays.asList("start 0", "bytes 0 12"), calls);
        // One whose statistics are off is not counted.
        serveOnce(true, KGHttpVariables.getInstance(), false);
        // Still two: the request with statistics off added nothing.
        assertEquals(2, calls.size());
    }

    /** In the offline mode off wifi a request is refused, unless it asks to go out anyway (the statistics' posts). */
    @Test
    public void offlineModeOffWifiLetsOutOnlyRequestsThatDisableIt() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        // Switched back in finally, since the setting would otherwise refuse later tests'
        // requests.
        CommonDefaultPrefs.getInstance().setOfflineMode(true);
        try {
            AbsHttpClient client = new AbsHttpClient(RuntimeEnvironment.getApplication(), null);
            try {
                // Nothing listens on this address; the failure expected is the offline refusal,
                // not a connection error.
                client.request(new Request("http://127.0.0.1:9/info", true), null);
                fail("sent in offline mode");
            } catch (NetworkException expected) {
                assertEquals("offline mode", expected.getMessage());
            }
            // With offline disabled on the client, the same request goes out and its answer comes
            // back.
            assertEquals("GET /info?song=42 HTTP/1.1|content:{\"status\":1}", serveOnce(true, null, true, true));
        } finally {
            CommonDefaultPrefs.getInstance().setOfflineMode(false);
        }
    }

    @Test
    public void refusedStatusReachesHeaderException() throws Exception {
        // The body is never handed on: only the status reaches the header callback.
        assertEquals("GET /info?song=42 HTTP/1.1|header:200", serveOnce(false));
    }
}
