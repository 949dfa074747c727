/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding, using a string key
 * padded or cut to 32 bytes. The WithDefaultIv variants pass defaultIv, built from AppConfig's
 * imei, to encryptAes or decryptAes, so a round trip needs the same key and the same imei on both
 * sides. An empty or null key turns both directions into a plain pass-through, and the caught
 * crypto exceptions yield null instead of being thrown.
 */
package app.net.crypto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.config.AppConfig;
import log.ApmLogger;

public class AesUtil {

    /**
     * AES解密，aesKey 为空时直接按 UTF-8 返回原文
     */
    public static String decryptAes(final String aesKey, final byte[] value, final byte[] iv) {
        String originalString = null;
        Key key = null;
        // TextUtils.isEmpty is true for both null and "", so with no key the bytes are only
        // decoded as UTF-8 text, matching encryptAes, which returns them unencrypted.
        if (TextUtils.isEmpty(aesKey)) {
            ApmLogger.d("BLUE","empty aesKey is AesToll.encryptWithImeiIv");
            try {
                originalString = new String(value,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return originalString;
        }
        try {
            // Arrays.copyOf pads with zero bytes or truncates to exactly 32, so the key is always
            // 256 bits; a 5-byte key gets 27 zero bytes appended, and a 40-byte key loses its last
            // 8.
            key = new SecretKeySpec(Arrays.copyOf(aesKey.getBytes("UTF-8"), 32), "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Only the first 16 bytes of iv are read, so a longer array from defaultIv is accepted
            // as it is.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv, 0, 16));
            byte decrypted[] = cipher.doFinal(value);
            originalString = new String(decrypted,"UTF-8");
        } catch (Exception ex) {
            // A wrong key, a wrong iv or damaged data ends here, and the method returns null.
            ex.printStackTrace();
        }

        return originalString;
    }


    public static String decryptWithDefaultIv(String aesKey, final byte[] value) {
        return decryptAes(aesKey, value, AesUtil.defaultIv());
    }

    public static byte[] encryptAes(String aesKey, byte[] value, final byte[] iv) {
        if (TextUtils.isEmpty(aesKey)) {
            ApmLogger.d("BLUE","empty aesKey is AesToll.encryptWithImeiIv");
            return value;
        }
        byte[] encryptedData = null;
        try {
            // 密钥补零/截断到 32 字节
            encryptedData = Arrays.copyOf(aesKey.getBytes("UTF-8"), 32);
            Key key = new SecretKeySpec(encryptedData, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv, 0, 16));
            encryptedData = cipher.doFinal(value);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException | UnsupportedEncodingException e) {
            e.printStackTrace();
            // encryptedData may still hold the 32 padded key bytes assigned above, so it is
            // cleared so that a failure returns null instead of those bytes.
            encryptedData = null;
        }
        return encryptedData;
    }

    public static byte[] encryptWithDefaultIv(final String aesKey, final byte[] value) {
        return encryptAes(aesKey, value, AesUtil.defaultIv());
    }

    /**
     * 以 imei 的 UTF-8 字节作 IV，不足 16 字节时补零
     */
    public static byte[] defaultIv() {
        byte[] bytes = null;
        try {
            // A 15-byte imei is padded below with one zero byte; a 17-byte one is returned whole,
            // and the cipher uses only its first 16 bytes.
            bytes = AppConfig.getInstance().imei.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // bytes is null only if the encoding failed, and then a fresh 16-byte array is used so the
        // cipher still gets a full-length iv.
        if (bytes == null) {
            bytes = new byte[16];
        } else if (bytes.length < 16) {
            byte[] padded = new byte[16];
            System.arraycopy(bytes, 0, padded, 0, bytes.length);
            bytes = padded;
        }
        return bytes;
    }
}
