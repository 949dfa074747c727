/*
 * Builds performance-monitoring samples for video playback and P2P download events, and writes a
 * matching log line for each. Most reports follow the same call order: create an ApmData with a
 * report id, RATE_TYPE and ApmConfig.pickPercent, call startRate with the success flag, add string
 * parameters with putParam, then call end(). The static reports use fixed report ids. Most
 * instance reports look up a player or P2P type object in StatisticTypeRegistry by module id and
 * take the report id from one of its getters, skipping when the object is missing or the id is out
 * of range. parseVideoType turns a bit-rate comment into the numeric video type that reportBitRate
 * sends.
 */
package com.zaltatro.svapm;

import android.util.Log;

import app.sdk.SdkConstants;
import log.ApmLogger;
import com.zaltatro.svapm.core.apm.ApmConfig;
import com.zaltatro.svapm.core.apm.ApmData;
import com.zaltatro.svapm.module.IP2PStatisticType;
import com.zaltatro.svapm.module.IPlayerStatisticType;

import statistic.StatisticTypeRegistry;

public class SVPlayerStatistics {

    /**
     * Tag used by every Log and ApmLogger call in this class; its value is the simple class name,
     * "SVPlayerStatistics".
     */
    public static final String logTag = SVPlayerStatistics.class.getSimpleName();

    //分辨率
    public static void reportResolution(@ModuleId int moduleId, int videoW, int videoH, int surfaceW, int surfaceH, int isFullScreenFitMode) {
        // Any non-positive size is rejected before the ratio divisions below, so kv and kh never
        // divide by zero; moduleId appears only in the error text.
        if (videoW <= 0 || videoH <= 0 || surfaceW <= 0 || surfaceH <= 0) {
            Log.e(logTag, "SVApmStatistics " + "apmResolution module is null or inValidParams" + moduleId);
            return;
        }

        // Fixed report id; the sample is always a success because invalid sizes have already
        // returned.
        ApmData data = new ApmData(111264, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);

        // 转换比例
        float kv = videoW * 1.0f / surfaceW;
        float kh = videoH * 1.0f / surfaceH;

        // Sizes travel as "WxH" text, for example "1920x1080".
        String videoWH = videoW + "x" + videoH;
        String surfaceWH = surfaceW + "x" + surfaceH;

        // state_1 carries the width ratio kv and state_3 the height ratio kh: a 1920x1080 video on
        // a 960x540 surface gives 2.0 and 2.0, and a 720x1280 video on a 1080x1920 surface gives
        // about 0.6667 each.
        data.putParam("state_2", String.valueOf(moduleId));
        data.putParam("state_1", String.valueOf(kv));
        data.putParam("state_3", String.valueOf(kh));
        data.putParam("para", videoWH);
        data.putParam("para1", surfaceWH);
        data.end();

        // isFullScreenFitMode is not put into the sample; it appears only in this debug line.
        Log.d(logTag, " SVApmStatistics apmResolution moduleId:" + moduleId + " radioW:"
                + kv + " radioH:" + kh + " videoWH=" + videoWH + " surfaceWH=" + surfaceWH
                + " fitMode=" + isFullScreenFitMode
                + " PickupPercent:" + data.getPickupPercent());
    }

    //MediaCodec硬件解码分辨率
    public static void reportMediaCodecWH(int w, int h) {
        // Only positive sizes are reported, and the error line carries no values.
        if (w <= 0 || h <= 0) {
            Log.e(logTag, "SVApmStatistics " + "apmMediaCodecWH");
            return;
        }
        ApmData data = new ApmData(111319, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);
        // Width goes to state_1 and height to state_3, the same slots reportResolution uses for
        // its ratios.
        data.putParam("state_1", String.valueOf(w));
        data.putParam("state_3", String.valueOf(h));
        data.end();
        Log.d(logTag, " SVApmStatistics " + "apmMediaCodecWH" + " w=" + w + " maxSupportH=" + h);
    }

    /** The device's video decoders (SVPlayerUtils.reportDeviceDecodersInfoOnce): the tree has no APM report id for them, so they go to the APM log. */
    public static void apmDeviceVideoDecodersInfo(String decodersInfo) {
        // No ApmData sample and no input check; a null decodersInfo is written as "null" by the
        // string concatenation.
        ApmLogger.info(logTag, "apmDeviceVideoDecodersInfo " + decodersInfo);
    }

    // 视频渲染黑屏
    public static void reportBlackScreen(@ModuleId int moduleId, boolean isBlackScreen, int blackScreenMode, int blackScreenRetry) {
        // No input checks: every call builds and ends a sample.
        ApmData data = new ApmData(112324, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // Success is the inverse of isBlackScreen, so a black screen counts as a failed sample,
        // while state_1 still carries the raw flag.
        data.startRate(!isBlackScreen);

        data.putParam("state_1", String.valueOf(isBlackScreen));
        data.putParam("state_2", String.valueOf(moduleId));
        data.putParam("state_3", String.valueOf(blackScreenMode));
        data.putParam("para1", String.valueOf(blackScreenRetry));
        data.end();
        // The detail line is written only when SdkConstants.isEnabled() is true; the sample is
        // ended either way.
        if (SdkConstants.isEnabled())
            ApmLogger.info(logTag, "apmBlackScreen report " + " moduleId:" + moduleId + " isBlackScreen:" + isBlackScreen + " mode:" + blackScreenMode + " retry:" + blackScreenRetry);
    }

    // 视频播放成功首帧（缓存与非缓存）
    public static void reportFirstFrame(@ModuleId int moduleId, long firstFrameLoadTime, boolean isVideoCache) {
        ApmData data = new ApmData(110986, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // Always a success; the cache flag is sent as state_1 and does not affect the outcome.
        data.startRate(true);

        data.putParam("state_1", String.valueOf(isVideoCache));
        data.putParam("state_2", String.valueOf(moduleId));

        // The load time is sent as text without a range check, so zero or negative values pass
        // through.
        data.putParam("datetime", String.valueOf(firstFrameLoadTime));
        data.end();
        if (SdkConstants.isEnabled())
            ApmLogger.info(logTag, "apmFirstFrame report " + " moduleId:" + moduleId + " firstFrameLoadTime:" + firstFrameLoadTime + " isCached:" + isVideoCache);
    }

    // 码率
    @SuppressWarnings("unused")
    public void reportBitRate(@ModuleId int moduleId, long bitRate, boolean isH265, String resultLevel) {
        // The registry object for this module supplies the report id; a missing object or a
        // non-positive getPlayerDecodeFrames() skips the report with only a debug line.
        IPlayerStatisticType module = StatisticTypeRegistry.getPlayerType(moduleId);
        if (module == null || module.getPlayerDecodeFrames() <= 0) {
            ApmLogger.debug(logTag, "SVApmStatistics " + "apmBitRate module is null or module.getBitRateType()<=0 moduleId:" + moduleId);
            return;
        }
        // resultLevel is reduced to a video type from 1 to 5, for example "[R] iPhone" gives 3 and
        // null gives 5.
        int mVideoType = parseVideoType(resultLevel);

        ApmData data = new ApmData(module.getPlayerDecodeFrames(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);

        // bitRate goes into the frame slot and the video type into para1; neither is
        // range-checked.
        data.putParam("frame", bitRate + "");
        data.putParam("para1", mVideoType + "");

        data.putParam("state_1", String.valueOf(isH265));
        data.putParam("state_2", String.valueOf(moduleId));

        data.end();
        ApmLogger.debug(logTag, " SVApmStatistics " + "apmBitRate" + " moduleId:" + moduleId + " bitRate:" + bitRate + " comment:" + resultLevel +
                " isH265=" + isH265 + " mVideoType:" + mVideoType + " :" + data.getPickupPercent());
    }

    // cdn下载速度
    @SuppressWarnings("unused")
    public SVPlayerStatistics reportCdnDownSpeed(@ModuleId int moduleId, boolean isOk, long size, long datetime) {
        // Timing must be positive, and a successful download also needs a positive size, while a
        // failed one may report size 0: isOk false, size 0, datetime 500 passes, but isOk true
        // with size 0 is rejected.
        if ((isOk && size <= 0L) || datetime <= 0) {
            ApmLogger.error(logTag, " SVApmStatistics " + "apmCDNDownSpeedRate" + " moduleId:" + moduleId + " fileSize:" + size + " datetime:" + datetime + " isOk:" + isOk);
            return this;
        }
        IPlayerStatisticType module = StatisticTypeRegistry.getPlayerType(moduleId);
        // getPlayerBufferDurationMs() supplies the report id here; a missing object or a
        // non-positive value skips.
        if (module == null || module.getPlayerBufferDurationMs() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmCDNDownSpeedRate module is null or module.getDownloadSpeedType()<=0" + " moduleId:" + moduleId);
            return this;
        }

        ApmData data = new ApmData(module.getPlayerBufferDurationMs(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // isOk decides success, so failed downloads still produce a sample carrying their size and
        // time.
        data.startRate(isOk);

        data.putParam("ss", size + "");
        data.putParam("datetime", datetime + "");
        data.putParam("state_2", String.valueOf(moduleId));
        data.end();
        // The logged rate is size divided by datetime, for example 2048 over 1000 gives 2.048;
        // datetime is already known to be positive at this point.
        ApmLogger.info(logTag, " SVApmStatistics " + "apmCDNDownSpeedRate" + " moduleId:" + moduleId
                + " fileSize:" + size + " datetime:" + datetime + " " + size * 1.0f / datetime + "KB/s" + " downloadSpeedType:" + module.getPlayerBufferDurationMs() + " :" + data.getPickupPercent());
        // Every branch returns this, so the calls can be chained.
        return this;
    }

    // 解码状态（降级H265硬解，H264硬解，降级软解）
    @SuppressWarnings("unused")
    public void reportDecoderState(@ModuleId int moduleId, @ApmDecoderState int decoderState) {
        // getPlayerSeekCount() supplies the report id; a missing object or a non-positive value
        // skips.
        IPlayerStatisticType module = StatisticTypeRegistry.getPlayerType(moduleId);
        if (module == null || module.getPlayerSeekCount() <= 0) {
            ApmLogger.debug(logTag, " SVApmStatistics " + "apmDecoderState module is null or module.getDecoderStateType()<=0" + " moduleId:" + moduleId);
            return;
        }

        // Created before the switch, so a decoderState outside 1 to 4 gets no startRate, no
        // parameters and no end call.
        ApmData data = new ApmData(module.getPlayerSeekCount(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        ApmLogger.debug(logTag, " SVApmStatistics " + "apmDecoderState " + " moduleId:" + moduleId + " getPickupPercent:" + data.getPickupPercent());
        // Fallback states 1 and 2 are failed samples and direct hardware states 3 and 4 are
        // successes; para is "1" for the states that start from H265 and "2" for those that start
        // from H264.
        switch (decoderState) {
            case ApmDecoderState.H265_HARD_TO_H264_HARD: // H265硬解码降级至H264硬解码
                ApmLogger.debug(logTag, " SVApmStatistics " + "apmDecoderState" + " H265_HARD_TO_H264_HARD" + " moduleId:" + moduleId);
                data.startRate(false);
                data.putParam("para", "1");
                data.putParam("state_2", String.valueOf(moduleId));
                data.end();
                break;
            case ApmDecoderState.H264_HARD_TO_H264_SOFT: // H264降级至软解
                ApmLogger.debug(logTag, " SVApmStatistics " + "apmDecoderState" + " H264_HARD_TO_H264_SOFT" + " moduleId:" + moduleId);
                data.startRate(false);
                data.putParam("para", "2");
                data.putParam("state_2", String.valueOf(moduleId));
                data.end();
                break;
            case ApmDecoderState.H265_HARD: // H265硬件解码
                ApmLogger.debug(logTag, " SVApmStatistics " + "apmDecoderState" + " H265_HARD" + " moduleId:" + moduleId);
                data.startRate(true);
                data.putParam("para", "1");
                data.putParam("state_2", String.valueOf(moduleId));
                data.end();
                break;
            case ApmDecoderState.H264_HARD: // H264硬件解码
                ApmLogger.debug(logTag, " SVApmStatistics " + "apmDecoderState" + " H264_HARD" + " moduleId:" + moduleId);
                data.startRate(true);
                data.putParam("para", "2");
                data.putParam("state_2", String.valueOf(moduleId));
                data.end();
                break;
        }
    }

    // 播放器卡顿率
    @SuppressWarnings("unused")
    public void reportLoadingBlocked(@ModuleId int moduleId, int bufCount) {
        // getPlayerBufferCount() supplies the report id; a missing object or a non-positive value
        // skips with an error line.
        IPlayerStatisticType module = StatisticTypeRegistry.getPlayerType(moduleId);
        if (module == null || module.getPlayerBufferCount() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmLoadingBlocked module is null or module.getLoadingBlockedType()<=0" + " moduleId:" + moduleId);
            return;
        }
        ApmData data = new ApmData(module.getPlayerBufferCount(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // Always a success; the stall count in buf_cnt is the measurement, and a count of 0 is
        // sent as it is.
        data.startRate(true);

        data.putParam("buf_cnt", bufCount + "");
        data.putParam("state_2", String.valueOf(moduleId));

        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmLoadingBlocked" + " moduleId:" + moduleId + " bufCount:" + bufCount + " loadingBlockedType:" + module.getPlayerBufferCount() + " :" + data.getPickupPercent());

    }

    // P2P开启状态
    @SuppressWarnings("unused")
    public SVPlayerStatistics reportP2PDownloadMode(@ModuleId int moduleId, boolean isOk, int errorCode) {
        // getP2pRetryCount() supplies the report id; a missing object or a non-positive value
        // skips.
        IP2PStatisticType module = StatisticTypeRegistry.getP2PType(moduleId);
        if (module == null || module.getP2pRetryCount() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmDownloadMode module is null or module.getBitRateType()<=0" + " moduleId:" + moduleId);
            return this;
        }

        ApmData data = new ApmData(module.getP2pRetryCount(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // A true isOk marks the sample as a success, and the error trace is added only when
        // isOk is false.
        data.startRate(isOk);
        if (!isOk) {
            data.addTraceInfo("E1", "", errorCode);
        }
        // Unlike most reports, moduleId is not added as state_2 here; it appears only in the log.
        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmP2PDownFailedRate" + " moduleId:" + moduleId + " isP2PMode:" + isOk + " notUsingP2PCode:" + errorCode);
        return this;
    }

    // P2P获取内容信息耗时
    @SuppressWarnings("unused")
    public SVPlayerStatistics reportFetchContentInfoTime(@ModuleId int moduleId, boolean statue, long time, int code, int retrydwq) {
        // getP2pDownloadSize() supplies the report id; the skip line also records the measured
        // time.
        IP2PStatisticType module = StatisticTypeRegistry.getP2PType(moduleId);
        if (module == null || module.getP2pDownloadSize() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmFetchContentInfoTime module is null or module.getFetchContentInfoTime()<=0" + " moduleId:" + moduleId
                    + " duration：" + time);
            return this;
        }

        ApmData data = new ApmData(module.getP2pDownloadSize(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // statue is the success flag; on failure the E1 trace carries code as text and retrydwq as
        // the number.
        data.startRate(statue);

        data.putParam("state_2", String.valueOf(moduleId));
        if (!statue) {
            data.addTraceInfo("E1", String.valueOf(code), retrydwq);
        }

        // The duration is sent without a check, including zero or negative values.
        data.putParam("datetime", String.valueOf(time));
        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmFetchContentInfoTime" + " moduleId:" + moduleId + " duration:" + time + " pickupPercent:" + data.getPickupPercent());
        return this;
    }

    // P2P下载速度
    @SuppressWarnings("unused")
    public SVPlayerStatistics reportP2PDownSpeed(@ModuleId int moduleId, boolean isOk, long fileSize, long downloadSize, long dateTime, int errorCode) {
        // Same guard as reportCdnDownSpeed: dateTime must be positive, and a successful download
        // also needs a positive fileSize.
        if ((isOk && fileSize <= 0L) || dateTime <= 0L) {
            ApmLogger.error(logTag, " SVApmStatistics " + "apmP2PDownSpeedRate" + " moduleId:" + moduleId + " fileSize:" + fileSize + " datetime:" + dateTime + " isOk:" + isOk);
            return this;
        }
        IP2PStatisticType module = StatisticTypeRegistry.getP2PType(moduleId);
        // getP2pUploadSize() supplies the report id; a missing object or a non-positive value
        // skips.
        if (module == null || module.getP2pUploadSize() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmP2PDownSpeedRate module is null or module.getP2PDownSpeedType()<=0" + " moduleId:" + moduleId);
            return this;
        }

        ApmData data = new ApmData(module.getP2pUploadSize(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(isOk);

        // ss carries downloadSize here, and fileSize is used only for the progress ratio and the
        // log.
        data.putParam("ss", downloadSize + "");
        data.putParam("datetime", dateTime + "");

        data.putParam("state_2", moduleId + "");
        // Progress stays 0 when fileSize is not positive, which after the guard only a failed
        // download can reach; 300 downloaded of 1200 gives 0.25.
        float downloadProgress = 0;
        if (fileSize > 0) {
            downloadProgress = downloadSize * 1.0f / fileSize;
        }
        data.putParam("frame", String.valueOf(downloadProgress));
        // A failed download adds an E1 trace with errorCode; the progress and timing parameters
        // are sent either way.
        if (!isOk) {
            data.addTraceInfo("E1", "", errorCode);
        }
        data.end();
        // The logged rate divides fileSize by dateTime, for example 4096 over 2000 gives 2.048.
        ApmLogger.info(logTag, " SVApmStatistics " + "apmP2PDownSpeedRate" + " moduleId:" + moduleId + " fileSize:" + fileSize + " downloadSize:" + downloadSize + " downloadProgress:" + downloadProgress
                + " datetime:" + dateTime + " " + fileSize * 1.0f / dateTime + "KB/s" + " P2PDownSpeedType:" + module.getP2pUploadSize() + " :" + data.getPickupPercent() + " errorCode:" + errorCode);
        return this;
    }

    // P2P建立连接的时间
    @SuppressWarnings("unused")
    public SVPlayerStatistics reportP2PConnectedTime(@ModuleId int moduleId, boolean isOk, long size, long param, long datetime) {
        // Only a negative datetime is rejected, so 0 passes, unlike the download-speed reports,
        // which need a positive time.
        if (datetime < 0L) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmP2PConnectedTime datetime:" + datetime);
            return this;
        }
        IP2PStatisticType module = StatisticTypeRegistry.getP2PType(moduleId);
        // getApmP2PConnectedTime() supplies the report id; a missing object or a non-positive
        // value skips.
        if (module == null || module.getApmP2PConnectedTime() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmP2PConnectedTime module is null or module.getApmP2PConnectedTime()<=0" + " moduleId:" + moduleId);
            return this;
        }

        ApmData data = new ApmData(module.getApmP2PConnectedTime(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // The sample always starts as a success; param, size and datetime go into para, ss and
        // datetime.
        data.startRate(true);
        data.putParam("para", param + "");
        data.putParam("ss", size + "");
        data.putParam("datetime", datetime + "");
        data.putParam("state_2", moduleId + "");
        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmP2PConnectedTime" + " moduleId:" + moduleId + " datetime:" + datetime);
        return this;
    }

    // P2P下载失败率
    @SuppressWarnings("unused")
    public SVPlayerStatistics reportP2PDownFailedRate(@ModuleId int moduleId, boolean isOk, int errorCode) {
        // getP2PDownFailedType() supplies the report id; as in reportP2PDownloadMode, no state_2
        // is added and a failure carries errorCode in an E1 trace.
        IP2PStatisticType module = StatisticTypeRegistry.getP2PType(moduleId);
        if (module == null || module.getP2PDownFailedType() <= 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmP2PDownFailedRate module is null or module.getP2PDownFailedType()<=0" + " moduleId:" + moduleId);
            return this;
        }

        ApmData data = new ApmData(module.getP2PDownFailedType(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(isOk);
        if (!isOk) {
            data.addTraceInfo("E1", "", errorCode);
        }
        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmP2PDownFailedRate" + " moduleId:" + moduleId + " isOk:" + isOk + " errorCode:" + errorCode);
        return this;
    }

    // 获取P2P切换CDN的耗时
    @SuppressWarnings("unused")
    public void reportP2PSwitchCdnTime(@ModuleId int moduleId, long duration) {
        IP2PStatisticType module = StatisticTypeRegistry.getP2PType(moduleId);
        // Here only a negative getP2pPeerCount() skips, so a value of 0 is still used as the
        // report id.
        if (module == null || module.getP2pPeerCount() < 0) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmP2PSwitchCDNTime module is null or module.getP2PSwitchCDNTime()<0" + " moduleId:" + moduleId);
            return;
        }

        ApmData data = new ApmData(module.getP2pPeerCount(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        // Always a success; the switch duration is sent in datetime without a range check.
        data.startRate(true);

        data.putParam("datetime", String.valueOf(duration));
        data.putParam("state_2", String.valueOf(moduleId));

        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmP2PSwitchCDNTime" + " moduleId:" + moduleId + " duration:" + duration + " pickupPercent:" + data.getPickupPercent());
    }

    // 播放器渲染率
    @SuppressWarnings("unused")
    public void reportRenderRate(@ModuleId int moduleId, float renderRate) {
        IPlayerStatisticType module = StatisticTypeRegistry.getPlayerType(moduleId);
        // getRenderRateType() supplies the report id; a missing object or a non-positive value
        // skips with a debug line.
        if (module == null || module.getRenderRateType() <= 0) {
            ApmLogger.debug(logTag, "apmRenderRate renderRate module is null or module.getBitRateType()<=0" + " moduleId:" + moduleId);
            return;
        }

        ApmData data = new ApmData(module.getRenderRateType(), ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);
        // The float rate is sent as its string form, for example 0.95 becomes "0.95".
        data.putParam("frame", renderRate + "");
        data.putParam("state_2", String.valueOf(moduleId));
        data.end();
        // The detail line is gated on SdkConstants.isEnabled(); the sample is ended regardless.
        if (SdkConstants.isEnabled())
            ApmLogger.info(logTag, "apmRenderRate report " + " moduleId:" + moduleId + " renderRate:" + renderRate + " type:" + module.getRenderRateType() + " PickupPercent:" + data.getPickupPercent());
    }

    // 视频文件长度（P2P、CDN下载）
    @SuppressWarnings("unused")
    public void reportDownloadContentLen(@ModuleId int moduleId, boolean isP2PMode, long contentLen, long duration) {
        IPlayerStatisticType module = StatisticTypeRegistry.getPlayerType(moduleId);
        // Only a missing registry object skips; none of its getters is consulted, and the fixed id
        // below is used.
        if (module == null) {
            ApmLogger.error(logTag, "SVApmStatistics " + "apmDownloadContentLen module is null or module.getDownloadContentLen()<0" + " moduleId:" + moduleId);
            return;
        }

        ApmData data = new ApmData(110011, ApmData.RequestType.RATE_TYPE, ApmConfig.pickPercent);
        data.startRate(true);
        data.putParam("frame", String.valueOf(contentLen));
        // state_1 is 2 when isP2PMode is true and 1 otherwise, while contentLen and duration are
        // sent unchecked.
        data.putParam("state_1", String.valueOf(isP2PMode ? 2 : 1));

        data.putParam("datetime", String.valueOf(duration));
        data.putParam("state_2", String.valueOf(moduleId));

        data.end();
        ApmLogger.info(logTag, " SVApmStatistics " + "apmDownloadContentLen" + " moduleId:" + moduleId + " contentLen:" + contentLen + " isP2PMode:" + isP2PMode + " :" + data.getPickupPercent());
    }

    /**
     * Empty nested annotation without a retention setting, so it gets Java's default class-file
     * retention.
     */
    public @interface PlayerVideoType {
    }

    // 根据 comment 中的 [r]/[i] 标记以及是否含 iphone 得出视频类型，都不含时为 5
    public static int parseVideoType(String comment) {
        int type = 5;
        // A null comment returns 5 before toLowerCase could throw.
        if (comment == null) {
            return type;
        }
        // Lower-casing makes the markers and "iphone" case-insensitive, so "[R] iPhone" matches
        // the same as "[r] iphone".
        comment = comment.toLowerCase();
        // [r] is checked before [i], so a comment with both markers is typed from [r]:
        // "[r][i]iphone" gives 3, "[r]" alone gives 4, "[i]iphone" gives 1 and "[i]" alone gives
        // 2.
        if (comment.contains("[r]")) {
            if (comment.contains("iphone")) {
                type = 3;
            } else {
                type = 4;
            }
        } else if (comment.contains("[i]")) {
            if (comment.contains("iphone")) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }
}
