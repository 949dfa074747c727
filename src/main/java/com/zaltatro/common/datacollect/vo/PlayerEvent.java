/*
 * Carries a player operation for analytics and converts it into a PlayerOperation protobuf. The
 * session id, URL, event time, uid and event type code are always set. Depending on the event
 * type, either a progress time or an error code is added. The protected constructor passes a null
 * type, so getEventCode returns 0 until a type is present. needPairBean opts these events out of
 * pairing. toString prints the protobuf, URL-decodes it and rewrites the text after "curr_url: ".
 */
package com.zaltatro.common.datacollect.vo;

import com.zaltatro.common.datacollect.senter.vo.nano.PlayerOperationVo;
import com.zaltatro.common.utils.DebugLog;
import player.PlayerInfo;
import com.google.protobuf.nano.MessageNano;

import java.net.URLDecoder;

/**
 * 播放统计事件
 *
 */
public class PlayerEvent extends AnalyticsEvent {

    private String playerUrl;
    private long playerSessionId;
    private int errorCode;

    private long progressTime;

    protected PlayerEvent() {
        super((EventType) null);
    }

    private static String normalizeUrl(String url) {
        return url;
    }

    @Override
    public MessageNano getSentResult() {
        PlayerOperationVo.PlayerOperation playerOperation = new PlayerOperationVo.PlayerOperation();
        playerOperation.sessionStart = playerSessionId;
        playerOperation.pageName = playerUrl;
        playerOperation.sessionEnd = eventTime;
        playerOperation.level = uid;
        playerOperation.version = getEventCode();
        // Seek and stuck events put progressTime in flags. Error, process id, audio focus, network
        // speed, network change and environment events put errorCode in count. Other types send
        // neither.
        if (eventType == EventType.PlayerSeeked || eventType == EventType.PlayerWirteStuck
                || eventType == EventType.PlayerReadStuck) {
            playerOperation.flags = progressTime;
        } else if (eventType == EventType.PlayerError || eventType == EventType.SUPPORT_PROCESS_ID
                || eventType == EventType.AUDIO_FOCUS_CHANGED || eventType == EventType.PlayerNetSpeed
                || eventType == EventType.PlayerNetChange || eventType == EventType.APP_ENV_INFO) {
            playerOperation.count = errorCode;
        }
        return playerOperation;
    }

    /**
     * 事件编码
     *
     * @return
     */
    protected int getEventCode() {
        return eventType != null ? eventType.getCode() : 0;
    }

    /**
     * 获得播放器信息
     *
     * @return
     */
    public PlayerInfo getPlayerInfo() {
        PlayerInfo info = null;
        return info;
    }

    @Override
    public boolean needPairBean() {
        return false;
    }

    @Override
    public String toString() {
        String str = "PlayerEvent: " + eventType.getLabel() + "\n";
        // The cast holds because getSentResult here always returns a PlayerOperation.
        str += ((PlayerOperationVo.PlayerOperation) getSentResult()).toString() + " \n \n";
        try {
            // A malformed escape throws, the error is reported, and the undecoded text is
            // returned.
            str = URLDecoder.decode(str, "UTF-8");
            int index = str.indexOf("curr_url: ");
            if (index > 0) {
                // The index skips the marker and one more character, the opening quote, so the URL
                // runs up to the next quote.
                index += "curr_url: ".length() + 1;
                int index2 = str.indexOf("\"", index);
                if (index2 > 0) {
                    String url = str.substring(index, index2);
                    str = str.replace(url, normalizeUrl(url));
                }
            }
        } catch (Throwable e) {
            DebugLog.reportError(e);
        }
        return str;
    }

}
