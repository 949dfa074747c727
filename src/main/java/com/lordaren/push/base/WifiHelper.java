/*
 * Wi-Fi helpers: getBSSID returns null unconditionally, and getWifiManager fetches the system
 * WifiManager through AppContext, swallowing any exception from the lookup.
 */
package com.lordaren.push.base;

import android.content.Context;
import android.net.wifi.WifiManager;

import sdk.SdkLoadIndicator_83;
import sdk.SdkMark;

@SdkMark(code = 83)
public final class WifiHelper {
  static {
    SdkLoadIndicator_83.trigger();
  }

  private static String getBSSID() {
    return null;
  }

  // Returns null if failed to get wifiManager
  private static WifiManager getWifiManager() {
    WifiManager wifiManager = null;
    try {
      wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
    } catch (Exception e) {
    }
    return wifiManager;
  }
}
