/*
 * String encryption helpers. Three IV and key pairs, decoded by ByteCipher when the class loads,
 * feed a shared DES/CBC/PKCS5Padding encrypt and decrypt pair that converts between plain text and
 * upper-case hex. The native entry points run only when NativeLibHelper reports the library
 * loaded, and return an empty string otherwise.
 */
package com.zaltatro.framework.player;

import com.zaltatro.common.player.kugouplayer.ByteCipher;
import com.zaltatro.common.utils.NativeLibHelper;
import com.zaltatro.common.utils.DebugLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KGKey {

    /**
     * Each pair is decoded once during static initialization and reused on every call. DES CBC
     * needs an 8-byte IV and a key of at least 8 bytes, or cipher init throws.
     */
    private static byte[] mAvatarIv = ByteCipher
            .decode(1767992171, "null".getBytes());
    private static byte[] mAvatarKey = ByteCipher
            .decode(1801546603, "null".getBytes());

    private static byte[] mVIPIv = ByteCipher.decode(1769368427, "null".getBytes());
    private static byte[] mVIPKey = ByteCipher.decode(1802922859, "null".getBytes());

    private static byte[] mPAYIv = ByteCipher.decode(1768975211, "null".getBytes());
    private static byte[] mPAYKey = ByteCipher.decode(1802529643, "null".getBytes());

    public static String decryptVIP(String str) {
        String str2 = decrypt(str, mVIPIv, mVIPKey);
        return str2;
    }
    
    public static String encryptVIP(String str) {
        String str2 = encrypt(str, mVIPIv, mVIPKey);
        return str2;
    }

    public static String decryptPAY(String str) {
        String str2 = decrypt(str, mPAYIv, mPAYKey);
        return str2;
    }
    
    public static String encryptPAY(String str) {
        String str2 = encrypt(str, mPAYIv, mPAYKey);
        return str2;
    }

    private native static String decryptAvatar(String paramString);

    public static String decryptAvatarInJava(String str) {
        String str2 = decrypt(str, mAvatarIv, mAvatarKey);
        return str2;
    }

    /**
     * Hex text is parsed to bytes and then decrypted. Any exception, such as bad hex, a wrong key
     * or bad padding, is logged and yields an empty string, which callers cannot tell apart from
     * an empty plaintext.
     */
    private static String decrypt(String str, byte[] iv, byte[] key) {
        String kk = "";
        try {
            byte a[] = hexStringTobyte(str);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            SecretKeySpec sks = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks, ivParams);
            byte[] doFinal = cipher.doFinal(a);
            // Decoded with the platform charset, which is UTF-8 on Android, matching the UTF-8
            // bytes that encrypt feeds in.
            String result = new String(doFinal);
            kk = result;

        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return kk;

    }

    private static String encrypt(String str, byte[] iv, byte[] key) {
        try {

            IvParameterSpec ivParams = new IvParameterSpec(iv);
            SecretKeySpec sks = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, ivParams);

            // The plain text is encoded as UTF-8. PKCS5 padding makes the ciphertext a multiple of
            // 8 bytes, so the hex output is a multiple of 16 characters.
            byte[] encrypt = cipher.doFinal(str.getBytes("UTF-8"));

            String bytesCovertToHexString = byteToHexString(encrypt);
            return bytesCovertToHexString;
        } catch (Exception e) {

        }

        // Reached only after a caught exception, for example from a null input; unlike decrypt,
        // nothing is logged.
        return "";

    }

    public static String byteToHexString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff maps a signed byte to 0..255, and one-digit values get a leading
            // zero. For example, bytes {-1, 10} give "ff" and "0a", returned as "FF0A".
            String element = Integer.toHexString(byteArray[i] & 0xff);
            if (element.length() < 2) {
                element = "0" + element;
            }
            stringBuffer.append(element);
        }
        return stringBuffer.toString().toUpperCase();
    }

    public static byte[] hexStringTobyte(String paramString) {
        // Reads two characters per byte and drops a trailing odd character, so "FF0A" parses to
        // 255 and 10, stored as bytes -1 and 10. Non-hex text throws NumberFormatException, and
        // null throws NullPointerException.
        byte a[] = new byte[paramString.length() / 2];
        for (int i = 0; i < a.length; i++) {
            int j = i * 2;
            int k = Integer.parseInt(paramString.substring(j, j + 2), 16);
            a[i] = (byte) k;
        }
        return a;

    }

    public static String encryptString(final String str) {
        final boolean avaliable = NativeLibHelper.isLoaded();
        if (avaliable) {
            // There is no try block here, so an error thrown by the native call reaches the
            // caller.
            return native_encryptString(str);
        }
        return "";
    }

    private static native String native_encryptString(final String s);

    public static String getAA(final String a, final String b, final String c, final String d, final String e, final String f, final String g, final String h) {
        if (NativeLibHelper.isLoaded()) {
            try {
                // Any Throwable from the native call, including a linkage error, becomes an empty
                // string.
                String returnString = getA(a, b, c, d, e, f, g, h);
                return returnString;
            } catch (Throwable e2) {
                return "";
            }
        }   
        return "";
    }

    public static String getBB(final String s, final String s2, final String s3, final String s4, final String s5, final String s6) {
        if (NativeLibHelper.isLoaded()) {
            try {
                String returnString = getB(s, s2, s3, s4, s5, s6);
                return returnString;
            }
            catch (Throwable throwable) {
                return "";
            }
        }
        return "";
    }

    private static native String getA(final String a, final String s, final String s2, final String s3,
            final String s4, final String s5, final String s6, final String s7);

    private static native String getB(final String s, final String s2, final String s3, final String s4,
            final String s5, final String s6);
}
