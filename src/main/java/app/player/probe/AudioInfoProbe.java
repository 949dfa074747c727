/*
 * Reads an audio source's tags and format through MediaProbe and turns them into an AudioInfo with
 * at most one quality level. getAudioInfo defaults the charset to GBK and calls
 * getAudioInfoWithCharset. That method probes through probeMedia, copies the probed fields, then
 * walks a fixed chain of quality tests where the first match wins. For excluded paths, probeMedia
 * may probe a stream range obtained from FileManagerProxy instead of the path. The shared instance
 * is built lazily with double-checked locking, and every method first defers to SwordProxy when
 * SwordSwitches.switches2 is set.
 */
package app.player.probe;

import app.filedb.FileManagerProxy;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.entity.StreamExtraInfo;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.MediaProbe;
import com.zaltatro.common.scan.AudioInfo;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.scan.FilterUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.filetask.StreamRange;

import app.util10.AudioQuality;

import mediautils.MediaUtils;

/**
 * 获取音频的信息
 */
public class AudioInfoProbe {
    /**
     * volatile so that a thread passing the unsynchronised null test in getInstance sees a fully
     * built instance.
     */
    private static volatile AudioInfoProbe instance;
    /**
     * When true, getAudioInfoWithCharset logs the source and the finished AudioInfo at debug
     * level.
     */
    private static boolean debug;

    private AudioInfoProbe() {
    }

    /**
     * 进一步测试音频类型
     */
    private MediaProbe probeMedia(String source, String charset, AudioTypeInfo appointMimeType, StreamExtraInfo info) {
        // For sources FilterUtil excludes, tries to probe from the start of a stream range found
        // by FileManagerProxy, deleting that file task afterwards. Any failure in that lookup
        // falls back to probing the source path itself.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(source, charset, appointMimeType, info, this, 132048769947152L);
            if (result.isSupported) {
                return (MediaProbe) result.result;
            }
        }
        if (FilterUtil.isExcluded(source)) {
            StreamRange streamRange = null;
            try {
                // Throwable is caught, so an error in the lookup only logs; streamRange stays null
                // and the plain path is probed.
                streamRange = FileManagerProxy.getFileTaskByStream(source, info);
            } catch (Throwable exception) {
                KGLog.logException(exception);
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("KGPlayerUtil", "getAudioInfo makeLocalStream exception " + exception);
                }
                streamRange = null;
            }
            // A range that has no start falls through to probing the source path, just as for a
            // non-excluded source.
            if ((streamRange != null) && (streamRange.hasStart())) {
                MediaProbe mediaProbe = new MediaProbe(streamRange.getStart(), charset, appointMimeType);
                FileManagerProxy.deleteFileTask(streamRange.getStart());
                return mediaProbe;
            }
            return new MediaProbe(source, charset, appointMimeType);
        }
        return new MediaProbe(source, charset, appointMimeType);
    }

    public static AudioInfoProbe getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 132018705175569L);
            if (result.isSupported) {
                return (AudioInfoProbe) result.result;
            }
        }
        // The outer test skips the lock once an instance exists; the inner test stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (AudioInfoProbe.class) {
                if (instance == null) {
                    instance = new AudioInfoProbe();
                }
            }
        }
        return instance;
    }

    private boolean isMasterTapeQuality(MediaProbe mediaProbe) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mediaProbe, this, 132057359881746L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // True only for a WAV mime type, compared case-insensitively, at exactly 192000 Hz; a
        // 96000 Hz WAV or a 192000 Hz FLAC gives false.
        return ("wav".equalsIgnoreCase(mediaProbe.mMimetype) && mediaProbe.mSampleRate == 192000);
    }

    public AudioInfo getAudioInfo(String source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 132040180012054L);
            if (result.isSupported) {
                return (AudioInfo) result.result;
            }
        }
        // GBK is the charset handed to the probe when the caller names none.
        return getAudioInfoWithCharset(source, "GBK");
    }

    public AudioInfo getAudioInfoWithCharset(String source, String charSet) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(source, charSet, this, 132044474979351L);
            if (result.isSupported) {
                return (AudioInfo) result.result;
            }
        }
        if (debug) {
            KGLog.d("KGPlayerUtil", "getAudioInfo:" + source);
        }
        // A null or empty source returns null before any probing.
        if (TextUtils.isEmpty(source)) return null;
        AudioInfo audioInfo = null;
        try {
            // Read up front; when false, a source that turns out to be a Sony 360 RA file yields
            // null instead of an AudioInfo.
            boolean mediaLibraryState = MediaUtils.isFeatureEnabled();
            if (KGLog.loggingActive) {
                KGLog.logVerbose("zhangsan_scan_paly", source + "---start");
            }
            // Handed to probeMedia; if it is flagged afterwards, the result's source type becomes
            // 4.
            StreamExtraInfo extraInfo = new StreamExtraInfo();
            MediaProbe mediaProbe = probeMedia(source, charSet, null, extraInfo);
            // Tested again here, apart from probeMedia, only to set the result's excluded field to
            // 1 or 0.
            boolean excluded = FilterUtil.isExcluded(source);
            if (KGLog.loggingActive) {
                KGLog.logVerbose("zhangsan_scan_paly", source + "---end");
            }
            // Probe state 0 is the only case that builds an AudioInfo; any other state logs an
            // error and the method returns null.
            if (mediaProbe.mMediaProbeState == 0) {
                audioInfo = new AudioInfo();
                if (extraInfo.isFlagged()) {
                    audioInfo.setSourceType(4);
                }
                audioInfo.setDuration((int) mediaProbe.mDuration);
                audioInfo.setArtist(mediaProbe.mArtist);
                audioInfo.setArtistOriginal(mediaProbe._artist);
                audioInfo.setTitle(mediaProbe.mTitle);
                audioInfo.setTitleOriginal(mediaProbe._title);
                audioInfo.setBitrate(mediaProbe.mBitrate);
                audioInfo.setAlbum(mediaProbe.mAlbum);
                audioInfo.setAlbumOriginal(mediaProbe._album);
                audioInfo.setGenre(mediaProbe.mGenre);
                audioInfo.setSampleRate(mediaProbe.mSampleRate);
                audioInfo.setChannels(mediaProbe.mChannels);
                // A missing mime type, extend or hash becomes an empty string, so these three
                // fields never hold null.
                audioInfo.setMimetype(mediaProbe.mMimetype == null ? "" : mediaProbe.mMimetype);
                audioInfo.setExtend(mediaProbe.mExtend == null ? "" : mediaProbe.mExtend);
                audioInfo.setKghash(mediaProbe.mKghash == null ? "" : mediaProbe.mKghash);
                // noDuBi stays true until a quality test matches, and each later test checks it
                // first. The order is master tape, Viper HiFi, hearing protection, Sony 360 RA,
                // Viper clear, six channels, Dolby type, HiFi high, then FLAC or APE as super. A
                // 192000 Hz WAV with six channels stops at master tape; a source matching none
                // gets no quality set here.
                boolean noDuBi = true;
                if (isMasterTapeQuality(mediaProbe)) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_VIPER_MASTERTAPE.getValue());
                }
                if (noDuBi && mediaProbe.isViperHiFiQuality(source)) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_VIPER_HIFI.getValue());
                }
                if (noDuBi && mediaProbe.isHearProtectionQuality()) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_HEAR_PROTECT.getValue());
                }
                // Sony 360 RA ends the chain even when no quality is found.
                if (noDuBi && mediaProbe.isSony360RAAudioFile()) {
                    noDuBi = false;
                    if (!mediaLibraryState) {
                        return null;
                    }
                    //解析360音频
                    AudioTypeInfo typeInfo = new AudioTypeInfo();
                    // The second probe with typeInfo runs only when its extParam is non-null;
                    // otherwise the first probe is reused for the quality lookup.
                    MediaProbe probe = mediaProbe;
                    if (typeInfo.extParam != null) {
                        probe = probeMedia(source, charSet, typeInfo, extraInfo);
                    }
                    AudioQuality audioQuality = probe.getSony360RAQuality(source);
                    // QUALITY_NONE leaves the quality unset instead of writing a none value.
                    if (AudioQuality.QUALITY_NONE != audioQuality) {
                        audioInfo.setQuality(audioQuality.getValue());
                    }

                }
                if (noDuBi && mediaProbe.isViperClearQuality(source)) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_VIPER_CLEAR.getValue());
                    audioInfo.setQuality(mediaProbe.getQuality());
                }
                // Six channels alone marks QUALITY_VIPER once every earlier test has failed.
                if (noDuBi && mediaProbe.mChannels == 6) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_VIPER.getValue());
                }
                if (noDuBi && mediaProbe.isDuBiAudioFile()) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_DOLBY.getValue());
                }
                if (noDuBi && mediaProbe.isHifiAudioFile()) {
                    noDuBi = false;
                    audioInfo.setQuality(AudioQuality.QUALITY_HIFI_HIGH.getValue());
                }
                // This last test leaves noDuBi alone because no test follows it.
                if (noDuBi && ("flac".equalsIgnoreCase(mediaProbe.mMimetype) || "ape".equalsIgnoreCase(mediaProbe.mMimetype))) {
                    audioInfo.setQuality(AudioQuality.QUALITY_SUPER.getValue());
                }
                if (excluded) {
                    audioInfo.setExcluded(1);
                } else {
                    audioInfo.setExcluded(0);
                }
                if (this.debug) {
                    KGLog.d("KGPlayerUtil", "mediaProbe=" + audioInfo.toString());
                }
            } else {
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("KGPlayerUtil", "get mediaprobe faile");
                }
            }
        } catch (Exception exception) {
            // Any Exception thrown while probing or copying fields ends in null, the same result
            // as an empty source.
            KGLog.logException(exception);
            return null;
        }
        return audioInfo;
    }

   public String getAudioInfoText(String source) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 132053064914449L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Goes through getInstance rather than this, and returns the AudioInfo's text form, or
        // null when getAudioInfo gave null.
        AudioInfo audioInfo = getInstance().getAudioInfo(source);
        if (audioInfo != null) {
            return audioInfo.toString();
        }
        return null;
    }
}
