/*
 * Plain mutable holder for track format details: video size, rotation, codec parameter sets,
 * profile, bit rate and color fields, audio sample rate, channels and extradata, plus both
 * durations. Fields without initializers default to 0 or null.
 */
package com.zaltatro.shortvideo.media.process;

public class FormatInfo {
    public long audioDuraion;
    public long codecContext;
    public int height;
    public String mime;
    public byte[] pps;
    public long vidoeDuration;
    public byte[] vps;
    public int width = 0;
    public byte[] sps = null;
    public int rotateAngle = 0;
    public int profile = 0;
    public int bitRate = 0;
    public int colorRange = 0;
    public int colorStandard = 0;
    public int colorTransfer = 0;
    public int sampleRate;
    public int channelCount;
    public byte[] audioExtradata = null;

    public FormatInfo() {
    }
}
