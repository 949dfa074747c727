/*
 * Produces a short request signature. Parameters are joined into a key=value query string, the
 * salt is appended, and a 16-character slice of the MD5 hex digest is returned. Failures inside
 * signing give an empty string instead of an exception.
 */
package utils;

import android.text.TextUtils;

import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.KGLog;

import java.util.Map;

public class SignUtils {
   /**
    * Public and mutable: whatever value it holds when md5Short runs is appended to every signed
    * string, so changing it changes every signature.
    */
   public static String salt = "YOUR_SIGN_SALT";

   public SignUtils() {
   }

   public static String sign(Map<String, Object> paramsMap) {
      String strUrl = buildQuery(paramsMap);
      return md5Short(strUrl);
   }

   // Characters 8..24 of the MD5 of the salted string, lower-cased.
   public static String md5Short(String signUrl) {
      String sign = "";
      String strUrl = signUrl;

      try {
         if (TextUtils.isEmpty(signUrl)) {
            // Empty input is signed as "{}" so it still yields a digest.
            strUrl = "{}";
         }

         StringBuilder sb = new StringBuilder(strUrl);
         sb.append(salt);
         String encrypt = sb.toString();
         if (KGLog.loggingActive) {
            KGLog.logDebug("加密字符串:" + strUrl);
         }

         sign = EncryptUtils.md5(encrypt, "utf-8");
         if (!TextUtils.isEmpty(sign)) {
            // Lower-casing keeps the result independent of the digest's letter case.
            sign = sign.substring(8, 24).toLowerCase();
            if (KGLog.loggingActive) {
               KGLog.logDebug("加密结果:" + sign);
            }
         } else {
            sign = "";
         }
      } catch (Exception e) {
         sign = "";
      }

      return sign;
   }

   /**
    * Keys appear in the map's iteration order, which the signature therefore depends on. Empty
    * values are skipped, while a null value becomes "null" and is kept, so {a=1, b=""} gives
    * "a=1".
    */
   public static String buildQuery(Map<String, Object> paramsMap) {
      StringBuilder stringBuilder = new StringBuilder();

      try {
         for (String key : paramsMap.keySet()) {
            String value = String.valueOf(paramsMap.get(key));
            if (!TextUtils.isEmpty(value)) {
               stringBuilder.append(key);
               stringBuilder.append("=");
               stringBuilder.append(value);
               stringBuilder.append("&");
            }
         }
      } catch (Exception e) {
         KGLog.reportError(e);
      }

      String result = stringBuilder.toString();
      if (!TextUtils.isEmpty(result)) {
         // Removes the "&" added after the last pair.
         result = result.substring(0, result.length() - 1);
      } else {
         result = "";
      }

      return result;
   }
}
