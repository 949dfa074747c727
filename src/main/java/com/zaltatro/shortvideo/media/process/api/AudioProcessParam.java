package com.zaltatro.shortvideo.media.process.api;

/**
 * The audio of an export: the accompaniment PCM file mixed in, where in it to start (ms) and
 * whether it loops, and the volumes (dB offsets) of the accompaniment and the recording.
 */
public class AudioProcessParam {
    public String accompanyPCMPath = null;
    /**
     * Offset into the accompaniment, in ms. 0 starts it at its beginning.
     */
    public long accStartTimeMS = 0;
    public boolean isAccLoop = false;
    public float accVolume = 0;
    public float recordVolume = 0;
}
