package com.zaltatro.shortvideo.media.api.effect;

/**
 * One frame of a picture template: which picture (layer) it shows and how that picture is blurred,
 * rotated, scaled and moved over the blurred background.
 */
public class PictureTemplateFrameParamNode {
    public int layerIndex;
    public float gaussAngleParam;
    public float blurRadiusParam;
    public float rotateParam;
    public float scaleParam;
    public float translateXParam;
    public float translateYParam;
}
