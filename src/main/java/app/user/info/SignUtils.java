/*
 * Builds a lowercased MD5 signature over a parameter map. The map's keys are sorted, each key and
 * its value are appended between copies of one or two secrets, and the resulting string is hashed
 * as UTF-8. The Hashtable variants also put "=" after every key. Each public method first offers
 * its arguments to the SwordProxy hook and only computes the signature locally when the hook
 * reports itself unsupported. Debug logging of the string before hashing goes through maskSecret,
 * so the secrets are logged as "***".
 */
package app.user.info;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import digest.Digester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SignUtils {
    /**
     * Wraps key/value pairs in the secret with no separators. For {b=2, a=1} and secret K the
     * string is "Ka1b2K". A null value contributes only its key.
     */
    public static String signParams(HashMap<String, Object> kvList, String signKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(kvList, signKey, null, 111828063616020L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        List<String> keys = new ArrayList<String>();
        Set<String> keySet = kvList.keySet();
        keys.addAll(keySet);
        // Sorting gives a fixed order regardless of HashMap iteration order. The order is natural
        // String order, so it is case-sensitive and uppercase sorts before lowercase.
        Collections.sort(keys);
        StringBuilder signStringBuilder = new StringBuilder();
        signStringBuilder.append(signKey);
        for (String key : keys) {
            signStringBuilder.append(key);
            Object value = kvList.get(key);
            if (value != null) {
                signStringBuilder.append(value);
            }
        }
        signStringBuilder.append(signKey);
        String preSign = signStringBuilder.toString();
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("SsaUtils", "beforeMd5:" + maskSecret(preSign, signKey));
        }
        // Locale.US keeps the lowercasing independent of the device locale, such as Turkish
        // dotted-i rules.
        String sign = new Digester().toMd5(preSign, "UTF-8").toLowerCase(Locale.US);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("SsaUtils", "afterMd5:" + sign);
        }
        return sign;
    }
    
    
    /**
     * Same layout as signParams, but with "=" after each key. For {b=2, a=1} and secret K the
     * string is "Ka=1b=2K".
     */
    public static String signHashtable(Hashtable<String, Object> kvList, String signKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(kvList, signKey, null, 111840948517911L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        List<String> keys = new ArrayList<String>();
        Set<String> keySet = kvList.keySet();
        keys.addAll(keySet);
        Collections.sort(keys);
        StringBuilder signStringBuilder = new StringBuilder();
        signStringBuilder.append(signKey);
        for (String key : keys) {
            signStringBuilder.append(key);
            signStringBuilder.append("=");
            Object value = kvList.get(key);
            if (value != null) {
                signStringBuilder.append(value);
            }
        }
        signStringBuilder.append(signKey);
        String preSign = signStringBuilder.toString();
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("SsaUtils", "beforeMd5:" + maskSecret(preSign, signKey));
        }
        String sign = new Digester().toMd5(preSign, "UTF-8").toLowerCase(Locale.US);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("SsaUtils", "afterMd5:" + sign);
        }
        return sign;
    }
    
    
    /**
     * Uses two secrets: signKey2 comes first, and signKey followed by signKey2 comes last. For
     * {a=1}, signKey K1 and signKey2 K2 the string is "K2a=1K1K2".
     */
    public static String signHashtableWithSecrets(Hashtable<String, Object> kvList, String signKey, String signKey2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy3Arg(kvList, signKey, signKey2, null, 111845243485712L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }
        List<String> keys = new ArrayList<String>();
        Set<String> keySet = kvList.keySet();
        keys.addAll(keySet);
        Collections.sort(keys);
        StringBuilder signStringBuilder = new StringBuilder();
        signStringBuilder.append(signKey2);
        for (String key : keys) {
            signStringBuilder.append(key);
            signStringBuilder.append("=");
            Object value = kvList.get(key);
            if (value != null) {
                signStringBuilder.append(value);
            }
        }
        signStringBuilder.append(signKey).append(signKey2);
        String preSign = signStringBuilder.toString();
        if (DebugLog.loggingActive)
            DebugLog.logInfoWithTag("SsaUtils", "beforeMd5:" + maskSecret(maskSecret(preSign, signKey), signKey2));
            // The unbraced if above governs only the log call, so hashing runs whether or not
            // logging is active.
            String sign = new Digester().toMd5(preSign, "UTF-8").toLowerCase(Locale.US);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("SsaUtils", "afterMd5:" + sign);
        }
        return sign;
    }

    // Hides the signing secret before the pre-sign string is logged.
    private static String maskSecret(String text, String secret) {
        // An empty secret is returned untouched because String.replace with an empty target would
        // insert "***" between every character.
        if (secret == null || secret.isEmpty()) {
            return text;
        }
        return text.replace(secret, "***");
    }
}
