/*
 * Counts buffering stalls during one playback session and reports the count against the source's
 * module id. start arms counting, onBufferingStart increments only while armed and only for
 * mediaType 1 with bufferType 1, and endStatistics reports, then disarms and resets, so each
 * session needs its own start call. onBufferingEnd only logs. Every method returns early when the
 * SwordProxy hook reports the call as supported.
 */
package com.zaltatro.svplayer.media.player.statistic;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import log.ApmLogger;

public class ApmLoadingBlocked {
    private static final String TAG = "ApmLoadingBlocked";
    /**
     * Stall count for the current session; endStatistics sets it back to 0.
     */
    private int mBufferCount;


    /**
     * Set by start and cleared by endStatistics; while false, onBufferingStart counts nothing and
     * endStatistics reports nothing.
     */
    private boolean isStart = false;

    public void endStatistics(SourceInfo sourceInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sourceInfo, this, 230287556836377L).isSupported) {
            return;
        }
        if(isStart==true && sourceInfo != null){
            int moduleId=sourceInfo.getModuleId();
            SVPlayerStatistics statistics = new SVPlayerStatistics();
            statistics.reportLoadingBlocked(moduleId, mBufferCount);
            ApmLogger.d(TAG, "ApmLoadingBlocked endStatistics: " + "mBufferCount:"
                + mBufferCount+" sourceInfo:"+sourceInfo.mSourcePath);
        }
        // The reset runs even when nothing was reported, for example with a null sourceInfo or
        // before start.
        mBufferCount = 0;
        isStart = false;
    }

    public void onBufferingEnd(SourceInfo sourceInfo, int mediaType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(sourceInfo, mediaType, this, 230278966901279L).isSupported) {
            return;
        }
        if(mediaType==1){
            ApmLogger.log(TAG, "ApmLoadingBlocked onBufferingEnd: " +
                    "mediaType:" + mediaType);
        }
    }

    public void onBufferingStart(SourceInfo sourceInfo, int mediaType, int bufferType) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(sourceInfo, mediaType, bufferType, this, 230274671933982L).isSupported) {
            return;
        }
        // Example: after start, calls with (mediaType, bufferType) of (1,1), (1,1) and (1,0) leave
        // mBufferCount at 2; the last one is only logged.
        if(isStart == true && bufferType==1 && mediaType==1){
            mBufferCount++;
            ApmLogger.d(TAG, "ApmLoadingBlocked onBufferingStart: " +
                    "mediaType:" + mediaType + " bufferType:" + bufferType +
                    "  mBufferCount:" + mBufferCount);
        } else if(mediaType==1){
            ApmLogger.log(TAG, "ApmLoadingBlocked onBufferingStart: " +
                    "mediaType:" + mediaType + " bufferType:" + bufferType);
        }
    }

    public void start(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 230283261869080L).isSupported) {
            return;
        }
        isStart=true;
    }
}
