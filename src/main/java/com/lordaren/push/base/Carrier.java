package com.lordaren.push.base;

import sdk.SdkMark;

/** The mobile operator behind an access point; NONE for Wi-Fi, no network or an unknown APN. */
@SdkMark(code = 83)
enum Carrier {
  /**
   * NONE also stands for an unknown APN, as AccessPoint.NONE does.
   */
  NONE,
  CHINA_MOBILE,
  CHINA_UNICOM,
  CHINA_TELECOM
}
