package com.zaltatro.shortvideo.media.player.audio;

import android.media.MediaPlayer;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the editor's background audio beside the video: each added file plays from its begin to
 * its end position (ms; an end of 0 or less: the file's end), looping when asked, on Android's
 * MediaPlayer. Positions are counted from each file's begin.
 */
public class AudioPlayEditor {
    private static final String TAG = "AudioPlayEditor";

    private static final class Player {
        final String path;
        final long beginMs;
        final long endMs;
        final boolean looping;
        final MediaPlayer mediaPlayer = new MediaPlayer();

        Player(String path, long beginMs, long endMs, boolean looping) {
            this.path = path;
            this.beginMs = beginMs;
            this.endMs = endMs;
            this.looping = looping;
        }

        long lengthMs() {
            // E.g. begin 2000, end 0 and a duration of 10000 give 8000. A negative result becomes
            // 0.
            long end = endMs > 0 ? endMs : mediaPlayer.getDuration();
            return Math.max(0, end - beginMs);
        }
    }

    private final List<Player> mPlayers = new ArrayList<>();
    private boolean mPlaying = false;

    public synchronized void addPlayer(String path, long beginReadPositionMS, long endReadPositionMS,
                                       boolean enableLooping) throws IOException {
        final Player player = new Player(path, beginReadPositionMS, endReadPositionMS, enableLooping);
        player.mediaPlayer.setDataSource(path);
        // prepare blocks until the file is ready, and seekTo needs a prepared player.
        player.mediaPlayer.prepare();
        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayerEnd(player);
            }
        });
        player.mediaPlayer.seekTo((int) beginReadPositionMS);
        mPlayers.add(player);
        // A file added during playback starts right away from its begin.
        if (mPlaying) {
            player.mediaPlayer.start();
        }
    }

    /**
     * Synchronized with stop(), and mPlaying is false after stop, so a completion never restarts a
     * stopped player.
     */
    private synchronized void onPlayerEnd(Player player) {
        if (player.looping && mPlaying) {
            player.mediaPlayer.seekTo((int) player.beginMs);
            player.mediaPlayer.start();
        }
    }

    public synchronized void start() {
        mPlaying = true;
        for (Player player : mPlayers) {
            player.mediaPlayer.start();
        }
    }

    public synchronized void pause() {
        mPlaying = false;
        for (Player player : mPlayers) {
            if (player.mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
            }
        }
    }

    /** Moves every file to positionMs after its begin (wrapped for a looping one). */
    public synchronized void seek(long positionMs) {
        for (Player player : mPlayers) {
            long length = player.lengthMs();
            // E.g. length 8000 and position 19000: a looping file goes to 3000, a non-looping one
            // stops at 8000. A looping file of length 0 goes to its begin.
            long offset = player.looping && length > 0 ? positionMs % length : Math.min(positionMs, length);
            player.mediaPlayer.seekTo((int) (player.beginMs + offset));
        }
    }

    /** volume: 0 to 100 for the file at path. */
    public synchronized void setPlayerVolume(String path, int volume) {
        // Clamped, e.g. 150 plays at 1.0 and 50 at 0.5. Every file with this path is set.
        float gain = Math.max(0, Math.min(100, volume)) / 100f;
        for (Player player : mPlayers) {
            if (player.path.equals(path)) {
                player.mediaPlayer.setVolume(gain, gain);
            }
        }
    }

    /** The position (ms) of the first file, counted from its begin; -1 with none. */
    public synchronized long getCurrentPlayPositionMS() {
        if (mPlayers.isEmpty()) {
            return -1;
        }
        Player player = mPlayers.get(0);
        // Reads 0 while the player is still before its begin.
        return Math.max(0, player.mediaPlayer.getCurrentPosition() - player.beginMs);
    }

    public synchronized void stop() {
        mPlaying = false;
        for (Player player : mPlayers) {
            // A failed stop is only logged, so every player is still released and the list
            // emptied.
            try {
                player.mediaPlayer.stop();
            } catch (IllegalStateException e) {
                SVLog.e(TAG, "stop " + player.path + ": " + e.getMessage());
            }
            player.mediaPlayer.release();
        }
        mPlayers.clear();
    }
}
