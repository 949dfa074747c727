package app.util10;

/**
 * Audio quality levels of a song. The int value is what settings, the database and file records
 * store; the declaration order is the rank that compare uses, from no quality up to the Viper
 * master tape.
 */
public enum AudioQuality {
    /**
     * QUALITY_NONE must stay first: fromValue falls back to it and compare ranks by ordinal, so it
     * ranks below every real level.
     */
    QUALITY_NONE(-1, ""),
    QUALITY_LOW(0, "low"),
    QUALITY_STANDARD(1, "128"),
    QUALITY_HIGHEST(2, "320"),
    QUALITY_SUPER(3, "flac"),
    QUALITY_HIFI_HIGH(4, "high"),
    QUALITY_HIFI_SUPER(5, "super"),
    QUALITY_HEAR_PROTECT(6, "hear_protect"),
    QUALITY_MULTITRACK(7, "multitrack"),
    QUALITY_DOLBY(8, "dolby"),
    QUALITY_SONY360RA_1(9, "sony360ra_1"),
    QUALITY_SONY360RA_2(10, "sony360ra_2"),
    QUALITY_SONY360RA_3(11, "sony360ra_3"),
    QUALITY_VIPER(12, "viper_atmos"),
    QUALITY_VIPER_CLEAR(13, "viper_clear"),
    QUALITY_VIPER_HIFI(14, "viper_hifi"),
    QUALITY_VIPER_MASTERTAPE(15, "viper_tape");

    /**
     * The stored int is apart from the rank; a new level may move ordinals but must not change
     * values already stored.
     */
    private final int value;
    private final String param;

    AudioQuality(int value, String param) {
        this.value = value;
        this.param = param;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value gives QUALITY_NONE. */
    public static AudioQuality fromValue(int value) {
        for (AudioQuality quality : values()) {
            if (quality.value == value) {
                return quality;
            }
        }
        return QUALITY_NONE;
    }

    /** Bitrate in kbps: below 128 is low (m4a), below 320 standard, below 800 highest, else lossless. */
    public static AudioQuality fromBitrate(int bitrate) {
        // Zero or below is no quality. Exactly 128 is standard, exactly 320 highest, and 800 or
        // more lossless.
        if (bitrate <= 0) {
            return QUALITY_NONE;
        } else if (bitrate < 128) {
            return QUALITY_LOW;
        } else if (bitrate < 320) {
            return QUALITY_STANDARD;
        } else if (bitrate < 800) {
            return QUALITY_HIGHEST;
        }
        return QUALITY_SUPER;
    }

    /** Compares two values by rank: negative, zero or positive as first is below, equal to or above second. */
    public static int compare(int first, int second) {
        // Unknown values all map to QUALITY_NONE, so compare(99, -1) is 0.
        return Integer.compare(fromValue(first).ordinal(), fromValue(second).ordinal());
    }

    public static String nameOf(int value) {
        // An unknown value gives "QUALITY_NONE".
        return fromValue(value).name();
    }

    /** The quality parameter that song URL requests send. */
    public static String getQualityParam(int value) {
        return fromValue(value).param;
    }

    /**
     * Gives the same string as getQualityParam, as does getQualityTag.
     */
    public static String getQualityName(int value) {
        return fromValue(value).param;
    }

    public static String getQualityTag(int value) {
        return fromValue(value).param;
    }
}
