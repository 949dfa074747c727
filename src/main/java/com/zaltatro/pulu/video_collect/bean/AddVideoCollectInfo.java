/*
 * Adds an int code to the inherited video fields; the parent's toModel never reads it, so code is
 * dropped when converting to CollectVideo.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 添加视频的回调
 */
public class AddVideoCollectInfo extends VideoCollectInfo implements INoProguard {
  /**
   * Stays 0 unless set from outside, since this class never assigns it.
   */
  private int code;

  public int getCode() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40905269136395L);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
    }
    return code;
  }
}
