package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a text as the hex of its MD5, as the data-collect configuration does for its unique seed.
 */
public class AvatarUploader {

    public String encode(String text) {
        try {
            // A null text throws here; it is not caught.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two lowercase hex digits, for example -1 gives "ff", so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the text is returned unchanged.
            return text;
        }
    }
}
