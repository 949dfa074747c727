package com.zaltatro.shortvideo.media.base.ffmpeg.process;

/**
 * What a probe of a media file found, named as ffprobe names it: the container, the first video
 * and audio streams; durations are in seconds. Missing values stay 0 or null.
 */
public class MediaInfo {
    /** Container, e.g. "mp4", "mov", "3gp" or "webm". */
    public String format_name;
    /** The brand of the MP4 "ftyp" box, e.g. "isom" or "qt  "; null for other containers. */
    public String major_brand;
    /**
     * This is the container's duration, which may differ from video_duration or audio_duration.
     */
    public double duration;
    public double video_duration;
    public double audio_duration;
    /**
     * In bits per second, as ffprobe reports it.
     */
    public int bit_rate;

    /** Video codec, e.g. "h264", "hevc", "vp9" or "mpeg4". */
    public String v_codec_name;
    /**
     * This is the size as stored, before v_rotate is applied. At 90 or 270 degrees the picture
     * shows as height x width.
     */
    public int width;
    public int height;
    /** Clockwise rotation of the picture: 0, 90, 180 or 270. */
    public int v_rotate;
    public float frame_rate;
    /** Pixel format, "yuv420p", or "yuv420p10le" for 10-bit HEVC. */
    public String pix_fmt;

    /** Audio codec, e.g. "aac", "mp3" or "opus". */
    public String audio_codec_name;
    public int audioSampleRate;
    public int audioChannels;
}
