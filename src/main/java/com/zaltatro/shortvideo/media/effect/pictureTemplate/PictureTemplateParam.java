package com.zaltatro.shortvideo.media.effect.pictureTemplate;

import com.zaltatro.shortvideo.media.api.effect.PictureTemplateCallback;
import com.zaltatro.shortvideo.media.api.effect.PictureTemplateFrameParamNode;
import com.zaltatro.shortvideo.media.effect.BaseParam;

import java.util.List;

/**
 * A picture template: the frames of its animation, the pictures they show, its frame rate and who
 * is told the picture shown.
 */
public class PictureTemplateParam extends BaseParam {
    public List<PictureTemplateFrameParamNode> pictureTemplateFrameParamNodeList = null;
    public List<String> pictureTemplateImgFilePathList = null;
    public float mFrameRate = 0;
    public PictureTemplateCallback mPictureTemplateCallback = null;

    public void copyValueFrom(PictureTemplateParam param) {
        super.copyValueFrom(param);
        // The lists and the callback are shared, not copied, so any change made to the source's
        // lists shows here too.
        pictureTemplateFrameParamNodeList = param.pictureTemplateFrameParamNodeList;
        pictureTemplateImgFilePathList = param.pictureTemplateImgFilePathList;
        mFrameRate = param.mFrameRate;
        mPictureTemplateCallback = param.mPictureTemplateCallback;
    }
}
