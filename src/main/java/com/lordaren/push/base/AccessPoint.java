package com.lordaren.push.base;

import java.util.Locale;

import sdk.SdkMark;

/**
 * The mobile access point named by a network's APN (its extra info), with the operator behind it;
 * {@link #flagOnApn} marks the WAP access points, which go through the operator's proxy.
 */
@SdkMark(code = 83)
enum AccessPoint {
  /**
   * NONE has a null name, so fromApnName never matches it by name, only as the fallback.
   */
  NONE(null, Carrier.NONE, false),
  CMNET("cmnet", Carrier.CHINA_MOBILE, false),
  CMWAP("cmwap", Carrier.CHINA_MOBILE, true),
  UNINET("uninet", Carrier.CHINA_UNICOM, false),
  UNIWAP("uniwap", Carrier.CHINA_UNICOM, true),
  NET_3G("3gnet", Carrier.CHINA_UNICOM, false),
  WAP_3G("3gwap", Carrier.CHINA_UNICOM, true),
  CTNET("ctnet", Carrier.CHINA_TELECOM, false),
  CTWAP("ctwap", Carrier.CHINA_TELECOM, true);

  final String apnName;
  final Carrier isp;
  final boolean flagOnApn;

  AccessPoint(final String apnName, final Carrier isp, final boolean flagOnApn) {
    this.apnName = apnName;
    this.isp = isp;
    this.flagOnApn = flagOnApn;
  }

  /** An APN name in any case; an unknown or empty one (Wi-Fi's) is NONE. */
  static AccessPoint fromApnName(final String apn) {
    if (apn == null) return NONE;
    // Locale.ROOT keeps the lowercasing independent of the device locale, such as Turkish dotted
    // and dotless i.
    final String name = apn.toLowerCase(Locale.ROOT);
    for (final AccessPoint ap : values()) {
      // The first enum constant with a matching name wins.
      if (name.equals(ap.apnName)) return ap;
    }
    return NONE;
  }
}
