/*
 * Mutable audio format holder that defaults to 44100 Hz, two channels, sample format 1 and channel
 * layout 0.
 */
package com.zaltatro.common.player.kugouplayer;

public class AudioParams {
    public int sample_rate = 44100;
    public int channels = 2;
    public int sample_fmt = 1;
    public int channel_layout = 0;
}
