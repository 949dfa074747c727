/*
 * Holds a collection version, a total and the list of VideoCollectInfo entries. getCollectTotal
 * and getVer return their fields after the usual SwordProxy check, while getInfos also guards
 * against a null list on its own path.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class VideoCollectList implements INoProguard {

  private long ver;
  private int ctotal;
  private List<VideoCollectInfo> info;

  public int getCollectTotal() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40896679201801L);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
    }
    return ctotal;
  }

  public List<VideoCollectInfo> getInfos() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40900974169098L);
      if (proxyResult.isSupported) {
        // A supported proxy result is returned as is, even null, and skips the empty-list
        // fallback.
        return (List) proxyResult.result;
      }
    }
    // The new empty list is stored in info, so later calls return the same instance and entries a
    // caller adds stay on this object.
    if (info == null) {
      info = new ArrayList<>();
    }
    return info;
  }

  public long getVer() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40892384234504L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return ver;
  }
}
