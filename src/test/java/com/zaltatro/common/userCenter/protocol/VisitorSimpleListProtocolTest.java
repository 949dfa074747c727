/*
 * Checks that the visitor count is read from a loopback HTTP server that answers with a two-item
 * list only when it can open the request. The server RSA-decrypts the hex "p" field with the
 * private half of a fresh key pair, reads "key" from the result, and uses it to AES-decrypt
 * "params" and read "token". The test hands the server URL and the Base64 public key to the code
 * under test through ConfigManager2, saving and reloading before the call. The After method stops
 * the server and saves an empty config, so later tests start without these keys.
 */
package com.zaltatro.common.userCenter.protocol;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.config.CommonConfigKeys;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import app.AppState;
import app.util6.CryptoHelper;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/** The visitor count asks the user centre, which reads the token with the key sent RSA-encrypted in "p". */
@RunWith(RobolectricTestRunner.class)
public class VisitorSimpleListProtocolTest {

    /**
     * Created in the test and stopped in the After method, so the port is released even when an
     * assertion fails.
     */
    private HttpServer server;

    @After
    public void stopServer() throws Exception {
        // Null when the test failed before the server was created.
        if (server != null) {
            server.stop(0);
        }
        // An empty config is saved and the cache reloaded, so no later read sees this test's URL
        // or key.
        ConfigManager2.getInstance().saveConfig(new JSONObject());
        ConfigManager2.getInstance().reloadCache();
    }

    @Test
    public void theCountComesBackWhenTheServerCanOpenTheToken() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With a 1024-bit key, PKCS#1 padding leaves room for 128 - 11 = 117 bytes, so the JSON
        // inside "p" must stay within that size.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A status of 0 is the answer for any failure, because any exception below skips the
            // reassignment.
            String answer = "{\"status\":0}";
            try (InputStream in = exchange.getRequestBody()) {
                // the user centre opens "p" with its private key, then the token with the key inside
                JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                String key = new JSONObject(new String(rsa.doFinal(CryptoHelper.fromHex(body.getString("p"))),
                        StandardCharsets.UTF_8)).getString("key");
                // The token is read only so that a missing or unreadable token throws and keeps
                // the failing answer.
                new JSONObject(CryptoHelper.decryptAes(body.getString("params"), key)).getString("token");
                // Two empty entries in the list make the expected count of 2.
                answer = "{\"status\":1,\"data\":{\"list\":[{},{}]}}";
            } catch (Exception ignored) {
            }
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which is what the stream will carry.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Reloading before the save makes the save land in this run's config.
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put(CommonConfigKeys.ucenterVisitorsSimpleUrl.toString(),
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/get_visitors_simple")
                .put(CommonConfigKeys.puluAppRsa.toString(), Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())));
        // A second reload puts the saved URL and key into the cache the protocol reads.
        ConfigManager2.getInstance().reloadCache();

        assertEquals(2, VisitorSimpleListProtocol.getVisitorCount());
    }
}
