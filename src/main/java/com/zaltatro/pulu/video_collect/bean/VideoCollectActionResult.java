/*
 * Holds three values reported after a collect operation: a total and two versions. Each getter
 * first offers the call to SwordProxy when SwordSwitches.switches1 is non-null, and uses the
 * proxy's result only if isSupported is set; otherwise it returns the field.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 各类收藏操作的回调
 */
public class VideoCollectActionResult implements INoProguard {
  private int ctotal;
  private long ver;
  private long pre_ver;

  public int getCollectTotal() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40913859070989L);
      if (proxyResult.isSupported) {
        // A supported but null proxy result throws NullPointerException when unboxed by intValue,
        // and a non-Integer one throws ClassCastException.
        return ((Integer) proxyResult.result).intValue();
      }
    }
    return ctotal;
  }

  public long getPreVer() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40918154038286L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return pre_ver;
  }

  public long getVer() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40922449005583L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return ver;
  }
}
