package com.zaltatro.shortvideo.media.effect.mode;

import com.zaltatro.shortvideo.media.effect.BaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart mode: the pictures it cycles through, how long each is held and how long the slide to
 * the next one lasts (seconds), and the surface size it was set for.
 */
public class HeartModeParam extends BaseParam {
    public List<String> imgPathList = null;
    public float firstDuration = 0;
    public float secondDuration = 0;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public void copyValueFrom(HeartModeParam param) {
        super.copyValueFrom(param);
        // The path list is copied, so later changes to the source's list do not reach this one;
        // the path strings themselves are shared.
        imgPathList = param.imgPathList == null ? null : new ArrayList<>(param.imgPathList);
        firstDuration = param.firstDuration;
        secondDuration = param.secondDuration;
        surfaceWidth = param.surfaceWidth;
        surfaceHeight = param.surfaceHeight;
    }
}
