package com.zaltatro.shortvideo.media.player;

/**
 * The format of what a native decoder outputs, as it reports it when the format changes: for
 * video (type 0) the picture size and the size of its luma plane, for audio (type 1) the sample
 * rate, channel count and samples per frame.
 */
public class MediaInfo {
    public int type;
    public int width;
    public int height;
    /**
     * Compared by isChanged like every other field.
     */
    public int planeSize;
    public int sampleRate;
    public int channels;
    public int samples;

    public static MediaInfo alloc() {
        return new MediaInfo();
    }

    /** Whether other describes a different output than this one. */
    public boolean isChanged(MediaInfo other) {
        // A null other counts as unchanged.
        return other != null && (type != other.type || width != other.width || height != other.height
                || planeSize != other.planeSize || sampleRate != other.sampleRate
                || channels != other.channels || samples != other.samples);
    }

    /**
     * other must not be null.
     */
    public void copy(MediaInfo other) {
        type = other.type;
        width = other.width;
        height = other.height;
        planeSize = other.planeSize;
        sampleRate = other.sampleRate;
        channels = other.channels;
        samples = other.samples;
    }

    @Override
    public String toString() {
        return "MediaInfo{type=" + type + ", width=" + width + ", height=" + height + ", planeSize=" + planeSize
                + ", sampleRate=" + sampleRate + ", channels=" + channels + ", samples=" + samples + "}";
    }
}
