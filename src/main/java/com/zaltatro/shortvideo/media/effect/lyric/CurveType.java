package com.zaltatro.shortvideo.media.effect.lyric;

/**
 * One segment of a lyric animation: the easing curve (OpenGlUtils.GetCurve's type) and the factor
 * its value is multiplied by.
 */
public class CurveType {
    /**
     * A coefficient of 1 leaves the curve's value unchanged.
     */
    public int curveType;
    public float coefficient;
}
