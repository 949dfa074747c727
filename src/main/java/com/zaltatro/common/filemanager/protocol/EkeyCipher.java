/*
 * Decrypts a Base64 AES-CBC ciphertext with a key built from SystemUtils.getKeySeed(). The seed is
 * cut or right-padded with '0' to exactly 32 characters, and the first 16 characters of that key
 * serve as the IV. Any failure is reported and turned into an empty string.
 */
package com.zaltatro.common.filemanager.protocol;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util13.Base64Codec;

public class EkeyCipher {
    /**
     * Returns the first 16 characters, padding shorter keys through normalizeKey first; inside
     * decrypt the key is already 32 characters long, so the first branch is the one taken.
     */
    static String deriveIv(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 140282222375957L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (key.length() >= 16) {
            return key.substring(0, 16);
        }
        return normalizeKey(key).substring(0, 16);
    }

    static String normalizeKey(String key) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, null, 140277927408660L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Example: a 40-character seed keeps its first 32 characters, while seed "abc" becomes
        // "abc" followed by 29 '0' characters, and its IV is "abc" followed by 13 '0' characters.
        // A null key is handled without throwing.
        if (key != null && key.length() >= 32) {
            return key.substring(0, 32);
        }
        StringBuilder sb = new StringBuilder();
        if (key != null) {
            sb.append(key);
        }
        for (int i = sb.length(); i < 32; i++) {
            sb.append('0');
        }
        return sb.toString();
    }

    public static String decrypt(String cipherText) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cipherText, null, 140286517343254L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            byte[] bytes = Base64Codec.decode(cipherText);
            String key = normalizeKey(SystemUtils.getKeySeed());
            String iv = deriveIv(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. The key, the IV and the plaintext are converted with
            // the platform default charset.
            cipher.init(2, secretKeySpec, new IvParameterSpec(iv.getBytes(), 0, iv.length()));
            return new String(cipher.doFinal(bytes));
        } catch (Exception e) {
            ERM.getInstance().send(11673765, -1, "ekey decrypt null");
            KGLog.reportError(e);
            return "";
        }
    }
}
