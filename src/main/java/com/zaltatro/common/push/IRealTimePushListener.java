package com.zaltatro.common.push;

import com.zaltatro.common.push.entity.PushMessage;

import java.util.List;

/**
 * Callbacks for the real-time push connection's lifecycle and message delivery.
 */
public interface IRealTimePushListener {
    void onConnected();

    void onFailure(int code, String desc);

    void onClosed();

    void onMessages(List<PushMessage> message, long endSeq, int type);

    void onDisconnected();

    void onRetry(int timeLag);

    void onSessionState(int cmd, boolean success);

    /** The real-time push state changed; -1 asks the listener to read it again. */
    void onStateChanged(int state);

    void onConnecting();

}
