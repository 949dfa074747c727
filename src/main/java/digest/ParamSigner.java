/*
 * Signs a request parameter table in place. It adds the key under "apikey" or "appid" and the
 * timestamp under "_t", then digests the key-sorted parameters plus a token and optional body.
 * That digest is stored under "sign", and the string values are URL-encoded afterwards.
 * signRequest and signRequestWithBody are the entry points, while buildSortedParams and
 * computeSign build the digest input. Each method, including the comparator, can instead be
 * answered by SwordProxy when SwordSwitches.switches2 is set.
 */
package digest;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;

public class ParamSigner {
   public ParamSigner() {
   }

   /**
    * Sorts the entries by key in String natural order, then concatenates each key and its value's
    * string form with no separators, so {b=2, a=1} gives "a1b2". A Hashtable holds no null keys or
    * values, so neither part prints as null.
    */
   private static String buildSortedParams(Hashtable<String, Object> params) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(params, (Object)null, 202808357202963L);
         if(result.isSupported) {
            return (String)result.result;
         }
      }

      StringBuilder sb = new StringBuilder();
      ArrayList<Map.Entry<String, Object>> list = new ArrayList<>(params.entrySet());
      Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
         @Override
         public int compare(Map.Entry<String, Object> entry1, Map.Entry<String, Object> entry2) {
            byte[] innerSwitches = SwordSwitches.switches2;
            if(innerSwitches != null) {
               SwordProxyResult result = SwordProxy.proxy2Arg(entry1, entry2, this, 202791177333271L);
               if(result.isSupported) {
                  return ((Integer)result.result).intValue();
               }
            }

            String key1 = entry1.getKey();
            String key2 = entry2.getKey();
            return key1.compareTo(key2);
         }
      });

      for(Map.Entry<String, Object> entry : list) {
         sb.append(entry.getKey() + entry.getValue());
      }

      return sb.toString();
   }

   /**
    * Returns Digester's digest of the UTF-8 bytes of the sorted parameters and token, with body
    * appended when non-null. An empty string comes back only if the UTF-8 conversion throws.
    */
   private static String computeSign(String token, Hashtable<String, Object> params, byte[] body) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult result = SwordProxy.proxy3Arg(token, params, body, (Object)null, 202804062235666L);
         if(result.isSupported) {
            return (String)result.result;
         }
      }

      // Sorted key/value pairs followed by the token, with the optional body appended as raw bytes.
      String plain = buildSortedParams(params) + token;
      byte[] bytes;
      try {
         bytes = plain.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         bytes = null;
      }

      if(bytes == null) {
         return "";
      }

      if(body != null) {
         byte[] merged = new byte[bytes.length + body.length];
         System.arraycopy(bytes, 0, merged, 0, bytes.length);
         System.arraycopy(body, 0, merged, bytes.length, body.length);
         bytes = merged;
      }

      return new Digester().digest(bytes);
   }

   /**
    * Delegates with a null body, so only the parameters and the token feed the digest.
    */
   public static Hashtable<String, Object> signRequest(Hashtable<String, Object> params, String secret, String token, long timestamp, boolean isAppId) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy5Arg(params, secret, token, Long.valueOf(timestamp), Boolean.valueOf(isAppId), (Object)null, 202795472301072L);
         if(proxyResult.isSupported) {
            return (Hashtable)proxyResult.result;
         }
      }

      return signRequestWithBody(params, secret, token, timestamp, (byte[])null, isAppId);
   }

   /**
    * Mutates and returns the given table; a null table is returned as null with nothing done. The
    * sign is computed after the key and timestamp are added but before "sign" exists, and values
    * are encoded only afterwards, so the digest covers the raw values. Signing the same table a
    * second time would feed the old sign and the encoded values into the new digest.
    */
   public static Hashtable<String, Object> signRequestWithBody(Hashtable<String, Object> params, String secret, String token, long timestamp, byte[] body, boolean isAppId) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy6Arg(params, secret, token, Long.valueOf(timestamp), body, Boolean.valueOf(isAppId), (Object)null, 202799767268369L);
         if(proxyResult.isSupported) {
            return (Hashtable)proxyResult.result;
         }
      }

      if(params != null) {
         if(!isAppId) {
            // Hashtable rejects null values, so a null secret throws NullPointerException here.
            params.put("apikey", secret);
         } else {
            params.put("appid", secret);
         }

         // Stored as a Long, so the encoding loop leaves it untouched, while the digest input
         // contains its decimal text.
         params.put("_t", Long.valueOf(timestamp));
         String sign = computeSign(token, params, body);
         params.put("sign", sign);

         // String values are URL-encoded in place after signing.
         for(Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if(value instanceof String) {
               String text = (String)value;
               try {
                  text = URLEncoder.encode(text, "utf-8");
               } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
               }

               // Replacing a value through the entry does not change the table's structure, so it
               // is allowed during iteration. If encoding throws, the raw text is written back.
               entry.setValue(text);
            }
         }
      }

      return params;
   }
}
