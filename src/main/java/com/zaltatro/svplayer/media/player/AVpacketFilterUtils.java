package com.zaltatro.svplayer.media.player;

import com.zaltatro.svplayer.log.PlayerLog;

/**
 * Lets a player that can't keep up drop video packets before decoding: when the frames decoded and
 * rendered per second fall below what the video needs at the playback speed, the video extractor
 * starts dropping packets; stopDropVideoAVPacket ends it (on a new source or a seek).
 */
public final class AVpacketFilterUtils {

    private static final String TAG = "AVpacketFilterUtils";

    private AVpacketFilterUtils() {
    }

    public static void checkVideoAVPacketFps(PlayInfo playInfo, float frameRate, float playbackSpeed, float avgFps) {
        // A zero or negative frame rate or speed gives no target to compare against, so nothing
        // changes.
        if (playInfo == null || playInfo.mVideoExtractor == null || frameRate <= 0 || playbackSpeed <= 0) {
            return;
        }
        // For example, 30 fps at 1.5x needs 45 frames per second, so an average of 40 starts
        // dropping.
        float neededFps = frameRate * playbackSpeed;
        if (avgFps < neededFps) {
            PlayerLog.i(TAG, "drop video packets: fps " + avgFps + " < " + neededFps);
            // Dropping is not turned off here when fps recovers; only stopDropVideoAVPacket ends
            // it.
            playInfo.mVideoExtractor.dropVideoAVPackets(true, playbackSpeed);
        }
    }

    public static void stopDropVideoAVPacket(PlayInfo playInfo) {
        if (playInfo != null && playInfo.mVideoExtractor != null) {
            playInfo.mVideoExtractor.dropVideoAVPackets(false, 0f);
        }
    }
}
