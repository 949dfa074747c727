/*
 * Text helpers for URLs. encodeIfNeeded escapes a whole string with escapeUnicode only when
 * needsEscape finds a character outside printable ASCII. urlEncode form-encodes text with spaces
 * as %20, and stripQuery drops everything from the first question mark. needsEscape and
 * escapeUnicode both use the range 32 through 126, so they agree on which characters need
 * escaping.
 */
package digest;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URLEncoder;

public class UrlUtils {
   public UrlUtils() {
   }

   public static String encodeIfNeeded(String url) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, (Object)null, 202842716941843L);
         if(proxyResult.isSupported) {
            return (String)proxyResult.result;
         }
      }

      return needsEscape(url)?escapeUnicode(url):url;
   }

   /**
    * Null or empty text gives an empty string. The one-argument URLEncoder.encode uses the
    * platform default charset and turns spaces into "+". A literal plus in the input is already
    * encoded as %2B, so only spaces are changed: "a b+c" becomes "a%20b%2Bc".
    */
   public static String urlEncode(String text) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(text, (Object)null, 202816947137557L);
         if(proxyResult.isSupported) {
            return (String)proxyResult.result;
         }
      }

      if(isEmpty(text)) {
         return "";
      } else {
         StringBuilder sb = new StringBuilder();
         sb.append(URLEncoder.encode(text));
         return sb.toString().replace("+", "%20");
      }
   }

   public static String escapeUnicode(String input) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(input, (Object)null, 202838421974546L);
         if(proxyResult.isSupported) {
            return (String)proxyResult.result;
         }
      }

      StringBuilder sb = new StringBuilder();
      int size = input.length();

      for(int i = 0; i < size; ++i) {
         char c = input.charAt(i);
         if(c > 31 && c < 127) {
            sb.append(c);
         } else {
            sb.append(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
         }
      }

      return sb.toString();
   }

   /**
    * Cuts at the first question mark, so "a/b?x=1?y" gives "a/b"; without a question mark the URL
    * is returned unchanged, including any fragment.
    */
   public static String stripQuery(@NonNull String url) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, (Object)null, 202829832039952L);
         if(proxyResult.isSupported) {
            return (String)proxyResult.result;
         }
      }

      int index = url.indexOf('?');
      if(index >= 0) {
         url = url.substring(0, index);
      }

      return url;
   }

   public static boolean needsEscape(String input) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(input, (Object)null, 202834127007249L);
         if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
         }
      }

      int size = input.length();

      for(int i = 0; i < size; ++i) {
         char c = input.charAt(i);
         if(c <= 31 || c >= 127) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same test as TextUtils.isEmpty: true for null or zero length.
    */
   private static boolean isEmpty(CharSequence text) {
      byte[] switches = SwordSwitches.switches2;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(text, (Object)null, 202812652170260L);
         if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
         }
      }

      return text == null || text.length() == 0;
   }
}
