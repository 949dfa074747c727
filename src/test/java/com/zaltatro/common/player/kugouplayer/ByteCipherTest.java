package com.zaltatro.common.player.kugouplayer;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/** Login parameters go out encrypted with the server's key, which alone can read them back. */
@RunWith(RobolectricTestRunner.class)
public class ByteCipherTest {

    @Test
    public void paramsAreEncryptedForTheKeyHolder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte blocks, 256 hex characters each, which the loop below
        // depends on.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        ByteCipher cipher = ByteCipher.getInstance(RuntimeEnvironment.getApplication());
        // 0 means the key was taken; the other test shows -1 for a refused one.
        assertEquals(0, cipher.setRSAKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)));

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clienttime", 1700000000L);
        // Longer than one RSA block, so the text is cut into blocks.
        params.put("token", new String(new char[200]).replace('\0', 't'));
        String hex = cipher.encryptMap(params);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Blocks are joined as hex with no separator, so each 256-character run is one block.
        for (int i = 0; i < hex.length(); i += 256) {
            byte[] block = new byte[128];
            for (int j = 0; j < 128; j++) {
                // Two hex digits per byte, e.g. "ff" becomes (byte) 0xFF.
                block[j] = (byte) Integer.parseInt(hex.substring(i + 2 * j, i + 2 * j + 2), 16);
            }
            plain.write(rsa.doFinal(block));
        }
        // The plaintext blocks concatenate back into one JSON text.
        JSONObject decoded = new JSONObject(new String(plain.toByteArray(), StandardCharsets.UTF_8));
        assertEquals(1700000000L, decoded.getLong("clienttime"));
        assertEquals(200, decoded.getString("token").length());
    }

    @Test
    public void aKeyThatIsNoRsaKeyIsRefused() {
        assertEquals(-1, ByteCipher.getInstance(RuntimeEnvironment.getApplication()).setRSAKey("not a key"));
    }
}
