/*
 * Serializable data holder with no behavior: a GradientDrawable orientation that defaults to
 * LEFT_RIGHT, plus three int fields set by callers.
 */
package com.zaltatro.android.common.entity;

import android.graphics.drawable.GradientDrawable;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.io.Serializable;

/**
 * 页面高亮文字块
 */
public class HighLightsEntity implements PtcBaseEntity, Serializable {

    /**
     * 渐变方向
     */
    public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    public int startColor;
    public int endColor;
    public int spanSize;
}
