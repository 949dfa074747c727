/*
 * Reads video properties through native calls and Android extractor wrappers. Each static query
 * first offers its argument to the SwordProxy hook, and when that hook reports support its result
 * is returned and the rest of the method is skipped. getMvMediaInfo and getMvProfile create a
 * MediaInfo, whose constructor calls LibraryManager.loadLibrary, and call the native getters only
 * if that load succeeded. Raw H.264 profile numbers from native code are mapped by
 * convertProfileH264toMediaCodec to MediaCodecInfo.CodecProfileLevel constants. The audio-track,
 * video-format and mute checks each open an MVExtractor or MVExtractDecode, read one answer, and
 * release it before returning.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import androidx.annotation.WorkerThread;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

public class MediaInfo {
    private static final String KG_TAG = "MediaInfo";

    /**
     * Boxed fields start at 0 from the constructor and keep that value when the library load fails
     * or the native map is null. When the map is read, a missing key leaves the field null. A
     * value of the wrong boxed type throws ClassCastException: duration must be a Long, and the
     * other fields Integers.
     */
    public Long duration;
    public Integer bitrate;
    public Integer width;
    public Integer height;
    public Integer profile;
    public Integer level;
    //H264的profile值定义
    public static final int FF_PROFILE_H264_BASELINE = 66;
    public static final int FF_PROFILE_H264_MAIN = 77;
    public static final int FF_PROFILE_H264_HIGH = 100;
    public static final int FF_PROFILE_H264_HIGH_422 = 122;
    public static final int FF_PROFILE_H264_HIGH_444 = 144;
    public static final int FF_PROFILE_H264_EXTENDED = 88;

    public static final int FF_PROFILE_H264_HIGH_10 = 110;

    /**
     * Calling a native method whose library is not loaded throws UnsatisfiedLinkError, so both
     * native getters are guarded by this flag.
     */
    private Boolean mLoadSuccess = false;

    /**
     * Each static getter builds a fresh instance, so loadLibrary is called once per query.
     */
    public MediaInfo() {
        mLoadSuccess = LibraryManager.loadLibrary();
        duration = 0L;
        bitrate = width = height = profile = level = 0;
    }

    /**
     * Read only by getMvMediaInfo, which looks up the keys duration, bitrate, width, height,
     * profile and level and treats a null map as no data.
     */
    private final native Map<String, Object> getMVInfo(String path);

    //返回原始的H264 profile值，需再转换为MediaCodec的定义
    private native int getMVProfile(String path);

    /**
     * Always returns an instance: on a failed load or a null map every field stays 0. On success,
     * profile ends up holding a MediaCodec constant, not the raw value.
     */
    public static MediaInfo getMvMediaInfo(String path) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(path,null,126985003429397L);
            if(result.isSupported){
                return  (MediaInfo) result.result;
            }
        }
        DebugLog.logInfoToFile(KG_TAG, "getMvMediaInfo path:" + path);
        MediaInfo mediaInfo = new MediaInfo();

        if (mediaInfo.mLoadSuccess) {
            //获取MV的媒体信息
            Map<String, Object> map = mediaInfo.getMVInfo(path);
            DebugLog.logInfoToFile(KG_TAG, "getMvMediaInfo 2 path:" + path);
            if (map != null) {
                mediaInfo.duration = (Long)map.get("duration");
                mediaInfo.bitrate = (Integer)map.get("bitrate");
                mediaInfo.width = (Integer)map.get("width");
                mediaInfo.height = (Integer)map.get("height");
                mediaInfo.profile = (Integer) map.get("profile");
                mediaInfo.level = (Integer) map.get("level");

                // The raw value is logged beside the converted one and then overwritten, e.g. raw
                // 100 is stored as AVCProfileHigh.
                int profile = convertProfileH264toMediaCodec(mediaInfo.profile);
                if (DebugLog.isDebug)
                    DebugLog.logInfoWithTag(KG_TAG, "MediaUtils getMVMediaInfo profile:" + mediaInfo.profile + ":" + profile);
                mediaInfo.profile = profile;
            }
        }
        DebugLog.logInfoToFile(KG_TAG,"getMvMediaInfo path:"+path+" duration:"+mediaInfo.duration+" width:"+mediaInfo.width+
                " height:"+mediaInfo.height);
        return mediaInfo;
    }

    @SuppressLint("InlinedApi")
    public static int getMvProfile(String path) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(path,null,126980708462100L);
            if(result.isSupported){
                return  (Integer) result.result;
            }
        }
        MediaInfo mediaInfo = new MediaInfo();

        if (mediaInfo.mLoadSuccess) {
            //获取MV的profile值
            int profile = mediaInfo.getMVProfile(path);
            return convertProfileH264toMediaCodec(profile);
        }
        return 0;
    }

    @SuppressLint("InlinedApi")
    private static int convertProfileH264toMediaCodec(int profile) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(profile,null,126976413494803L);
            if(result.isSupported){
                return  (Integer) result.result;
            }
        }
        //profile值大于等于256时，需要对256进行取余
        if (profile >= 256) {
            profile = profile % 256;
        }
        int codecProfile;
        switch (profile) {
            case FF_PROFILE_H264_BASELINE:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                break;
            case FF_PROFILE_H264_MAIN:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
                break;
            case FF_PROFILE_H264_EXTENDED:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileExtended;
                break;
            case FF_PROFILE_H264_HIGH:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                break;
            case FF_PROFILE_H264_HIGH_10:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10;
                break;
            case FF_PROFILE_H264_HIGH_422:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422;
                break;
            case FF_PROFILE_H264_HIGH_444:
                codecProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444;
                break;
            // 0 marks an unrecognised profile. It is what getMvProfile and getMvMediaInfo pass on
            // to callers.
            default:
                if(DebugLog.isDebug) DebugLog.logWarning(KG_TAG,"MediaUtils getMvProfile invalid profile:"+profile);
                codecProfile = 0;
                break;
        }

        if (DebugLog.isDebug)
            DebugLog.logInfoWithTag(KG_TAG, "MediaUtils getMVProfile profile:" + profile + ":" + codecProfile);
        return codecProfile;
    }

    @WorkerThread
    public static boolean CheckMVAudioTrackIsNull(String path) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(path,null,126993593363991L);
            if(result.isSupported){
                return  (Boolean) result.result;
            }
        }
        DebugLog.logInfoToFile(KG_TAG, "CheckMVAudioTrackIsNull:" + path);

        if (path == null) {
            return true;
        }

        boolean audiotTrackIsNull = true;
        MVExtractor mvExtractor = new MVExtractor(path);
        int audioIndex = mvExtractor.getAudioIndex();
        if (audioIndex != -1) {
            audiotTrackIsNull = false;
        }
        DebugLog.logInfoToFile(KG_TAG, "CheckMVAudioTrackIsNull end :" + path + " audiotTrackIsNull:" + audiotTrackIsNull +" index:"+audioIndex);
        mvExtractor.release();
        return audiotTrackIsNull;
    }


    /**
     * Returns null only for a null path. Otherwise it returns the format the extractor reports for
     * the index from getVideoIndex, read before release.
     */
    public static MediaFormat getVideoFormat(String path) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(path,null,126997888331792L);
            if(result.isSupported){
                return (MediaFormat) result.result;
            }
        }
        DebugLog.logDebugWithPrefix(KG_TAG, "getVideoFormat:" + path);

        MediaFormat mediaFormat = null;
        if (path != null) {
            MVExtractor mvExtractor = new MVExtractor(path);
            int index = mvExtractor.getVideoIndex();
            mediaFormat = mvExtractor.getTrackFormat(index);
            mvExtractor.release();
            DebugLog.logInfoToFile(KG_TAG, "getVideoFormat:" + mediaFormat + " path:" + path + " index:"+index);
        }
        return mediaFormat;
    }

    @WorkerThread
    public static boolean CheckMVAudioIsMute(String path) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy1Arg(path,null,126989298396694L);
            if(result.isSupported){
                return  (Boolean) result.result;
            }
        }
        DebugLog.logInfoToFile(KG_TAG, "CheckMVAudioIsMute:" + path);

        MVExtractDecode mvExtractDecode = new MVExtractDecode();
        int ret = mvExtractDecode.CheckMVAudioIsMute(path);
        boolean audioIsMute = false;
        if (ret == 1) {
            audioIsMute = true;
        }
        DebugLog.logInfoToFile(KG_TAG, "CheckMVAudioIsMute end :" + path + " ismute:" + audioIsMute+" ret:"+ret);
        mvExtractDecode.release();
        return audioIsMute;
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "duration=" + duration +
                ", bitrate=" + bitrate +
                ", width=" + width +
                ", height=" + height +
                ", profile=" + profile +
                ", level=" + level +
                ", mLoadSuccess=" + mLoadSuccess +
                '}';
    }
}
