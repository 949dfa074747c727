package com.lordaren.push.base;

import sdk.SdkMark;

/** The kind of the active network, as {@link NetworkState} reads it from the platform. */
@SdkMark(code = 83)
enum NetworkType {
  NONE,
  WIFI,
  ETHERNET,
  MOBILE_2G,
  MOBILE_3G,
  MOBILE_4G,
  /**
   * Any active network that fits none of the kinds above.
   */
  OTHERS
}
