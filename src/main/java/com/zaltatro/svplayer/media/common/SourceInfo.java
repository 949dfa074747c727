/*
 * Describes one playable source: its path, optional request headers, identity (index, videoId,
 * hash), start and duration times, transition, decoder and loop settings, and alpha-video type.
 * Most state lives in public fields that callers read and write directly. A few values go through
 * accessors that first let SwordProxy answer when switches3 is set. Identity for equals and
 * hashCode rests only on mSourcePath and index.
 */
package com.zaltatro.svplayer.media.common;

import com.zaltatro.svplayer.api.IDownloadFile;
import com.zaltatro.svplayer.media.effect.AlphaVideoType;
import com.zaltatro.svplayer.media.utils.FileUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SourceInfo {
    public int index;
    public String videoId = "";
    public int meidaType = 0;
    public String mSourcePath;
    /** Request headers for a network source, handed to MediaExtractor with the path; null for none. */
    public java.util.Map<String, String> mHeaders;

    public float bitRate;
    public boolean isSphereVideo;
    public String mSourceHash = null;
    public IDownloadFile mSourceParam = null;
    public float mStartTimeS;
    public float mDurationS;
    public float mTransitionDurationS = 0;
    public int mTransitionType = -1;
    public boolean mIsyclePlay = false;
    public boolean useMediacodec = true;
    public boolean useMediaExtractor = false;
    public float mTatalStartTimeS = 0;
    public float mTatalEndTimeS = 0;
    public int mExtratorError = 0;
    public boolean canLoadResouce = true;
    public boolean hasCallCanLoadResouce = false;
    public boolean userNewPlayMode = false;
    public int loopTimes = 0;
    public int h265Csd0Mode = 0;
    public int h265Csd0Retry = 0;
    public boolean h265Csd0Error = false;
    public boolean h265Csd0RePrepare = false;
    public @AlphaVideoType int alphaVideoType = 0;
    /**
     * Holds a DecoderType code. The field is public, so a direct write skips the proxy check that
     * setDecoderType applies.
     */
    public int mDecoderType = DecoderType.DEFAULT_UNKNOWN;
    /**
     * These private values are reachable only through their accessors, so each read or write
     * passes through the proxy check first.
     */
    private int mModuleId = 0;

    private boolean isUseFreeFlow = false;
    private boolean isPlayAudio = false;

    public boolean captureEnabled = false;
    public long captureLastMs = 0L;

    @Override
    public String toString() {
        // Only index, videoId, path and hash are printed. A null path or hash appears as the text
        // null through string concatenation.
        String rs = "";
        rs += " index:" + index;
        rs += " videoId:" + videoId;
        rs += " mSourcePath:" + mSourcePath;
        rs += " mSourceHash:" + mSourceHash;
        return rs;
    }

    /**
     * Hashes on mSourcePath and index, the same fields equals compares.
     */
    @Override
    public int hashCode() {
        // A null mSourcePath counts as 0. Multiplying by 100 can overflow silently, which is
        // harmless for a hash.
        return index + (mSourcePath == null ? 0 : mSourcePath.hashCode()) * 100;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SourceInfo)) return false;

        SourceInfo other = (SourceInfo) obj;
        // Two records match only when index and the path string are both equal. Timing, videoId
        // and decoder fields are ignored, so sources that differ only in those count as the same
        // key in sets and maps.
        if (other.mSourcePath.equals(this.mSourcePath)
                && other.index == this.index)
            return true;
        else
            return false;
    }


    public int getLoopTimes() {
        // When switches3 is set and the proxy reports the call as supported, its result is cast
        // and returned in place of the computed value.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225511553132057L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        // 仅本地存在的视频且为透明视频时才循环
        int tmpValue = 0;
        // All three checks must pass for loopTimes to be returned. For example, loopTimes 3 with
        // an existing file, meidaType 0 and alphaVideoType 0 still yields 0.
        if (FileUtils.isFileExist(mSourcePath)
                && meidaType == 0
                && alphaVideoType != 0) {
            tmpValue = loopTimes;
        }
        return tmpValue;
    }

    public boolean isPlayAudio() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225477193393177L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        return isPlayAudio;
    }

    public void setPlayAudio(boolean isPlayAudio) {
        // If the proxy reports supported, the field is left at its old value. The same pattern
        // holds in every setter below.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isPlayAudio, this, 225481488360474L).isSupported) {
            return;
        }

        this.isPlayAudio = isPlayAudio;
    }


    public boolean isUseFreeFlow() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225485783327771L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        return isUseFreeFlow;
    }

    public void setUseFreeFlow(boolean isUseFreeFlow) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isUseFreeFlow, this, 225490078295068L).isSupported) {
            return;
        }

        this.isUseFreeFlow = isUseFreeFlow;
    }

    public int getModuleId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225494373262365L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        return mModuleId;
    }

    public void setModuleId(int moduleId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(moduleId, this, 225498668229662L).isSupported) {
            return;
        }

        this.mModuleId = moduleId;
    }

    public int getDecoderType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225502963196959L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }

        return mDecoderType;
    }

    public void setDecoderType(int decoderType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(decoderType, this, 225507258164760L).isSupported) {
            return;
        }

        this.mDecoderType = decoderType;
    }
}
