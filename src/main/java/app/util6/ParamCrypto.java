package app.util6;

import com.zaltatro.common.utils.DebugLog;

import java.nio.charset.StandardCharsets;

import crypto.RsaCipher;

/**
 * Encrypts a request's key parameters ("pk" and the like) with the server's RSA public key
 * (Base64 X.509, as the config keys hold it) and gives them as lower-case hex. The request
 * classes call it under several names; all do the same.
 */
public class ParamCrypto {
    /** Null when the key is missing or unusable, so the request goes out without the field. */
    public static String encrypt(String text, String publicKey) {
        // A null text, or a null or empty key, gives null, the same as a failed encryption.
        if (text == null || publicKey == null || publicKey.isEmpty()) {
            return null;
        }
        try {
            // The text goes in as UTF-8 bytes.
            return CryptoHelper.toHex(RsaCipher.encryptByPublicKey(text.getBytes(StandardCharsets.UTF_8), publicKey));
        } catch (Exception e) {
            // Any exception is logged and gives null, so the caller sends the request without the
            // field.
            DebugLog.printStackTrace(e);
            return null;
        }
    }

    public static String encryptWithPublicKey(String text, String publicKey) {
        return encrypt(text, publicKey);
    }

    public static String rsaEncrypt(String text, String publicKey) {
        return encrypt(text, publicKey);
    }

    /**
     * This encrypts with the public key exactly as encrypt does; it produces no signature.
     */
    public static String sign(String text, String publicKey) {
        return encrypt(text, publicKey);
    }
}
