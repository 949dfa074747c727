/*
 * Wraps a group of video-editing effect filters and owns what they share: the GL-side loaders, one
 * MediaEffectContext and a Magic instance, which UpdateParamTools also works with. The constructor
 * only registers the filters. init takes an EGL context and sizes, sets up the loaders and the
 * group, pushes the surface size into the picture, screen and edit-lyric filters, and then marks
 * the manager initialized. Until init completes, and again after destroy, frame processing and
 * most set* calls are dropped without error, so callers must call init first. Most setters pass
 * the request to UpdateParamTools together with the surface size that init or setSurfaceSize last
 * stored.
 */
package com.zaltatro.shortvideo.media.effect;

import android.graphics.Paint;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.util.Log;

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
import com.zaltatro.shortvideo.media.common.IEffectWrapper;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.base.UpdateParamTools;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effect.lyric.LyricInitParam;
import com.zaltatro.shortvideo.media.effect.lyric.LyricLoad;
import com.zaltatro.shortvideo.media.effect.lyric.edit.EditLyricFilter;
import com.zaltatro.shortvideo.media.effect.lyric.edit.EditLyricLoad;
import com.zaltatro.shortvideo.media.effect.magic.TextFilterInterface;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeParam;
import com.zaltatro.shortvideo.media.effect.picture.PictureFilter;
import com.zaltatro.shortvideo.media.effect.picture.PictureParam;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateParam;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.TemplateAdapter;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.media.magie.Magic;

import java.util.List;

public class EditFilterGroupManager implements IEffectWrapper {
    private final String TAG = EditFilterGroupManager.class.getSimpleName();
    /**
     * Created once in the constructor and never reassigned, so the null checks on it below always
     * pass.
     */
    private EditFilterGroup mEditFilterGroup = null;
    /**
     * Gate for processData and most setters. It is set only at the very end of init and cleared by
     * destroy, so a half-finished init never lets calls through.
     */
    private boolean mIsInit = false;
    /**
     * Created in init from the EGL context and released and nulled in destroy, so it exists only
     * between those two calls.
     */
    private ResourceLoad mResourceLoad = null;
    /**
     * Stays null until setLyricAnalysisParam gets complete data. init initializes it only if it is
     * already set at that point.
     */
    private LyricLoad mLyricLoad = null;
    private EditLyricLoad mEditLyricLoad = null;
    private MediaEffectContext mMediaEffectContext = null;
    /**
     * Its surface is created in init. It is handed to the AI, magic-text and motion setters.
     */
    private Magic mMagic = null;
    /**
     * Surface size that init or setSurfaceSize last stored. It is passed to most UpdateParamTools
     * calls.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private ITemplateAdapter mITemplateAdapter = null;

    /**
     * Registers every filter but initializes none of them. GL setup waits for init, which needs an
     * EGL context. The picture and edit-lyric filters are built here as objects that share
     * mMediaEffectContext, and the edit-lyric filter also gets mEditLyricLoad, so they go in
     * through addFilterWithNoInit. The other filters are added by type constant.
     */
    public EditFilterGroupManager(){
        mEditFilterGroup = new EditFilterGroup();
        mMediaEffectContext = new MediaEffectContext();
        mMagic = new Magic();
        mEditLyricLoad = new EditLyricLoad();
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LOOKUP);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_UNITY_TIMEEFFECT);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_UNITY_PICTURE_DYNAMIC);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_CURVE_ANIMATION);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_SPLIT_SCREEN);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_GIFBACK);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_PICTURE_TEMPLATE);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_HEART_MODE);

        mEditFilterGroup.addFilterWithNoInit(new PictureFilter(mMediaEffectContext));
        mEditFilterGroup.addFilterWithNoInit(new EditLyricFilter(mMediaEffectContext, mEditLyricLoad));

        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_DYNAMIC_SHAKE_LYRIC);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_DYNAMIC_MOVE_LYRIC);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LYRIC_TEMPLATE);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LYRIC_SLIDE);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_LYRIC_SHELLTER);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_ANIMATION);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_UNITY_TANSLATE);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_MAGIE_MOTION);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_MAGIE_TEXT);
        mEditFilterGroup.addFilter(FilterCommon.FILTER_TYPE_MAP);

    }

    /**
     * Does nothing unless initialized, so calling it twice is harmless. ResourceLoad and LyricLoad
     * are released and nulled, so after this a new setLyricAnalysisParam is needed before init can
     * load lyrics again. The edit-lyric loader, the effect context and the group are torn down but
     * kept as objects, because init re-initializes those same instances. Clearing mIsInit allows a
     * later init.
     */
    public void destroy(){
        if(true == mIsInit) {
            OpenGlUtils.checkGlError(TAG + " destroy begin");
            if (null != mResourceLoad) {
                mResourceLoad.release();
                mResourceLoad = null;
            }

            if (null != mLyricLoad) {
                mLyricLoad.release();
                mLyricLoad = null;
            }

            if (null != mEditLyricLoad) {
                mEditLyricLoad.release();
            }

            if (null != mMediaEffectContext) {
                mMediaEffectContext.destroy();
            }

            if(null != mEditFilterGroup){
                mEditFilterGroup.destroy();
            }
            mIsInit = false;
            OpenGlUtils.checkGlError(TAG + " destroy end");
            Log.i(TAG, "destroy");
        }
    }

    /**
     * Passes the current and next filter names, their start values and the duration to
     * UpdateParamTools. It is ignored before init.
     */
    public void filterSwitch(String strCurrent, float currentStart, String strNext, float next, float duration){
        if(true == mIsInit){
            UpdateParamTools.filterSwitch(strCurrent, currentStart, strNext, next, duration, mEditFilterGroup);
        }
    }
    /**
     * Looks up the filter by its type constant and casts it. The cast assumes the group returns
     * the EditLyricFilter added in the constructor for that type.
     */
    public EditLyricFilter getEditLyricFilterInterface(){
        if(null != mEditFilterGroup){
            return (EditLyricFilter)mEditFilterGroup.getFilter(FilterCommon.FILTER_TYPE_EDIT_LYRIC);
        }else{
            return null;
        }
    }
    //获取滤镜接口 模板
    public ITemplateAdapter getITemplateAdapter(){
        return mITemplateAdapter;
    }

    /**
     * Same lookup-and-cast pattern for the magic-text filter that the constructor registers with
     * FILTER_TYPE_MAGIE_TEXT.
     */
    public TextFilterInterface getTextFilterInterface(){
        if(null != mEditFilterGroup){
            return (TextFilterInterface) mEditFilterGroup.getFilter(FilterCommon.FILTER_TYPE_MAGIE_TEXT);
        }else{
            return null;
        }
    }

    /**
     * Goes through to the edit-lyric filter. It does nothing if the group has no filter of that
     * type.
     */
    public void getLyricRectBitmap(){
        if(null != mEditFilterGroup){
            EditLyricFilter editLyricFilter = (EditLyricFilter)mEditFilterGroup.getFilter(FilterCommon.FILTER_TYPE_EDIT_LYRIC);
            if(null != editLyricFilter){
                editLyricFilter.getLyricRectBitmap();
            }
        }
    }

    /**
     * Overload that gives the edit-lyric filter a stream id, the text, the Paint and a line width
     * to measure with. It also skips silently if the filter is missing.
     */
    public void getLyricRectBitmap(int streamID, String strText, Paint paint, int lineWidth){
        if(null != mEditFilterGroup){
            EditLyricFilter editLyricFilter = (EditLyricFilter)mEditFilterGroup.getFilter(FilterCommon.FILTER_TYPE_EDIT_LYRIC);
            if(null != editLyricFilter){
                editLyricFilter.getLyricRectBitmap(streamID, strText, paint, lineWidth);
            }
        }
    }

    /**
     * Runs only once per destroy cycle. Later calls are ignored until destroy resets the flag. The
     * loaders and the context are initialized before the group, and the group before the size
     * params, so every filter sees its shared resources before its first parameter update.
     */
    public void init(EGLContext eglContext, int width, int height, int surfaceWidth, int surfaceHeight){
        if(false == mIsInit && null != mEditFilterGroup){
            // Clamps the texture size to 720x1280 only when both sides are larger or either side
            // is non-positive. For example, 1080x1920 becomes 720x1280, 0x500 becomes 720x1280,
            // and 1080x720 stays as it is because its height is not above 1280.
            if((width>720&&height>1280) || width <=0 || height <=0){
                width = 720;
                height = 1280;
            }
            OpenGlUtils.checkGlError(TAG+" init begin");
            mSurfaceWidth = surfaceWidth;
            mSurfaceHeight = surfaceHeight;

            mResourceLoad = new ResourceLoad(eglContext);
            // A LyricLoad exists here only if setLyricAnalysisParam ran before init. One set later
            // is never initialized by this method.
            if(null != mLyricLoad){
                mLyricLoad.init(eglContext, surfaceWidth, surfaceHeight);
            }
            mEditLyricLoad.init(eglContext);
            mMediaEffectContext.init();
            mMagic.createSurface();
            mEditFilterGroup.init(width, height);
            // Seeds the picture, screen and edit-lyric filters with the surface size, not the
            // clamped texture size. setSurfaceSize refreshes these values later.
            PictureParam pictureParam = new PictureParam();
            pictureParam.mSurfaceWidth = surfaceWidth;
            pictureParam.mSurfaceHeight = surfaceHeight;
            mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE, pictureParam);

            ScreenParam screenParam = new ScreenParam();
            screenParam.mSurfaceWidth = surfaceWidth;
            screenParam.mSurfaceHeight = surfaceHeight;
            mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SCREEN, screenParam);

            LyricInitParam lyricInitParam = new LyricInitParam();
            lyricInitParam.mSurfaceWidth = surfaceWidth;
            lyricInitParam.mSurfaceHeight = surfaceHeight;
            mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_EDIT_LYRIC, lyricInitParam);
            // The adapter wraps the same group and context, so template changes act on the filters
            // this manager renders with. getITemplateAdapter returns null until this assignment.
            ITemplateAdapter iTemplateAdapter = new TemplateAdapter( mEditFilterGroup, mMediaEffectContext);
            iTemplateAdapter.SetTimestampModel(2);
            mITemplateAdapter  = iTemplateAdapter;
            mIsInit = true;
            OpenGlUtils.checkGlError(TAG+" init end");
            Log.i(TAG, "init textureWidth="+width+" textureHeight="+height+" surfaceWidth="+surfaceWidth+" surfaceHeight="+surfaceHeight);
        }
    }

    /**
     * Frames reach the filter group only after init. Before that they are dropped without
     * processing.
     */
    public void processData(MediaData inputData) {
        if(null != mEditFilterGroup){
            if(true == mIsInit){
                mEditFilterGroup.processData(inputData);
            }
        }
    }

    /**
     * Like the setters that follow, this forwards to UpdateParamTools only when initialized. Each
     * setter hands over just the shared objects its effect needs, here the group, Magic, the
     * context and the stored surface size.
     */
    public void setAIPromot(AIPromotParam param) {
        if(true == mIsInit){
            UpdateParamTools.setAIPromotParam(param, mEditFilterGroup, mMagic, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * Animation setup also receives mResourceLoad, which is only non-null while initialized.
     */
    public void setAnimationParam(List<AnimationParamNode> listAnim) {
        if(true == mIsInit){
            UpdateParamTools.setAnimationParam(listAnim, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight, mResourceLoad);
        }
    }

    public void setCurveAnimationParam(List<CurveAnimationParamNode> listAnim) {
        if(true == mIsInit){
            UpdateParamTools.setCurveAnimationParam(listAnim, mEditFilterGroup);
        }
    }

    /**
     * Receives mLyricLoad as it stands. It is null if no complete lyric analysis was supplied.
     */
    public void setDynamicLyricParam(DynamicLyricParam lyricParam){
        if(true == mIsInit){
            UpdateParamTools.setDynamicLyricParam(lyricParam, mMediaEffectContext, mLyricLoad, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void setEffectFilterParam(EffectFilterParam param) {
        // Returns early when the param is null or the manager is not initialized. Otherwise the
        // param applies itself to the group, the context and the group's media effect API.
        if (mEditFilterGroup == null || false == mIsInit || param == null) {
            return;
        }
        param.apply(mEditFilterGroup, mMediaEffectContext, mEditFilterGroup.getMediaEffectAPI());
    }

    public void setGifBackParam(List<GifBackParamNode> gifBackParamNodes) {
        if(true == mIsInit){
            UpdateParamTools.setGifBackParam(gifBackParamNodes, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setHeartModeFilterParam(HeartModeParam heartModeParam) {
        if(true == mIsInit){
            UpdateParamTools.setHeartModeFilterParam(heartModeParam, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * Not gated by init, so it may be called beforehand, and it must be for init to initialize the
     * loader. Incomplete data, meaning null words, start times or end times, leaves any previous
     * LyricLoad in place.
     */
    public void setLyricAnalysisParam(LyricAnalysisParam param){
        if(param != null && param.words != null && param.startTimes != null && param.endTimes != null) {
            mLyricLoad = new LyricLoad(param);
        }
    }

    public void setMagicTextParam(MagicTextParam magicTextParam) {
        if(true == mIsInit){
            UpdateParamTools.setMagicTextParam(magicTextParam, mEditFilterGroup, mMagic, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setMapFilterParam(MapParam mapParam){
        if(true == mIsInit){
            UpdateParamTools.setMapFilterParam(mapParam, mEditFilterGroup, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setMotionParam(MotionParamNode motionParamNode) {
        if(true == mIsInit){
            UpdateParamTools.setMotionParam(motionParamNode, mEditFilterGroup, mMagic, mMediaEffectContext);
        }
    }

    public void setNozoomWatermarkParam(NozoomWatermarkParam param){
        if(true == mIsInit){
            UpdateParamTools.setNozoomWatermarkParam(param, mMediaEffectContext, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setPictureDynamicParam(List<PictureDynamicParamNode> listPictureDynamic){
        if(true == mIsInit){
            UpdateParamTools.setPictureDynamicParam(listPictureDynamic, mEditFilterGroup);
        }
    }

    public void setPictureParam(PictureParamNode pictureParamNode) {
        if(true == mIsInit){
            UpdateParamTools.setPictureParam(pictureParamNode, mEditFilterGroup, mMediaEffectContext, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setPictureTemplateParam(PictureTemplateParam pictureTemplateParam) {
        if(true == mIsInit){
            UpdateParamTools.setPictureTemplateParam(pictureTemplateParam, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setScreenFilterParam(ScreenParam screenParam){
        if(true == mIsInit){
            UpdateParamTools.setScreenFilterParam(screenParam, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    public void setSplitScreenParam(List<SplitScreenParamNode> videoList) {
        if(true == mIsInit){
            UpdateParamTools.setSplitScreenParam(videoList, mEditFilterGroup, mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * Stores the size before any check, so setters called later use it even when the update below
     * is skipped before init. Non-positive sizes are stored as well but are not pushed to the
     * filters.
     */
    public void setSurfaceSize(int surfaceWidth, int surfaceHeigth) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeigth;
        if(false == mIsInit || null == mEditFilterGroup || surfaceWidth <= 0 || surfaceHeigth <= 0){
            return;
        }

        OpenGlUtils.checkGlError(TAG + "setSurfaceSize begin");
        // For the GIF-back, picture, screen, split-screen and map filters, the existing param
        // object is read back and only its size is changed. Its other settings survive, and a new
        // param is made only when the filter has none yet.
        GifBackParam gifBackParam = (GifBackParam) mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_GIFBACK);
        if(null == gifBackParam) {
            gifBackParam = new GifBackParam();
        }
        gifBackParam.mSurfaceWidth = surfaceWidth;
        gifBackParam.mSurfaceHeight = surfaceHeigth;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_GIFBACK, gifBackParam);

        PictureParam pictureParam = (PictureParam) mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_PICTURE);
        if(null == pictureParam) {
            pictureParam = new PictureParam();
        }
        pictureParam.mSurfaceWidth = surfaceWidth;
        pictureParam.mSurfaceHeight = surfaceHeigth;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_PICTURE, pictureParam);

        ScreenParam screenParam = (ScreenParam) mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_SCREEN);
        if(null == screenParam) {
            screenParam = new ScreenParam();
        }
        screenParam.mSurfaceWidth = surfaceWidth;
        screenParam.mSurfaceHeight = surfaceHeigth;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SCREEN, screenParam);

        SplitScreenParam splitScreenParam = (SplitScreenParam) mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_SPLIT_SCREEN);
        if(null == splitScreenParam) {
            splitScreenParam = new SplitScreenParam();
        }
        splitScreenParam.mSurfaceWidth = surfaceWidth;
        splitScreenParam.mSurfaceHeight = surfaceHeigth;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_SPLIT_SCREEN, splitScreenParam);

        // The edit-lyric filter always gets a fresh LyricInitParam, matching what init sends,
        // because only the surface size is set on it.
        LyricInitParam lyricInitParam = new LyricInitParam();
        lyricInitParam.mSurfaceWidth = surfaceWidth;
        lyricInitParam.mSurfaceHeight = surfaceHeigth;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_EDIT_LYRIC, lyricInitParam);

        MapParam mapParam = (MapParam)mEditFilterGroup.getParam(FilterCommon.FILTER_TYPE_MAP);
        if(null == mapParam){
            mapParam = new MapParam();
        }
        mapParam.mSurfaceWidth = surfaceWidth;
        mapParam.mSurfaceHeight = surfaceHeigth;
        mEditFilterGroup.updateParam(FilterCommon.FILTER_TYPE_MAP, mapParam);
        // The lyric loader is resized too when one exists, so both lyric paths stay at the same
        // surface size.
        if(mLyricLoad != null){
            mLyricLoad.setSurfaceSize(surfaceWidth, surfaceHeigth);
        }
        OpenGlUtils.checkGlError(TAG + "setSurfaceSize end");
        Log.i(TAG, "setSurfaceSize width="+surfaceWidth+" height="+surfaceHeigth);
    }

    /**
     * Not gated by init. The texture size goes straight to the group at any time.
     */
    public void setTextureSize(int width, int height){
        if(null != mEditFilterGroup){
            mEditFilterGroup.setTextureSize(width, height);
        }
    }

    /**
     * The time-effect type is applied through UpdateParamTools and ignored before init.
     */
    public void setTimeEffectType(int type) {
        if(true == mIsInit){
            UpdateParamTools.setTimeEffectType(type, mEditFilterGroup);
        }
    }

    public void setTranslateParam(List<TranslateParamNode> translateParamNodes) {
        if(true == mIsInit){
            UpdateParamTools.setTranslateParam(translateParamNodes, mEditFilterGroup);
        }
    }

    /**
     * Not gated by init. The video and audio formats go straight to the group.
     */
    public void setVideoInfo(MediaFormat videoFormat, MediaFormat audioFormat){
        if(null != mEditFilterGroup) {
            mEditFilterGroup.setVideoInfo(videoFormat, audioFormat);
        }
    }
}
