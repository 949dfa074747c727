package com.zaltatro.shortvideo.media.api.effect;

/**
 * The picture effect as the caller sets it: how the background is filled (pictureEffectMode), how
 * the video is fitted in front (pictureShowMode), the background picture or colour, and the blur.
 */
public class PictureParamNode {
    public int pictureEffectMode = -1;
    public int pictureShowMode = 0;
    public String localPicPath = null;
    public float gaussParam = 0;
    public float[] RGB = null;
    public int textureRotateAngle = 0;
    public PictureParamInternalNode pictureParamInternalNode = null;
}
