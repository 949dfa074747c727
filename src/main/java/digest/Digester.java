package digest;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of request text for signatures: the text's bytes in the given charset, as lowercase hex.
 */
public class Digester {

    public String toMd5(String text, String charset) {
        try {
            // An unknown charset name throws UnsupportedEncodingException, and the result is "".
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two hex digits per byte, high nibble first. The masks drop the sign extension,
                // so byte -1 gives "ff" and 0x0a gives "0a". MD5's 16 bytes always make 32
                // characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The same as toMd5.
     */
    public String digest(String text, String charset) {
        return toMd5(text, charset);
    }

    /** MD5 of raw bytes, as lowercase hex; "" when MD5 is unavailable. */
    public String digest(byte[] bytes) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
