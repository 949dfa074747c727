package com.zaltatro.shortvideo.media.process.api;

/**
 * The video of an export: its size and bit rate, hardware or software decoding and encoding,
 * whether audio is kept, whether frames may be dropped or filled to keep the frame rate and whether
 * the picture is scaled, and the comment written into the file.
 */
public class VideoProcessParam {
    public int targetVideoWidth;
    public int targetVideoHeight;
    public int bitRate;
    public boolean useHardwareDecoder;
    public boolean useHardwareEncoder;
    /**
     * Audio is kept unless cleared. The drop, fill and scale flags start false.
     */
    public boolean isNeedAudio = true;
    public boolean isNeedDropFrames;
    public boolean isNeedFillFrames;
    public boolean isNeedScale;
    public String comment;
}
