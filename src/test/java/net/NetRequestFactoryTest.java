/*
 * Starts a loopback server that takes one connection, reads the request, answers with a header
 * promising 100 body bytes, writes only three and closes. The client's enqueued GET must then end
 * in onFailure within ten seconds.
 */
package net;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.base.net.service.ICallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.net2.HttpResult;

/** The resource download's plain GET: a connection that drops while the body is read is a failure. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestFactoryTest {

    @Test
    public void aBodyCutOffByTheServerIsReportedAsAFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL. A backlog of
        // one on the loopback address serves this test's single connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // The request is read once before answering, so the reply follows what the
                    // client sent.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    // After the flush, try-with-resources closes the socket, which cuts the body
                    // off at three of the hundred bytes.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nabc".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();
            CountDownLatch answered = new CountDownLatch(1);
            // Only onFailure fills this reference, while both callbacks count the latch down. A
            // wrong success therefore ends the wait at once and fails the null check below.
            AtomicReference<HttpResult<byte[]>> failure = new AtomicReference<>();
            NetRequestFactory.create(RuntimeEnvironment.getApplication()).request()
                    .url("http://127.0.0.1:" + server.getLocalPort() + "/config").enqueue(new ICallback<byte[]>() {
                        @Override
                        public void onSuccess(HttpResult<byte[]> response) {
                            answered.countDown();
                        }

                        @Override
                        public void onFailure(HttpResult<byte[]> request) {
                            failure.set(request);
                            answered.countDown();
                        }
                    });
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertNotNull(failure.get());
        }
    }
}
