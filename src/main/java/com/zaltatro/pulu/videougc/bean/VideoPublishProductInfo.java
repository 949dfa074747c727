/*
 * Carries three strings: a transcode video path, a cover file name and a video hash. It can be
 * filled at construction or left empty and populated through setters. Every accessor first
 * consults SwordSwitches.switches1 and SwordProxy; when the proxy reports the call supported, a
 * getter returns the proxy's value and a setter returns without storing anything.
 */
package com.zaltatro.pulu.videougc.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoPublishProductInfo implements INoProguard {
    private String mCoverFileName;
    private String mTranscodeVideoPath;
    private String mVideoHash;

    /**
     * Leaves all three fields null until the setters run.
     */
    public VideoPublishProductInfo() {
    }

    /**
     * Note the argument order: the transcode path comes before the cover file name, unlike the
     * field declaration order.
     */
    public VideoPublishProductInfo(String transcodeVideoPath, String coverFileName, String videoHash) {
        this.mTranscodeVideoPath = transcodeVideoPath;
        this.mCoverFileName = coverFileName;
        this.mVideoHash = videoHash;
    }

    public String getCoverFileName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32190780362766L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mCoverFileName;
    }

    public String getTranscodeVideoPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32207960232458L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mTranscodeVideoPath;
    }

    public String getVideoHash() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32212255199755L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return mVideoHash;
    }

    public void setCoverFileName(String coverFileName) {
        if (SwordSwitches.switches1 != null) {
            // An early return here means the field keeps its previous value, so a later getter
            // call may not see the argument.
            if (SwordProxy.proxy1Arg(coverFileName, this, 32195075330063L).isSupported) {
                return;
            }
        }
        this.mCoverFileName = coverFileName;
    }

    public void setTranscodeVideoPath(String transcodeVideoPath) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(transcodeVideoPath, this, 32199370297864L).isSupported) {
                return;
            }
        }
        this.mTranscodeVideoPath = transcodeVideoPath;
    }

    public void setVideoHash(String videoHash) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(videoHash, this, 32203665265161L).isSupported) {
                return;
            }
        }
        this.mVideoHash = videoHash;
    }
}
