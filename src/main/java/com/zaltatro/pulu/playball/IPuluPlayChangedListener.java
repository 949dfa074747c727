/*
 * Callbacks for playback start, pause and stop, plus an info callback carrying duration, left and
 * path.
 */
package com.zaltatro.pulu.playball;

public interface IPuluPlayChangedListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayInfo(int duration, int left, String path);
}
