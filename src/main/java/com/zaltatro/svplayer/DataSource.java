/*
 * Mutable holder of the settings for one playback source: path, video id, hash, an IDownloadFile
 * extra, decoding choices, loop count and module id. Each private field is reached through a
 * getter and setter that first ask SwordProxy when SwordSwitches.switches3 is non-null; a
 * supported result replaces the getter's value or makes the setter skip its store. The public
 * fields are read and written directly and never pass through that check. Three setters write
 * useMediaExtractor, so the last call among them decides its value.
 */
package com.zaltatro.svplayer;

import com.zaltatro.svplayer.api.IDownloadFile;
import com.zaltatro.svplayer.media.effect.AlphaVideoType;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DataSource {

    /**
     * Holds a value constrained by the AlphaVideoType annotation and starts at 0.
     */
    @AlphaVideoType
    private int alphaVideoType;
    /**
     * Stored as given by setExtraParam; null until that is called.
     */
    private IDownloadFile extraParam;
    /**
     * Starts at 0, and setLoopTimes never stores a negative count.
     */
    private int loopTimes;
    private boolean sphereVideo;
    /**
     * The fields from here through decoderType, and h265Csd0Mode below, are public and have no
     * hook; each starts at zero or false.
     */
    public long startMs = 0;
    public long endMs = 0;
    public boolean userNewPlayMode = false;
    public int h265Csd0Retry = 0;

    public boolean captureEnabled = false;
    public long captureLastMs = 0;

    /**
     * Also exposed through getDecoderType and setDecoderType, and direct access to the field skips
     * their hook.
     */
    public int decoderType = 0;

    private int moduleId = 0;
    //是否使用免流
    private boolean useFreeFlow = false;
    private String path = null;
    private String videoId = null;
    private String hash = null;
    /**
     * The only flag that defaults to true, so isUseHardware returns true until
     * setUseHardware(false) is called.
     */
    private boolean useHardware = true;
    /**
     * Written by setUseMediaExtractor, setUseMediaExtractorForUnsupportedFormats and
     * setVideoCodec, and only the first two can set it back to false.
     */
    private boolean useMediaExtractor = false;
    private boolean userExternalClock = false;
    private boolean playVideoOnly = false;
    private int playerType = 0;
    public int h265Csd0Mode = 0;

    @AlphaVideoType
    public int getAlphaVideoType() {
        // Every getter has this shape: when switches3 is non-null, SwordProxy.proxy0Arg is called
        // with this instance and a method-specific constant, and a result marked isSupported is
        // returned in place of the field.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223376954354200L);
            if (result.isSupported) {
                // The proxied result is cast and auto-unboxed, so a supported result must be a
                // non-null Integer.
                return (Integer) result.result;
            }
        }
        return alphaVideoType;
    }

    public int getDecoderType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223492918472731L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Reads the same public field that callers may also set directly, without going through
        // setDecoderType.
        return decoderType;
    }

    public IDownloadFile getExtraParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223385544288794L);
            if (result.isSupported) {
                // The cast throws ClassCastException if the proxy supplies anything other than an
                // IDownloadFile or null.
                return (IDownloadFile) result.result;
            }
        }
        // Null if setExtraParam was never called or was given null.
        return this.extraParam;
    }
    public String getHash() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223402724157982L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return hash;
    }

    public int getLoopTimes() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223424198994971L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Stays 0 unless setLoopTimes stored a non-negative count.
        return loopTimes;
    }

    public int getModuleId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223484328538137L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return moduleId;
    }

    public String getPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223394134223388L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Null until setPath stores a value, and setPath does not check for null or empty strings.
        return path;
    }

    public int getPlayerType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223471443635742L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return playerType;
    }

    public String getVideoId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223411314093080L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return videoId;
    }

    public boolean isPlayVideoOnly() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223462853701148L);
            if (result.isSupported) {
                // The same unboxing rule as the Integer getters applies here: a supported result
                // must be a non-null Boolean.
                return (Boolean) result.result;
            }
        }
        return playVideoOnly;
    }

    public boolean isSphereVideo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223368364419102L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return sphereVideo;
    }

    public boolean isUseFreeFlow() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223359774484508L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return useFreeFlow;
    }

    public boolean isUseHardware() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223428493962268L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return useHardware;
    }

    public boolean isUseMediaExtractor() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223449968799257L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reflects whichever of the three writers ran last. For example, setVideoCodec("av1")
        // followed by setUseMediaExtractor(false) makes this return false.
        return useMediaExtractor;
    }

    public boolean isUserExternalClock() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 223454263766554L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return userExternalClock;
    }

    public void setAlphaVideoType(@AlphaVideoType int type) {
        // Every setter has this shape: when switches3 is non-null and proxy1Arg reports
        // isSupported for the argument, the proxy has taken the call and the field keeps its old
        // value.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(type, this, 223381249321497L).isSupported) {
            return;
        }
        this.alphaVideoType = type;
    }

    public void setDecoderType(int decoderType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(decoderType, this, 223497213440028L).isSupported) {
            return;
        }
        this.decoderType = decoderType;
    }

    public void setExtraParam(IDownloadFile extraParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(extraParam, this, 223389839256091L).isSupported) {
            return;
        }
        this.extraParam = extraParam;
    }

    /**
     * Stores the hash as given, with no check for null or format.
     */
    public void setHash(String hash) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(hash, this, 223407019125279L).isSupported) {
            return;
        }
        this.hash = hash;
    }

    public void setLoopTimes(int loopTimes) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(loopTimes, this, 223419904027674L).isSupported) {
            return;
        }
        // Negative counts are dropped without notice: after setLoopTimes(3), a call with -1 leaves
        // 3 in place, while 0 is accepted.
        if (loopTimes >= 0) {
            this.loopTimes = loopTimes;
        }
    }

    public void setModuleId(int moduleId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(moduleId, this, 223488623505434L).isSupported) {
            return;
        }
        this.moduleId = moduleId;
    }

    public void setPath(String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 223398429190685L).isSupported) {
            return;
        }
        this.path = path;
    }

    public void setPlayVideoOnly(boolean playVideoOnly) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playVideoOnly, this, 223467148668445L).isSupported) {
            return;
        }
        this.playVideoOnly = playVideoOnly;
    }

    public void setPlayerType(int playerType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playerType, this, 223475738603039L).isSupported) {
            return;
        }
        this.playerType = playerType;
    }

    public void setSphereVideo(boolean sphereVideo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sphereVideo, this, 223372659386399L).isSupported) {
            return;
        }
        this.sphereVideo = sphereVideo;
    }

    public void setUseFreeFlow(boolean useFreeFlow) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(useFreeFlow, this, 223364069451805L).isSupported) {
            return;
        }
        this.useFreeFlow = useFreeFlow;
    }

    /**
     * Passing false clears the only flag that starts out true.
     */
    public void setUseHardware(boolean useHardware) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(useHardware, this, 223432788929565L).isSupported) {
            return;
        }
        this.useHardware = useHardware;
    }

    public void setUseMediaExtractor(boolean useMediaExtractor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(useMediaExtractor, this, 223437083896862L).isSupported) {
            return;
        }
        this.useMediaExtractor = useMediaExtractor;
    }

    /**
     * Writes the same field as setUseMediaExtractor, so passing false clears a value set by either
     * that method or setVideoCodec.
     */
    public void setUseMediaExtractorForUnsupportedFormats(boolean isUnsupportedFormats) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(isUnsupportedFormats, this, 223441378864159L).isSupported) {
            return;
        }
        this.useMediaExtractor = isUnsupportedFormats;
    }

    public void setUseOpenglRender(boolean useOpenglRender) {
        // 禁用的
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(useOpenglRender, this, 223480033570840L).isSupported) {
            return;
        }
    }

    public void setUserExternalClock(boolean userExternalClock) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(userExternalClock, this, 223458558733851L).isSupported) {
            return;
        }
        this.userExternalClock = userExternalClock;
    }

    public void setVideoCodec(String videoCodec) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(videoCodec, this, 223445673831960L).isSupported) {
            return;
        }
        // A null codec changes nothing.
        if (videoCodec != null){
            videoCodec = videoCodec.toLowerCase();
            // Matching ignores case, so "AV01" or "av1" turns the extractor on. Any other codec,
            // such as "h264", leaves the current value as it is rather than clearing it.
            if("av1".equalsIgnoreCase(videoCodec) || "av01".equalsIgnoreCase(videoCodec)) {
                useMediaExtractor = true;
            }
        }
    }

    public void setVideoId(String videoId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(videoId, this, 223415609060377L).isSupported) {
            return;
        }
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // Builds the text from the fields directly, bypassing the hook, and includes only path,
        // useHardware, videoId, userExternalClock, playVideoOnly, decoderType and moduleId.
        return "path:" + path + " ,usehardwre:" + useHardware +
                ", videoId:" + videoId +
                ", userExternalClock:" + userExternalClock +
                ", playVideoOnly:" + playVideoOnly +
                ", decoderType:" + decoderType +
                ", moduleId:" + moduleId;

    }
}
