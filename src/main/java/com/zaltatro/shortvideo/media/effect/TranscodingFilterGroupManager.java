/*
 * Wraps a TranscodingFilterGroup so a transcoding pipeline can drive it through IEffectWrapper.
 * The constructor creates the group, a reusable MediaData and the lyric loaders. init runs once,
 * needs a GL share context and positive sizes, creates the shared GL-side objects, registers a
 * fixed set of filters, pushes the output surface size into them and builds the template adapter.
 * Each frame, one of the two render overloads fills the same MediaData with either a YUV buffer or
 * a texture and hands it to the group. The effect setters work only after init and mostly forward
 * to UpdateParamTools along with the stored sizes. destroy releases everything in one pass.
 */
package com.zaltatro.shortvideo.media.effect;

import android.graphics.Paint;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.Matrix;

import com.zaltatro.shortvideo.media.ResourceLoad;
import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.api.effect.AnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.GifBackParamNode;
import com.zaltatro.shortvideo.media.api.effect.LyricAnalysisParam;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.common.EffectFilterParam;
import com.zaltatro.shortvideo.media.common.EffectParam;
import com.zaltatro.shortvideo.media.common.IEffectWrapper;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.ae.AEFilter;
import com.zaltatro.shortvideo.media.effect.ae.AEParam;
import com.zaltatro.shortvideo.media.effect.base.UpdateParamTools;
import com.zaltatro.shortvideo.media.effect.circle.CircleFilter;
import com.zaltatro.shortvideo.media.effect.circle.CircleParam;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effect.lyric.LyricInitParam;
import com.zaltatro.shortvideo.media.effect.lyric.LyricLoad;
import com.zaltatro.shortvideo.media.effect.lyric.edit.EditLyricFilter;
import com.zaltatro.shortvideo.media.effect.lyric.edit.EditLyricLoad;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateFilter;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateGroupParam;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeParam;
import com.zaltatro.shortvideo.media.effect.picture.PictureFilter;
import com.zaltatro.shortvideo.media.effect.picture.PictureParam;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateParam;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateParam;
import com.zaltatro.shortvideo.media.effect.templateadapter.TimestampSmooth;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.media.magie.Magic;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TranscodingFilterGroupManager implements IEffectWrapper {
    /**
     * Prefix for the GL error checks and log lines, so failures can be traced to this manager.
     */
    private final String TAG = TranscodingFilterGroupManager.class.getSimpleName();
    private TranscodingFilterGroup mTranscodingFilterGroup = null;
    /**
     * Gate for render, most setters and destroy; it becomes true only at the very end of a
     * successful init and false again in destroy.
     */
    private boolean mIsInit = false;
    private ResourceLoad mResourceLoad = null;
    private LyricLoad mLyricLoad = null;
    private EditLyricLoad mEditLyricLoad = null;   //自定义歌词加载类
    /**
     * One instance is reused for every frame, so fields written by one render overload stay as
     * they were until a later call overwrites them.
     */
    private MediaData mMediaData;
    private MediaEffectContext mMediaEffectContext = null;
    /**
     * Created once in init and then shared with the motion, AIPromot and magic text setters.
     */
    private Magic mMagic;
    /**
     * The surface sizes hold init's output size and go to most setters, while the texture sizes go
     * to setLyric and to the filters built in setTemplateParam.
     */
    private int mSurfaceWidth =0;
    private int mSurfaceHeight = 0;
    private  int mTextureWidth = 0;
    private int mTextureHeight = 0;
    /**
     * Built in init over the group and context; setTemplateParam uses it without a null check, so
     * it relies on init having run.
     */
    private ITemplateAdapter mITemplateAdapter = null;

    public TranscodingFilterGroupManager(LyricAnalysisParam param) {
        mTranscodingFilterGroup = new TranscodingFilterGroup();
        mMediaData = new MediaData();

        // Lyric analysis is loaded only when words, start times and end times are all present;
        // otherwise mLyricLoad stays null, and init, setDynamicLyricParam and destroy all handle
        // that null.
        if(null != param && null != param.words && null != param.startTimes && null != param.endTimes)
            mLyricLoad = new LyricLoad(param);
        // Unlike mLyricLoad, the custom lyric loader is always created, because init calls it
        // without a null check.
        mEditLyricLoad = new EditLyricLoad(); //初始化
    }
    /*
     * 初始化。
     * */
    public void init(EGLContext shareContext, int textureWidth, int textureHeight, int surfaceWidth, int outputHeight) {
        if (!mIsInit) {
            // If any size is zero or negative, init does nothing at all and mIsInit stays false,
            // so later render and setter calls return quietly.
            if (null != mTranscodingFilterGroup && 0 < textureWidth && 0 < textureHeight && 0 < surfaceWidth && 0 < outputHeight) {    //对分组进行初始化
                OpenGlUtils.checkGlError(TAG + " init begin");

                // The Magic instance and its surface are made only when none exists yet.
                if(null == mMagic) {
                    mMagic = new Magic();
                    mMagic.createSurface();
                }
                // Resource loading shares the caller's EGL context; setAnimationParam gets this
                // loader later.
                mResourceLoad = new ResourceLoad(shareContext);
                if (null != mLyricLoad) {
                    mLyricLoad.init(shareContext, surfaceWidth, outputHeight);
                }
                // One effect context is created here and passed to the picture filter, the edit
                // lyric filter, the template adapter and several setters, so all of them share its
                // state.
                mMediaEffectContext = new MediaEffectContext();
                mMediaEffectContext.init();

                mEditLyricLoad.init(shareContext); //自定义歌词加载类

                // The sizes are stored before the filters are registered, because the setters
                // below read these fields and not init's arguments.
                mTextureWidth = textureWidth;
                mTextureHeight = textureHeight;
                mSurfaceWidth = surfaceWidth;
                mSurfaceHeight= outputHeight;
                mTranscodingFilterGroup.init(textureWidth, textureHeight);
                // Filters are registered by type constant ahead of the parameter updates below,
                // which find them by the same constants.
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LOOKUP);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_UNITY_PICTURE_DYNAMIC);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_CURVE_ANIMATION);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_SPLIT_SCREEN);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_GIFBACK);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_PICTURE_TEMPLATE);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_HEART_MODE);

                // The picture and custom-lyric filters are built as objects here because their
                // constructors need the shared effect context, and the lyric one also needs the
                // edit lyric loader.
                PictureFilter pictureFilter = new PictureFilter(mMediaEffectContext); //静态图片
                mTranscodingFilterGroup.addFilter(pictureFilter);

                EditLyricFilter editLyricFilter = new EditLyricFilter(mMediaEffectContext,mEditLyricLoad); //自定义歌词
                mTranscodingFilterGroup.addFilter(editLyricFilter);

                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_DYNAMIC_SHAKE_LYRIC);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_DYNAMIC_MOVE_LYRIC);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LYRIC_TEMPLATE);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LYRIC_SLIDE);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LYRIC_SHELLTER);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_ANIMATION);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_UNITY_TANSLATE);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_MAGIE_MOTION);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_MAGIE_TEXT);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LOGOSTICKER);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_NOZOOM_WATERMARK);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_MAP);
                mTranscodingFilterGroup.addFilter(FilterCommon.FILTER_TYPE_SHARPEN);

                // The output surface size goes into the picture, screen and edit-lyric parameters
                // so these filters know the size of the final frame.
                PictureParam param = new PictureParam();

                param.mSurfaceWidth = surfaceWidth;
                param.mSurfaceHeight = outputHeight;
                mTranscodingFilterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE, param);

                ScreenParam screenParam= new ScreenParam();
                screenParam.mSurfaceWidth = surfaceWidth;
                screenParam.mSurfaceHeight = outputHeight;
                mTranscodingFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SCREEN, screenParam);

                LyricInitParam lyricInitParam = new LyricInitParam();
                lyricInitParam.mSurfaceWidth = surfaceWidth;
                lyricInitParam.mSurfaceHeight = outputHeight;
                mTranscodingFilterGroup.updateParam(FilterCommon.FILTER_TYPE_EDIT_LYRIC, lyricInitParam);

                //获取已有的参数，防止值被覆盖
                MapParam mapParam = (MapParam) mTranscodingFilterGroup.getParam(FilterCommon.FILTER_TYPE_MAP);
                // When the group holds no map parameter yet, a fresh one is made; either way only
                // the two surface fields change.
                if(null == mapParam)
                    mapParam = new MapParam();
                mapParam.mSurfaceWidth = surfaceWidth;
                mapParam.mSurfaceHeight = outputHeight;
                mTranscodingFilterGroup.updateParam(FilterCommon.FILTER_TYPE_MAP,mapParam);

                // The adapter works on the same group and context, so templates set later draw
                // through the filters registered above.
                mITemplateAdapter = new TemplateAdapter(mTranscodingFilterGroup, mMediaEffectContext);
                //指定播放模式
                mITemplateAdapter.SetTimestampModel(2);

                OpenGlUtils.checkGlError(TAG + " init end");
                MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight
                        + " surfaceWidth=" + surfaceWidth + " outputHeight=" + outputHeight);
                // This is set only after every step above is done, so no setter can reach a
                // half-built group.
                mIsInit = true;
            }
        }
    }
    /**
     * 输入数据的类型为YUV
     */
    public void render(ByteBuffer inputYUV, long timestamp, int width, int height, int strideWidth, int strideHeight,
                       int sourceIndex, int rotate, int bitIDepth, List<Float> fFT) {

        // Both render paths do nothing before init or after destroy.
        if (null == mTranscodingFilterGroup || !mIsInit) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " yuv render begin");
        // This path sets the YUV buffer, strides and rotation but leaves the texture fields from
        // any earlier texture render in place.
        mMediaData.mInputYuvBuffer = inputYUV;
        mMediaData.mTimestampMs = timestamp;
        mMediaData.mWidth = width;
        mMediaData.mHeight = height;
        mMediaData.mStrideWidth = strideWidth;
        mMediaData.mStrideHeight = strideHeight;
        mMediaData.mSourceIndex = sourceIndex;
        mMediaData.mRotateAngle = rotate;
        mMediaData.mUseMode = 1;
        mMediaData.mTextureType = 0;
        // The NV21 output holds a full-size luma plane plus a half-size interleaved chroma plane;
        // for 1280x720 that is 921600 + 460800 = 1382400 bytes.
        if (null == mMediaData.mOutputNV21Array) {
            mMediaData.mOutputNV21Array = new byte[width * height * 3 / 2];
        } else {
            // The array is made again only when the frame size changes, so a stream of same-sized
            // frames keeps one allocation; its size comes from width and height, not from the
            // strides.
            if (mMediaData.mOutputNV21Array.length != width * height * 3 / 2) {
                mMediaData.mOutputNV21Array = new byte[width * height * 3 / 2];
            }
        }
        mMediaData.fftData = fFT;

        // The group reads the input from the filled MediaData and writes its result into it,
        // including the NV21 array allocated above.
        mTranscodingFilterGroup.processYuvData(mMediaData);

        OpenGlUtils.checkGlError(TAG + " yuv render end");
    }

    /**
     * This entry takes a GL texture; target is stored as the texture type and transformKey as the
     * coordinate transform type.
     */
    public void render(int texId, int target, int width, int height, boolean isOES, int transformKey, long timestamp,
                       int sourceIndex, int rotate, float[] transform, List<Float> fFT) {

        if (null == mTranscodingFilterGroup || !mIsInit) {
            return;
        }
        OpenGlUtils.checkGlError(TAG + " texture render begin");
        mMediaData.mTextureId = texId;
        // The incoming texture id is recorded both as the current texture and as the source
        // texture.
        mMediaData.mSrcTexture = texId;
        mMediaData.mIsOESTexture = isOES;
        mMediaData.mTimestampMs = timestamp;
        mMediaData.mWidth = width;
        mMediaData.mHeight = height;
        mMediaData.mSourceIndex = sourceIndex;
        // A transform counts as usable only when it is a full 4x4 matrix of 16 floats; a null or
        // short array falls back to identity.
        if (null == transform || 16 != transform.length) {
            Matrix.setIdentityM(mMediaData.mTransform, 0);
        } else {
            // The values are copied into MediaData's own array, so the caller's array is not kept.
            System.arraycopy(transform, 0, mMediaData.mTransform, 0, 16);
        }
        mMediaData.mDataCoordTransformType = transformKey;
        mMediaData.mRotateAngle = rotate;
        mMediaData.mUseMode = 1;
        mMediaData.mTextureType = target;
        mMediaData.fftData = fFT;

        mTranscodingFilterGroup.processTextureData(mMediaData);
        OpenGlUtils.checkGlError(TAG + " texture render end");
    }

    /*
    * 滤镜参数切换入口。
    */
    @Override
    public void setEffectFilterParam(EffectFilterParam param) {
        // A null parameter, or a call made before init or after destroy, is ignored.
        if (null == mTranscodingFilterGroup || false == mIsInit || null == param) {
            return;
        }

        // The parameter object applies itself, getting the group, the shared context and the
        // group's effect API.
        param.apply(mTranscodingFilterGroup, mMediaEffectContext, mTranscodingFilterGroup.getMediaEffectAPI());
    }

    /**
     * 传入输入、输出媒体格式
     *
     * @param inMediaformat
     * @param outMediaFormat
     */
    public void setVideoInfo(MediaFormat inMediaformat, MediaFormat outMediaFormat) {
        // Not gated by mIsInit, so the formats can be set before init; it only needs the group,
        // which exists from construction until destroy.
        if (null != mTranscodingFilterGroup)
            mTranscodingFilterGroup.setVideoInfo(inMediaformat, outMediaFormat);
    }

    /*
    * 水印。
    */
    public void setWaterParam(int num, String imgPath, String tpoline) {
        if (true == mIsInit) {
            // Watermark, lyric and lookup setters are ignored until init has finished.
            UpdateParamTools.setWaterParam(num, imgPath, tpoline, mTranscodingFilterGroup);
        }
    }

    /*
     * 设置歌词。
    */
    public void setLyric(int num, String imgPath, int tpoline) {
        if (true == mIsInit) {
            // Lyric layout gets the texture size, where most other setters get the surface size.
            UpdateParamTools.setLyric(num, imgPath, tpoline, mTranscodingFilterGroup, mTextureWidth, mTextureHeight);
        }
    }

    /*
     * 设置lookup滤镜参数。
    */
    public void setLookupParam(String path, float type) {
        if (true == mIsInit) {
            // Only a path and a type are passed for the lookup switch; the other arguments are
            // fixed at null and zero.
            UpdateParamTools.filterSwitch(path, type, null, 0.0f, 0.0f, mTranscodingFilterGroup);
        }

    }

    /**
     * 设置音乐律动小人参数
     */
    public void setMotionParam(MotionParamNode vParamNode) {
        // Motion, AIPromot and magic text effects all get the Magic instance made in init, plus
        // the shared effect context.
        if (mIsInit)
            UpdateParamTools.setMotionParam(vParamNode, mTranscodingFilterGroup, mMagic, mMediaEffectContext);
    }

    /**
     * 设置AIPromot参数
     */
    public void setAIPromot(AIPromotParam param){
        if(mIsInit){
            UpdateParamTools.setAIPromotParam(param,mTranscodingFilterGroup,mMagic,mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * 设置魔法文字特效参数
     *
     * @param magicTextParam
     */
    public void setMagicTextParam(MagicTextParam magicTextParam) {
        if (mIsInit)
            UpdateParamTools.setMagicTextParam(magicTextParam, mTranscodingFilterGroup, mMagic, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);

    }
    /**
     * 设置图片模板
     */
    public void setPictureTemplateParam(PictureTemplateParam pictureTemplateParam) {
        if(true == mIsInit){
            // The picture template, split screen, screen, sharpen, heart mode and GIF background
            // setters each pass the group and the surface size to the matching helper.
            UpdateParamTools.setPictureTemplateParam(pictureTemplateParam,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }
    /**
     * 分屏特效
     */
    public void setSplitScreenParam(List<SplitScreenParamNode> vParamNodes) {
        if(true == mIsInit){
            UpdateParamTools.setSplitScreenParam(vParamNodes,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * 设置Map滤镜参数
     */
    public void setMapFilterParam(MapParam param) {
        if(true == mIsInit){
            // The map and picture setters also pass the effect context, which these helpers need
            // besides the group and the surface size.
            UpdateParamTools.setMapFilterParam(param,mTranscodingFilterGroup, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }
    /**
     * 设置图片参数
     */
    public void setPictureParam(PictureParamNode param) {
        if(true == mIsInit){
            UpdateParamTools.setPictureParam(param,mTranscodingFilterGroup, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * 设置Screen滤镜参数
     */
    public void setScreenFilterParam(ScreenParam param) {
        if(true == mIsInit){
            UpdateParamTools.setScreenFilterParam(param,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * 锐化滤镜
     */
    public void setSharpenFilterParam(SharpenParam param) {
        if(true == mIsInit){
            UpdateParamTools.setSharpenFilterParam(param,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }
    /**
     * 实时心电图滤镜
     */
    public void setHeartModeFilterParam(HeartModeParam param) {
        if(true == mIsInit){
            UpdateParamTools.setHeartModeFilterParam(param,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }
    /**
     * 设置GIF背景
     */
    public void setGifBackParam(List<GifBackParamNode> param) {
        if(true == mIsInit){
            UpdateParamTools.setGifBackParam(param,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }
    /**
     * 自定义歌词滤镜
     */
    public void setEditLyricFilterParam(Boolean isShow, List<DynamicLyricParamNode> paramList, int showMode, String inputLyricStr,int outputMode ,long startTime, long TotalTime, long overTime,float[] colorArray, float x,float y,int[] sourceId,Paint mPaint) {
        //使用总group的getFilter方法获取自定义歌词Filter然后执行后续操作
        if(mTranscodingFilterGroup != null){
            // The custom lyric filter is looked up by its type constant and cast; this method
            // checks only that the group exists, not mIsInit.
            EditLyricFilter mEditLyricFilter = (EditLyricFilter) mTranscodingFilterGroup.getFilter(FilterCommon.FILTER_TYPE_EDIT_LYRIC);
            if(mEditLyricFilter != null){
                mEditLyricFilter.setLyricIsShow(isShow);
                // The node list, the text, the paint and the start time are given together before
                // the display modes, timing and position are set.
                mEditLyricFilter.initDynamicLyricParamNodeListAndPaint(paramList,inputLyricStr,mPaint,startTime);
                mEditLyricFilter.setLyricShowMode(showMode);
                mEditLyricFilter.setLyricMultiLineMode(outputMode);
                mEditLyricFilter.setLyricShowTime(TotalTime,overTime);
                // setLyricRectPosition is an overload, called once with the color array and once
                // with the x and y coordinates.
                mEditLyricFilter.setLyricRectPosition(colorArray);
                mEditLyricFilter.setLyricRectPosition(x,y);
                mEditLyricFilter.setLyricSourceIndex(sourceId);
            }
        }
    }
    //用于控制自定义歌词显示隐藏的方法
    public void setLyricIsShow( Boolean isShow) {
        //使用总group的getFilter方法获取自定义歌词Filter然后执行后续操作
        if(mTranscodingFilterGroup != null){
            // Toggles only the visibility flag of the filter, leaving the rest of its lyric state
            // as it is.
            EditLyricFilter mEditLyricFilter = (EditLyricFilter) mTranscodingFilterGroup.getFilter(FilterCommon.FILTER_TYPE_EDIT_LYRIC);
            if(mEditLyricFilter != null){
                mEditLyricFilter.setLyricIsShow(isShow);
            }
        }
    }
    /**
     * 动态歌词模板
     * @param param
     */
    public void setDynamicLyricParam(DynamicLyricParam param) {
        if(true == mIsInit){
            // Dynamic lyric templates get the lyric loader from the constructor, which may be null
            // when no lyric analysis was supplied.
            UpdateParamTools.setDynamicLyricParam(param,mMediaEffectContext,mLyricLoad,mTranscodingFilterGroup,mSurfaceWidth,mSurfaceHeight);  }
    }
    /**
     * 不缩放水印
     */
    public void setNozoomWatermarkParam(NozoomWatermarkParam nozoomWatermarkParam) {
        if(true == mIsInit){
            // The non-scaling watermark gets the shared effect context and the surface size.
            UpdateParamTools.setNozoomWatermarkParam(nozoomWatermarkParam,mMediaEffectContext,mTranscodingFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * 模板入口
     */
    public void setTemplateParam(TemplateParam templateParam){
        if(true == mIsInit){
            // The template is set and playback starts at once, so each call restarts the adapter
            // with the new template.
            mITemplateAdapter.SetTemplateParam(templateParam);
            //开启播放
            mITemplateAdapter.Play();
        }
    }
    /**
     * 添加AE、特效模板、圆形滤镜
     */
    public void setTemplateParam(AEParam aeParam, EffectTemplateGroupParam effectTemplateGroupParam,CircleParam circleParam){

        if(true == mIsInit){
            // Each of the three parameters is checked on its own; a null or failed check skips
            // only that filter, and the others may still be added.
            if(null != aeParam && true == aeParam.check()){
                // Each filter gets its own timestamp smoother and follows the same order: set the
                // model, init at texture size with the group's effect API, apply the parameter,
                // start playing, then add to the group.
                AEFilter aeFilter = new AEFilter(mMediaEffectContext,new TimestampSmooth());
                aeFilter.SetTimestampModel(2);
                aeFilter.init(mTextureWidth, mTextureHeight,mTranscodingFilterGroup.getMediaEffectAPI());
                aeFilter.updateParam(aeParam);
                aeFilter.play();
                // Every successful call adds a new filter, so calling this repeatedly adds more
                // instances to the group.
                mTranscodingFilterGroup.addFilter(aeFilter);
            }

            if(null != effectTemplateGroupParam && true == effectTemplateGroupParam.check()){
                // The effect template filter is built with the template's own output size, not the
                // stored surface size.
                EffectTemplateFilter effectTemplatFilter = new EffectTemplateFilter(mMediaEffectContext,new TimestampSmooth(),effectTemplateGroupParam.outputWidth,effectTemplateGroupParam.outputHeight);
                effectTemplatFilter.SetTimestampModel(2);
                effectTemplatFilter.init(mTextureWidth, mTextureHeight,mTranscodingFilterGroup.getMediaEffectAPI());
                effectTemplatFilter.updateParam(effectTemplateGroupParam);
                // Unlike the AE and circle filters, the effect template is limited to a playback
                // window given by its start and duration.
                effectTemplatFilter.setPlaybackTimeRange(effectTemplateGroupParam.start,effectTemplateGroupParam.duration);
                effectTemplatFilter.play();
                mTranscodingFilterGroup.addFilter(effectTemplatFilter);

            }

            if(null != circleParam && true == circleParam.check()){
                CircleFilter circleFilter = new CircleFilter(mMediaEffectContext,new TimestampSmooth());
                circleFilter.SetTimestampModel(2);
                circleFilter.init(mTextureWidth, mTextureHeight,mTranscodingFilterGroup.getMediaEffectAPI());
                circleFilter.updateParam(circleParam);
                circleFilter.play();
                mTranscodingFilterGroup.addFilter(circleFilter);
            }
        }

    }

    /*
    * 时间特效。
    */
    public void setTimeEffectParam(ArrayList<EffectParam> press) {
        if (true == mIsInit) {
            // Time effects arrive as a list of EffectParam and are handed to the helper together
            // with the group.
            UpdateParamTools.setTimeEffectParam(press, mTranscodingFilterGroup);
        }

    }

    /**
     * 曲线动画
     */
    public void setCurveAnimationParam(List<CurveAnimationParamNode> vParamNodes) {
        if(true == mIsInit){
            // Curve animation, translate and picture dynamic lists need only the group; the
            // animation setter also gets the surface size and the resource loader.
            UpdateParamTools.setCurveAnimationParam(vParamNodes,mTranscodingFilterGroup);
        }
    }
    /**
     * 图片平移动画
     */
    public void setTranslateParam(List<TranslateParamNode> translateParamNodes) {
        if(true == mIsInit){
            UpdateParamTools.setTranslateParam(translateParamNodes,mTranscodingFilterGroup);
        }
    }

    /**
     * 图片动画
     */
    public void setAnimationParam(List<AnimationParamNode> animationParamNodes) {
        if(true == mIsInit){
            // The resource loader made in init is passed here, so animation images load with the
            // shared EGL context.
            UpdateParamTools.setAnimationParam(animationParamNodes,mTranscodingFilterGroup,mSurfaceWidth, mSurfaceHeight,mResourceLoad);
        }
    }

    /**
     * 图片动态效果
     */
    public void setPictureDynamicParam(List<PictureDynamicParamNode> pictureDynamicParamList) {
        if(true == mIsInit){
            UpdateParamTools.setPictureDynamicParam(pictureDynamicParamList,mTranscodingFilterGroup);
        }
    }


    /*
    *释放资源。
     */
    public void destroy() {
        // Each owned object is released and set to null, and mIsInit is cleared, so later render
        // and setter calls return early; init cannot run again either, since it needs the group,
        // which is null from here on.
        if (true == mIsInit) { //只要初始化了，就必须释放
            OpenGlUtils.checkGlError(TAG + " destroy begin");
            if(null != mResourceLoad){
                mResourceLoad.release();
                mResourceLoad = null;
            }
            if (null != mLyricLoad) {
                mLyricLoad.release();
                mLyricLoad = null;
            }
            if(null != mEditLyricLoad){
                mEditLyricLoad.release();
                mEditLyricLoad = null;
            }
            if (null != mTranscodingFilterGroup) {
                // The filter group, along with every filter added to it, is destroyed before the
                // effect context those filters were built with.
                mTranscodingFilterGroup.destroy();
                mTranscodingFilterGroup = null;
            }
            if(null != mMediaEffectContext){
                mMediaEffectContext.destroy();
                mMediaEffectContext = null;
            }
            mIsInit = false;
            OpenGlUtils.checkGlError(TAG + " destroy end");
            MediaEffectLog.i(TAG, "destroy");
        }
    }
}
