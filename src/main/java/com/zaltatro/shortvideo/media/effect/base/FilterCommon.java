/*
 * Holds only static int constants with no behaviour: API result codes, a handle sentinel, a length
 * limit, filter type ids, landmark counts for face regions and a face limit. Every value is a bare
 * int, so the compiler cannot stop a count, a result code or a type id from being passed where
 * another kind is expected. Two constants with equal values also cannot be told apart at run time.
 */
package com.zaltatro.shortvideo.media.effect.base;

/**
 * NDK层公共常量接口定义
 */
public class FilterCommon {
	
    //API接口返回值
    public final static int API_RESULT_SUCCESS = 0;
    /**
     * Errors follow success as 1, 2 and 3, so any result above 3 is outside the codes named here.
     */
    public final static int API_RESULT_PARAM_ERROR = 1;
    public final static int API_RESULT_NULL_POINTER = 2;
    public final static int API_RESULT_INTERNAL_ERROR = 3;
    
    public final static int MAX_PARAM_LEN = 40;
    /**
     * Zero is shared with API_RESULT_SUCCESS and FILTER_TYPE_SOBELEDGE, so a bare 0 doesn't say
     * which kind of value it is.
     */
    public final static int INVALID_API_HANDLE = 0;
    
    //特效的type定义
    public final static int FILTER_TYPE_SOBELEDGE = 0;				//边缘检测滤镜
    public final static int FILTER_TYPE_MIRROR  = 1;				//贴纸滤镜(镜子滤镜)
    public final static int FILTER_TYPE_SHAKE = 2;					//抖音滤镜
    public final static int FILTER_TYPE_VERTIGO = 3;				//眩晕滤镜
    public final static int FILTER_TYPE_SOUL = 4;					//灵魂出窍滤镜
    public final static int FILTER_TYPE_70YEARS = 5;				//70年代滤镜
    public final static int FILTER_TYPE_LYRIC = 6;					//字幕滤镜
    public final static int FILTER_TYPE_WATERMARK = 7;				//水印滤镜
    public final static int FILTER_TYPE_YUVDATATORGBTEXTURE = 8;	//传yuvbuffer或Bitmap滤镜
    public final static int FILTER_TYPE_BEAUTY_FACE = 9;			//美颜滤镜
    public final static int FILTER_TYPE_CUTTO = 10;					//取中心坐标的正方形区域作为背景图，selfie类特效使用
    public final static int FILTER_TYPE_LOOKUP = 11;				//颜色查找滤镜
    public final static int FILTER_TYPE_2DSTICKER = 12;				//2D贴纸滤镜
    public final static int FILTER_TYPE_LOGOSTICKER = 13;			//水印滤镜
    public final static int FILTER_TYPE_GAUSS = 14;					//高斯模糊滤镜
    public final static int FILTER_TYPE_TRANSLATE_ROTATE = 15;		//平移滤镜，转场滤镜
    public final static int FILTER_TYPE_TRANSLATE_ZOOM = 16;		//放大滤镜，转场滤镜
    public final static int FILTER_TYPE_TRANSLATE_SWIPE = 17;		//滑动滤镜，转场滤镜
    public final static int FILTER_TYPE_DYNAMIC_PICTURE8 = 18;		//贴纸类滤镜
    public final static int FILTER_TYPE_DYNAMIC_PICTURE4 = 19;		//贴纸类滤镜
    public final static int FILTER_TYPE_CURVE_ANIMATION = 20;		//曲线变换滤镜
    public final static int FILTER_TYPE_SCALE = 21;					//拉伸画面滤镜
    public final static int FILTER_TYPE_BLUR = 22;					//水面倒影滤镜
    public final static int FILTER_TYPE_TRANSLATE_SHAKEUP = 23;		//晃动画面滤镜，（转场滤镜）
    public final static int FILTER_TYPE_DYNAMIC_MOVE_LYRIC = 24;	//动态歌词显示滤镜
    public final static int FILTER_TYPE_OLD_BEAUTY_FACE = 25;		//旧美颜滤镜
    public final static int FILTER_TYPE_OLD_THIN_FACE  = 26;		//旧瘦脸滤镜。
    public final static int FILTER_TYPE_OLD_BIG_EYE = 27;			//旧大眼滤镜
    public final static int FILTER_TYPE_TEMPLATESTICKER = 28;		//滤镜模板贴纸滤镜
    /**
     * After 28 the ids jump to 100, and from here they are declared out of numeric order. Between
     * 100 and 129 only 104 is unassigned, so a new id must be checked against every constant in
     * the class, not just the neighbouring lines.
     */
    public final static int FILTER_TYPE_PICTURE = 100;				//加载静态图片滤镜
    public final static int FILTER_TYPE_OESTEXTURE_TRANSFORM = 101;	//oes处理滤镜, 变换坐标目前在转场特效里使用
    public final static int FILTER_TYPE_UNITY_TIMEEFFECT = 102;		//Unity透传滤镜，该滤镜由Unity进行渲染
    public final static int FILTER_TYPE_READPIXELS = 103;			//从GPU中读取像素数据到buffer滤镜，该类滤镜只能作为输出滤镜存在
    public final static int FILTER_TYPE_UNITY_TANSLATE = 105;
    /**
     * This is the only negative type value, and it is declared among positive ids.
     */
    public final static int FILTER_TYPE_NO = -1;					//仅作为滤镜类型没有滤镜的类型使用
    public final static int FILTER_TYPE_GIFBACK = 107;				//Gif图片背景滤镜
    public final static int FILTER_TYPE_SCREEN = 106;				//Screen滤镜,用户背景走屏幕黑掉乱码特效
    public final static int FILTER_TYPE_ANIMATION = 108;			//图集动画，可以用普通的图储存动画
    public final static int FILTER_TYPE_UP_DOWN = 109;				//上下blur滤镜
    public final static int FILTER_TYPE_UNITY_PICTURE_DYNAMIC = 110;//通过unity相机传递贴图(图做动画)
    public final static int FILTER_TYPE_SPLIT_SCREEN = 111;			//分屏滤镜
    public final static int FILTER_TYPE_PICTURE_TEMPLATE = 112;		//图片模板兼容之前的图片贴纸
    
    
    /**
     * These are sizes of landmark groups rather than type ids, though some share numbers with type
     * ids, such as 106 with FILTER_TYPE_SCREEN and 15 with FILTER_TYPE_TRANSLATE_ROTATE. The eight
     * EXTRA counts add up to 165, or 271 together with the base set.
     */
    public final static int POINT_COUNT_106_BASE = 106;			// 106 base point
    public final static int POINT_COUNT_EXTRA_ALL_AROUND = 8;	// all around point in beauty
    public final static int POINT_COUNT_EXTRA_NECK = 15;		// neck outline point in beauty
    public final static int POINT_COUNT_EXTRA_EYE_ROUND = 24;
    public final static int POINT_COUNT_EXTRA_EYEBROW_ROUND = 15;
    public final static int POINT_COUNT_EXTRA_NOSE_ROUND = 13;
    public final static int POINT_COUNT_EXTRA_FOREHEAD = 28;
    public final static int POINT_COUNT_EXTRA_FACE_IN = 29;
    public final static int POINT_COUNT_EXTRA_FACE_OUT = 33;
    /**
     * The three 280-named counts add up to 99.
     */
    public final static int POINT_COUNT_280_LIPS = 64;
    public final static int POINT_COUNT_280_EYE = 22;
    public final static int POINT_COUNT_280_EYE_BROW = 13;

    /**
     * Counts faces, not points: five faces of 106 base points each make 530.
     */
    public final static int MAX_FACE_COUNT = 5;		//最大人脸数
    public final static int FILTER_TYPE_GROUP_OLD_BEAUTY = 124;	//组滤镜(旧美颜)
    
    
    /**
     * Ids from 113 to 129 are spread over the rest of the class, with 113 declared last and 129
     * the highest value here.
     */
    public final static int FILTER_TYPE_EDIT_LYRIC = 119;				//可编辑歌词
    public final static int FILTER_TYPE_DYNAMIC_SHAKE_LYRIC = 120;		//气泡类特效
    public final static int FILTER_TYPE_LYRIC_TEMPLATE = 121;			//歌词模板
    public final static int FILTER_TYPE_LYRIC_SLIDE = 122;				//歌词推拉
    public final static int FILTER_TYPE_LYRIC_SHELLTER = 123;			//歌词遮罩
    public final static int FILTER_TYPE_LIVE_BEAUTY = 125;				//新美颜
    public final static int FILTER_TYPE_HEART_MODE = 117;				//新美颜心心相印
    public final static int FILTER_TYPE_SHARPEN = 118;				//锐度滤镜
    public final static int FILTER_TYPE_MAGIE_TEXT = 114;				//魔法文字
    public final static int FILTER_TYPE_MAGIE_MOTION = 115;				//魔法分镜
    public final static int FILTER_TYPE_MAP = 116;						//查找贴图





    public final static int FILTER_TYPE_AE = 126;						//ae效果
    public final static int FILTER_TYPE_CIRCLE = 127;					//圆球特效滤镜
    public final static int FILTER_TYPE_POINT = 128;					//点阵特效滤镜

    public final static int FILTER_TYPE_AI_PROMOT = 129;
    public final static int FILTER_TYPE_NOZOOM_WATERMARK = 113;		//水印滤镜无放大
}
