/*
 * Builds a heartbeat report covering a 60-second window. The constructor fixes the event time and
 * an anchor on the elapsed-realtime clock. getSentResult asks PlayTimeTracker for the play time in
 * the minute before that anchor, then copies app, user and StateStore values into a
 * MobileHeartBeatData. For a backfilled heartbeat, the anchor is moved back by the event's age so
 * the window matches when the event happened. getString shows the same data plus tracker state as
 * text, and calls getSentResult again to do so.
 */
package com.zaltatro.common.datacollect.vo;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import app.AppState;

import com.zaltatro.common.datacollect.PlayTimeTracker;
import com.zaltatro.common.datacollect.LastSentTracker;
import com.zaltatro.common.datacollect.StateCollectModel;
import com.zaltatro.common.datacollect.cache.DataCollectCache;
import com.zaltatro.common.datacollect.senter.vo.nano.MobileHeartBeatVo;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.SystemUtils;

import com.google.protobuf.nano.MessageNano;

public class MobileHeartBeatEvent extends AnalyticsEvent {
    /**
     * Anchor on SystemClock.elapsedRealtime, not the wall clock; the play window is anchor-60000
     * to anchor.
     */
    private long playStartElapsed;
    private boolean backfill;

    public MobileHeartBeatEvent() {
        this(false, System.currentTimeMillis());
    }

    /**
     * eventTime is in wall-clock milliseconds and is annotated as non-negative.
     */
    public MobileHeartBeatEvent(boolean backfill, @IntRange(from = 0) long eventTime) {
        super(EventType.MobileHeartBeat);
        this.eventTime = eventTime;
        this.backfill = backfill;
        // dis is the event's age in ms. For a backfill event from five minutes ago, dis is 300000,
        // so the anchor becomes the current elapsed time minus 300000 and the window covers six to
        // five minutes ago. Non-backfill events, ages of 300 ms or less, and future times
        // (negative dis) all anchor at now.
        long dis = System.currentTimeMillis() - eventTime;
        // 补数事件按其发生时刻回推统计窗口
        if (backfill && dis > 300L)
            playStartElapsed = SystemClock.elapsedRealtime() - dis;
        else
            playStartElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Copies StateStore values under fixed keys into payload fields with unrelated names, e.g.
     * "playing" into channel and "MainPlayPlaying" into imei. appendStatus prints each field back
     * under the same key, so the two methods must change together.
     */
    private void fillPlayerStatus(MobileHeartBeatVo.MobileHeartBeatData payload) {
        StateCollectModel.StateStore stateStore = StateCollectModel.getInstance().getStateStore();
        if (!TextUtils.isEmpty("playing")) {
            payload.channel = String.valueOf(stateStore.getState("playing"));
        }
        if (!TextUtils.isEmpty("MainPlayPlaying")) {
            payload.imei = String.valueOf(stateStore.getState("MainPlayPlaying"));
        }
        if (!TextUtils.isEmpty("currStatus")) {
            payload.osVersion = String.valueOf(stateStore.getState("currStatus"));
        }
        if (!TextUtils.isEmpty("login")) {
            payload.sdkVersion = String.valueOf(stateStore.getState("login"));
        }

        if (!TextUtils.isEmpty("play_page")) {
            payload.buildId = String.valueOf(stateStore.getState("play_page"));
        }

        if (!TextUtils.isEmpty("vip_type")) {
            payload.kernelVersion = String.valueOf(stateStore.getState("vip_type"));
        }

        if (!TextUtils.isEmpty("vip_use")) {
            payload.romVersion = String.valueOf(stateStore.getState("vip_use"));
        }

        if (!TextUtils.isEmpty("property_recent")) {
            payload.diskUsage = String.valueOf(stateStore.getState("property_recent"));
        }

        if (!TextUtils.isEmpty("property_cloud")) {
            payload.networkIp = String.valueOf(stateStore.getState("property_cloud"));
        }

        if (!TextUtils.isEmpty("")) {
            payload.wifiSsid = String.valueOf(stateStore.getState(""));
        }

        if (!TextUtils.isEmpty("")) {
            payload.batteryStatus = String.valueOf(stateStore.getState(""));
        }

        if (!TextUtils.isEmpty("")) {
            payload.batteryHealth = String.valueOf(stateStore.getState(""));
        }

        if (!TextUtils.isEmpty("")) {
            payload.extraInfo = String.valueOf(stateStore.getState(""));
        }
    }

    /**
     * Appends key=value for each non-empty payload field. A null builder is replaced by a new one,
     * and the builder is returned so callers may ignore their own argument.
     */
    private StringBuilder appendStatus(MobileHeartBeatVo.MobileHeartBeatData payload, StringBuilder builder) {
        if (builder == null)
            builder = new StringBuilder();
        if (!TextUtils.isEmpty(payload.channel)) {
            builder.append("playing").append("=").append(payload.channel).append(",");
        }
        if (!TextUtils.isEmpty(payload.imei)) {
            builder.append("MainPlayPlaying").append("=").append(payload.imei).append(",");
        }
        if (!TextUtils.isEmpty(payload.osVersion)) {
            builder.append("currStatus").append("=").append(payload.osVersion).append(",");
        }
        if (!TextUtils.isEmpty(payload.buildId)) {
            builder.append("play_page").append("=").append(payload.buildId).append(", ");
        }

        if (!TextUtils.isEmpty(payload.sdkVersion)) {
            builder.append("login").append("=").append(payload.sdkVersion).append(",");
        }

        if (!TextUtils.isEmpty(payload.buildId)) {
            builder.append("play_page").append("=").append(payload.buildId).append(", ");
        }

        if (!TextUtils.isEmpty(payload.kernelVersion)) {
            builder.append("vip_type").append("=").append(payload.kernelVersion).append(", ");
        }

        if (!TextUtils.isEmpty(payload.romVersion)) {
            builder.append("vip_use").append("=").append(payload.romVersion).append(", ");
        }

        if (!TextUtils.isEmpty(payload.diskUsage)) {
            builder.append("property_recent").append("=").append(payload.diskUsage).append(", ");
        }

        if (!TextUtils.isEmpty(payload.networkIp)) {
            builder.append("property_cloud").append("=").append(payload.networkIp).append(", ");
        }

        if (!TextUtils.isEmpty(payload.wifiSsid)) {
            builder.append("").append("=").append(payload.wifiSsid).append(", ");
        }

        if (!TextUtils.isEmpty(payload.batteryStatus)) {
            builder.append("").append("=").append(payload.batteryStatus).append(", ");
        }

        if (!TextUtils.isEmpty(payload.batteryHealth)) {
            builder.append("").append("=").append(payload.batteryHealth).append(", ");
        }

        if (!TextUtils.isEmpty(payload.extraInfo)) {
            builder.append("").append("=").append(payload.extraInfo).append(", ");
        }
        return builder;
    }

    @Override
    public MessageNano getSentResult() {
        MobileHeartBeatVo.MobileHeartBeatData payload = new MobileHeartBeatVo.MobileHeartBeatData();
        payload.versionCode = SystemUtils.getVersionCode(AppState.getContext());
        payload.eventTime = eventTime;
        // Appending "" turns the channel id into a string.
        payload.channelId = SystemUtils.getChannelId(AppState.getContext()) + "";
        payload.userId = newUid;// 用户id
        // Both fixed values state the same one-minute length that the play-duration window below
        // uses.
        payload.heartbeatSeconds = 60;
        payload.heartbeatMillis = 60000L;
        payload.appStartTime = String.valueOf(DataCollectCache.getInstance().getStartTime());// app启动时间ms


        // For example, an anchor of 1,000,000 queries elapsed time 940,000 to 1,000,000.
        long lastPlayTime = PlayTimeTracker.getInstance().getPlayDuration(playStartElapsed - 60000L, playStartElapsed);
        payload.playDuration = lastPlayTime;// 本次心跳周期内的播放时长ms
        // isPlaying is set to "1" only when some play time was found; otherwise it keeps the
        // message default.
        if (payload.playDuration > 0) {
            payload.isPlaying = "1";
        }

        // isBackfill is marked the same way, only when true.
        if (backfill) {
            payload.isBackfill = "1";
        }

        fillPlayerStatus(payload);
        return payload;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[类型]：" + this.eventType.getLabel()).append("\r\n");
        builder.append("[当次启动时间]：" + DateFormatUtil.format(DataCollectCache.getInstance().getStartTime() / 1000, "yyyy-MM-dd HH:mm:ss.SSS") + "\r\n");
        builder.append("[事件时间]：" + DateFormatUtil.format(this.eventTime / 1000, "yyyy-MM-dd HH:mm:ss.SSS")).append(" [是否补数]：").append(backfill).append("\r\n");
        // This is queried again rather than reused, and getSentResult below queries the tracker
        // once more, so the two figures can differ if the tracker changes in between.
        long lastPlayTime = PlayTimeTracker.getInstance().getPlayDuration(playStartElapsed - 60000L, playStartElapsed);
        builder.append("[播放时长]：" + lastPlayTime + "\r\n");
        builder.append("[playTime]：" + PlayTimeTracker.getInstance().getPlayTime() + "\r\n");
        builder.append("[stopTime]：" + PlayTimeTracker.getInstance().getStopTime() + "\r\n");
        builder.append("[lastSentTime]：" + LastSentTracker.getLastSentTime() + "\r\n");
        builder.append("[StateCollect]：");
        // The cast matches the MobileHeartBeatData that getSentResult in this class builds.
        appendStatus(((MobileHeartBeatVo.MobileHeartBeatData) getSentResult()), builder);
        return builder.toString();
    }
}
