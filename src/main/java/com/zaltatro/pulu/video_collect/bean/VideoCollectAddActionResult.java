/*
 * Carries the outcome of adding videos: a total, a version, a previous version and a list of
 * AddVideoCollectInfo entries. Every getter runs the same SwordProxy check before falling back to
 * its field; fields and getters are interleaved, but no getter depends on another.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

/**
 * 添加收藏列表回调
 */
public class VideoCollectAddActionResult implements INoProguard {
  private int ctotal;
  private long ver;

  public long getPreVer() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40870909397515L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return pre_ver;
  }

  private long pre_ver;

  /**
   * Unlike VideoCollectList.getInfos, this returns null when info was never set, so callers must
   * check before iterating.
   */
  public List<AddVideoCollectInfo> getInfo() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40883794299406L);
      if (proxyResult.isSupported) {
        // The raw List cast is unchecked; a wrong element type only fails later, when an entry is
        // read as AddVideoCollectInfo.
        return (List) proxyResult.result;
      }
    }
    return info;
  }

  private List<AddVideoCollectInfo> info;

  public long getVer() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40875204364812L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return ver;
  }

  public int getCollectTotal() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40879499332109L);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
    }
    return ctotal;
  }
}
