/*
 * Integer codes for several kinds of effect, each group distinct only within itself, plus fixed
 * pixel sizes for a GPU cache and for bitmaps. Most groups use -1 for "no effect", but the lyric
 * show-mode group uses 0, so a code means nothing outside its own group.
 */
package com.zaltatro.svplayer.media.api.effect;

public class CommonType {
    /**
     * Declared out of numeric order; together the CUTTO codes cover 0 through 5 with no gaps, plus
     * -1.
     */
    public static final int CUTTO_EFFECT_FADE_TYPE = 0;
    public static final int CUTTO_EFFECT_FOLD_TYPE = 1;
    public static final int CUTTO_EFFECT_CROSSWARP_TYPE = 3;
    public static final int CUTTO_EFFECT_NO = -1;
    public static final int CUTTO_EFFECT_PINWHEEL_TYPE = 5;
    public static final int CUTTO_EFFECT_RADIAL_TYPE = 4;
    public static final int CUTTO_EFFECT_WAVEGRAFFITI_TYPE = 2;


    /**
     * Here 0 is a real picture effect, not "none".
     */
    public static final int PICTURE_EFFECT_NO = -1;
    public static final int PICTURE_EFFECT_PURE_COLOR = 0;
    public static final int PICTURE_EFFECT_GAUSS_LOCAL = 1;
    public static final int PICTURE_EFFECT_GAUSS_VIDEO = 2;


    public static final int DYNAMIC_LYRIC_EFFECT_NO = -1;
    public static final int DYNAMIC_LYRIC_EFFECT_LINEAR = 0;
    public static final int DYNAMIC_LYRIC_EFFECT_SMOOTHSTEP = 1;
    public static final int DYNAMIC_LYRIC_EFFECT_SPRING = 2;
    public static final int DYNAMIC_LYRIC_EFFECT_OVERSHOOT = 3;
    public static final int DYNAMIC_LYRIC_EFFECT_ANTICPATE = 4;
    public static final int DYNAMIC_LYRIC_EFFECT_RANDOM = 5;

    /**
     * Unlike the other groups, 0 means no show mode here, and there is no -1 code.
     */
    public static final int DYNAMIC_LYRIC_SHOW_MODE_NO = 0;
    public static final int DYNAMIC_LYRIC_SHOW_MODE_DROP_DOWN = 1;
    public static final int DYNAMIC_LYRIC_SHOW_MODE_TRANSLATION = 2;
    public static final int DYNAMIC_LYRIC_SHOW_MODE_SHAKE = 3;

    public static final int TRANSLATE_EFFECT_NO = -1;
    public static final int TRANSLATE_EFFECT_ROTATE = 0;
    public static final int TRANSLATE_EFFECT_ZOOM = 1;
    public static final int TRANSLATE_EFFECT_SWIPE = 2;
    public static final int TRANSLATE_EFFECT_SHAKEUP = 3;
    public static final int TRANSLATE_EFFECT_SWIPE2 = 4;
    public static final int TRANSLATE_EFFECT_SCALE = 5;

    public static final int TIME_EFFECT_NO = -1;
    public static final int TIME_EFFECT_SOBELEDGE = 0;
    public static final int TIME_EFFECT_MIRROR = 1;
    public static final int TIME_EFFECT_SOUL = 2;
    public static final int TIME_EFFECT_SHAKE = 3;
    public static final int TIME_EFFECT_VERTIGO = 4;
    public static final int TIME_EFFECT_70YEARS = 5;

    /**
     * Only one transform code exists besides "none".
     */
    public static final int DATA_COORD_TRANSFORM_TYPE_NO = -1;
    public static final int DATA_COORD_TRANSFORM_TYPE_UPDWON = 0;

    /**
     * The cache and the desired bitmap size share the same 720 by 1280 portrait size, a 9:16
     * ratio.
     */
    public static final int GPU_CACHE_WIDTH = 720;
    public static final int GPU_CACHE_HEIGHT = 1280;
    public static final int BITMAP_DESIRED_WIDTH = 720;
    public static final int BITMAP_DESIRED_HEIGHT = 1280;

}
