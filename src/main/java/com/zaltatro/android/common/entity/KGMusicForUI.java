/*
 * Extends KGMusic with fields only: bitrateLevel, lastModified and cloudVersion start at -1, the
 * flags start false and sortIndex starts at 1.
 */
package com.zaltatro.android.common.entity;

public class KGMusicForUI extends KGMusic {
    private int bitrateLevel = -1;
    private long lastModified = -1;
    private int playMode = 0;
    private int playType = 0;
    private int cloudVersion = -1;
    public boolean isFavorite = false;
    private boolean isHidden = false;
    private boolean isLocked = false;
    public int sortIndex = 1;
}
