package com.zaltatro.common.player.kugouplayer;

/**
 * What the caller knows of a source's audio type before it is probed or played.
 */
public class AudioTypeInfo {
    public int audioType;
    public String extParam;

    /**
     * The no-arg form leaves audioType 0 and extParam null until the caller fills them.
     */
    public AudioTypeInfo() {
    }

    public AudioTypeInfo(int audioType, String extParam) {
        this.audioType = audioType;
        this.extParam = extParam;
    }

    /** Pitch and tempo go through SoundTouch only with its native library, which this build does not ship. */
    public static boolean isUseSoundTouch() {
        return false;
    }
}
