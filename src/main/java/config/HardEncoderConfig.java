package config;

/**
 * The stream settings of a hardware (MediaCodec) video encoder (video3.VideoEncoderCore): frame
 * size, bit rate, frame rate and the GOP length in frames.
 */
public class HardEncoderConfig {
    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    /**
     * Counted in frames: at 30 fps, a length of 60 puts a key frame every 2 seconds.
     */
    public int gopLength;

    @Override
    public String toString() {
        return "HardEncoderConfig{width=" + width + ", height=" + height + ", bitrate=" + bitrate
                + ", frameRate=" + frameRate + ", gopLength=" + gopLength + "}";
    }
}
