/*
 * Returns NetUtils.getNetworkType in upper case, so "wifi" becomes "WIFI" and "4G" stays "4G",
 * unless the SwordProxy switch supplies a result first.
 */
package digest;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Locale;

public class NetworkType {
   public NetworkType() {
   }

   public static String getNetworkTypeUpper(Context context) {
      byte[] switches = SwordSwitches.switches2;
      String type;
      if(switches != null) {
         SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, (Object)null, 202112572490769L);
         if(proxyResult.isSupported) {
            type = (String)proxyResult.result;
            return type;
         }
      }

      type = NetUtils.getNetworkType(context);
      if(type != null) {
         // Locale.US keeps the case mapping fixed, so a device locale with special rules for
         // letters such as i cannot change the output.
         type = type.toUpperCase(Locale.US);
      }

      return type;
   }
}
