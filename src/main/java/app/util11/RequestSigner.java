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
        ArrayList<Map.Entry<String, Object>> sortedList = new ArrayList<>(hashtable.entrySet());
        StringBuilder builder = new StringBuilder();

        // Keys are sorted by String.compareTo so the signed string does not depend on Hashtable
        // order.
        Collections.sort(sortedList, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, Object> stringObjectEntry : sortedList) {
            // No separator between key and value or between pairs: {b=2, a=1} gives "a1b2".
            builder.append(stringObjectEntry.getKey() + "" + stringObjectEntry.getValue());
        }

        return builder.toString();
    }

    private static String computeSign(String str, Hashtable<String, Object> hashtable, byte[] bArr) {
        String joinSortedParams = joinSortedParams(hashtable);
        byte[] bytes = null;
        try {
            // The secret goes after the sorted pairs, and any extra bytes go after that.
            String sb = joinSortedParams + str;
            bytes = sb.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Java always supports UTF-8, so this empty-string return is not reached in practice.
        if (bytes == null) {
            return "";
        }
        if (bArr != null) {
            byte[] newByteArray = new byte[(bytes.length + bArr.length)];
            System.arraycopy(bytes, 0, newByteArray, 0, bytes.length);
            System.arraycopy(bArr, 0, newByteArray, bytes.length, bArr.length);
            bytes = newByteArray;
        }

        String sign = new Digester().digest(bytes);
        return sign;
    }

    /**
     * Same as signParamsWithExtra with no extra bytes appended to the signed data.
     */
    public static Hashtable<String, Object> signParams(Hashtable<String, Object> hashtable, String str, String str2, long j, boolean z) {
        return signParamsWithExtra(hashtable, str, str2, j, null, z);
    }

    /**
     * Adds the key and timestamp, signs, then URL-encodes every String value in place and returns
     * the same table; a null table is returned as null.
     */
    public static Hashtable<String, Object> signParamsWithExtra(Hashtable<String, Object> hashtable, String str, String str2, long j, byte[] bArr, boolean z) {
        if (hashtable != null) {

            if (!z) {
                hashtable.put("apikey", str);
            } else {
                hashtable.put("appid", str);
            }

            // The key and _t are inserted before signing, so both are part of the signed string.
            hashtable.put("_t", j);
            // computeSign runs before put, so an existing "sign" entry's old value is signed, then
            // replaced.
            hashtable.put("sign", computeSign(str2, hashtable, bArr));
            // Encoding happens after signing, so the signature covers the raw values; the sign
            // value and other Strings are encoded, while _t stays a Long.
            Iterator<Map.Entry<String, Object>> it2 = hashtable.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry<String, Object> next = it2.next();
                Object key = next.getValue();
                if ((key instanceof String)) {
                    String str4 = (String) next.getValue();
                    try {
                        str4 = URLEncoder.encode(str4, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    next.setValue((str4));
                }
            }
        }
        return hashtable;
    }

}
