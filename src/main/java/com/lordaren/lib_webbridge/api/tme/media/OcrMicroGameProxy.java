/*
 * Declares the bridge actions a singing micro-game page can call, covering score reporting, MIDI
 * and question lookups, song download and seek, start and end of singing, effects, RTC timestamps
 * and song state. Each action arrives as a BridgeAction typed by its request and response classes
 * and returns a boolean. In OcrMicroGameProxyDefault, a false result comes with no reply sent, and
 * a true result comes only after a DefaultResponse has gone out through rspBack.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;

/**
 * Also inherits BridgeProxyBase, so implementers must supply its onCreate, onDestroy, onResume and
 * onPause callbacks too. doActionOcrMicSongSeek takes OcrMicSongDownReq, the same request type as
 * the download action, so both read the same fields. Register actions take their own request
 * types, while the matching unregister actions take a plain DefaultRequest.
 */
public interface OcrMicroGameProxy extends BridgeProxyBase {
    /**
     * 合唱分上报
     */
    boolean doActionOcrChorusScoreReport(BridgeAction<OcrChorusScoreReportReq, DefaultResponse> action);

    /**
     * 取midi时长
     */
    boolean doActionOcrGetMidiDuraion(BridgeAction<OcrGetMidiDuraionReq, OcrGetMidiDuraionRsp> action);

    /**
     * 取midi歌词
     */
    boolean doActionOcrGetMidiLyrics(BridgeAction<OcrGetMidiLyricsReq, OcrGetMidiLyricsRsp> action);

    /**
     * 取题目信息
     */
    boolean doActionOcrGetQuestionInfo(BridgeAction<OcrGetQuestionInfoReq, OcrGetQuestionInfoRsp> action);

    /**
     * 结束演唱
     */
    boolean doActionOcrMicEnd(BridgeAction<DefaultRequest, DefaultResponse> action);

    /**
     * 加载歌词
     */
    boolean doActionOcrMicLyric(BridgeAction<OcrMicLyricReq, DefaultResponse> action);

    /**
     * 设置歌曲Seek位置
     */
    boolean doActionOcrMicSeekPosition(BridgeAction<OcrMicSeekPositionReq, DefaultResponse> action);

    /**
     * 下载歌曲
     */
    boolean doActionOcrMicSongDown(BridgeAction<OcrMicSongDownReq, OcrMicSongDownRsp> action);

    /**
     * 歌曲Seek
     */
    boolean doActionOcrMicSongSeek(BridgeAction<OcrMicSongDownReq, DefaultResponse> action);

    /**
     * 开始演唱
     */
    boolean doActionOcrMicStart(BridgeAction<OcrMicStartPlayReq, DefaultResponse> action);

    /**
     * 播放特效音
     */
    boolean doActionOcrPlayAudioEffect(BridgeAction<OcrPlayAudioEffectReq, DefaultResponse> action);

    /**
     * 设置RTC时间戳
     */
    boolean doActionOcrSetRTCTimestamp(BridgeAction<OcrSetRTCTimestampReq, DefaultResponse> action);

    /**
     * 同步歌曲状态
     */
    boolean doActionOcrSongStateUpdate(BridgeAction<OcrSongStateUpdateReq, DefaultResponse> action);

    /**
     * 通知开始刷新歌词
     */
    boolean doActionOcrStartAudienceLyricRefresh(BridgeAction<OcrStartAudienceLyricRefreshReq, DefaultResponse> action);

    /**
     * 注册OcrMic状态事件
     */
    boolean doActionRegisterOcrMicStateEvent(BridgeAction<OcrMicStateEventReq, DefaultResponse> action);

    /**
     * 注册获取RTC时间戳事件
     */
    boolean doActionRegisterocrGetRTCTimestampEvent(BridgeAction<OcrGetRTCTimestampEventReq, DefaultResponse> action);

    /**
     * 注销OcrMic状态事件
     */
    boolean doActionUnregisterOcrMicStateEvent(BridgeAction<DefaultRequest, DefaultResponse> action);

    /**
     * 注销获取RTC时间戳事件
     */
    boolean doActionUnregisterocrGetRTCTimestampEvent(BridgeAction<DefaultRequest, DefaultResponse> action);
}
