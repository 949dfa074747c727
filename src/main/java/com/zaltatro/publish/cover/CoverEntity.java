package com.zaltatro.publish.cover;

/**
 * One candidate cover frame of the video being published: the source file it comes from, its time
 * in the edited video (playerTimestamp, ms) and in its source file (materialTimestamp, ms), and whether it is the one chosen.
 */
public class CoverEntity {
    public String path;
    /**
     * Differs from materialTimestamp once the edit trims or shifts the source.
     */
    public long playerTimestamp;
    public long materialTimestamp;
    public boolean isSelect;
}
