/*
 * Parameters for AnimationFilter: a target surface size plus a list of timed overlay entries, each
 * with a start time, an end time, a path and a source index.
 */
package com.zaltatro.shortvideo.media;

import com.zaltatro.shortvideo.media.effect.BaseParam;

import java.util.ArrayList;
import java.util.List;

public class AnimationParam extends BaseParam {
    public List<AnimationInternalParam> mAnimationInternalParamList = null;
    public int mSurfaceWidth;
    public int mSurfaceHeight;

    public AnimationParam() {
        super();
        mAnimationInternalParamList = new ArrayList<>();
    }

    public void clear() {
    }

    /**
     * Clears the list first, so a null source or a null source list leaves an empty list and keeps
     * the old surface size. Otherwise each entry is copied into a new object, so later edits to
     * the source list or its entries do not reach this copy.
     */
    public void copyValueFrom(AnimationParam src) {
        mAnimationInternalParamList.clear();
        if ((src == null) || (src.mAnimationInternalParamList == null)) {
            return;
        }
        mSurfaceWidth = src.mSurfaceWidth;
        mSurfaceHeight = src.mSurfaceHeight;
        for (int i = 0; i < src.mAnimationInternalParamList.size(); i++) {
            AnimationInternalParam srcParam = src.mAnimationInternalParamList.get(i);

            AnimationInternalParam internalParam = new AnimationInternalParam();
            internalParam.startTime = srcParam.startTime;
            internalParam.endTime = srcParam.endTime;
            internalParam.path = srcParam.path;
            internalParam.sourceIndex = srcParam.sourceIndex;

            mAnimationInternalParamList.add(internalParam);
        }
    }

    public static class AnimationInternalParam {
        public long startTime = -1;
        public long endTime = -1;
        public String path = null;
        public int sourceIndex = -1;
    }
}
