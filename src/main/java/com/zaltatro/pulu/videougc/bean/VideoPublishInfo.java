/*
 * Holds the inputs for publishing a video: source path, clip window, cover path, instrument,
 * intro, SelnozoId, mixid and privacy. All values are set once in the constructor and no method of
 * the class changes them afterwards. Each getter first checks SwordSwitches.switches1 and, if
 * SwordProxy reports the call supported, returns the proxy's value instead of the field; otherwise
 * it returns the stored field. getDuration is the only derived value, computed from the two clip
 * times.
 */
package com.zaltatro.pulu.videougc.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoPublishInfo implements INoProguard {
    private String mVideoPath;
    /**
     * Start and end of the clip window; getDuration reads both, and only after dividing each by
     * 1000.
     */
    private long mClipStartTime;
    private long mClipEndTime;
    private String mCoverPath;
    private int mInstrument;
    private String mIntro;
    private String mSelnozoId;
    private long mMixid;
    private int mPrivacy;

    /**
     * Stores every argument as given, with no checks, so null paths or an end time before the
     * start time are accepted and only surface later through the getters.
     */
    public VideoPublishInfo(String videoPath, long clipStartTime, long clipEndTime, String coverPath,
                            int instrument, String intro, String selnozoId, long mixid, int privacy) {
        this.mVideoPath = videoPath;
        this.mClipStartTime = clipStartTime;
        this.mClipEndTime = clipEndTime;
        this.mCoverPath = coverPath;
        this.mInstrument = instrument;
        this.mIntro = intro;
        this.mSelnozoId = selnozoId;
        this.mMixid = mixid;
        this.mPrivacy = privacy;
    }

    public long getClipEndTime() {
        if (SwordSwitches.switches1 != null) {
            // The boxed proxy result is cast and unboxed here; the same pattern repeats in every
            // getter below, each with its own id.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32152125656589L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return mClipEndTime;
    }

    public long getClipStartTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32147830689292L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return mClipStartTime;
    }

    public String getCoverPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32169305526281L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mCoverPath;
    }

    /**
     * Divides each clip time by 1000 with integer truncation before subtracting, so start 1500 and
     * end 4200 give 4 - 1 = 3 rather than the 2 that dividing the difference would give; an end
     * before the start yields a negative value.
     */
    public int getDuration() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32177895460875L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return (int) ((mClipEndTime / 1000) - (mClipStartTime / 1000));
    }

    public int getInstrument() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32173600493578L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return mInstrument;
    }

    public String getIntro() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32182190428172L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mIntro;
    }

    public long getMixid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32160715591183L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return mMixid;
    }

    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32186485395469L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mSelnozoId;
    }

    public int getPrivacy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32156420623886L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return mPrivacy;
    }

    public String getVideoPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32165010558984L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mVideoPath;
    }
}
