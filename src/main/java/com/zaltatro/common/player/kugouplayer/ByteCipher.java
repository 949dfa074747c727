package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.util.Base64;

import com.zaltatro.common.utils.SystemUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Request parameter encryption and the session token for the protocols: a parameter map or text is
 * encrypted with the server's RSA public key (set by setRSAKey) and sent as hex; the device id and
 * client time go into the common headers.
 */
public class ByteCipher {
    private static volatile ByteCipher instance;

    private final Context context;
    private volatile PublicKey rsaKey;
    private volatile String token = "";

    private ByteCipher(Context context) {
        this.context = context;
    }

    public static ByteCipher getInstance(Context context) {
        if (instance == null) {
            synchronized (ByteCipher.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton holds no activity.
                    // Later calls ignore their context, and a null context stays null.
                    instance = new ByteCipher(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The app's hidden constants (keys and the like), looked up by id. They are not decoded in this
     * build: there is none to give, so callers get null and fall back as they do for a missing value.
     */
    public static byte[] decode(int id, byte[] data) {
        return null;
    }

    public String encryptMap(Map<?, ?> params) throws Exception {
        return encrypt(new JSONObject(params).toString());
    }

    /** A map is sent as its JSON, anything else as its text. */
    public String getEncryptText(Object params) throws Exception {
        // A null params is not a Map, so it is sent as the text "null".
        return encrypt(params instanceof Map ? new JSONObject((Map<?, ?>) params).toString() : String.valueOf(params));
    }

    public String getMachineIdCode(Object params) {
        return SystemUtils.getMid(context);
    }

    public String getTimeStamp(Object params) {
        // Milliseconds since the epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    public String getToken(Object params) {
        return token;
    }

    /** @return 0, or -1 when params is no Base64 X.509 RSA public key */
    public int setRSAKey(Object params) {
        try {
            // Base64.DEFAULT allows line breaks in the key text. Malformed Base64 throws
            // IllegalArgumentException, which is caught below.
            byte[] encoded = Base64.decode(String.valueOf(params), Base64.DEFAULT);
            // The key is replaced only on success; a bad key leaves the previous one in use.
            rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** @return 0, or -1 for a null token */
    public int setToken(Object params) {
        if (params == null) {
            return -1;
        }
        // Any object is stored as its toString.
        token = params.toString();
        return 0;
    }

    /** RSA with PKCS#1 padding, block by block, as lowercase hex. */
    private String encrypt(String text) throws Exception {
        // Read once into a local, so a concurrent setRSAKey can't change the key partway through a
        // message.
        PublicKey key = rsaKey;
        if (key == null) {
            throw new IllegalStateException("no RSA key set");
        }
        // A new Cipher on each call, since Cipher instances are not thread-safe.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding takes 11 bytes of each block: a 2048-bit key gives 256 - 11 = 245
        // plaintext bytes per block.
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk encrypts to one full modulus-sized block. For example, 300 bytes under a
        // 2048-bit key give two blocks, 512 bytes, 1024 hex characters. Empty text gives an empty
        // string.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : out.toByteArray()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
