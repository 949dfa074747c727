/*
 * Signs a request parameter table and then URL-encodes it. signRequestWithSalt inserts the key and
 * the timestamp, then builds a string from the parameters sorted by key with the secret appended.
 * It digests that string's UTF-8 bytes, plus any extra bytes, through Digester and stores the
 * result under "sign". It then encodes every String value in place. signRequest is the same call
 * with no extra bytes.
 */
package app.net.crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import digest.Digester;

public class SignUtil {
    // 按 key 排序后依次拼接 key + value
    private static String buildSignString(Hashtable<String, Object> hashtable) {
        StringBuilder builder = new StringBuilder();
        // Entries are copied into a list so they can be sorted, because Hashtable iteration order
        // does not follow the keys.
        ArrayList arrayList = new ArrayList(hashtable.entrySet());
        Collections.sort(arrayList, new Comparator(){

            @Override
            public int compare(Object first, Object second) {
                Map.Entry entry = (Map.Entry)first;
                Map.Entry entry2 = (Map.Entry)second;
                // String.compareTo orders by UTF-16 code units, so uppercase keys sort before
                // lowercase ones; for example, "Zed" comes before "apikey".
                return ((String)entry.getKey()).compareTo((String)entry2.getKey());
            }
        });
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // For example, {b=2, a=1} yields "a1b2". Non-String values such as the long timestamp
            // are appended in their toString form.
            builder.append((String)entry.getKey() + entry.getValue());
        }
        return builder.toString();
    }

    private static String computeSign(String secret, Hashtable<String, Object> hashtable, byte[] extraBytes) {
        // The secret goes after all parameters; for example, "a1b2" with secret "s" becomes
        // "a1b2s".
        String signSource = SignUtil.buildSignString(hashtable) + secret;
        byte[] bytes = null;
        try {
            bytes = signSource.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The salt is appended as raw bytes after the encoded text, not as characters; null means
        // no salt.
        if (extraBytes != null) {
            byte[] merged = new byte[bytes.length + extraBytes.length];
            System.arraycopy(bytes, 0, merged, 0, bytes.length);
            System.arraycopy(extraBytes, 0, merged, bytes.length, extraBytes.length);
            bytes = merged;
        }
        return new Digester().digest(bytes);
    }

    public static Hashtable<String, Object> signRequest(final Hashtable<String, Object> hashtable, String appKey, String secret, long timestamp, boolean useAppId) {
        return SignUtil.signRequestWithSalt(hashtable, appKey, secret, timestamp, null, useAppId);
    }

    public static Hashtable<String, Object> signRequestWithSalt(Hashtable<String, Object> hashtable, String appKey, String secret, long timestamp, byte[] extraBytes, boolean useAppId) {
        // A null table is returned as null with nothing signed.
        if (hashtable != null) {
            // false stores the key under "apikey" and true under "appid"; an existing entry under
            // the other name is left in place.
            if (!useAppId) {
                hashtable.put("apikey", appKey);
            } else {
                hashtable.put("appid", appKey);
            }
            hashtable.put("_t", timestamp);
            // computeSign is evaluated before the put, so the new sign is not part of its own
            // input, but apikey/appid, _t and any earlier "sign" entry are.
            hashtable.put("sign", SignUtil.computeSign(secret, hashtable, extraBytes));
            // 签名后对字符串值做 URL 编码
            for (Map.Entry entry : hashtable.entrySet()) {
                Object value = entry.getValue();
                // Encoding happens after signing, so the digest covers raw values; _t stays a
                // Long, while the sign string is encoded as well.
                if (!(value instanceof String)) continue;
                String encoded = (String)value;
                try {
                    encoded = URLEncoder.encode(encoded, "utf-8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                entry.setValue(encoded);
            }
        }
        return hashtable;
    }
}
