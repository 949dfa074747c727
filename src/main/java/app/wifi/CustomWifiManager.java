/*
 * Builds a WifiManager from a Wi-Fi service passed as a plain Object. That Object is meant to come
 * from pickWifiManagerService, which looks up the "wifi" binder. Loading the class runs
 * SdkLoadIndicator_605.trigger once.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.ServiceManager;

import sdk.SdkLoadIndicator_605;
import sdk.SdkMark;

@SdkMark(code = 605)
public class CustomWifiManager extends WifiManager {
  static {
    SdkLoadIndicator_605.trigger();
  }

  public CustomWifiManager(Context context, Object o) {
    // Uses the context's main looper when none is given.
    super(context, (IWifiManager) o, context.getMainLooper());
  }

  public CustomWifiManager(Context context, Object o, Looper looper) {
    super(context, (IWifiManager) o, looper);
  }

  public static Object pickWifiManagerService() {
    IBinder wifi = ServiceManager.getService("wifi");
    // Returns null when no "wifi" service is registered.
    if (wifi == null) {
      return null;
    }
    return IWifiManager.Stub.asInterface(wifi);
  }
}
