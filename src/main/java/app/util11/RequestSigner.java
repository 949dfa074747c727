/*
 * Signs a parameter table in place. It adds the key under "apikey" or "appid" and the timestamp
 * under "_t", then stores under "sign" a digest of the sorted key-value pairs, the secret and any
 * extra bytes. Last, it URL-encodes every String value. Because encoding comes after signing, the
 * digest covers the raw values.
 */
package app.util11;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import digest.Digester;

public class RequestSigner {

    private static String joinSortedParams(Hashtable<String, Object> hashtable) {
        // Entries are sorted by key with String.compareTo, so the order is case-sensitive and does
        // not depend on Hashtable's iteration order.
        ArrayList<Map.Entry<String, Object>> sortedList = new ArrayList<>(hashtable.entrySet());
        StringBuilder builder = new StringBuilder();

        Collections.sort(sortedList, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, Object> stringObjectEntry : sortedList) {
            // Keys and values join with no separator: {b=2, a=1} gives "a1b2".
            builder.append(stringObjectEntry.getKey() + "" + stringObjectEntry.getValue());
        }

        return builder.toString();
    }

    private static String computeSign(String secret, Hashtable<String, Object> hashtable, byte[] extraBytes) {
        String joinSortedParams = joinSortedParams(hashtable);
        byte[] bytes = null;
        try {
            // The secret follows all the pairs: "a1b2" with secret "s" hashes the UTF-8 bytes of
            // "a1b2s", followed by the extra bytes if any.
            String sb = joinSortedParams + secret;
            bytes = sb.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding failed; an empty sign would then be stored.
        if (bytes == null) {
            return "";
        }
        if (extraBytes != null) {
            byte[] newByteArray = new byte[(bytes.length + extraBytes.length)];
            System.arraycopy(bytes, 0, newByteArray, 0, bytes.length);
            System.arraycopy(extraBytes, 0, newByteArray, bytes.length, extraBytes.length);
            bytes = newByteArray;
        }

        return new Digester().digest(bytes);
    }

    public static Hashtable<String, Object> signParams(Hashtable<String, Object> hashtable, String key, String secret, long timestamp, boolean useAppId) {
        return signParamsWithExtra(hashtable, key, secret, timestamp, null, useAppId);
    }

    public static Hashtable<String, Object> signParamsWithExtra(Hashtable<String, Object> hashtable, String key, String secret, long timestamp, byte[] extraBytes, boolean useAppId) {
        // A null table is returned as null without further work.
        if (hashtable != null) {

            if (!useAppId) {
                hashtable.put("apikey", key);
            } else {
                hashtable.put("appid", key);
            }

            hashtable.put("_t", timestamp);
            // The sign is computed after the key and "_t" are added, so both are covered by it.
            // Any "sign" entry already in the table would be included in the digest.
            hashtable.put("sign", computeSign(secret, hashtable, extraBytes));
            Iterator<Map.Entry<String, Object>> iterator = hashtable.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                Object value = next.getValue();
                // Only String values are encoded, so the Long "_t" is left as is. Spaces become
                // '+' here.
                if ((value instanceof String)) {
                    String encodedValue = (String) next.getValue();
                    try {
                        encodedValue = URLEncoder.encode(encodedValue, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Setting the value through the entry replaces it in the table during
                    // iteration.
                    next.setValue((encodedValue));
                }
            }
        }
        return hashtable;
    }

}
