package com.zaltatro.common.base;

/**
 * The screen model of the tablet layout. The main content view reports its size through
 * updateScreenSize; in landscape, when allowed, the screen splits into a player column and a
 * menu column. Ratios are kept as integers over ratioBase: with ratioBase 10, 16:10 is 16.
 */
public class ScreenMetrics {
    /**
     * Stored by configure; no code in this class reads it.
     */
    public static int baseValue = 10;
    public static int ratioBase = 10;
    /** A screen whose long side over its short side reaches wideRatio (over ratioBase) is wide. */
    public static int wideRatio = 20;
    /** A size counts as landscape when width * ratioWidth / height reaches ratioHeight. */
    public static int ratioWidth = 10;
    public static int ratioHeight = 13;
    /** Whether the tablet layout is on. */
    public static boolean flagEnabled = false;

    /** The player column's share of the width (minRatio) and the content's largest share (maxRatio). */
    private static float minRatio = 0.44f;
    private static float maxRatio = 1.0f;

    private static int screenWidth;
    private static int screenHeight;
    private static boolean landScapeAllowed;
    private static boolean playerOnLeft = true;

    /**
     * Does not touch the stored screen size or the landscape flag.
     */
    public static synchronized void configure(int base, int ratio, float min, float max, boolean enabled) {
        baseValue = base;
        ratioBase = ratio;
        minRatio = min;
        maxRatio = max;
        flagEnabled = enabled;
    }

    public static synchronized void updateScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static void setLandScapeAllowed(boolean allowed) {
        landScapeAllowed = allowed;
    }

    public static synchronized boolean isLandScape() {
        // Integer division with height 0 guarded: 1300 x 1000 gives 1300*10/1000 = 13, which is
        // landscape; 1299 x 1000 gives 12, which is not.
        return landScapeAllowed && screenHeight > 0 && screenWidth * ratioWidth / screenHeight >= ratioHeight;
    }

    public static boolean isPlayerOnLeft() {
        return playerOnLeft;
    }

    public static void setPlayerOnLeft(boolean onLeft) {
        playerOnLeft = onLeft;
    }

    public static synchronized int getPlayerWidth() {
        // Rounded: a width of 2000 at 0.44 gives 880, leaving 1120 for the menu.
        return Math.round(screenWidth * minRatio);
    }

    /** The menu column takes the width that the player column leaves. */
    public static synchronized int getMenuWidth() {
        return screenWidth - getPlayerWidth();
    }

    /** 0 until a size is known. */
    public static synchronized int getMaxContentWidth() {
        return Math.round(screenWidth * maxRatio);
    }

    /** The content width of the tablet layout: the menu column in landscape, else the widest content. */
    public static synchronized int getPadContentWidth() {
        return isLandScape() ? getMenuWidth() : getMaxContentWidth();
    }

    /** The tablet layout shows the content narrower than the screen. */
    public static synchronized boolean isCompact() {
        // False while the layout is off or no size is known; with maxRatio 1.0 a portrait screen
        // is never compact.
        return flagEnabled && screenWidth > 0 && getPadContentWidth() < screenWidth;
    }
}
