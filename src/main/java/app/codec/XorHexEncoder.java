package app.codec;

import java.nio.charset.StandardCharsets;

import app.util6.CryptoHelper;

/**
 * Encodes an id for pages as the hex text of its UTF-8 bytes, each XORed with the encoder's key,
 * so that it does not go out as its raw stored value. The tree holds no key for it: the key is 0.
 */
public class XorHexEncoder {

    private static final XorHexEncoder INSTANCE = new XorHexEncoder();

    private final byte key = 0;

    public static XorHexEncoder getInstance() {
        return INSTANCE;
    }

    /** "" for a null or empty value. */
    public String encodeHex(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // UTF-8 is fixed, so the same id encodes the same on every device, whatever the default
        // charset.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key;
        }
        return CryptoHelper.toHex(bytes);
    }
}
