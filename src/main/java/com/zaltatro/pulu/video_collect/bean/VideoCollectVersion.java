/*
 * Reports a collection list's version along with a user id, a collect type and a total. Each value
 * is exposed through a getter that first consults SwordProxy when SwordSwitches.switches1 is
 * non-null.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 获取收藏列表版本
 */
public class VideoCollectVersion implements INoProguard {
  /**
   * Fields are never assigned in this class, so an unset version reads as 0.
   */
  private long ver;
  private long userid;
  /**
   * ctype is exposed as getCollectType and ctotal as getCollectTotal, so getter names differ from
   * field names; userid keeps its spelling in getUserid.
   */
  private int ctype;
  private int ctotal;

  public int getCollectTotal() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41068477896201L);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
    }
    return ctotal;
  }

  public int getCollectType() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41072772863498L);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
    }
    return ctype;
  }

  public long getUserid() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41059887961103L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return userid;
  }

  public long getVer() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 41064182928904L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return ver;
  }
}
