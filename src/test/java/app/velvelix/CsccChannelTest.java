package app.velvelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.AppState;
import app.report4.StatusRecord;
import app.stats5.CsccEncoder;
import config3.ConfigManager2;
import cscc.CsccCrypto;
import cscc.CsccManager;
import process.ProcessDescriptor;

/**
 * A batch that the data collection hands the statistics channel (CsccManager.send): the session is
 * agreed first (CsccFetcher sends a new AES key sealed with the server's RSA key and gets the
 * cookie), then CsccPostClient posts the batch compressed and encrypted with that key, with the
 * cookie, to the data channel's address (a server on this machine here); status 1 means sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CsccChannelTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // The server is null when the test failed before creating it.
        if (server != null) {
            server.stop(0);
        }
        // Clears the agreed session, so the next test agrees its own.
        CsccCrypto.getInstance().clear();
        agreePrivacy(false);
    }

    /** The privacy notice's answer, as AppStartPrivacyActivity records it (PrivacyPrefs keeps its own prefs). */
    private static void agreePrivacy(boolean agreed) {
        // PrivacyPrefs is loaded by name and called through reflection, so a renamed class or
        // method fails only at run time.
        Object prefs = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                CsccChannelTest.class.getClassLoader(), "com.zaltatro.common.privacy.PrivacyPrefs"), "getInstance");
        ReflectionHelpers.callInstanceMethod(prefs, "setPrevAgreed", ReflectionHelpers.ClassParameter.from(boolean.class, agreed));
    }

    private static void answer(HttpExchange exchange, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Returns the raw value of the first matching pair, still URL-encoded, or null when absent;
     * the "=" keeps "s" from matching a longer name.
     */
    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    @Test
    public void aBatchGoesUpSealedWithTheAgreedSessionKey() throws Exception {
        // AppState, the privacy context and the privacy answer are all set before the send.
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        agreePrivacy(true);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key with PKCS#1 padding seals at most 117 bytes, room enough for the base64
        // text of an AES key: 44 characters even for 32 bytes.
        generator.initialize(1024);
        KeyPair serverKey = generator.generateKeyPair();
        // as the player's native side hands over the server's public key
        NativeParams.setRSAKey(Base64.encodeToString(serverKey.getPublic().getEncoded(), Base64.NO_WRAP));

        Map<String, Object> seen = new ConcurrentHashMap<>();
        // Port 0 picks a free port, bound to loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gen", exchange -> {
            seen.put("s", param(exchange.getRequestURI().getRawQuery(), "s"));
            // Status 1 with the cookie in data, which the post must carry back.
            answer(exchange, "{\"status\":1,\"errcode\":0,\"data\":\"cookie-1\"}");
        });
        server.createContext("/post", exchange -> {
            seen.put("cookie", param(exchange.getRequestURI().getRawQuery(), "cookie"));
            // The body is read in full before the answer is sent.
            seen.put("body", exchange.getRequestBody().readAllBytes());
            answer(exchange, "{\"status\":1,\"errcode\":0}");
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the config manager outlives an earlier test's app: reloading first points its files at this app's
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put("listen.statsmodule.url.dchannelgenv2", base + "/gen")
                .put("listen.statsmodule.url.dchannelpostv2", base + "/post"));
        // Reloaded again so the saved addresses are the ones read.
        ConfigManager2.getInstance().reloadCache();

        List<CsccEntity> batch = Collections.singletonList(
                new CsccEntity(10124, null, "action".getBytes(StandardCharsets.UTF_8), true, 0));
        StatusRecord record = CsccManager.getInstance().send(batch, 0L);

        assertTrue(record.getText(), record.isEnabled());
        assertTrue("cookie-1".equals(seen.get("cookie")));
        // the server opens the session key with its private key, then the body with the session key
        String hex = (String) seen.get("s");
        // s is hex, two characters per byte: 256 characters give the 128 bytes of one 1024-bit RSA
        // block.
        byte[] sealed = new byte[hex.length() / 2];
        for (int i = 0; i < sealed.length; i++) {
            sealed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
        // The RSA plaintext is the base64 text of the session key, not its raw bytes.
        byte[] sessionKey = Base64.decode(new String(rsa.doFinal(sealed), StandardCharsets.UTF_8), Base64.DEFAULT);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
        // Decrypted first, then inflated: the body was compressed before it was encrypted.
        Inflater inflater = new Inflater();
        inflater.setInput(aes.doFinal((byte[]) seen.get("body")));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            plain.write(buf, 0, inflater.inflate(buf));
        }
        // The recovered bytes must equal CsccEncoder's encoding of the same batch.
        assertArrayEquals(CsccEncoder.encode(batch), plain.toByteArray());
    }
}
