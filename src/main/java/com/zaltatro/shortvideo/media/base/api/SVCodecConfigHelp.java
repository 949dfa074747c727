package com.zaltatro.shortvideo.media.base.api;

/**
 * The encoder bit rates (bits per second) of the 540p (qhd), 720p (hd) and 1080p (fhd) outputs;
 * they start at the transcode config's defaults of 6, 8 and 12 Mbps, and the loaded config
 * replaces them.
 */
public class SVCodecConfigHelp {
    /**
     * Volatile, so a value set on one thread is seen by encoders reading on another. Each rate is
     * read and written alone, and nothing keeps the three in step.
     */
    private static volatile int sQhdBitRate = 6 * 1000000;
    private static volatile int sHdBitRate = 8 * 1000000;
    private static volatile int sFhdBitRate = 12 * 1000000;

    public static int getQhdBitRate() {
        return sQhdBitRate;
    }

    /**
     * Any value is stored as given, including zero or a negative one.
     */
    public static void setQhdBitRate(int bitRate) {
        sQhdBitRate = bitRate;
    }

    public static int getHdBitRate() {
        return sHdBitRate;
    }

    public static void setHdBitRate(int bitRate) {
        sHdBitRate = bitRate;
    }

    public static int getFhdBitRate() {
        return sFhdBitRate;
    }

    public static void setFhdBitRate(int bitRate) {
        sFhdBitRate = bitRate;
    }
}
