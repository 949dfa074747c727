/*
 * Probes the device's MediaCodec list to answer playback capability questions: whether an HEVC
 * decoder is listed and can be created, whether HEVC can decode a 1080x1920 frame, what heights
 * HEVC decoders accept for a width, whether a hardware AV1 decoder exists and can be created, and
 * which video MIME types hardware decoders cover. Slow answers are kept twice, in static fields
 * for the process and in SPUtils storage across launches, where 1 means yes, -1 means no and 0
 * means not yet known. isHardwareAcceleratedDecoder supplies the hardware versus software split
 * used by the listing, AV1 and format methods. reportDeviceDecodersInfoOnce combines the listing
 * and AV1 probes into one statistics report. Every method first offers its call to the SwordProxy
 * hook when switches3 is set, and returns or uses the hook's result when it reports support.
 */
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;

import com.zaltatro.svapm.SVPlayerStatistics;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.utils.SPUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashSet;
import java.util.Set;

/**
 * All members are static, so the cached flags below are shared by every caller in the process.
 */
public class SVPlayerUtils {
    public static final String TAG = SVPlayerUtils.class.getSimpleName();
    /**
     * Each mIs* field holds an answer, and its hadJudged* partner says whether that answer is
     * settled for this process; the answer field is only meaningful once the partner is true.
     */
    private static boolean mIs1080PSupported = false;
    private static boolean mIsHevcSupported = false;
    private static boolean mIsAv1HardwareSupported = false;
    private static boolean hadJudged1080P = false;
    private static boolean hadJudgedHevc = false;
    private static boolean hadJudgedAv1Hardware = false;

    /**
     * 查找可用的AV1硬件解码器
     */
    public static String findAv1HardwareDecoder() {
        // When the hook reports isSupported, its result replaces the whole method body; otherwise
        // the codec scan below runs. The same guard opens every method in this class.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 224506530769439L);
            if(result.isSupported) {
                return (String)result.result;
            }
        }
        try {
            // Codecs are walked in MediaCodecList order, so the first hardware AV1 decoder found
            // is the one returned.
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                
                // 只检查解码器，不检查编码器
                if (codecInfo.isEncoder()) {
                    continue;
                }

                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AV1)) {
                        // 优先返回硬件解码器
                        if (isHardwareAcceleratedDecoder(codecInfo)) {
                            PlayerLog.i(TAG, "Found AV1 hardware decoder: " + codecInfo.getName());
                            return codecInfo.getName();
                        } else {
                            // 软件解码器，暂时不返回，继续寻找硬件解码器
                            PlayerLog.d(TAG, "Found AV1 software decoder (skipped): " + codecInfo.getName());
                            // The break leaves only the MIME loop; the outer loop still moves on
                            // to the next codec, so a software AV1 decoder listed earlier does not
                            // hide a hardware one listed later.
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while reading the list is logged and treated the same as finding no
            // hardware decoder.
            PlayerLog.e(TAG, "Error finding AV1 hardware decoder: " + e.getMessage());
        }
        // null means no hardware AV1 decoder; callers test for null rather than for an empty name.
        return null;
    }



    /**
     * 获取设备上所有可用的视频解码器信息
     * 格式：decoderName1:[HW]:mimeType1,mimeType2;decoderName2:[SW]:mimeType3,mimeType4
     */
    public static String getAllVideoDecodersInfo(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224510825737240L);
            if(result.isSupported) {    
                return (String)result.result;
            }
        }
        StringBuilder decodersInfo = new StringBuilder();
        
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            // Counts only decoders that list at least one video/ type; it drives the ';'
            // separator, so the first entry gets none.
            int videoDecoderCount = 0;
            
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                
                // 跳过编码器，只关注解码器
                if (codecInfo.isEncoder()) {
                    continue;
                }
                
                String[] types = codecInfo.getSupportedTypes();
                // Per-codec list of video MIME types joined by commas, e.g. a decoder with
                // video/avc and video/hevc gives 'video/avc,video/hevc'; audio types are dropped.
                StringBuilder mimeTypes = new StringBuilder();
                boolean hasVideoMime = false;
                
                // 收集所有视频相关的 MIME 类型
                for (String type : types) {
                    if (type.startsWith("video/")) {
                        hasVideoMime = true;
                        if (mimeTypes.length() > 0) {
                            mimeTypes.append(",");
                        }
                        mimeTypes.append(type);
                    }
                }
                
                if (hasVideoMime) {
                    if (videoDecoderCount > 0) {
                        decodersInfo.append(";");
                    }
                    
                    String type = isHardwareAcceleratedDecoder(codecInfo) ? "[HW]" : "[SW]";
                    // For a hardware decoder d1 and a software decoder d2 that both list HEVC, the
                    // output becomes 'd1:[HW]:video/hevc;d2:[SW]:video/hevc'.
                    decodersInfo.append(codecInfo.getName()).append(":").append(type).append(":").append(mimeTypes.toString());
                    
                    videoDecoderCount++;
                }
            }
            
            PlayerLog.i(TAG, "getAllVideoDecodersInfo: found " + videoDecoderCount + " video decoders");
            
        } catch (Throwable e) {
            PlayerLog.e(TAG, "getAllVideoDecodersInfo error: " + e.getMessage());
            // Partial output is discarded, so the result is either a complete listing or an ERROR:
            // marker, which reportDeviceDecodersInfoOnce checks for.
            decodersInfo.setLength(0);
            decodersInfo.append("ERROR:").append(e.getMessage());
        }
        
        return decodersInfo.toString();
    }

    /**
     * 获取指定宽度支持的高度范围
     * @param context 上下文
     * @param w 视频宽度
     * @return [最小支持高度, 最大支持高度]，错误码：-2=设备分辨率不支持，-3=不支持HEVC
     */
    public static int[] getSupportedHeightsForW(Context context, int w) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, w, null, 224528005606428L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        
        // The display check runs before any codec work: a width above widthPixels gives {-2,-2},
        // e.g. widthPixels 720 with w 1080.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null || metrics.widthPixels < w) {
            return new int[]{-2, -2};
        }

        // HEVC availability comes from the cached isHevcSupported answer; with -4 from the
        // internal scan, callers can see three error pairs besides a real range.
        if (!isHevcSupported(context)) {
            return new int[]{-3, -3};
        }

        return getSupportedHeightsForWInternal(context, w);
    }

    /**
     * Scans HEVC decoders for the heights they allow at width w, caching the pair per width, and
     * returns {-4,-4} when nothing usable is found.
     */
    private static int[] getSupportedHeightsForWInternal(Context context, int w) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, w, null, 224536595541022L);
            if (result.isSupported) {
                return (int[]) result.result;
            }
        }
        
        try {
            // 先尝试从缓存获取
            String cacheKey = "supportedHeightsForW:" + w;
            String cachedRange = (String) SPUtils.get(context, cacheKey, "");
            if (!TextUtils.isEmpty(cachedRange)) {
                String[] rangeArr = cachedRange.split(",");
                // A value that does not split into exactly two parts skips parsing and falls
                // through to a fresh scan, whose result then overwrites the entry.
                if (rangeArr.length == 2) {
                    try {
                        int minH = Integer.parseInt(rangeArr[0]);
                        int maxH = Integer.parseInt(rangeArr[1]);
                        Log.i(TAG, "getSupportedHeightsForWInternal: w=" + w + " low=" + minH + " upper=" + maxH);
                        return new int[]{minH, maxH};
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // An unparseable entry is blanked and detection continues below instead of
                        // returning.
                        SPUtils.put(context, cacheKey, ""); // 清除错误缓存
                    }
                }
            }
            
            // 检测支持的高度范围
            int minSupportH = Integer.MAX_VALUE;
            int maxSupportH = Integer.MIN_VALUE;
            
            int mediaCodecListSize = MediaCodecList.getCodecCount();
            for (int i = 0; i < mediaCodecListSize; i++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                if (mediaCodecInfo.isEncoder()) {
                    continue;
                }
                
                String[] types = mediaCodecInfo.getSupportedTypes();
                for (String t : types) {
                    if (TextUtils.equals(t, "video/hevc")) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType("video/hevc");
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        // getSupportedHeightsFor throws IllegalArgumentException when this decoder
                        // does not support width w; that reaches the outer catch, ending the scan
                        // with {-4,-4} even if another decoder would accept w.
                        Range<Integer> supportedHeights = videoCapabilities.getSupportedHeightsFor(w);
                        // The result is a union across decoders, taking the lowest lower bound and
                        // the highest upper bound, e.g. [64,1080] and [128,2160] give {64,2160},
                        // so no single decoder need cover the whole span.
                        minSupportH = Math.min(supportedHeights.getLower(), minSupportH);
                        maxSupportH = Math.max(supportedHeights.getUpper(), maxSupportH);
                        // Only the codec's first HEVC entry is examined before moving to the next
                        // codec.
                        break;
                    }
                }
            }
            
            // Only a successful scan is cached; a failure returns {-4,-4} unstored, so the next
            // call scans again.
            if (minSupportH != Integer.MAX_VALUE && maxSupportH != Integer.MIN_VALUE) {
                Log.i(TAG, "getSupportedHeightsForWInternal: w=" + w + " minSupportH=" + minSupportH + " maxSupportH=" + maxSupportH);
                // 缓存结果
                SPUtils.put(context, cacheKey, minSupportH + "," + maxSupportH);
                return new int[]{minSupportH, maxSupportH};
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return new int[]{-4, -4}; // 检测失败
    }

    public static boolean is1080PSupported(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224523710639131L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // A screen narrower than 1080 pixels, or no HEVC decoder, gives false before any stored or
        // probed 1080p value is consulted.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null || metrics.widthPixels < 1080) {
            return false;
        } else if(!isHevcSupported(context)) {
            return false;
        } else {
            // The internal method sets hadJudged1080P only when it reads a stored non-zero value
            // or finds support, so after a first negative scan the next call runs it again and
            // then settles from the stored -1.
            if(!hadJudged1080P) {
                mIs1080PSupported = is1080PSupportedInternal(context);
            }
            return mIs1080PSupported;
        }
    }

    /**
     * Reads or computes whether an HEVC decoder accepts a 1080x1920 frame, persisting the answer
     * under checkSupport1080P.
     */
    private static boolean is1080PSupportedInternal(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224532300573725L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        try {
            // The stored value is tri-state: 1 supported, -1 not, 0 unknown; any non-zero value
            // ends the search and settles the process flag.
            int ret = (Integer) SPUtils.get(context, "checkSupport1080P", 0);
            if (ret != 0) {
                hadJudged1080P = true;
                return ret == 1;
            }
            boolean ret_h265 = false;
            int mediaCodecListSize = MediaCodecList.getCodecCount();
            for (int i = 0; i < mediaCodecListSize; i++) {
                MediaCodecInfo mCodecInfo = MediaCodecList.getCodecInfoAt(i);
                if (mCodecInfo.isEncoder()) {
                    continue;
                }
                String[] types = mCodecInfo.getSupportedTypes();
                for (String t : types) {
                    if (TextUtils.equals(t, "video/hevc")) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = mCodecInfo.getCapabilitiesForType("video/hevc");
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        // Asks for a frame 1080 wide and 1920 tall, i.e. portrait 1080p; ret_h265
                        // is overwritten for each codec that lists HEVC and is tested right after
                        // that codec.
                        ret_h265 = videoCapabilities.isSizeSupported(1080, 1920);
                        break;
                    }
                }
                // The first codec that accepts the size wins; the answer is stored as 1 and the
                // method returns at once.
                if (ret_h265) {
                    hadJudged1080P = true;
                    SPUtils.put(context, "checkSupport1080P", 1);
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // After a failure the flag stays false, so the -1 write below follows this reset and a
            // failed scan ends up stored like a negative one.
            hadJudged1080P = false;
            SPUtils.put(context, "checkSupport1080P", 0);
        }
        if (!hadJudged1080P) {
            // Reached only without a positive answer; the stored -1 lets later calls skip the
            // scan.
            SPUtils.put(context, "checkSupport1080P", -1);
        }
        return false;
    }

    public static boolean isHevcSupported(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224480760965657L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // judgeH265Supported sets hadJudgedHevc once past its hook guard, so the probe runs at
        // most once per process even when it throws or finds nothing.
        if(!hadJudgedHevc) {
            judgeH265Supported(context);
        }
        return mIsHevcSupported;
    }

    /**
     * Fills mIsHevcSupported in two stages, a listing scan and then a creation test, and persists
     * the outcome under checkSupportHEVC.
     */
    private static void judgeH265Supported(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224485055932954L);
            if (result.isSupported) {
                return;
            }
        }
        // Set before any work, so a failing probe is not repeated in this process and
        // mIsHevcSupported keeps whatever value it reached.
        hadJudgedHevc = true;
        try {
            // A stored 1 or -1 settles the answer without scanning or creating a decoder.
            int ret = (Integer) SPUtils.get(context, "checkSupportHEVC", 0);
            if (ret != 0) {
                mIsHevcSupported = ret == 1;
                return;
            }
            int mediaCodecListSize =  MediaCodecList.getCodecCount();
            for (int i = 0; i < mediaCodecListSize; i++) {
                MediaCodecInfo mCodecInfo = MediaCodecList.getCodecInfoAt(i);
                if(mCodecInfo.isEncoder())
                {
                    continue;
                }
                String[] types = mCodecInfo.getSupportedTypes();
                for (String t : types) {
                    // Exact, case-sensitive match against MediaFormat.MIMETYPE_VIDEO_HEVC, unlike
                    // the case-insensitive AV1 match in findAv1HardwareDecoder.
                    if (t.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                        mIsHevcSupported = true;
                        break;
                    }
                }
    
                // The scan stops at the first decoder that lists HEVC; that listing is then
                // checked by the creation test below.
                if(mIsHevcSupported)
                {
                    break;
                }
            }
            if(!mIsHevcSupported)
            {
                SPUtils.get(context, "checkSupportHEVC", -1);
            }
    
        } catch (Throwable e) {
            PlayerLog.e(TAG, "judgeH265Supported getCodecCount error:" + e.getMessage());
            SPUtils.get(context, "checkSupportHEVC", 0);
        }
        // No listed HEVC decoder means false, with no creation attempt.
        if(!mIsHevcSupported)
        {
            return;
        }
    
        MediaCodec decoder = null;
        try {
            // Creating a decoder for the type confirms the listing; if creation throws, the answer
            // becomes false despite the listing.
            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            mIsHevcSupported = true;
        } catch (Throwable e) {
            PlayerLog.e(TAG, "isHevcSupported error:" + e.getMessage());
            mIsHevcSupported = false;
        } finally {
            if (decoder != null) {
                // The probe decoder is released straight away and is never configured or started.
                decoder.release();
            }
            // Both outcomes of the creation test are stored, so later launches return from the
            // stored value near the top.
            SPUtils.put(context, "checkSupportHEVC", mIsHevcSupported ? 1 : -1);
        }
    }

    /**
     * Builds one decoder report, the full listing plus an AV1 status suffix, and sends it to
     * statistics once.
     */
    public static void reportDeviceDecodersInfoOnce(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224489350900251L);
            if (result.isSupported) {
                return;
            }
        }
        
        try {
            // 检查是否已经上报过
            int hasReported = (Integer) SPUtils.get(context, "hasReportedDecodersInfo", 0);
            if (hasReported == 1) {
                PlayerLog.i(TAG, "Device decoders info already reported, skip");
                return;
            }
            
            // 获取所有视频解码器信息
            String decodersInfo = getAllVideoDecodersInfo(context);
            
            // An ERROR: or empty listing aborts without marking, so a device that lists no video
            // decoders retries on every call.
            if (decodersInfo == null || decodersInfo.isEmpty() || decodersInfo.startsWith("ERROR")) {
                PlayerLog.e(TAG, "Failed to get decoders info, will retry next time");
                return;
            }
            
            // 检测 AV1 硬件解码器创建测试（基于正常API）
            String av1Decoder = findAv1HardwareDecoder();
            
            if (av1Decoder != null) {
                boolean av1HwCanCreate = testAv1DecoderCreation(context);
                String av1Status = av1HwCanCreate ? "av1_hw_create_ok" : "av1_hw_create_fail";
                // The status is joined with '|', e.g. 'd1:[HW]:video/av01|av1_hw_create_ok'.
                decodersInfo += "|" + av1Status;
                PlayerLog.i(TAG, "AV1 hardware decoder test: " + av1Status + " (" + av1Decoder + ")");
            } else {
                // 仅检查是否有 AV1 软件解码器作为参考
                if (decodersInfo.toLowerCase().contains("video/av01")) {
                    decodersInfo += "|av1_sw_only";
                    PlayerLog.i(TAG, "Only AV1 software decoder available");
                } else {
                    decodersInfo += "|av1_not_supported";
                    PlayerLog.i(TAG, "No AV1 decoder support");
                }
            }
            
            // 上报给APM
            SVPlayerStatistics.apmDeviceVideoDecodersInfo(decodersInfo);
            
            // 标记已上报
            SPUtils.put(context, "hasReportedDecodersInfo", 1);
            PlayerLog.i(TAG, "Device decoders info reported successfully");
            PlayerLog.i(TAG, "Decoders info length: " + decodersInfo.length() + " chars");
            
        } catch (Throwable e) {
            PlayerLog.e(TAG, "reportDeviceDecodersInfoOnce error: " + e.getMessage());
        }
    }

    /**
     * 检查设备是否支持 AV1 硬件解码
     * 只做一次判断，结果会缓存到本地存储中
     */
    public static boolean isAv1HardwareDecoderSupported(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224497940834845L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // 检查API级别 - AV1需要Android 10 (API 29)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // This early false is neither stored nor marked as judged, so it is recomputed on
            // every call.
            return false;
        }
        
        if (!hadJudgedAv1Hardware) {
            // 获取设备指纹信息
            String deviceFingerprint = Build.MANUFACTURER + "_" + Build.MODEL;
            String cacheKey = "checkSupportAV1Hardware_" + deviceFingerprint;
            
            PlayerLog.i(TAG, "AV1 hardware decoder detection for device: " + deviceFingerprint);
            
            // 判断AV1硬件解码支持（只在缓存中没有结果时执行重型检测）
            judgeAv1HardwareDecoderSupported(context, cacheKey);
        }
        // If the hook takes over judgeAv1HardwareDecoderSupported, the judged flag stays unset and
        // this field keeps its default false.
        return mIsAv1HardwareSupported;
    }

    /**
     * 判断是否是硬件解码器
     */
    private static boolean isHardwareAcceleratedDecoder(MediaCodecInfo codecInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(codecInfo, null, 224519415671834L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        if (codecInfo == null) {
            // A null codec counts as software.
            return false;
        }
        
        // API 29+ 的标准检测方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                boolean isHwAccelerated = codecInfo.isHardwareAccelerated();
                boolean isSoftwareOnly = codecInfo.isSoftwareOnly();
                
                // 记录检测结果用于调试
                PlayerLog.d(TAG, "Decoder " + codecInfo.getName() + 
                    " - isHardwareAccelerated: " + isHwAccelerated + 
                    ", isSoftwareOnly: " + isSoftwareOnly);
                
                // 硬件加速且非纯软件实现时才认为是硬件解码器
                return isHwAccelerated && !isSoftwareOnly;
            } catch (Throwable e) {
                PlayerLog.w(TAG, "Failed to check isHardwareAccelerated: " + e.getMessage());
            }
        }
        
        // 兼容性检测：基于解码器名称判断（作为后备方案）
        String decoderName = codecInfo.getName().toLowerCase();
        
        // 明确的软件解码器标识
        if (decoderName.startsWith("omx.google.") || 
            decoderName.startsWith("c2.android.")) {
            PlayerLog.d(TAG, "Software decoder identified by name: " + codecInfo.getName());
            return false;
        }
        
        // 明确的硬件解码器标识
        String[] hardwarePrefixes = {
            "omx.qcom.",        // Qualcomm
            "omx.mtk.",         // MediaTek
            "omx.sec.",         // Samsung
            "omx.exynos.",      // Samsung Exynos
            "omx.hisi.",        // HiSilicon
            "omx.img.",         // Imagination
            "omx.k3.",          // Kirin
            "omx.ti.",          // Texas Instruments
            "omx.nvidia.",      // NVIDIA
            "c2.qti.",          // Qualcomm C2
            "c2.mtk.",          // MediaTek C2
            "c2.exynos.",       // Samsung C2
            "c2.sec."           // Samsung C2
        };
        
        for (String prefix : hardwarePrefixes) {
            // Any matching prefix gives true.
            if (decoderName.startsWith(prefix)) {
                PlayerLog.d(TAG, "Hardware decoder identified by name: " + codecInfo.getName());
                return true;
            }
        }
        
        // 默认情况（无法确定），倾向于认为是硬件解码器
        PlayerLog.d(TAG, "Unknown decoder type, assuming hardware: " + codecInfo.getName());
        // Unknown names default to hardware, so below API 29, or when the flag check throws, such
        // codecs count as hardware for the listing, AV1 and format methods.
        return true;
    }

    /**
     * 判断 AV1 硬件解码支持（缓存key由参数传入）
     */
    private static void judgeAv1HardwareDecoderSupported(Context context, String cacheKey) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, cacheKey, null, 224502235802142L);
            if (result.isSupported) {
                return;
            }
        }
        // Marked before reading, so a failure is not retried within the process; the catch then
        // stores 0 so a later launch detects again.
        hadJudgedAv1Hardware = true;
        try {
            // 从缓存读取检测结果
            int ret = (Integer) SPUtils.get(context, cacheKey, 0);
            // Stored 1 means supported and -1 means not; 0, the default for an absent key, means
            // detect now.
            if (ret != 0) {
                mIsAv1HardwareSupported = (ret == 1);
                PlayerLog.i(TAG, "AV1 hardware decoder support from cache [" + cacheKey + "]: " 
                           + mIsAv1HardwareSupported + " (value=" + ret + ")");
                return;
            }
            
            // 只有在缓存中没有结果时才执行重型检测
            PlayerLog.i(TAG, "AV1 hardware decoder support not cached, performing fresh detection for [" + cacheKey + "]");
            
            // 通过实际创建解码器进行检测
            mIsAv1HardwareSupported = testAv1DecoderCreation(context);
            
            // 执行检测并将结果存入缓存
            SPUtils.put(context, cacheKey, mIsAv1HardwareSupported ? 1 : -1);
            PlayerLog.i(TAG, "AV1 hardware decoder detection completed, cached result [" + cacheKey + "]: " 
                       + mIsAv1HardwareSupported + " (value=" + (mIsAv1HardwareSupported ? 1 : -1) + ")");
            
        } catch (Throwable e) {
            PlayerLog.e(TAG, "judgeAv1HardwareDecoderSupported error [" + cacheKey + "]: " + e.getMessage());
            // 异常时清除缓存结果
            SPUtils.put(context, cacheKey, 0);
            mIsAv1HardwareSupported = false;
        }
    }

    /**
     * 测试 AV1 硬件解码器是否可以真正创建
     * @return 是否可以创建 AV1 硬件解码器
     */
    public static boolean testAv1DecoderCreation(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224493645867548L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        
        // API 级别检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PlayerLog.i(TAG, "AV1 requires Android 10+, skip creation test");
            return false;
        }
        
        MediaCodec testCodec = null;
        try {
            // 先查找可用的AV1硬件解码器
            String hwDecoderName = findAv1HardwareDecoder();
            if (hwDecoderName != null) {
                // 使用具体的硬件解码器名称创建
                testCodec = MediaCodec.createByCodecName(hwDecoderName);
                PlayerLog.i(TAG, "AV1 hardware decoder created successfully: " + hwDecoderName);
                return true;
            }
            
            // 如果找不到硬件解码器，返回false
            PlayerLog.w(TAG, "No AV1 hardware decoder found");
            return false;
            
        } catch (Throwable e) {
            PlayerLog.w(TAG, "AV1 hardware decoder creation failed: " + e.getMessage());
            // Lookup and creation errors both count as not creatable.
            return false;
        } finally {
            if (testCodec != null) {
                try {
                    // A release failure is only logged and does not change the returned result.
                    testCodec.release();
                } catch (Exception e) {
                    PlayerLog.e(TAG, "Failed to release test AV1 codec: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns comma-separated video MIME types covered by at least one decoder classed as
     * hardware.
     */
    public static String getSupportedVideoFormats(Context context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, null, 224515120704537L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            // The set removes duplicates when several hardware decoders share a type, e.g. two
            // HEVC decoders add 'video/hevc' once.
            Set<String> supportedMimeTypes = new HashSet<>();
            int mediaCodecListSize = MediaCodecList.getCodecCount();
            
            for (int i = 0; i < mediaCodecListSize; i++) {
                MediaCodecInfo mCodecInfo = MediaCodecList.getCodecInfoAt(i);
                
                // 只处理解码器
                if (mCodecInfo.isEncoder()) {
                    continue;
                }
                
                // 只收集硬件加速的解码器
                boolean isHardwareDecoder = isHardwareAcceleratedDecoder(mCodecInfo);
                
                String[] types = mCodecInfo.getSupportedTypes();
                for (String type : types) {
                    // 只关注视频格式
                    if (type.startsWith("video/")) {
                        if (isHardwareDecoder) {
                            // 硬件解码器：收集支持的视频格式
                            supportedMimeTypes.add(type);
                            PlayerLog.d(TAG, "Hardware decoder found: " + mCodecInfo.getName() + 
                                " supports " + type);
                        } else {
                            PlayerLog.d(TAG, "Software decoder skipped: " + mCodecInfo.getName() + 
                                " supports " + type);
                        }
                    }
                }
            }
            
            // 转换为逗号分隔的字符串
            StringBuilder result = new StringBuilder();
            // HashSet iteration order is unspecified, so the joined order can differ between
            // calls; an empty set yields an empty string.
            for (String mimeType : supportedMimeTypes) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(mimeType);
            }
            
            String resultStr = result.toString();
            PlayerLog.i(TAG, "getSupportedVideoFormats (hardware only): " + resultStr);
            return resultStr;
            
        } catch (Throwable e) {
            PlayerLog.e(TAG, "getSupportedVideoFormats error: " + e.getMessage());
            // Errors use the same 'ERROR:' prefix as getAllVideoDecodersInfo.
            return "ERROR:" + e.getMessage();
        }
    }
}
