package com.zaltatro.shortvideo.media.api.effect;

/**
 * One step of the curve animation: how long it lasts (milliseconds) and whether it is on.
 */
public class CurveAnimationParamNode {
    public long duration = 0;
    public boolean isEnable = false;
}
