package com.zaltatro.shortvideo.media.effect;

import java.util.ArrayList;
import java.util.List;

/**
 * The curve animation, one entry per source in source order.
 */
public class CurveAnimationParam extends BaseParam {
    public static class CurveAnimationInternalParam {
        public long duration = 0;
        public boolean isEnable = false;
    }

    public List<CurveAnimationInternalParam> mCurveAnimationInternalParamList = new ArrayList<>();

    /** The entries are shared with the source. */
    public void copyValueFrom(CurveAnimationParam param) {
        super.copyValueFrom(param);
        // This is a new list, so adding or removing entries leaves the source alone. Editing an
        // entry changes it in both.
        mCurveAnimationInternalParamList = new ArrayList<>(param.mCurveAnimationInternalParamList);
    }
}
