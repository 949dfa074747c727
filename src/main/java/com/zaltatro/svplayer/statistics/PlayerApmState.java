/*
 * Holds playback state that native code writes into the fields tagged @CalledByNative, alongside a
 * url, a video id and an average download speed. It can be rendered as one log line or reduced to
 * the sum of the recorded delays. A null or empty delay list counts as no delays in both paths.
 */
package com.zaltatro.svplayer.statistics;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;

import java.util.List;

/**
 * description 记录播放器一些playerNative传到Java的状态
 */
public class PlayerApmState {

    /**
     * 当前视频
     */
    public String url;
    public String videoId;
    /**
     * -1 until a caller sets it, and printed as is.
     */
    public float downloadAveargeSpeed = -1;

    @CalledByNative
    public int playDelayCount;
    /**
     * May be null. Both toString and totoalDelayTime handle a null list as having no entries.
     */
    @CalledByNative
    public List<Long> delayTime;

    @CalledByNative
    public long firstFrameShowTime;

    /**
     * 第一个视频包的包时间
     */
    @CalledByNative
    public long firstDemuxTime;


    /**
     * 是否缓冲结束
     */
    @CalledByNative
    public boolean isBufferingEnd;


    @Override
    public String toString() {
        // The builder is created only when the list has entries. For an empty list it stays null,
        // and the loop below runs zero times, so append is never reached on null.
        StringBuilder delayTimeSb=null;
        if (delayTime!=null && delayTime.size()>0){
            delayTimeSb=new StringBuilder("delayTime:");
        }
        if (delayTime!=null){
            for (int i = 0; i < delayTime.size(); i++) {
                // Each entry is written as " value,", so [120, 80] gives "delayTime: 120, 80,".
                delayTimeSb.append(" "+String.valueOf(delayTime.get(i))+",");
            }
        }
        if (delayTimeSb == null) {
            // With no entries, the line reports delayTime:0 in place of the list.
            return "playDelayCount:" + playDelayCount + ", firstFrameShowTime:" + firstFrameShowTime + ", firstDemuxTime:" + firstDemuxTime+", isBufferingEnd:"+isBufferingEnd+", videoId:"+videoId + ", delayTime:"+0 +", "+", avgSpeed:"+downloadAveargeSpeed+"url:"+url;

        }
        return "playDelayCount:" + playDelayCount + ", firstFrameShowTime:" + firstFrameShowTime + ", firstDemuxTime:" + firstDemuxTime+",isBufferingEnd:"+isBufferingEnd+", videoId:"+videoId+","+delayTimeSb.toString()+","+", avgSpeed:"+downloadAveargeSpeed+"url:"+url;

    }

    public long totoalDelayTime(){
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 230656924028959L);
            if(swordProxyResult.isSupported)
                {
                return (long) swordProxyResult.result;
                }
        }
        // Sums every entry in a long, so null or empty gives 0 and [120, 80] gives 200. A total
        // above Long.MAX_VALUE wraps around.
        long delay=0;
        if (delayTime!=null){
            for (long l : delayTime) {
                delay+=l;
            }
        }
        return delay;
    }
}
