/*
 * Integer codes shared by the effect parameter classes: engine mode, render mode, the effect
 * selectors for time, translate, picture and cut-to transitions, camera data fit, coordinate
 * transform, texture type, and dynamic lyric display modes and animation curves. Each group is a
 * set of plain ints, not an enum, so nothing stops a code from one group being passed where
 * another is expected. Parcelable nodes such as PictureDynamicParamNode write these numbers
 * directly. Changing a value therefore changes the meaning of any int already stored or parcelled.
 */
package com.zaltatro.shortvideo.media.api.effect;

public class CommonType {
    /**
     * USE_*_MODE and RENDER_MODE_* reuse the values 0 and 1, so a bare int does not say which
     * group it belongs to.
     */
    public static final int USE_PLAYER_MODE = 0;
    public static final int USE_TRANSCODE_MODE = 1;

    public static final int RENDER_MODE_PLAY = 0; // 正常预览模式
    public static final int RENDER_MODE_SEEK = 1; // 换模板，或者拖动，拍摄
    public static final int RENDER_MODE_ONE_FRAME = 2; // 编辑页

    /**
     * -1 marks "no effect" so that 0 stays free for the first real effect; the translate, picture
     * and cut-to groups and the lyric-effect group follow the same pattern.
     */
    public static final int TIME_EFFECT_NO = -1;
    public static final int TIME_EFFECT_SOBELEDGE = 0; // 特效;Sobel描边
    public static final int TIME_EFFECT_MIRROR = 1; //   特效;镜像
    public static final int TIME_EFFECT_SOUL = 2; // 特效;通灵
    public static final int TIME_EFFECT_SHAKE = 3; // 特效;抖动
    public static final int TIME_EFFECT_VERTIGO = 4; // 特效;眩晕
    public static final int TIME_EFFECT_70YEARS = 5; // 特效;70年代

    public static final int TRANSLATE_EFFECT_NO = -1;
    public static final int TRANSLATE_EFFECT_ROTATE = 0; // rotate 旋转
    public static final int TRANSLATE_EFFECT_ZOOM = 1;  // Zoom 推拉放缩
    public static final int TRANSLATE_EFFECT_SWIPE = 2; // 甩来
    public static final int TRANSLATE_EFFECT_SHAKEUP = 3; // 抖动
    /**
     * SWIPE2 and SCALE share their descriptions with SWIPE and ZOOM but have distinct codes, so
     * code comparing values treats them as different effects.
     */
    public static final int TRANSLATE_EFFECT_SWIPE2 = 4; // 甩来
    public static final int TRANSLATE_EFFECT_SCALE = 5; // Zoom 推拉放缩

    /**
     * PictureDynamicParamNode.type is documented to hold these PICTURE_EFFECT_* values.
     */
    public static final int PICTURE_EFFECT_NO = -1;
    public static final int PICTURE_EFFECT_PURE_COLOR = 0; // 纯色
    public static final int PICTURE_EFFECT_GAUSS_LOCAL = 1; // 本地模板模糊
    public static final int PICTURE_EFFECT_GAUSS_VIDEO = 2; // 云端模版模糊
    public static final int PICTURE_EFFECT_FULL_SCREEN = 3; // 画面全屏
    public static final int PICTURE_EFFECT_FULL_SCREEN_NO_CROP = 4;  // 画面内嵌

    /**
     * PICTURE_SHOW_* starts at 0 and has no "none" value, unlike the effect groups around it.
     */
    public static final int PICTURE_SHOW_WIDTH_RULE = 0; // 宽度优先
    public static final int PICTURE_SHOW_HEIGHT_RULE = 1; // 高度优先
    public static final int PICTURE_SHOW_NO_CUT = 2; // 不裁剪
    public static final int PICTURE_SHOW_CUSTOM = 3; // 自定义
    public static final int PICTURE_SHOW_CUT_NEW = 4; // 裁剪

    public static final int CUTTO_EFFECT_NO = -1;
    public static final int CUTTO_EFFECT_FADE_TYPE = 0; // 淡入淡出,
    public static final int CUTTO_EFFECT_FOLD_TYPE = 1; // 折叠
    public static final int CUTTO_EFFECT_WAVEGRAFFITI_TYPE = 2; // 水波涂抹
    public static final int CUTTO_EFFECT_CROSSWARP_TYPE = 3; // 交叉扭曲
    public static final int CUTTO_EFFECT_RADIAL_TYPE = 4; // 放射状
    public static final int CUTTO_EFFECT_PINWHEEL_TYPE = 5; // 风车

    public static final int CAMERA_DATA_FIT_TYPE_COMMON = 0; // 正常
    public static final int CAMERA_DATA_FIT_TYPE_HUAWEI_MATE_XS = 1; // YUV 背面
    /**
     * The coordinate-transform group uses -1 for "none", while the camera fit group above starts
     * its normal case at 0.
     */
    public static final int DATA_COORD_TRANSFORM_TYPE_NO = -1; // 不需gl做坐标变换
    public static final int DATA_COORD_TRANSFORM_TYPE_UPDWON = 0; // gl需要做上下坐标变换

    /**
     * The decoder limit has the same value as GPU_CACHE_HEIGHT. The shared cache is 720x1280, a
     * 9:16 portrait frame.
     */
    public static final int DECODER_MAX_TEXTURE_SIZE = 1280;

    //共用resource
    public static final int GPU_CACHE_WIDTH = 720;
    public static final int GPU_CACHE_HEIGHT = 1280;

    public static final int TEXTURE_TYPE_VIDEO = 0;
    public static final int TEXTURE_TYPE_PICTURE = 1;



    /**
     * INVALID (-1) is kept separate from NO (0): NO is a real choice meaning normal display, while
     * INVALID marks that no mode has been set.
     */
    public static final int DYNAMIC_LYRIC_SHOW_MODE_INVALID = -1;
    public static final int DYNAMIC_LYRIC_SHOW_MODE_NO = 0;  // 正常显示
    public static final int DYNAMIC_LYRIC_SHOW_MODE_DROP_DOWN = 1;// 下落
    public static final int DYNAMIC_LYRIC_SHOW_MODE_TRANSLATION = 2;// 平移
    public static final int DYNAMIC_LYRIC_SHOW_MODE_SHAKE = 3;// 抖动
    public static final int DYNAMIC_LYRIC_SHOW_MODE_ZOOM = 4;// 放缩
    public static final int DYNAMIC_LYRIC_SHOW_MODE_SLIDE = 5; //滑动
    public static final int DYNAMIC_LYRIC_SHOW_MODE_SHELLTER = 6;// 百叶窗

    public static final int DYNAMIC_LYRIC_MULTILINE_MODE_CENTER = 0;// 动态歌词多行数居中对齐
    public static final int DYNAMIC_LYRIC_MULTILINE_MODE_LEFT = 1;// 动态歌词多行数左对齐



    /**
     * Codes run 0 to 10 and then jump to 12, so a range check must not assume the values are
     * contiguous.
     */
    public static final int DYNAMIC_LYRIC_EFFECT_NO = -1;
    public static final int DYNAMIC_LYRIC_EFFECT_LINEAR_IN = 0; //效果;出现:线性
    public static final int DYNAMIC_LYRIC_EFFECT_SMOOTHSTEP = 1; //效果;出现:smoothstep
    public static final int DYNAMIC_LYRIC_EFFECT_SPRING = 2; //效果;出现:弹簧效果
    public static final int DYNAMIC_LYRIC_EFFECT_OVERSHOOT = 3; //效果;出现:overshoot
    public static final int DYNAMIC_LYRIC_EFFECT_ANTICPATE = 4; //效果;百叶窗(anticpate在特征段结束后再次扫过)
    public static final int DYNAMIC_LYRIC_EFFECT_RANDOM = 5; //效果;出现:随机消失
    public static final int DYNAMIC_LYRIC_EFFECT_LINEAR_OUT = 6; //效果;消失: 线性
    public static final int DYNAMIC_LYRIC_EFFECT_LINEAR_STAY = 7; //效果;停留:静止
    public static final int DYNAMIC_LYRIC_EFFECT_ACCELERATE = 8; //效果;出现:加速
    public static final int DYNAMIC_LYRIC_EFFECT_SLIDE_IN = 9; //效果;出现:滑动
    public static final int DYNAMIC_LYRIC_EFFECT_SLIDE_OUT = 10; //效果;消失:滑动
    public static final int DYNAMIC_LYRIC_EFFECT_SHELTER_STAY = 12; //效果;停留:百叶窗(RANDOM在特征段结束后再次重复)
    public static final int DYNAMIC_LYRIC_EFFECT_SHELTER_OUT = 13; //效果;消失:百叶窗(RANDOM在特征段结束后再次重复)
}
