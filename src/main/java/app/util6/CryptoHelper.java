/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding using hex encoding, and also generates
 * random keys and converts between bytes and hex. encryptAes and decryptAes derive both key and IV
 * from md5 of a passphrase and pass them to aesEncryptBytes and aesDecryptBytes. toHex and fromHex
 * move the cipher bytes into and out of text, so decryptAes reads back a value encrypted with the
 * same passphrase. Each method first offers the call to SwordProxy and returns its result when
 * supported. Encryption lets exceptions propagate, while aesDecryptBytes catches them and returns
 * null.
 */
package app.util6;

import android.text.TextUtils;

import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    
    /**
     * Expects ciphertext as produced by encryptAes: fromHex decodes the hex text, which is then
     * decrypted with the md5-derived key and IV. A wrong passphrase or bad padding gives null
     * rather than an exception, because aesDecryptBytes catches failures. Non-hex characters,
     * however, make fromHex throw.
     */
    public static String decryptAes(String ciphertext, String key) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(ciphertext, key, null, 90808494892046L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("AES-Decrypt", "key: <hidden>");
        }
        // Key is the first 32 hex chars of the digest, IV the last 16
        return aesDecryptBytes(fromHex(ciphertext), "utf-8", md5(key).substring(0, 32), md5(key).substring(16, 32));
    }
    
    /**
     * Key bytes are taken as ASCII, so a 32-character key gives a 256-bit AES key. Only the first
     * 16 bytes of initVector are used, and fewer than 16 make the IV constructor throw, which is
     * caught. Mode 2 is Cipher.DECRYPT_MODE, and the decrypted bytes are read as UTF-8.
     */
    public static String aesDecryptBytes(byte[] ciphertext, String charset, String key, String initVector) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(ciphertext, charset, key, initVector, null, 90812789859343L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("ASCII"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, secretKeySpec, new IvParameterSpec(initVector.getBytes(), 0, 16));
            // trim removes leading and trailing whitespace, so such characters in the original
            // plaintext do not survive a round trip.
            return new String(cipher.doFinal(ciphertext), "UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Mirrors decryptAes: it uses the same md5 slices for key and IV and returns lowercase hex
     * from toHex. substring(0, 32) requires md5 to return at least 32 characters.
     */
    public static String encryptAes(String plaintext, String key) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(plaintext, key, null, 90799904957452L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return aesEncryptBytes(plaintext, "utf-8", md5(key).substring(0, 32), md5(key).substring(16, 32));
    }
    
    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. The key bytes use the given charset but the IV uses the
     * platform default, and the IV byte array must be exactly 16 bytes or init throws. Errors
     * propagate to the caller.
     */
    public static String aesEncryptBytes(String plaintext, String charset, String key, String initVector) throws Exception {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy4Arg(plaintext, charset, key, initVector, null, 90804199924749L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(charset), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, secretKeySpec, new IvParameterSpec(initVector.getBytes()));
        return toHex(cipher.doFinal(plaintext.getBytes(charset)));
    }
    
    /**
     * A 128-bit AES key encodes to 32 hex characters, of which only the first 16 are returned. If
     * generation fails or yields nothing, randomHexKey supplies a 16-character value of the same
     * shape.
     */
    public static String generateAesKey() {
        String hex = null;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 90782725088264L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            hex = toHex(keyGenerator.generateKey().getEncoded());
            if (!TextUtils.isEmpty(hex)) {
                hex = hex.substring(0, 16);
            }
        } catch (Throwable throwable) {
            DebugLog.reportError(throwable);
        }
        return TextUtils.isEmpty(hex) ? randomHexKey() : hex;
    }

    /**
     * Thin wrapper so that hashing also passes through the proxy hook; the digest itself comes
     * from EncryptUtils.md5.
     */
    public static String md5(String input) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(input, null, 90795609990155L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        return EncryptUtils.md5(input);
    }
    
    private static String randomHexKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 90791315022858L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Each of the 16 characters is drawn independently from SecureRandom as one of the 16
        // lowercase hex digits.
        SecureRandom secureRandom = new SecureRandom();
        char[] chars = new char[16];
        for (int i = 0; i < 16; i++) {
            chars[i] = "0123456789abcdef".charAt(secureRandom.nextInt(16));
        }
        return new String(chars);
    }
    
    /**
     * Masking with 255 turns a signed byte into 0..255 before formatting, and single digits get a
     * leading zero, so every byte becomes exactly two lowercase characters. Byte -1 gives "ff",
     * and byte 10 gives "0a".
     */
    public static String toHex(byte[] bytes) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(bytes, null, 90821379794441L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            stringBuffer.append(hexString.toLowerCase());
        }
        return stringBuffer.toString();
    }
    
    /**
     * Reads two characters per byte, computing the high digit times 16 plus the low digit: "0aff"
     * gives 0*16+10 = 10 and 15*16+15 = 255, stored as byte -1. Empty input returns null, an odd
     * final character is ignored, and a non-hex character throws NumberFormatException.
     */
    public static byte[] fromHex(String hex) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(hex, null, 90817084827144L);
            if (swordProxyResult.isSupported) {
                return (byte[]) swordProxyResult.result;
            }
        }
        if (hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int offset = i * 2;
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(offset, offset + 1), 16) * 16) + Integer.parseInt(hex.substring(offset + 1, offset + 2), 16));
        }
        return bytes;
    }
}
