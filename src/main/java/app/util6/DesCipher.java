/*
 * Decrypts and encrypts strings with DES in CBC mode with PKCS5 padding, using the JDK Cipher and
 * SecretKeyFactory. Decryption takes Base64 text, while encryption returns lowercase hex, so the
 * two methods use different text encodings and do not undo each other. Both first offer the call
 * to SwordProxy when SwordSwitches.switches1 is set and return its result if it is supported. Both
 * report any exception to DebugLog and return null.
 */
package app.util6;

import app.util13.Base64Codec;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public static String decryptDes(String message, byte[] keyByte) {
        if (SwordSwitches.switches1 != null) {
            // When the proxy supports the call, its result replaces the whole method body.
            SwordProxyResult result = SwordProxy.proxy2Arg(message, keyByte, null, 90645286132744L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (message == null) return null;
        String decoreMessage = null;
        try {
            byte[] base64dData = Base64Codec.decode(message);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(keyByte);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // The key bytes also serve as the IV, so only ciphertext made with an IV equal to the
            // key decrypts correctly here.
            IvParameterSpec IvParameters = new IvParameterSpec(keyByte);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameters);
            byte[] result = cipher.doFinal(base64dData);
            // The decrypted bytes become a String using the platform default charset.
            decoreMessage = new String(result);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return decoreMessage;
    }

    public static String encryptDes(String plainText, byte[] keyByte, byte[] keyIV) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(plainText, keyByte, keyIV, null, 90640991164943L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        byte[] encrypData;
        String hexStr = null;
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(keyByte);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // Unlike decryptDes, the IV comes from its own argument rather than from the key.
            IvParameterSpec IvParameters = new IvParameterSpec(keyIV);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameters);
            encrypData = cipher.doFinal(plainText.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the bytes as unsigned, and a width of two digits per
            // byte keeps leading zero bytes: {0x00, 0x0f} gives 15, which %04x formats as 000f.
            hexStr = String.format("%0" + (encrypData.length * 2) + "x", new BigInteger(1, encrypData));
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        return hexStr;
    }

}
