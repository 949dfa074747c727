package com.zaltatro.shortvideo.media.effect.picture;

import com.zaltatro.shortvideo.media.api.effect.PictureParamInternalNode;
import com.zaltatro.shortvideo.media.effect.BaseParam;

/**
 * The picture effect as the filter keeps it: background mode, fit mode, background picture or
 * colour, blur radius, the picture's rotation and the placement of the picture in front.
 */
public class PictureParam extends BaseParam {
    /**
     * Stays -1 until a mode is chosen; PictureBack draws a black background for it.
     */
    public int pictureEffectMode = -1;
    public int pictureShowMode = 0;
    public String localPicPath = null;
    public float gaussParam = 0;
    public float[] RGB = null;
    public int textureRotateAngle = 0;
    public PictureParamInternalNode pictureParamInternalNode = null;

    public void copyValueFrom(PictureParam param) {
        super.copyValueFrom(param);
        pictureEffectMode = param.pictureEffectMode;
        pictureShowMode = param.pictureShowMode;
        localPicPath = param.localPicPath;
        gaussParam = param.gaussParam;
        // The colour array is cloned, while the internal node is shared with the source.
        RGB = param.RGB == null ? null : param.RGB.clone();
        textureRotateAngle = param.textureRotateAngle;
        pictureParamInternalNode = param.pictureParamInternalNode;
    }
}
