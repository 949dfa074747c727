package com.zaltatro.shortvideo.media.api.effect;

import android.graphics.PointF;

/**
 * Where the picture in front is placed on the output, as fractions of the output size: either a
 * vertical shift per source (diffYRatios) or a custom rectangle (left-top corner, width, height).
 */
public class PictureParamInternalNode {
    public float[] diffYRatios;
    public PointF frontLeftTopRatio;
    public float frontWidthRatio;
    public float frontHeightRatio;
}
