/*
 * Provides static helpers that push video playback metrics into ApmMgrDelegate under three
 * ApmDataEnum keys: first frame, stream cache time and stuck. Each report method records string
 * key/value pairs taken from its arguments and from the IVideo, then sets the key's flag to
 * success. The first-frame and stream-cache reports then call startPhase with -2L, while the stuck
 * report does not. The end methods call markStart on the matching key with -2L. Before any of
 * this, each method lets SwordProxy short-circuit it when SwordSwitches.switches1 is non-null.
 */
package app.stats7;

import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.svplayer.api.SVPlayerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoApmReporter {
  /**
   * Records playedMs under "datetime", success under "state", timeCost under "fs", the id under
   * "realtime1", the media duration under "loadtime", the quality under "sbr" and the play URL
   * under "para1". For example, success true and timeCost 350 give "state" = "true" and "fs" =
   * "350".
   */
  public static void reportFirstFrame(IVideo video, SVPlayerView player, int timeCost, boolean success, long playedMs) {
    // Because the method is static, null takes the receiver's place in the proxy call. If the
    // proxy reports support, nothing at all is recorded.
    if (SwordSwitches.switches1 != null
        && SwordProxy.proxy5Arg(video, player, timeCost, success, playedMs, null, 31035434143241L).isSupported) {
      return;
    }
    // A null video returns before any record, flag or phase call, so this event leaves the
    // first-frame key untouched.
    if(video == null){
      return;
    }
    // Concatenating with "" turns numbers and booleans into strings, and the result is never null.
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "datetime", "" + playedMs);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "state", "" + success);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "fs", "" + timeCost);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "realtime1", "" + video.getId());
    // The hash and, below, the play URL are passed as returned without concatenation, so a null
    // comes through as null rather than as the text "null".
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "hash", video.getPlayHash());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "loadtime", "" + video.getMediaDuration());
    // "streamid" ("265" or "264") and "realtime2" ("1" or "0") each come from a separate
    // isHevcSupported call on the application context.
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "streamid", com.zaltatro.svplayer.api.SVPlayerUtils.isHevcSupported(app.AppState.getContext()) ? "265" : "264");
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "realtime2", com.zaltatro.svplayer.api.SVPlayerUtils.isHevcSupported(app.AppState.getContext()) ? "1" : "0");
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "sbr", "" + video.getPlayQuality());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, "para1", video.getPlayUrl());
    // The flag is set only after every key is recorded and carries the same success value as
    // "state".
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().setFlag(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, success);
    // startPhase comes last, after the records and the flag.
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().startPhase(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, -2L);
  }

  /**
   * Has the same layout as reportFirstFrame, but under the stream-cache key, with cacheMs stored
   * as "datetime".
   */
  public static void reportStreamCache(IVideo video, SVPlayerView player, int timeCost, boolean success, long cacheMs) {
    if (SwordSwitches.switches1 != null
        && SwordProxy.proxy5Arg(video, player, timeCost, success, cacheMs, null, 31044024077835L).isSupported) {
      return;
    }
    if(video == null){
      return;
    }
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "datetime", "" + cacheMs);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "state", "" + success);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "fs", "" + timeCost);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "realtime1", "" + video.getId());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "hash", video.getPlayHash());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "loadtime", "" + video.getMediaDuration());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "streamid", com.zaltatro.svplayer.api.SVPlayerUtils.isHevcSupported(app.AppState.getContext()) ? "265" : "264");
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "realtime2", com.zaltatro.svplayer.api.SVPlayerUtils.isHevcSupported(app.AppState.getContext()) ? "1" : "0");
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "sbr", "" + video.getPlayQuality());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, "para1", video.getPlayUrl());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().setFlag(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, success);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().startPhase(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, -2L);
  }

  /**
   * Has no "datetime" key. Instead, stuckCount goes to "buf_cnt" and stuckTimeMs to "buf_time",
   * alongside the shared fields.
   */
  public static void reportStuck(IVideo video, SVPlayerView player, int timeCost, boolean success, long stuckCount, long stuckTimeMs) {
    if (SwordSwitches.switches1 != null
        && SwordProxy.proxy6Arg(video, player, timeCost, success, stuckCount, stuckTimeMs, null, 31052614012429L).isSupported) {
      return;
    }
    if(video == null){
      return;
    }
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "state", "" + success);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "buf_cnt", "" + stuckCount);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "buf_time", "" + stuckTimeMs);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "fs", "" + timeCost);
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "realtime1", "" + video.getId());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "hash", video.getPlayHash());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "loadtime", "" + video.getMediaDuration());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "streamid", com.zaltatro.svplayer.api.SVPlayerUtils.isHevcSupported(app.AppState.getContext()) ? "265" : "264");
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "realtime2", com.zaltatro.svplayer.api.SVPlayerUtils.isHevcSupported(app.AppState.getContext()) ? "1" : "0");
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "sbr", "" + video.getPlayQuality());
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().recordKeyValue(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, "para1", video.getPlayUrl());
    // Ends at setFlag and never calls startPhase, unlike the other two report methods.
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().setFlag(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, success);
  }

  /**
   * Never reads video, so a null video still reaches markStart.
   */
  public static void endFirstFrame(IVideo video) {
    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, null, 31031139175944L).isSupported) {
      return;
    }
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().markStart(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_FIRST_FRAME, -2L);
  }

  /**
   * Unlike endFirstFrame and endStuck, a null video here skips markStart.
   */
  public static void endStreamCache(IVideo video) {
    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, null, 31039729110538L).isSupported) {
      return;
    }
    if(video == null){
      return;
    }
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().markStart(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STREAM_CACHE_TIME, -2L);
  }

  /**
   * Like endFirstFrame, it calls markStart even when video is null.
   */
  public static void endStuck(IVideo video) {
    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(video, null, 31048319045132L).isSupported) {
      return;
    }
    com.zaltatro.common.apm.ApmMgrDelegate.getInstance().markStart(com.zaltatro.common.apm.ApmDataEnum.PULU_APM_VIDEO_STUCK, -2L);
  }
}
