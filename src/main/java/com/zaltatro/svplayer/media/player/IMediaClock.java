/*
 * Declares a clock that is started at a given time, reports offsets from a start time and can take
 * external PTS updates.
 */
package com.zaltatro.svplayer.media.player;

public interface IMediaClock {
    void startAt(long startTimeUs);
    void startAtIncrase(long startTimeUs);

    long getOffsetFrom(long startTime);
    boolean isExternalClock();
    void updateExternalPts(long pts);
}
