/*
 * Mutable holder pairing a video index with current and next PTS values, with toString formatting
 * all three for logs.
 */
package com.zaltatro.svplayer.media.player.common;

public class TransitionPts {
    public int videoIndex;
    public long currentPtsUs;
    public long nextPtsUs;

    @Override
    public String toString() {
        return "videoIndex:" + videoIndex + ", currentPtsUs:" + currentPtsUs+ ", nextPtsUs:" + nextPtsUs;
    }
}
