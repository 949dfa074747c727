package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * Split screen, one entry per source: how many parts, the anchor point and the scale.
 */
public class SplitScreenParam extends BaseParam {
    public static class SplitScreenInternalParam {
        /**
         * -1 is the default until a part count is set. A scale of 1.0 leaves the picture unscaled.
         */
        public int partCount = -1;
        public int anchorPointX = 0;
        public int anchorPointY = 0;
        public float scale = 1.0f;
    }

    public List<SplitScreenInternalParam> mSplitScreenInternalParamList = new ArrayList<>();

    public void copyValueFrom(SplitScreenParam param) {
        super.copyValueFrom(param);
        // The new list shares its entry objects with param, so editing an entry edits both.
        // param's list must not be null.
        mSplitScreenInternalParamList = new ArrayList<>(param.mSplitScreenInternalParamList);
    }
}
