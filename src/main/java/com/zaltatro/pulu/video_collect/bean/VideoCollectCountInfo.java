/*
 * Pairs a video id with an int count; only getVideoId routes through SwordProxy.
 */
package com.zaltatro.pulu.video_collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 视频被收藏总数
 */
public class VideoCollectCountInfo implements INoProguard {
  private long video_id;
  private int count;

  public long getVideoId() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 40909564103692L);
      if (proxyResult.isSupported) {
        return ((Long) proxyResult.result).longValue();
      }
    }
    return video_id;
  }

  /**
   * Returns the field directly with no SwordProxy check, so this value can never be replaced by a
   * proxy result.
   */
  public int getCount() {
    return count;
  }
}
