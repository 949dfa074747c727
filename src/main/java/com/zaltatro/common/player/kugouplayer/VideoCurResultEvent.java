package com.zaltatro.common.player.kugouplayer;

/**
 * Posted on EventBus when a VideoConvert cut ends: 1 success, 2 error, 3 progress.
 */
public class VideoCurResultEvent {
    public final int code;

    public VideoCurResultEvent(int code) {
        this.code = code;
    }
}
