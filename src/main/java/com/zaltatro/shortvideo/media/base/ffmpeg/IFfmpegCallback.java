package com.zaltatro.shortvideo.media.base.ffmpeg;

import android.os.Bundle;

/**
 * Receives the events that the native ffmpeg/ffprobe runner reports while a command runs (through
 * FFmpegCmd.onEventCallback), each as a Bundle of its values.
 */
public interface IFfmpegCallback {
    /**
     * This is called once for each event reported while the command runs.
     */
    void onCallback(Bundle bundle);
}
