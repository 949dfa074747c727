/*
 * A plain holder of public fields that gathers every effect setting for one transcoding job. It
 * covers timed effects, lyrics, watermarks, filters, picture templates and their transitions, and
 * several effect-specific parameter objects. The class has no behavior and no validation. Object
 * and list fields start as null, numeric fields mostly as 0, and callers fill in only the parts
 * they need.
 */
package com.zaltatro.shortvideo.media.common;

import android.graphics.Paint;

import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.shortvideo.media.effect.ScreenParam;
import com.zaltatro.shortvideo.media.effect.SharpenParam;
import com.zaltatro.shortvideo.media.effect.ae.AEParam;
import com.zaltatro.shortvideo.media.effect.circle.CircleParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateGroupParam;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeParam;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and mutable, so any holder of the instance can change it while another
 * part of the program reads it.
 */
public class TranscodingEffectParam {

    /**
     * Starts as null like most object fields, and nothing here sets it.
     */
    public AIPromotParam aiPromotParam;

    /**
     * 特效参数列表
     */
    public ArrayList<EffectParam> effectList = null;
    /**
     * 歌词动画完整路径
     */
    public String lyricPath = null;
    /**
     * 水印路径
     */
    public String waterPath = null;
    /**
     * 水印id
     */
    public String waterid = null;
    /**
     * 歌词偏移
     */
    public int offset = 0;
    /**
     * 滤镜效果
     */
    public String filterStyle = null;

    /**
     * 滤镜强度
     */
    public float filterStrength = 0;
    /**
     * 是否需要歌词
     */
    public int hasLyric = 0;
    /**
     * 是否需要水印
     */
    public int hasWaterMark = 0;
    /**
     * 照片电影路径，以及切换时间
     */
    public PictureParamNode pictureParamNode = null;
    /**
     * 转场平移路径
     */
    public List<TranslateParamNode> translateParamNodeList = null;


    /**
     * 照片电影模版存放位置  for template
     */
    public String templateJsonfileParentPath = null;
    /**
     * 照片电影模版json文件路径  for template
     */
    public String templateJsonfilePath = null;

    /**
     * 自由拖拽效果参数
     */
    public MotionParamNode motionParamNode;

    /**
     * Unlike the fields around it, this one has no explicit initializer, though Java still
     * defaults it to null.
     */
    public MagicTextParam magicTextParam;


    /**
     * 照片转场动画参数
     */
    public List<PictureDynamicParamNode> pictureDynamicParamNodeList = null;
    /**
     * 分屏动画参数
     */
    public List<SplitScreenParamNode> splitScreenParamNodeList = null;
    /**
     * 动次打次(动态歌词) 模版
     */
    public DynamicLyricParam dynamicLyricParam = null;

    /**
     * 曲线动画参数
     */
    public List<CurveAnimationParamNode> curveAnimationParamNodeList = null;

    /**
     * 图片模版素材json文件存放路径
     * 图片模版使用 全局设置
     */
    public String pictureTemplateJsonfilePath = null;


    /**
     * 照片模版素材图片存放路径
     * 照片模版使用 全局设置
     */
    public List<String> imgFilePathList = null;

    /**
     * 不缩放水印参数
     */
    public NozoomWatermarkParam nozoomWatermarkParam = null;


    /**
     * 歌词是否展示
     * 动次打次使用 全局设置
     */
    public Boolean lyricIsShow = false;


    /**
     * 动态歌词(动次打次)参数
     */
    public List<DynamicLyricParamNode> dynamicLyricParamNodeList = null;


    /**
     * 歌词显示模式
     * 动次打次使用 全局设置
     */
    public int lyricShowMode = 0;

    /**
     * 歌词字体文件
     * 动次打次使用 全局设置
     */
    public String lyricTypefaceFilePath = null;

    /**
     * 歌词paint
     * 动次打次使用 全局设置
     */
    public Paint paint = null;

    /**
     * 多行歌词模式
     */
    public int lyricMultiLineMode = 0;

    /**
     * 歌词偏移pts
     * 动次打次使用 全局设置
     */
    public long lyricOffsetPts = 0;

    /**
     * 歌词起点时间
     * 动次打次使用 全局设置
     */
    public long lyricStartTime = 0;

    /**
     * 歌词结束时间
     * 动次打次使用 全局设置
     */
    public long lyricEndTime = 0;

    /**
     * 多行歌词背景矩形参数
     */
    public float[] lyricRectPosition = null;
    /**
     * Together with lyricRectTop, this defaults to -1, not 0 like most numeric fields here.
     */
    public float  lyricRectLeft = -1;
    /**
     * Set together with lyricRectLeft. Both defaults are -1.
     */
    public float  lyricRectTop = -1;

    /**
     * 每张图片显示歌词标数
     * 动次打次使用 全局设置
     */
    public int[] lyricSourceIndexs = null;


    /**
     * Stays null unless a caller supplies a parameter object.
     */
    public MapParam mMapParam = null;

    public HeartModeParam heartModeParam = null;

    /**
     * Stays null unless a caller supplies a parameter object.
     */
    public SharpenParam sharpenParam = null;

    public ScreenParam screenParam = null;

    public AEParam aeParam = null;

    /**
     * Stays null unless a caller supplies a parameter object.
     */
    public EffectTemplateGroupParam effectTemplateGroupParam = null;

    public CircleParam circleParam = null;

    public TemplateParam templateParam = null;

    /**
     * When set, it holds one BaseParam per filter type. Its apply method pushes them into a
     * FilterGroup in the order they were first added.
     */
    public EffectFilterParam effectFilterParam = null;

}
