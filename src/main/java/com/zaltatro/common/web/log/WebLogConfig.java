/*
 * Groups the per-platform log settings for H5, Hippy and Sonic pages, each a WebLogPlatform; only
 * the H5 entry has a getter and setter here.
 */
package com.zaltatro.common.web.log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WebLogConfig {
  /**
   * H5的配置信息
   */
  private WebLogPlatform H5;
  /**
   * Hippy的配置信息
   */
  private WebLogPlatform Hippy;
  /**
   * Sonic的配置信息
   */
  private WebLogPlatform Sonic;

  public WebLogPlatform getH5() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 185383674623506L);
      if (result.isSupported) {
        return (WebLogPlatform) result.result;
      }
    }
    return H5;
  }

  public void setH5(WebLogPlatform H5) {
    // When the proxy hook reports it handled the call, the assignment is skipped and the stored H5
    // value stays unchanged.
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(H5, this, 185387969590803L).isSupported) {
      return;
    }
    this.H5 = H5;
  }

}
