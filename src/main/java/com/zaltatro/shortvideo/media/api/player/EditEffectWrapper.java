/*
 * Keeps every edit effect setting in a field and passes it on to an EditPlayerGLManager once one
 * is attached. Before init, the setters only store their values. init attaches the manager and
 * replays all stored values through setCacheEffect, so effects chosen before the player exists
 * still take effect. setTemplateJsonfilePath reads a template JSON file and builds per-source
 * background colour nodes and timed sticker frame nodes from it. Those nodes depend on
 * setVideoDuration and setVideoSourceInfoList having been called first. The getters return the
 * stored values, not the manager's state.
 */
package com.zaltatro.shortvideo.media.api.player;

import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.api.effect.AnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.GifBackParamNode;
import com.zaltatro.shortvideo.media.api.effect.MagicTextParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureTemplateCallback;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;
import com.zaltatro.shortvideo.media.effect.ScreenParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParam;
import com.zaltatro.shortvideo.media.effect.lyric.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effect.lyric.edit.EditLyricFilter;
import com.zaltatro.shortvideo.media.effect.lyric.edit.OnEditLyricGetBitmapiListener;
import com.zaltatro.shortvideo.media.effect.magic.TextFilterInterface;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.zaltatro.shortvideo.media.effect.mode.HeartModeParam;
import com.zaltatro.shortvideo.media.effect.pictureTemplate.PictureTemplateParam;
import com.zaltatro.shortvideo.media.json.PictureTemplateJsonParam;
import com.zaltatro.shortvideo.media.player.EditPlayerGLManager;
import com.zaltatro.shortvideo.media.base.utils.FileUtils;
import com.zaltatro.shortvideo.media.utils.GsonUtil;
import com.zaltatro.shortvideo.media.utils.Indexs;
import com.zaltatro.shortvideo.media.utils.JsonRootBean;
import com.zaltatro.shortvideo.media.utils.Rgb;
import com.zaltatro.shortvideo.media.utils.Stickers;

import java.util.ArrayList;
import java.util.List;

public class EditEffectWrapper {
    /**
     * The default -1 is not special here: init forwards it to setEffectType like any other stored
     * type.
     */
    private int mTimeEffectType = -1;

    private float mBlur = 0;
    private float mWhite = 0;

    /**
     * The first and second filter paths, their strengths and the slide value are stored as one
     * group and always replayed together through filterSwitch.
     */
    private String mFirstPath = null;
    private float mFirstStrength;
    private String mSecondPath = null;
    private float mSecondStrength;
    private float mSlideValue;

    private PictureParamNode mPictureParamNode = null;

    private List<TranslateParamNode> mTranslateParamNodeList = null;

    private List<GifBackParamNode> mGifBackParamNodeList = null;

    private List<AnimationParamNode> mAnimationParamNodeList = null;

    private String mTemplateJsonfileParentPath = null;

    private String mTemplateJsonfilePath = null;

    private List<PictureDynamicParamNode> mPictureDynamicParamNodeList = null;

    private List<SplitScreenParamNode> mSplitScreenParamNodeList = null;

    private DynamicLyricParam mDynamicLyricParam = null;

    private MotionParamNode mMotionParamNode = null;

    private MagicTextParam mMagicTextParam = null;

    private AIPromotParam mAiPromotParam = null;

    private List<CurveAnimationParamNode> mCurveAnimationParamNodeList = null;

    /**Edit Manager*/
    private EditPlayerGLManager mEditPlayerGLManager = null;

    /**
     * Only the sticker build uses this value, comparing it with frame end times computed as
     * frameCount * 1000 / frameRate, so it must be in the same unit as those times.
     */
    private long mVideoDuration = 0;

    /**
     * During a template build, each entry gets one background colour node, and each entry's
     * mIsCyclePlay flag decides whether the colour advances.
     */
    private List<SourceInfo> mVideoSourceInfoList = null;

    private PictureTemplateParam mPictureTemplateParam = null;
    private OnEditLyricGetBitmapiListener mOnLyricRenderListener = null;
    private Boolean mLyricIsShow = true;

    private List<DynamicLyricParamNode> mDynamicLyricParamNodeList = null;

    private int mLyricShowMode = 0;

    private String mLyricTypefaceFilePath = null;

    private int mLyricMultiLineMode = 0;

    private long mLyricOffsetPts = 0;

    private NozoomWatermarkParam mNozoomWatermarkParam = null;

    private MapParam mMapParam = null;

    private HeartModeParam mHeartModeParam = null;

    private ScreenParam mScreenParam = null;


    /**
     * Re-applies every cached effect to the current manager.
     */
    private void setCacheEffect() {
        // Replay order matters: the template call below comes after setGifBackParam and
        // setAnimationParam, so a stored template rebuilds and replaces those two lists.
        setTimeEffect(mTimeEffectType);
        setBeautyFace(mBlur, mWhite);
        filterSwitch(mFirstPath, mFirstStrength, mSecondPath, mSecondStrength, mSlideValue);
        setPictureParam(mPictureParamNode);
        setGifBackParam(mGifBackParamNodeList);
        setTranslateParam(mTranslateParamNodeList);
        setAnimationParam(mAnimationParamNodeList);

        // The guard matters because setTemplateJsonfilePath begins by nulling the colour and
        // animation lists. Calling it with no stored path would wipe the lists just replayed
        // above.
        if (mTemplateJsonfilePath != null && !mTemplateJsonfilePath.equals("")) {
            setTemplateJsonfilePath(mTemplateJsonfileParentPath, mTemplateJsonfilePath);
        }

        setPictureDynamicParam(mPictureDynamicParamNodeList);
        setSplitScreenParam(mSplitScreenParamNodeList);
        setlyricParam(mDynamicLyricParam);
        setMotionParam(mMotionParamNode);
        setAIPromot(mAiPromotParam);
        setMagicTextParam(this.mMagicTextParam);
        setCurveAnimationParam(mCurveAnimationParamNodeList);

        // This resends the stored PictureTemplateParam object as it is, without parsing a style
        // again or creating a new param.
        setPictureTemplateParamInternal(mPictureTemplateParam);
        setMapFilterParam(mMapParam);
        setNozoomWatermarkParam(mNozoomWatermarkParam);
        setHeartModeParam(mHeartModeParam);
        setScreenFilterParam(mScreenParam);

    }

    /**
     * This does not store anything; callers must assign mPictureTemplateParam themselves so that
     * init can replay it.
     */
    private void setPictureTemplateParamInternal(PictureTemplateParam pictureTemplateParam) {
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.setPictureTemplateParam(pictureTemplateParam);
        }
    }


    /**
     * The second filter and the slide value are reset so that a later replay through
     * setCacheEffect does not bring back an earlier second filter.
     */
    public void filterSetOnlyOne(String firstFilterPath,float firstFactor) {
        mFirstPath = firstFilterPath;
        mFirstStrength = firstFactor;
        mSecondPath = null;
        mSecondStrength = 0;
        mSlideValue = 0;
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.filterSwitch(firstFilterPath,firstFactor,null,0,0);
        }
    }

    public void filterSwitch(String firstFilterPath,float firstFactor ,String secondFilterPath , float secondFactor, float slideValue) {
        mFirstPath = firstFilterPath;
        mFirstStrength = firstFactor;
        mSecondPath = secondFilterPath;
        mSecondStrength = secondFactor;
        mSlideValue = slideValue;
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.filterSwitch(firstFilterPath,firstFactor,secondFilterPath,secondFactor, slideValue);
        }
    }

    public void setBeautyFace(float blur, float white) {
        mBlur = blur;
        mWhite = white;
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.setBeautyFace(blur,white);
        }
    }

    public void setTimeEffect(int timeEffectType) {
        mTimeEffectType = timeEffectType;
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.setEffectType(timeEffectType);
        }
    }

    /**
     * Passing null stores null, and init then forwards null to the manager.
     */
    public void setPictureParam(PictureParamNode _pictureParam){
        mPictureParamNode = _pictureParam;
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.setPictureParam(_pictureParam);
        }
    }

    public void setTranslateParam(List<TranslateParamNode> _translateParamNodeList ){
        this.mTranslateParamNodeList = _translateParamNodeList;
        if (mEditPlayerGLManager != null) {
            mEditPlayerGLManager.setTranslateParam(_translateParamNodeList);
        }
    }

    public void setGifBackParam(List<GifBackParamNode> _gifBackParamNodeList){
        this.mGifBackParamNodeList = _gifBackParamNodeList;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setGifBackParam(_gifBackParamNodeList);
        }
    }

    public void setAnimationParam(List<AnimationParamNode> _animationParamNodeList){
        this.mAnimationParamNodeList = _animationParamNodeList;

        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setAnimationParam(_animationParamNodeList);
        }
    }

    public void setPictureDynamicParam(List<PictureDynamicParamNode> _pictureDynamicParamNodeList) {
        mPictureDynamicParamNodeList = _pictureDynamicParamNodeList;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setPictureDynamicParam(_pictureDynamicParamNodeList);
        }
    }

    /**
     * Reads a template JSON file and builds the background colour and sticker animation nodes from it.
     */
    public void setTemplateJsonfilePath(String parentPath, String path) {
        // Both paths are stored before any early return, so a later init can still rebuild the
        // nodes even when the manager or file is missing now.
        this.mTemplateJsonfileParentPath = parentPath;
        this.mTemplateJsonfilePath = path;

        // Stale nodes from a previous template are cleared first. On any early return below, the
        // manager holds null lists, not the old template's frames.
        setGifBackParam(null);
        setAnimationParam(null);

        if (null == mEditPlayerGLManager) {
            return;
        }

        // parentPath is only used as the prefix of sticker frame file names, yet an empty parent
        // still stops the whole build, colours included.
        if (null == parentPath || parentPath.equals("")) {
            return;
        }

        if (null == path || path.equals("")) {
            return;
        }

        // The JSON is read from path as given; parentPath is not joined to it.
        String jsonString = FileUtils.getFileString(path);
        if (jsonString == null || jsonString.equals("")) {
            return;
        }

        JsonRootBean  mJsonRootBean = null;
        mJsonRootBean = GsonUtil.jsonToObj(jsonString,JsonRootBean.class);

        if(mJsonRootBean == null){
            return;
        }

        List<Rgb> rgbList = mJsonRootBean.getRgb();
        if(rgbList != null && rgbList.size() > 0){
            List<GifBackParamNode> _gifBackParamNodeList = new ArrayList<GifBackParamNode>();

            int rgbListSize = rgbList.size();

            int rgbIndex = 0;

            // With no source list, an empty list is still sent at the end of this block, so the
            // manager gets an empty list rather than null.
            if(mVideoSourceInfoList != null && mVideoSourceInfoList.size() > 0){
                GifBackParamNode node = new GifBackParamNode();
                node.RGB = new float[3];
                // Each 0–255 channel is scaled to the 0..1 range; for example, 255 becomes 1.0 and
                // 128 becomes about 0.502.
                node.RGB[0] = (float)(rgbList.get(rgbIndex).getR())/255;
                node.RGB[1] = (float)(rgbList.get(rgbIndex).getG())/255;
                node.RGB[2] = (float)(rgbList.get(rgbIndex).getB())/255;
                // sourceIndex is taken from the colour entry's own video index, not from the
                // position of the source in mVideoSourceInfoList.
                node.sourceIndex = rgbList.get(rgbIndex).getVideoIndex();

                _gifBackParamNodeList.add(node);

                // the colour only advances for sources that are not cycle-played, wrapping around the list
                for(int i = 1; i < mVideoSourceInfoList.size(); i++){
                    // Example with 2 colours and sources [normal, cycle, normal, normal]: source 0
                    // gets colour 0, source 1 keeps colour 0, source 2 gets colour 1, and for
                    // source 3 the index reaches 2, wraps to 0 and gets colour 0. The first source
                    // always uses colour 0 whatever its flag.
                    if(!mVideoSourceInfoList.get(i).mIsCyclePlay)
                        rgbIndex++;
                    if(rgbIndex >= rgbListSize)
                        rgbIndex = 0;
                    node = new GifBackParamNode();
                    node.RGB = new float[3];
                    node.RGB[0] = (float)(rgbList.get(rgbIndex).getR())/255;
                    node.RGB[1] = (float)(rgbList.get(rgbIndex).getG())/255;
                    node.RGB[2] = (float)(rgbList.get(rgbIndex).getB())/255;
                    node.sourceIndex = rgbList.get(rgbIndex).getVideoIndex();
                    _gifBackParamNodeList.add(node);
                }
            }
            setGifBackParam(_gifBackParamNodeList);
        }

        List<Stickers> stickers = mJsonRootBean.getStickers();
        int frameRate = mJsonRootBean.getFrameRate();
        // A frame rate of zero or less stops here, before the division below. Colour nodes already
        // sent stay in place, and no animation list is sent.
        if (frameRate <= 0) {
            return;
        }
        // Integer division truncates the per-frame duration; at 30 fps it is 33.
        long duration = 1000 / frameRate;
        long videoDuration = mVideoDuration;
        // The limit is two frame durations beyond the video duration, so sticker frames may end
        // slightly after the video does.
        videoDuration += 2 * duration;
        if(stickers != null && stickers.size() > 0){
            List<AnimationParamNode> _animationParamNodeList = new ArrayList<AnimationParamNode>();
            AnimationParamNode node;

            // These counters sit outside the sticker loop, so all stickers share one timeline and
            // play one after another. A sticker that runs until the limit leaves no time for the
            // stickers after it.
            long startTime = 0;
            long endTime = duration;
            // tempPath is also shared across stickers. It starts null, so a missing first frame
            // gives a null path, and a later missing frame may reuse an earlier sticker's image.
            String tempPath = null;
            int frameCount = 1;
            int sourceIndexCount = 0;
            for (int i = 0 ; i < stickers.size(); i++){
                Stickers sticker = stickers.get(i);
                List<Indexs> indexs = sticker.getIndexs();

                if(sticker.getCount() <= 0)
                    continue;

                if(sticker.getBaseName() == null )
                    continue;

                if(sticker.getType() == null )
                    continue;

                // Accepted cycle numbers are -1 and -2, which run until the time limit, and any
                // positive count. Zero and other negative values skip the sticker.
                if((-1 == sticker.getCycleNum()) || (-2 == sticker.getCycleNum()) || (sticker.getCycleNum() > 0))
                {

                } else {
                    continue;
                }

                int tempIndex = 0;
                int tempPlayCount = 0;
                while(endTime <= videoDuration){
                    // A positive cycle number ends the sticker after that many complete passes
                    // through its frames.
                    if(sticker.getCycleNum() > 0){
                        if(tempPlayCount >= sticker.getCycleNum()){
                            break;
                        }
                    }

                    node = new AnimationParamNode();
                    node.startTime = startTime;
                    node.endTime = endTime;
                    // fall back to the last existing frame when this one is missing
                    node.path = mTemplateJsonfileParentPath + sticker.getBaseName() + tempIndex + sticker.getType();
                    if(true ==FileUtils.isFileExist(node.path) ){
                        tempPath = node.path;
                    }else {
                        node.path = tempPath;
                    }

                    // The first range that contains the current frame index picks the source,
                    // offset by the ranges used in earlier passes. For example, with ranges [0–9]
                    // and [10–19], frame 12 gets sourceIndexCount + 1. If no range matches,
                    // sourceIndex is not set here.
                    if(indexs != null && indexs.size() > 0){
                        for(int j = 0; j < indexs.size(); j++ ){
                            if(tempIndex >= indexs.get(j).getStartIndex() && tempIndex <= indexs.get(j).getEndIndex() ){
                                node.sourceIndex = sourceIndexCount + j;
                                break;
                            }

                        }
                    }


                    frameCount++;
                    startTime = endTime;
                    // The end time is recomputed from the frame count instead of adding the
                    // truncated duration, so rounding does not build up: at 30 fps, frames end at
                    // 33, 66 and 100, not 33, 66 and 99.
                    endTime = frameCount * 1000 / frameRate;

                    tempIndex++;
                    // For -2, tempIndex is never reset. Later frame names point past the last
                    // frame, fail the existence check and fall back to the last frame that
                    // existed, so the final image holds until the limit.
                    if(tempIndex >= sticker.getCount()){
                        // cycle number -2 holds the last frame, otherwise the sticker restarts
                        if(-2 == sticker.getCycleNum()){
                            String imageFilePath = mTemplateJsonfileParentPath + sticker.getBaseName() + (sticker.getCount()-1) + sticker.getType();
                            node.path = imageFilePath;
                        }else {
                            tempIndex = 0;
                            tempPlayCount++;
                        }

                        // Each completed pass moves the source offset forward by the number of
                        // ranges, so repeated passes map to new source indices rather than the
                        // same ones.
                        if(indexs != null && indexs.size() > 0){
                            sourceIndexCount +=indexs.size();
                        }
                    }

                    _animationParamNodeList.add(node);
                }
            }

            // The list is sent even when every sticker was skipped, which replaces the null set at
            // the start with an empty list.
            setAnimationParam(_animationParamNodeList);
        }
    }

    public void setSplitScreenParam(List<SplitScreenParamNode> _splitScreenParamNodeList) {
        mSplitScreenParamNodeList = _splitScreenParamNodeList;

        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setSplitScreenParam(_splitScreenParamNodeList);
        }
    }

    public void setlyricParam(DynamicLyricParam dynamicLyricParam) {
        mDynamicLyricParam = dynamicLyricParam;

        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setlyricParam(dynamicLyricParam);
        }
    }

    public void setMotionParam(MotionParamNode motionParamNode) {
        mMotionParamNode = motionParamNode;

        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setMotionParam(motionParamNode);
        }
    }

    public void setCurveAnimationParam(List<CurveAnimationParamNode> curveAnimationParamNodeList) {
        this.mCurveAnimationParamNodeList = curveAnimationParamNodeList;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setCurveAnimationParam(curveAnimationParamNodeList);
        }
    }

    /**
     * This returns null until init has attached a manager, and it is not cached or replayed.
     */
    public EditLyricFilter getEditLyricFilterInterface() {
        if(mEditPlayerGLManager != null){
            return mEditPlayerGLManager.getEditLyricFilterInterface();
        }
        return null;
    }

    public TextFilterInterface getTextFilterInterface() {
        if(mEditPlayerGLManager != null){
            return mEditPlayerGLManager.getTextFilterInterface();
        }
        return null;
    }

    public void setMagicTextParam(MagicTextParam mMagicTextParam) {
        this.mMagicTextParam = mMagicTextParam;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setMagicTextParam(mMagicTextParam);
        }
    }

    public void setAIPromot(AIPromotParam mAiPromotParam) {
        this.mAiPromotParam = mAiPromotParam;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setAIPromot(mAiPromotParam);
        }
    }

    /**
     * Attaching a manager replays every stored effect, including a full template rebuild.
     * setVideoDuration and setVideoSourceInfoList should therefore come before init when a
     * template path is stored. Passing null only detaches the manager, so later setters only store
     * values.
     */
    public void init(EditPlayerGLManager editPlayerGLManager) {
        mEditPlayerGLManager = editPlayerGLManager;
        setCacheEffect();
    }

    /**
     * This is not forwarded and does not rebuild existing sticker nodes; it only affects the next
     * setTemplateJsonfilePath call or init replay.
     */
    public void setVideoDuration(long videoDuration) {
        mVideoDuration = videoDuration;
    }

    /**
     * The list is held by reference and read only when template colours are built; changing it
     * does not update nodes already sent.
     */
    public void setVideoSourceInfoList( List<SourceInfo> videoSourceInfoList){
        mVideoSourceInfoList = videoSourceInfoList;
    }

    public MagicTextParam getMagicTextParam() {
        return mMagicTextParam;
    }


    public DynamicLyricParam getCurrentLyricParam() {
        return mDynamicLyricParam;
    }

    public MotionParamNode getMotionParamNode() {
        return mMotionParamNode;
    }

    public PictureParamNode getPictureParam() {
        return mPictureParamNode;
    }

    public AIPromotParam getAiPromotParam() {
        return mAiPromotParam;
    }

    /**
     * A new param always replaces the stored one. With a null or empty style, only the callback is
     * set and the returned duration is 0. Otherwise the frame nodes, frame rate, image paths and
     * duration come from parsing the style.
     */
    public float setPictureTemplateParam(String style, List<String> pictureTemplateImgFilePathList, PictureTemplateCallback callback) {
        float duration = 0f;
        mPictureTemplateParam = new PictureTemplateParam();
        if (style != null && !style.equals("")) {
            PictureTemplateJsonParam pictureTemplateJsonParam = new PictureTemplateJsonParam(style);
            mPictureTemplateParam.pictureTemplateFrameParamNodeList = pictureTemplateJsonParam.getPictureTemplateFrameParamNodeList();
            duration = pictureTemplateJsonParam.getDuration();
            mPictureTemplateParam.mFrameRate = pictureTemplateJsonParam.frameRate;
            mPictureTemplateParam.pictureTemplateImgFilePathList = pictureTemplateImgFilePathList;
        }
        mPictureTemplateParam.mPictureTemplateCallback = callback;
        // The new param is sent straight away when a manager is attached, and it is stored so that
        // init can replay it later.
        setPictureTemplateParamInternal(mPictureTemplateParam);
        return duration;
    }

    public void setNozoomWatermarkParam(NozoomWatermarkParam nozoomWatermarkParam) {
        this.mNozoomWatermarkParam = nozoomWatermarkParam;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setNozoomWatermarkParam(nozoomWatermarkParam);
        }
    }

    public void setMapFilterParam(MapParam mapParam) {
        this.mMapParam = mapParam;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setMapFilterParam(mapParam);
        }
    }

    public void setHeartModeParam(HeartModeParam heartModeParam) {
        this.mHeartModeParam = heartModeParam;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setHeartModeParam(heartModeParam);
        }
    }

    public void setScreenFilterParam(ScreenParam screenParam) {
        this.mScreenParam = screenParam;
        if(mEditPlayerGLManager != null){
            mEditPlayerGLManager.setScreenFilterParam(screenParam);
        }
    }
}
